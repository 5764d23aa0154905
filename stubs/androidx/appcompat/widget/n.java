/* Stand-in for the ads SDK's screenshot store (minified into this package): p maps keys to bitmaps. */
package androidx.appcompat.widget;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class n {
    public final Map<Integer, Bitmap> p = new HashMap<>();
}
