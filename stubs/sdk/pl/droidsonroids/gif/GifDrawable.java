// Stand-in for android-gif-drawable's GifDrawable (its decoder is a native library built only for Android
// devices): shows the image's first frame, decoded by the platform; it does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }
}
