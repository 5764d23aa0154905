package gallery;

import android.os.CountDownTimer;

// Loads the banner again once the delay has run out
public final class AdDelayTimer extends CountDownTimer {

    public final GalleryFragment fragment;

    @Override
    public final void onFinish() {
        fragment.binding.adView.a(new l4.d_2(new l4.d_2.a_2()));
    }

    @Override
    public final void onTick(final long timeUntilFinished) {
    }

    public AdDelayTimer(final GalleryFragment fragment) {
        // A single 10 000 ms wait. onTick is empty, so the equal interval has no effect.
        super(10000L, 10000L);
        this.fragment = fragment;
    }
}
