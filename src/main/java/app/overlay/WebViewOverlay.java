package app.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import o5.rd0;

import app.overlay.h_2;

/**
 * Detaches a web view from its parent for an overlay.
 */
public final class WebViewOverlay {

    public final int index;
    public final ViewGroup parent;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;

    /**
     * Constructor for the class WebViewOverlay
     *
     * @param webView    The web view
     * @throws h_2 if the web view has no parent view group
     */
    public WebViewOverlay(rd0 webView) throws h_2 {
        // Params, context and index are read before removeView, because once the view is removed
        // indexOfChild no longer finds it.
        this.layoutParams = webView.getLayoutParams();
        ViewParent container = webView.getParent();
        this.context = webView.H();
        // Throws before anything changes, leaving the view attached.
        if (container == null || (!(container instanceof ViewGroup))) {
            throw new h_2("Could not get the parent of the WebView for an overlay.");
        }
        this.parent = (ViewGroup)container;
        this.index = this.parent.indexOfChild(webView.B());
        this.parent.removeView(webView.B());
        webView.T(true);
    }

}
