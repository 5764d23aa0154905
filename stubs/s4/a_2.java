/*
 * Stand-in for the ads SDK's InterstitialAd: a load reports loaded at once (or fails with
 * l4.d_2.loadError), and showing reports dismissed at once.
 */
package s4;

import android.app.Activity;
import android.content.Context;

import androidx.activity.result.c_2;

import l4.d_2;
import l4.h_2;

public class a_2 {
    public h_2 callback;

    public static void a(Context context, String adUnitId, d_2 request, c_2 loadCallback) {
        if (d_2.loadError != null) {
            loadCallback.a(d_2.loadError);
        } else {
            loadCallback.b(new a_2());
        }
    }

    public void b(h_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        if (callback != null) {
            callback.a();
        }
    }
}
