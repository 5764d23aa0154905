/* Stand-in for the ads SDK's logger: l logs a warning. */
package r4;

import android.util.Log;

public final class e1_2 {
    public static void l(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
