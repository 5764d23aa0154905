/* Stand-in for the ads SDK's banner view: a load reports loaded (or AdRequest.loadError) to its listener at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener == null) {
            return;
        }
        if (AdRequest.loadError != null) {
            listener.onAdFailedToLoad(AdRequest.loadError);
        } else {
            listener.onAdLoaded();
        }
    }

    public void pause() {
    }

    public void resume() {
    }
}
