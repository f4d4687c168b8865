/*
 * Produces a picture rather than a check. It starts the main screen on a fixed phone-sized display
 * with native graphics, closes the drawer, lets the screen run, then draws the whole window into a
 * bitmap and writes it as a PNG.
 */
package countdown.events;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher as Android would, closes the drawer that a first start opens, lets the main
 * screen tick for a moment and saves it as
 * target/screens/main.png. Run it with: mvn -B -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {
    @Rule
    public final ExternalResource session = Launch.session();

    @Test
    public void start() throws Exception {
        AMain main = Launch.main().get();
        // The drawer opens by itself at a first start; Back closes it, as a user would.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Launch.frames(main);
        Launch.idle(2000);
        View screen = main.getWindow().getDecorView();
        // The qualifiers set a 411 by 891 dp screen at xxhdpi, which is three pixels per dp, about
        // 1233 by 2673 pixels; the bitmap takes the decor view's size with alpha.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/main.png");
        // mkdirs creates target/screens on a first run; its result is ignored, and
        // FileOutputStream throws if the folder is still missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen saved as " + file.getAbsolutePath());
    }
}
