package app.listeners;

import app.pager.PageChangeCallback;
import app.resources.DrawableIds;
import countdown.events.InfoEventActivity;

/**
 * Switches the tab indicator image when the page changes.
 */
public final class InfoTabListener implements PageChangeCallback {
    public final InfoEventActivity activity;

    public InfoTabListener(InfoEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(float position, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only page 1 shows the second image. Every other position, including any beyond 1, shows
        // the first.
        if (position != 1) {
            activity.indicatorImage.setBackgroundResource(DrawableIds.ic_menu_tab_1);
        } else {
            activity.indicatorImage.setBackgroundResource(DrawableIds.ic_menu_tab_2);
        }
    }
}
