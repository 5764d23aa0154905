/* Stand-in for the ads SDK's touch helper: keeps a copy of the last touch handed to it (a). */
package r4;

import android.content.Context;
import android.view.MotionEvent;

public class w_2 {
    public final Context context;
    public String c;
    public String d;
    public String e;
    public MotionEvent lastEvent;

    public w_2(Context context) {
        this.context = context;
    }

    public void a(MotionEvent event) {
        lastEvent = MotionEvent.obtain(event);
    }
}
