/*
 * Updates InfoEventActivity's tab indicator when the ViewPager selects a page. The scroll
 * callbacks do nothing.
 */
package app.listeners;

import androidx.viewpager.widget.ViewPager;

import app.resources.DrawableIds;
import countdown.events.InfoEventActivity;

public final class InfoTabListener implements ViewPager.OnPageChangeListener {
    public final InfoEventActivity activity;

    public InfoTabListener(InfoEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Only position 1 gets the second image, so every other position, including any page past
        // 1, shows the first.
        if (position != 1) {
            activity.indicatorImage.setBackgroundResource(DrawableIds.ic_menu_tab_1);
        } else {
            activity.indicatorImage.setBackgroundResource(DrawableIds.ic_menu_tab_2);
        }
    }
}
