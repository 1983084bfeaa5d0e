/*
 * Stand-in for the android-gif-drawable library's GifDrawable, whose native decoder cannot load on
 * the JVM that hosts the game here. It shows the resource's first frame and keeps the calls the
 * game makes (loop count, start, stop, reset, seek) as plain state: there is no animation.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    private int loopCount;
    private boolean running;

    public GifDrawable(Resources res, int id) throws IOException {
        super(res, BitmapFactory.decodeResource(res, id));
        if (getBitmap() == null)
            throw new IOException("resource " + id + " is not an image");
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public void reset() {
        seekToFrame(0);
    }

    public void seekToFrame(int frame) {
        invalidateSelf();
    }
}
