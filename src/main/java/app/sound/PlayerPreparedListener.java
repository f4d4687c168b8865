/*
 * Starts the stored player once asynchronous preparation ends; SoundManager attaches it only to
 * file-backed cards before prepareAsync.
 */
package app.sound;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayer player;

    public PlayerPreparedListener(MediaPlayer player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }
}
