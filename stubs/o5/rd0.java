/* Stand-in for the ads SDK's ad web view: H its context, B its view, T marks it detached for an overlay, l0 refreshes it. */
package o5;

import android.content.Context;
import android.view.View;

public class rd0 extends View {
    public boolean overlayDetached;
    public int refreshes;

    public rd0(Context context) {
        super(context);
    }

    public Context H() {
        return getContext();
    }

    public View B() {
        return this;
    }

    public void T(boolean detached) {
        overlayDetached = detached;
    }

    public void l0() {
        refreshes++;
    }
}
