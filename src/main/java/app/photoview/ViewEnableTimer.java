package app.photoview;

import android.os.CountDownTimer;
import android.view.View;

public final class ViewEnableTimer extends CountDownTimer {
    /**
     * Count down timer used for debouncing UI elements: the given view is
     * enabled again when the timer finishes, which prevents clicking it
     * repeatedly in a small amount of time
     */

    public final View view;

    public ViewEnableTimer(View view) {
        // The 200 ms total is shorter than the 1000 ms interval, so onFinish ends the debounce
        // after 200 ms.
        super(200L, 1000L);
        this.view = view;
    }

    @Override
    public final void onFinish() {
        this.view.setEnabled(true);
    }

    @Override
    public final void onTick(long millis) {
    }

}
