/*
 * Stand-in for the android-gif-drawable library's GifDrawable, whose native decoder cannot load on
 * the JVM that hosts the game here. It shows the resource's first frame: there is no animation, so
 * the loop count, start and stop change nothing, and a reset or seek redraws that frame.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        // Any decodable image passes; the library takes GIFs only.
        if (getBitmap() == null)
            throw new IOException("resource " + id + " is not an image");
    }

    public void setLoopCount(int loopCount) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void reset() {
        seekToFrame(0);
    }

    public void seekToFrame(int frame) {
        invalidateSelf();
    }
}
