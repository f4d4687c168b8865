/*
 * Adapts the prebuilt page views of InfoEventActivity to a FragmentPagerAdapter. getCount follows
 * activity.pages, and getItem wraps the view at that index in a new PanelFragment. The constructor
 * colors those views once from event.color through colorWithAlpha(colorIndex, 0), so the
 * activity's pages and event must exist before the adapter is built.
 */
package app.listeners;

import app.core.ColorPalette;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui2.PanelFragment;
import countdown.events.InfoEventActivity;

/**
 * Paints every info page with the color resolved from the event's group id.
 */
public final class InfoPagerAdapter extends FragmentPagerAdapter {
    public final InfoEventActivity activity;

    public InfoPagerAdapter(InfoEventActivity infoEventActivity, FragmentManager manager) {
        super(manager);
        this.activity = infoEventActivity;
        ColorPalette colorProvider = infoEventActivity.getDataHolder().getProvider();
        int colorIndex = infoEventActivity.event.color;
        colorProvider.getClass();
        int color = ColorPalette.colorWithAlpha(colorIndex, 0);
        // Only pages already in activity.pages get the color. Pages added later keep their own
        // background.
        for (EventInfoView eventInfoView : infoEventActivity.pages) {
            eventInfoView.setBackgroundColor(color);
        }
    }

    @Override
    public final int getCount() {
        return activity.pages.length;
    }

    @Override
    public final Fragment getItem(int position) {
        PanelFragment fragment = new PanelFragment();
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        // Each new fragment shows the shared view object at that index, not a copy.
        fragment.contentView = activity.pages[position];
        return fragment;
    }
}
