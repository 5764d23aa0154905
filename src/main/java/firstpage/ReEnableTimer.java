package firstpage;

import android.os.CountDownTimer;
import android.view.View;

/** Re-enables the given view when the 200 ms countdown finishes. */
public final class ReEnableTimer extends CountDownTimer {
    public final View view;

    @Override
    public final void onFinish() {
        view.setEnabled(true);
    }

    public ReEnableTimer(View view) {
        // Total and interval are both 200 ms, so onTick does nothing and only onFinish matters.
        super(200, 200);
        this.view = view;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
