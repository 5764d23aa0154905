/* Stand-in for the ads SDK's video controller: A refers to its ad web view. */
package o5;

import java.lang.ref.WeakReference;

public class yb0 implements kh {
    public final WeakReference<db0> A;

    public yb0(db0 webView) {
        this.A = new WeakReference<>(webView);
    }
}
