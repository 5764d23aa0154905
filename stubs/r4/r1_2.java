/* Stand-in for the ads SDK's main-thread handler (i). */
package r4;

import android.os.Handler;
import android.os.Looper;

public final class r1_2 {
    public static final Handler i = new Handler(Looper.getMainLooper());
}
