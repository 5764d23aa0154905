/*
 * Runnable whose run method does one of several jobs chosen by kind, reading first and payload
 * through casts that depend on that kind. Kind 0 sets the window background of a BlurTask's owner
 * to a drawable, and BlurTask posts it once its blur finishes. Kind 2 gathers frame rate, bit
 * rate, resolution and MIME and codec strings into a map and sends it under the name
 * onMetadataEvent. Any other kind merges a Bundle of default event parameters into the stored
 * defaults, rejecting bad entries and trimming the result to a size limit. Objects of the wrong
 * type for a kind throw ClassCastException when run.
 */
package app.overlay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import o5.db0;
import o5.ez;
import o5.jh;
import o5.kh;
import o5.ko;
import o5.nr;
import o5.pa;
import o5.xb;
import o5.yb0;
import o5.zr;

import x5.a7_2;
import x5.d7_2;
import x5.j5_2;
import x5.k3_2;
import x5.s4_2;
import x5.u5_2;

public final class AnalyticsTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object payload;

    public AnalyticsTask(Object first, Object payload, int kind) {
        this.kind = kind;
        this.first = first;
        this.payload = payload;
    }


    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BlurTask blurTask = (BlurTask) first;
                Drawable drawable = (Drawable) payload;
                // BlurTask builds the drawable in a() and posts this task through a handler, so
                // the window change happens on that handler's thread.
                blurTask.owner.p.getWindow().setBackgroundDrawable(drawable);
                return;
            }
            case 1:
                synchronized ((xb) first) {}
                return;
            case 2: {
                kh xhVar = (kh)((jh)payload).b;
                pa paVar = (pa)first;
                ez xhVar2 = (db0)((yb0)xhVar).A.get();
                nr xrVar = zr.j1;
                // Nothing is sent unless the boolean lookup for zr.j1 is true and both the
                // receiver and the pa object are non-null.
                if (ko.d.c.a(xrVar).booleanValue() && xhVar2 != null && paVar != null) {
                    HashMap hashMap = new HashMap<>();
                    hashMap.put("frameRate", String.valueOf(paVar.A));
                    hashMap.put("bitRate", String.valueOf(paVar.q));
                    int i = paVar.y;
                    int i2 = paVar.z;
                    // 23 is only the starting capacity, and the builder grows as needed. Fields y
                    // and z are joined with an x, so 1920 and 1080 give "1920x1080".
                    StringBuilder sb = new StringBuilder(23);
                    sb.append(i);
                    sb.append("x");
                    sb.append(i2);
                    hashMap.put("resolution", sb.toString());
                    hashMap.put("videoMime", paVar.t);
                    hashMap.put("videoSampleMime", paVar.u);
                    hashMap.put("videoCodec", paVar.r);
                    xhVar2.g("onMetadataEvent", hashMap);
                }
                return;
            }
            default: {
                s4_2 source = (s4_2) first;
                Bundle defaults = (Bundle) payload;
                // A null Bundle replaces the stored defaults with an empty one, clearing every
                // default parameter.
                if (defaults == null) {
                    ((k3_2) source.p).s().K.b(new Bundle());
                } else {
                    // Otherwise the new entries are merged into the bundle read from storage, so
                    // earlier defaults that are not named again stay.
                    Bundle a2 = ((k3_2) source.p).s().K.a();
                    for (String next : defaults.keySet()) {
                        Object obj = defaults.get(next);
                        // Only String, Long and Double values pass; an Integer 5, for example, is
                        // logged as an invalid type and skipped.
                        if (obj != null && !(obj instanceof String) && !(obj instanceof Long) && !(obj instanceof Double)) {
                            if (((k3_2) source.p).z().U(obj)) {
                                ((k3_2) source.p).z().z(source.E, null, 27, null, null, 0);
                            }
                            ((k3_2) source.p).D().z.c("Invalid default event parameter type. Name, value", next, obj);
                            continue;
                        }
                        if (a7_2.W(next)) {
                            ((k3_2) source.p).D().z.b("Invalid default event parameter name. Name", next);
                            continue;
                        }
                        // A null value removes that name from the defaults instead of storing it.
                        if (obj == null) {
                            a2.remove(next);
                            continue;
                        }
                        a7_2 z = ((k3_2) source.p).z();
                        // The value is added only when this check, called with the limit 100,
                        // returns true.
                        if (z.P("param", next, 100, obj)) {
                            ((k3_2) source.p).z().A(a2, next, obj);
                        }
                    }
                    ((k3_2) source.p).z();
                    int k = ((k3_2) source.p).v.k();
                    // Keys are copied into a TreeSet and walked in alphabetical order, so removing
                    // from a2 does not disturb the iteration, and the first k names are kept.
                    // Example: with k = 2 and keys c, a and b, a and b stay and c is dropped.
                    if (a2.size() > k) {
                        int i = 0;
                        for (Iterator it = new TreeSet<>(a2.keySet()).iterator(); it.hasNext();) {
                            String next2 = (String) it.next();
                            if (++i > k) {
                                a2.remove(next2);
                            }
                        }
                        ((k3_2) source.p).z().z(source.E, null, 26, null, null, 0);
                        ((k3_2) source.p).D().z.a("Too many default event parameters set. Discarding beyond event parameter limit");
                    }
                    ((k3_2) source.p).s().K.b(a2);
                    u5_2 x = ((k3_2) source.p).x();
                    x.g();
                    x.h();
                    d7_2 p = x.p(false);
                    x.s(new j5_2(x, p, a2));
                }
                return;
            }
        }
    }

    public AnalyticsTask(Object payload, Object first, int kind, android.support.v4.media.a_2 marker) {
        this.kind = kind;
        this.payload = payload;
        this.first = first;
    }
}
