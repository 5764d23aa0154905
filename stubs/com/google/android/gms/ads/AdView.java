/* Stand-in for the ads SDK's banner view: a load reports loaded (or l4.d_2.loadError) to its listener at once. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import l4.b_2;
import l4.d_2;

import o5.uq;

public class AdView extends FrameLayout {
    public final uq p = new uq();
    public b_2 listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    public void a(d_2 request) {
        if (listener == null) {
            return;
        }
        if (d_2.loadError != null) {
            listener.c(d_2.loadError);
        } else {
            listener.e();
        }
    }
}
