package countdown.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.listeners.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the manifest's launcher, then the screen it starts. */
final class Launch {
    private Launch() {
    }

    /** The app's static caches outlive a test in Robolectric's sandbox; a new start begins without them. */
    static void clearCaches() {
        AppConstants.groupList = null;
        AppConstants.eventList = null;
        AppConstants.repeatList = null;
        AppConstants.reminderList = null;
        AppConstants.cachedList = null;
    }

    static ActivityController<StartAppActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(StartAppActivity.class, launcher).setup();
    }

    /** The launcher, then the AMain it starts, with its first timers run. */
    static ActivityController<AMain> main() {
        Intent next = shadowOf(launcher().get()).getNextStartedActivity();
        ActivityController<AMain> main = Robolectric.buildActivity(AMain.class, next).setup();
        idle(500);
        return main;
    }

    /** Lets the app's timers and posted work run for the given real time. */
    static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
