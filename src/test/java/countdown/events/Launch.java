/*
 * Starts the app for Robolectric tests the way Android would. The launcher activity is built from
 * the package's launch intent, and AMain is built from the intent the launcher recorded. Every
 * controller built here goes into one static list, which the session rule closes newest first
 * after each test. Before each test the same rule nulls the AppConstants lists so that a launch
 * reloads them. idle and frames move the paused main looper on in 50 ms steps and sleep the same
 * time, so timer threads and posted work keep pace.
 */
package countdown.events;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.listeners.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does: the manifest's launcher, then the screen it starts. */
final class Launch {
    /** The screens that the running test started. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private Launch() {
    }

    /** Starts a screen with the intent that the app sends for it. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so it comes back
        // resumed and laid out; recording it is what lets end() close it.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    /** Destroys the screens that the test started, newest first, as Android ends the app's process. */
    static void end() {
        // Walking backwards closes a screen before the one that started it, for example AMain
        // before StartAppActivity.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        // Emptying the static list keeps closed controllers from reaching the next test.
        started.clear();
    }

    /** Each test begins without the caches of the one before and ends the screens it started. */
    static ExternalResource session() {
        return new ExternalResource() {
            @Override
            protected void before() {
                clearCaches();
            }

            @Override
            protected void after() {
                end();
            }
        };
    }

    /** The app's static caches outlive a test in Robolectric's sandbox; a new start begins without them. */
    static void clearCaches() {
        AppConstants.eventList = null;
        AppConstants.groupList = null;
        AppConstants.repeatList = null;
        AppConstants.repeatParamList = null;
        AppConstants.settingList = null;
    }

    static ActivityController<StartAppActivity> launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(StartAppActivity.class, launcher);
    }

    /** The launcher, then the AMain it starts, with its first timers run. */
    static ActivityController<AMain> main() {
        // The intent StartAppActivity recorded while it was set up is popped and used to build
        // AMain.
        Intent next = shadowOf(launcher().get()).getNextStartedActivity();
        ActivityController<AMain> main = start(AMain.class, next);
        // Half a second of stepped idling lets AMain's first timers fire before any test looks at
        // it.
        idle(500);
        return main;
    }

    /** Runs the app's clock on by the given time, in steps that leave the app's timer threads real time too. */
    static void idle(long millis) {
        // For 500 ms this makes ten steps of 50 ms; a length that is not a multiple rounds up, so
        // 120 ms runs three steps, 150 ms in all.
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // The last idle runs whatever is due at the reached time without moving the clock further.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric draws no frames by itself; drawn frames let the drawer slide to its end, as on a screen. */
    static void frames(AMain main) {
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's measured size, so the screen must already be laid out
        // with a non-zero width and height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Sixteen draws, each 50 ms apart, add up to 800 ms of drawn frames; the final 100 ms lets
        // whatever the slide's end posts run.
        for (int i = 0; i < 16; i++) {
            Launch.idle(50);
            screen.draw(new Canvas(bitmap));
        }
        Launch.idle(100);
    }
}
