/*
 * A test application that fixes the reported length of every media source before the real start-up
 * runs.
 */
package countdown.calendar;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Robolectric starts this in place of CountdownApplication: its media player decodes nothing, so every sound
 * the app opens is given a length of 300 ms, as a device's decoder would report it.
 */
public class TestCountdownApplication extends CountdownApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate so that players created during start-up get it too.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(300, 0));
        super.onCreate();
    }
}
