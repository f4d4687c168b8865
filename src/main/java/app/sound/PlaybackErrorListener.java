/*
 * Handles a MediaPlayer error by calling removeSound with a null id, then playing the manager's
 * default card again if loadSounds has set one.
 */
package app.sound;

import android.media.MediaPlayer;

import app.model2.Card;

public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final SoundManager manager;

    public PlaybackErrorListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        manager.removeSound(null);

        Card firstSound = manager.firstSound;

        if (firstSound != null) {
            manager.playSoundById(firstSound.id);
        }

        // Returning false marks the error as unhandled, so MediaPlayer also calls the completion
        // listener.
        return false;
    }
}
