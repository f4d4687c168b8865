package app.listeners;

import app.core.ColorPalette;
import app.fragment.PageAdapter;
import countdown.events.InfoEventActivity;

/**
 * Paints every info page with the color resolved from the event's group id.
 */
public final class InfoEventColorizer extends PageAdapter {
    public final InfoEventActivity activity;

    public InfoEventColorizer(InfoEventActivity infoEventActivity, androidx.fragment.app.b_2 manager) {
        super(manager);
        this.activity = infoEventActivity;
        ColorPalette colorProvider = infoEventActivity.getDataHolder().getProvider();
        int event = infoEventActivity.event.groupId;
        int colorResId = 0;
        colorProvider.getClass();
        int color = ColorPalette.resolveColor(event, colorResId);
        // Only pages already in activity.pages get the color. Pages added later keep their own
        // background.
        for (EventInfoView eventInfoView : infoEventActivity.pages) {
            eventInfoView.setBackgroundColor(color);
        }
    }
}
