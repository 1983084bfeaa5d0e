/*
 * Stand-in for the android-gif-drawable library's GifImageView: the game only inflates it from a
 * layout and uses what it inherits from ImageView.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
