package app.ui2;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import countdown.calendar.CountdownApplication;
import countdown.events.BaseActivity;

import java.util.Collection;

import app.env.ComponentRegistry;
import app.listeners.NotificationOrSoundClickListener;
import app.resources.DrawableIds;
import app.resources.ViewIds;

public final class SoundPanelController {

    // Activity hosting the sound panel
    public final BaseActivity activity;

    /** Application instance used for sound manager access */
    public final CountdownApplication app;

    /** Sound selection layout */
    public final LinearLayout soundLayout;

    /** TextView showing the current sound name */
    public final TextView currentSoundText;

    /**
     * Cleared at the start of every initPanel call.
     */
    public boolean ready;

    public ComponentRegistry registry;

    public SoundPanelController(BaseActivity activity) {
        this.activity = activity;
        // Throws ClassCastException unless the application object is a CountdownApplication.
        this.app = (CountdownApplication) activity.getApplication();
        this.soundLayout = activity.findViewById(ViewIds.ssp_ll_sound_2);
        this.currentSoundText = activity.findViewById(ViewIds.ssp_tv_current_sound);
    }

    /**
     * Initializes sound-panel UI and state.
     * @param progress progress
     * @param prevSoundId previous sound id
     */
    public final void initPanel(int progress, Integer prevSoundId) {
        Log.d(SoundPanelController.class.getSimpleName(),
                "[initPanel] prevSoundId = " + prevSoundId);
        ready = false;

        // Set the music icon
        ((ImageView) activity.findViewById(ViewIds.ssp_iv_music))
                .setBackground(activity.loadDrawableCompat(DrawableIds.ic_music_solid));

        // Initialize sound selection: 0 selects the first sound, a negative id the empty sound
        if (prevSoundId != null) {
            // A null prevSoundId leaves the current sound unchanged.
            app.soundManager.setCurrentSound(
                    prevSoundId == 0 ? app.soundManager.soundRepository.getSoundTable().findById(app.soundManager.firstSound.id) :
                            (prevSoundId < 0 ? app.soundManager.emptySound :
                                    app.soundManager.soundRepository.getSoundTable().findById(prevSoundId)));
        }
        // Created once and reused on later initPanel calls.
        if (registry == null) {
            registry = new ComponentRegistry();
        }
        registry.getNotifier().setScaledTextSize(14, currentSoundText);

        // Initialize empty button
        final Button emptyButton = new Button(activity);
        // Make it invisible
        emptyButton.setVisibility(View.INVISIBLE);

        soundLayout.setOnClickListener(new ClickForwarder(emptyButton, 2));

        // Each call replaces the listener, so the progress and prevSoundId from the latest call
        // are the ones used.
        emptyButton.setOnClickListener(
                new NotificationOrSoundClickListener(this,
                        progress, prevSoundId));

        // Stop all playing sounds and set the background
        for (MediaPlayer m : (Collection<MediaPlayer>) app.soundManager.soundsById.values()) {
            if (m.isPlaying()) { m.stop(); }
        }
        soundLayout.setBackgroundResource(DrawableIds.bckgr_2);
    }
}
