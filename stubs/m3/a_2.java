// Stand-in for Google Maps BitmapDescriptor (minified name a_2): wraps the icon bitmap.
package m3;

import android.graphics.Bitmap;

public class a_2 {
    public final Bitmap bitmap;

    public a_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
