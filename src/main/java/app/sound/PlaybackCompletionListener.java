package app.sound;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

/**
 * Runs when a sound finishes, and acts only when the sound selection screen is in front.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SoundManager manager;

    public PlaybackCompletionListener(SoundManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Context context = this.manager.app;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first running task is checked, and its top activity decides whether the screen
        // is told. A sound played by the alarm receiver may end while this app has no task.
        if (activityManager.getRunningTasks(1).isEmpty()) {
            return;
        }
        ComponentName topActivity = activityManager.getRunningTasks(1).get(0).topActivity;
        if (topActivity.getClassName().equals("countdown.events.SelectSoundActivity")) {
            Intent intent = new Intent();
            intent.setClassName(topActivity.getPackageName(), topActivity.getClassName());
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // The "reset" text extra is sent back to that same activity so it can react to
            // playback ending.
            intent.putExtra("android.intent.extra.TEXT", "reset");
            intent.setType("text/plain");
            context.startActivity(intent);
        }
    }
}
