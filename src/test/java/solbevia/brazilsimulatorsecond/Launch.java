package solbevia.brazilsimulatorsecond;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test of the suite (surefire runs it only when named):
 * mvn -B -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 * It starts the launcher activity on a new game, lets the clock run some in-game days at double
 * speed, prints the top bar and saves a screenshot of the window to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
public class Launch {

    @Test
    public void run() throws Exception {
        TestDb.reset();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts the clock at double speed: one in-game day per second.
        main.TopMenu(main.findViewById(R.id.doubleplay));
        // one in-game day per second at double speed; the ticks run on the timer's thread and
        // post their screen updates to the main looper
        long end = System.currentTimeMillis() + 6500;
        while (System.currentTimeMillis() < end) {
            // Idling repeatedly runs the screen updates the ticks post.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        main.TopMenu(main.findViewById(R.id.pause));
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Money:      " + text(main, R.id.textView));
        System.out.println("Population: " + text(main, R.id.textView3));
        System.out.println("Popularity: " + text(main, R.id.textView2));
        System.out.println("Date:       " + text(main, R.id.textView4));
        System.out.println("Table:      " + main.m_TitleTable.getText());

        View decor = main.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels at the laid-out window size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        // target may not exist when run alone.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
