/*
 * Retries a banner load after a fixed wait. A failed ad load starts this timer, and when it
 * finishes it asks the fragment's ad view for a new ad.
 */
package gallery;

import android.os.CountDownTimer;

import com.google.android.gms.ads.AdRequest;

// Loads the banner again once the delay has run out
public final class AdDelayTimer extends CountDownTimer {

    public final GalleryFragment fragment;

    @Override
    public final void onFinish() {
        fragment.binding.adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public final void onTick(final long timeUntilFinished) {
    }

    public AdDelayTimer(final GalleryFragment fragment) {
        // Both the duration and the tick interval are 10000 ms, so the retry comes after ten
        // seconds and the empty onTick does no work.
        super(10000L, 10000L);
        this.fragment = fragment;
    }
}
