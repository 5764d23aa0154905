/*
 * Enables a view again 200 ms after the fragment's close handling has disabled it, so the view
 * cannot act twice in quick succession.
 */
package gallery;

import android.os.CountDownTimer;
import android.view.View;

public final class ButtonDebounceTimer extends CountDownTimer {
    public final View view;

    @Override
    public final void onFinish() {
        this.view.setEnabled(true);
    }

    @Override
    public final void onTick(final long timeUntilFinished) {
    }

    public ButtonDebounceTimer(final View view) {
        super(200L, 1000L);
        this.view = view;
    }
}
