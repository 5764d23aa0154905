package app.overlay;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import r4.w_2;

/**
 * Passes touch gestures that happened on the view to a helper.
 */
public final class TouchOverlayLayout extends RelativeLayout {
    /**
     * Only stops forwarding to the helper; child views receive touches either way.
     */
    public boolean touchBlocked;
    public final w_2 touchHelper;

    /**
     * Constructor for the TouchOverlayLayout class
     *
     * @param context    The activity context
     */
    public TouchOverlayLayout(Context context, String interstitialAdLayout, String bannerAdUnitId, String customParam) {
        super(context);
        // The helper takes the same context and gets all three strings before any touch can reach
        // it.
        w_2 touchHelper = new w_2(context);
        touchHelper.c = interstitialAdLayout;
        this.touchHelper = touchHelper;
        this.touchHelper.e = bannerAdUnitId;
        this.touchHelper.d = customParam;
    }


    /**
     * Passes the touch event to the helper unless touches are blocked
     *
     * @param paramMotionEvent The motion event
     * @return Always false, the touch is never intercepted
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        if (!touchBlocked) {
            touchHelper.a(paramMotionEvent);
        }
        // Returning false never takes the gesture from child views, whether or not it was
        // forwarded.
        return false;
    }
}
