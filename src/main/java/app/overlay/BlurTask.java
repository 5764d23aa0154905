/*
 * Background job that takes a stored screenshot for its owner and turns it into a window
 * background drawable. The bitmap is looked up by a key from the owner's state, and if it is
 * absent nothing happens. When blurring is switched on and the radius lies in (0, 25], the image
 * is blurred into a copy with RenderScript. Otherwise, or if RenderScript throws, the unblurred
 * bitmap is used. The drawable is wrapped in an AnalyticsTask of kind 0 and posted to a handler.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import java.util.Map;

import app.overlay.m_2;

import r4.a0_2;
import r4.r1_2;

/**
 * Represents an asynchronous blurring operation.
 *
 */
public final class BlurTask extends a0_2 {
    public final m_2 owner;

    /**
     * Constructor for the BlurTask class.
     *
     * @param overlayHost the overlay whose background is set
     */
    public BlurTask(m_2 overlayHost) {
        super();
        this.owner = overlayHost;
    }

    /**
     * Defines the asynchronous task and performs the blur operation.
     */
    @Override
    public final void a() {
        BitmapDrawable drawable;
        p4.s_2 plugin = p4.s_2.B;

        androidx.appcompat.widget.n oVar = plugin.u;
        Integer screenshotKey = this.owner.q.D.u;

        Bitmap screenshot = (Bitmap) ((Map) oVar.p).get(screenshotKey);

        if (screenshot != null) {
            m_2 host = this.owner;

            Context context = host.p;

            p4.j_2 presentationInfo = host.q.D;

            boolean isActive = presentationInfo.s;
            float blurRadius = presentationInfo.t;

            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25, so a radius of 30 or 0
            // skips blurring instead of failing in setRadius.
            if ((!isActive) || (blurRadius <= 0.0f) || (blurRadius > 25.0f)) {
                drawable = new BitmapDrawable(context.getResources(), screenshot);
            } else {
                try {
                    Bitmap bitmap = Bitmap.createScaledBitmap(screenshot, screenshot.getWidth(), screenshot.getHeight(), false);
                    // The blur writes into this second bitmap through its own allocation, leaving
                    // the input allocation unchanged.
                    Bitmap copy = Bitmap.createBitmap(bitmap);

                    RenderScript create = RenderScript.create(context);
                    ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
                    Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap);
                    Allocation createFromBitmap2 = Allocation.createFromBitmap(create, copy);
                    create2.setRadius(blurRadius);
                    create2.setInput(createFromBitmap);
                    create2.forEach(createFromBitmap2);
                    // The result is copied back into copy before the allocations, the script and
                    // the context are destroyed to free their native resources.
                    createFromBitmap2.copyTo(copy);
                    createFromBitmap.destroy();
                    createFromBitmap2.destroy();
                    create2.destroy();
                    create.destroy();
                    drawable = new BitmapDrawable(context.getResources(), copy);
                } catch (RuntimeException unused) {
                    drawable = new BitmapDrawable(context.getResources(), screenshot);
                }
            }

            r1_2.i.post(new AnalyticsTask(this, drawable, 0));
        }
    }
}
