package app.listeners;

import app.core.ColorPalette;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import countdown.events.InfoEventActivity;

/**
 * Paints every info page with the color resolved from the event's group id.
 */
public final class InfoEventColorizer extends PagerAdapter {
    public final InfoEventActivity activity;

    public InfoEventColorizer(InfoEventActivity infoEventActivity, FragmentManager manager) {
        super();
        this.activity = infoEventActivity;
        ColorPalette colorProvider = infoEventActivity.getDataHolder().getProvider();
        int event = infoEventActivity.event.groupId;
        int colorResId = 0;
        colorProvider.getClass();
        int color = ColorPalette.colorWithAlpha(event, colorResId);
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
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pages[position]);
        return activity.pages[position];
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
