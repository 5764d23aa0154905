/* Stand-in for the ads SDK's ad overlay: p its activity, q its parameters (D presentation), r its web view; c closes it. */
package app.overlay;

import android.app.Activity;

import o5.rd0;

import p4.j_2;

public class m_2 {
    public final Activity p;
    public final a_2 q;
    public rd0 r;
    public boolean closed;

    public m_2(Activity activity, j_2 presentation) {
        this.p = activity;
        this.q = new a_2(presentation);
    }

    public void c() {
        closed = true;
    }

    public static final class a_2 {
        public final j_2 D;

        public a_2(j_2 presentation) {
            this.D = presentation;
        }
    }
}
