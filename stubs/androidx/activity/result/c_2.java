/* Stand-in for the ads SDK's InterstitialAdLoadCallback (minified into this package): a failed, b loaded. */
package androidx.activity.result;

import l4.i_2;

public abstract class c_2 {
    public void a(i_2 loadAdError) {
    }

    public void b(Object loadedAd) {
    }
}
