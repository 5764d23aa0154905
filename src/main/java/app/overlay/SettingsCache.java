/*
 * Single class serving several roles, picked by the constructor: kind records the role and source
 * holds the object that role works on. As a settings cache, it reads a JSON file from disk. As a
 * delivery helper, it wraps a Handler and posts request results or errors through it. Other kinds
 * hold an event source, an m_2 host whose web view c(boolean) acts on, or an object queried for
 * debug logging. Each method casts source to the type its role expects, so calling it on an
 * instance built for another role throws ClassCastException.
 */
package app.overlay;

import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Executor;

import o5.d4_2;
import o5.i4_2;
import o5.l4_2;
import o5.rd0;
import o5.sr0;
import o5.u3_2;
import o5.v3_2;
import o5.w91;
import o5.we0;
import o5.xq0;
import o5.ye2;
import o5.ze2;
import o5.zl1;

import org.json.JSONObject;

import app.overlay.m_2;

import x5.k3_2;

public final class SettingsCache implements we0, sr0, w91 {
    public final int kind;
    public final Object source;

    public SettingsCache(Handler host) {
        kind = 1;
        source = new u3_2(host);
    }

    public final JSONObject readCachedSettings() {
        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when the tag
        // is enabled at those levels.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        JSONObject settings = null;
        FileInputStream stream = null;
        try {
            File file = (File) this.source;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                // A missing file is not an error; the caller receives null, just as it does after
                // any failure below.
                return null;
            }
            stream = new FileInputStream(file);
            settings = new JSONObject(o7.e_2.m(stream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // The finally block also runs on the early return, when stream is still null.
            o7.e_2.a(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    public final void postError(d4_2 request, l4_2 error) {
        request.f("post-error");

        i4_2 response = new i4_2<>(error);

        Executor executor = (Executor) this.source;
        v3_2 delivery = new v3_2(request, response, null);
        ((u3_2) executor).p.post(delivery);
    }

    public final void mainThreadExecutor(
            d4_2 request,
            i4_2 response,
            Runnable runnable) {
        // Writing the flag inside the request's t lock makes it visible to code that reads it
        // under the same lock, and it is set before the delivery is posted.
        synchronized (request.t) {
            request.x = true;
        }

        request.f("post-response");
        Executor executor = (Executor) this.source;
        v3_2 delivery = new v3_2(request, response, runnable);
        ((u3_2) executor).p.post(delivery);
    }

    @Override
    public final void h(Object event) {
        switch (this.kind) {
            case 2:
                ((xq0) event).g0((zl1) this.source);
                return;
            default:
                // Only checks the type of the event
                ze2 result = (ze2) event;
                return;
        }
    }

    public SettingsCache(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public SettingsCache(ye2 source) {
        kind = 3;
        this.source = source;
    }

    public SettingsCache(t7.f_2 fileStore) {
        kind = 5;
        source = fileStore.a("com.crashlytics.settings.json");
    }

    public SettingsCache(k3_2 source) {
        kind = 4;
        this.source = source;
    }

    @Override
    public final void c(boolean z) {
        rd0 webView = ((m_2) this.source).r;
        if (webView != null) {
            webView.l0();
        }
    }

    public final boolean isDebugLoggable() {
        // True only when g() is true and the tag from D().v() is loggable at level 3, which is
        // Log.DEBUG.
        return ((k3_2) this.source).g() && Log.isLoggable(((k3_2) this.source).D().v(), 3);
    }
}
