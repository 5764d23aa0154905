/*
 * Robolectric unit tests that each build one helper class on its own and check what it does.
 * Covered are option lookup and digesting, the settings file cache and its handler posts, trimming
 * of default parameters, metadata events, blurred backgrounds, parcel round trips, touch
 * forwarding, SQLite event cleanup, task continuations and deferred handlers. The tests share no
 * state beyond the application context. Two of them write to static maps and clear those maps in
 * finally blocks.
 */
package com.melvelor.thermalcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.camera.BlackAndWhiteObserver;
import app.camera.RetryLogHandler;
import app.camera.ZoomOutObserver;
import app.options.Option;
import app.options.Options;
import app.overlay.AnalyticsTask;
import app.overlay.BlurTask;
import app.overlay.OverlayTask;
import app.overlay.ResultRequest;
import app.overlay.SettingsCache;
import app.overlay.TouchOverlayLayout;
import app.overlay.WebViewOverlay;
import app.overlay.h_2;
import app.overlay.m_2;
import app.overlay.v_2;
import app.photoview.CloseObserver;
import app.photoview.DeleteObserver;
import app.photoview.ShareObserver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import o5.d4_2;
import o5.db0;
import o5.i4_2;
import o5.jh;
import o5.ko;
import o5.l4_2;
import o5.pa;
import o5.rd0;
import o5.xq0;
import o5.yb0;
import o5.zl1;
import o5.zr;

import p4.j_2;

import tasks.Task;
import tasks.TaskCompletionSource;

import x5.k3_2;
import x5.s4_2;

@RunWith(RobolectricTestRunner.class)
public class HandlersTest {

    /**
     * Robolectric's application, used to build views and to reach the files folder.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void optionsMatchByKeyFallBackToDefaultsAndDigestCachedKeyBytes() throws Exception {
        List<Object[]> updates = new ArrayList<>();
        // The callback records each key-bytes array and value it receives, then feeds the key
        // bytes into the digest.
        Option<Integer> size = new Option<>("size", 7, (keyBytes, value, digest) -> {
            updates.add(new Object[]{keyBytes, value});
            digest.update(keyBytes);
        });
        Option<String> name = Option.of("name", "default");
        // Equality and hash code go by key alone, so an option with a different default still
        // matches.
        assertEquals(size, Option.of("size", 1));
        assertEquals(size.hashCode(), Option.of("size", 1).hashCode());
        assertFalse(size.equals(name));
        Options options = new Options();
        options.values.put(size, 3);
        assertEquals(Integer.valueOf(3), options.get(size));
        // A key with no entry yields the option's default.
        assertEquals("default", options.get(name));
        options.values.put(name, null);
        // An explicit null entry takes the place of the default, so the result is null and not
        // "default".
        assertNull(options.get(name));
        options.update(MessageDigest.getInstance("SHA-256"));
        options.update(MessageDigest.getInstance("SHA-256"));
        assertArrayEquals("size".getBytes(StandardCharsets.UTF_8), (byte[]) updates.get(0)[0]);
        // Both digest passes receive the same array instance, so the UTF-8 bytes of the key are
        // encoded once and then reused.
        assertSame(updates.get(0)[0], updates.get(1)[0]);
        assertEquals(3, updates.get(0)[1]);
        Options copy = new Options();
        copy.putAll(options);
        // putAll copies every entry, so the copy equals the original.
        assertEquals(options, copy);
        try {
            Option.of("", 1);
            fail();
        } catch (IllegalArgumentException expected) {
            // keys must not be empty
        }
    }

    @Test
    public void settingsCacheReadsTheSettingsFileAndNullWhenMissingOrBroken() throws Exception {
        SettingsCache cache = new SettingsCache(new t7.f_2(context));
        File file = new File(context.getFilesDir(), "com.crashlytics.settings.json");
        // The file is removed first, so the missing-file case is checked and yields null.
        file.delete();
        assertNull(cache.readCachedSettings());
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{\"cache_duration\": 86400}");
        }
        JSONObject settings = cache.readCachedSettings();
        assertEquals(86400, settings.getInt("cache_duration"));
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("{broken");
        }
        // Malformed JSON yields null rather than an exception.
        assertNull(cache.readCachedSettings());
    }

    @Test
    public void settingsCachePostsErrorsAndResponsesToItsHandler() {
        SettingsCache delivery = new SettingsCache(new Handler(Looper.getMainLooper()));
        d4_2 failed = new d4_2();
        l4_2 error = new l4_2("timeout");
        delivery.postError(failed, error);
        // The "post-error" marker is written at once, but the error itself is set only when the
        // posted runnable runs on the looper.
        assertEquals(Arrays.asList("post-error"), failed.markers);
        assertNull(failed.error);
        d4_2 answered = new d4_2();
        boolean[] ran = {false};
        delivery.mainThreadExecutor(answered, new i4_2<>("body"), () -> ran[0] = true);
        // x is set synchronously, before the response is posted.
        assertTrue(answered.x);
        Host.idle(10);
        // After the idle, both posted runnables have run: the error and the body are delivered,
        // the callback runs, and the markers read "post-response" then "done".
        assertSame(error, failed.error);
        assertEquals("body", answered.result);
        assertTrue(ran[0]);
        assertEquals(Arrays.asList("post-response", "done"), answered.markers);
    }

    @Test
    public void settingsCacheHandsItsSourceOnByKind() {
        zl1 value = new zl1();
        xq0 event = new xq0();
        // With kind 2, calling h on the event passes it the stored object, so event.received is
        // the same instance.
        new SettingsCache(value, 2).h(event);
        assertSame(value, event.received);
        m_2 overlay = new m_2(Robolectric.buildActivity(Activity.class).get(), new j_2());
        // Called before r is set; the single refresh counted below comes only from the second
        // call.
        new SettingsCache(overlay, 0).c(true);
        overlay.r = new rd0(context);
        new SettingsCache(overlay, 0).c(true);
        assertEquals(1, overlay.r.refreshes);
        assertFalse(new SettingsCache(new k3_2()).isDebugLoggable());
    }

    @Test
    public void defaultParametersKeepValidValuesRemoveNullsAndTrimInKeyOrder() {
        k3_2 host = new k3_2();
        Bundle stored = new Bundle();
        stored.putString("old", "x");
        // An earlier stored entry "old" exists, so the null value for "old" in the defaults has
        // something to remove.
        host.s().K.b(stored);
        Bundle defaults = new Bundle();
        defaults.putString("c_name", "v");
        defaults.putLong("b_count", 2L);
        defaults.putDouble("a_ratio", 0.5);
        defaults.putInt("wrong_type", 1);
        defaults.putBundle("nested", new Bundle());
        defaults.putString("_reserved", "v");
        defaults.putString("old", null);
        // With a limit of 2, only a_ratio and b_count are kept, the first two valid keys in sorted
        // order; c_name is valid but falls past the limit.
        host.v.maxDefaultParameters = 2;
        new AnalyticsTask(new s4_2(host, null), defaults, 3).run();
        Bundle saved = host.s().K.a();
        assertEquals(2, saved.size());
        assertEquals(0.5, saved.getDouble("a_ratio"), 0);
        assertEquals(2L, saved.getLong("b_count"));
        // The service receives the same key set that was saved.
        assertEquals(saved.keySet(), host.service.defaultParameters.keySet());
        // 27 for the nested bundle, 26 for the trimmed parameters
        assertEquals(Arrays.asList(27, 26), host.utils.errorCodes);
        // A null defaults bundle clears every stored parameter.
        new AnalyticsTask(new s4_2(host, null), null, 3).run();
        assertTrue(host.s().K.a().isEmpty());
    }

    @Test
    public void analyticsTaskSetsTheBlurredBackgroundAndSendsVideoMetadataWhenFlagged() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorDrawable background = new ColorDrawable(0xFF00FF00);
        // Kind 0 with a drawable sets that drawable as the window's decor background.
        new AnalyticsTask(new BlurTask(new m_2(activity, new j_2())), background, 0).run();
        assertSame(background, activity.getWindow().getDecorView().getBackground());
        db0 webView = new db0();
        pa format = new pa();
        format.A = 30f;
        format.q = 4_000_000;
        format.y = 640;
        format.z = 480;
        // The expected metadata is built from these fields: y and z give "640x480", q gives the
        // bit rate and A gives the frame rate.
        format.t = "video/mp4";
        jh event = new jh(new yb0(webView));
        new AnalyticsTask(format, event, 2).run();
        // The flag is unset here, so no event is sent.
        assertTrue(webView.events.isEmpty());
        // Forces the flag on in a static overrides map, which the finally block clears so that
        // other tests see the defaults.
        ko.d.c.overrides.put(zr.j1, true);
        try {
            new AnalyticsTask(format, event, 2).run();
        } finally {
            ko.d.c.overrides.clear();
        }
        assertEquals("onMetadataEvent", webView.events.get(0)[0]);
        Map<?, ?> metadata = (Map<?, ?>) webView.events.get(0)[1];
        assertEquals("640x480", metadata.get("resolution"));
        assertEquals("4000000", metadata.get("bitRate"));
        assertEquals("30.0", metadata.get("frameRate"));
    }

    @Test
    public void blurTaskPostsThePlainScreenshotWhenBlurIsOffAndNothingWithoutOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        j_2 presentation = new j_2();
        // 42 is the key looked up in the screenshot map.
        presentation.u = 42;
        new BlurTask(new m_2(activity, presentation)).run();
        Host.idle(10);
        // No screenshot is stored under 42, so no bitmap background is set.
        assertFalse(activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
        Bitmap screenshot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // Seeds the static screenshot map, which is cleared afterwards in finally.
        p4.s_2.B.u.p.put(42, screenshot);
        try {
            new BlurTask(new m_2(activity, presentation)).run();
            Host.idle(10);
        } finally {
            p4.s_2.B.u.p.clear();
        }
        // The posted background wraps the same bitmap instance, unblurred.
        assertSame(screenshot, ((BitmapDrawable) activity.getWindow().getDecorView().getBackground()).getBitmap());
    }

    @Test
    public void resultRequestWritesItsFieldsToAParcel() {
        v_2 callback = new v_2() {
        };
        Intent intent = new Intent("open");
        ResultRequest request = new ResultRequest("a", "b", "c", "d", "e", "f", "g", intent,
                new m5.b_2<>(callback), true);
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts from the first field written.
        parcel.setDataPosition(0);
        ResultRequest read = ResultRequest.CREATOR.createFromParcel(parcel);
        assertEquals("a", read.firstValue);
        assertEquals("g", read.seventhValue);
        assertEquals("open", read.intent.getAction());
        // The callback passed in the wrapper comes back as the same instance after the round trip.
        assertSame(callback, read.callback);
        assertTrue(read.flag);
        // The intent-only constructor leaves the strings null and the flag false.
        ResultRequest intentOnly = new ResultRequest(intent, callback);
        assertNull(intentOnly.firstValue);
        assertSame(callback, intentOnly.callback);
        assertFalse(intentOnly.flag);
    }

    @Test
    public void touchOverlayForwardsTouchesUnlessBlockedAndWebViewOverlayDetaches() throws Exception {
        TouchOverlayLayout layout = new TouchOverlayLayout(context, "layout", "unit", "param");
        // The second constructor argument ends up in touchHelper.e.
        assertEquals("unit", layout.touchHelper.e);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0);
        layout.touchBlocked = true;
        // onInterceptTouchEvent returns false whether or not touches are blocked, so children
        // still get the touch; blocking only stops it being forwarded.
        assertFalse(layout.onInterceptTouchEvent(touch));
        assertNull(layout.touchHelper.lastEvent);
        layout.touchBlocked = false;
        assertFalse(layout.onInterceptTouchEvent(touch));
        // Unblocked, the same touch is forwarded with its x of 5.
        assertEquals(5f, layout.touchHelper.lastEvent.getX(), 0);

        FrameLayout parent = new FrameLayout(context);
        parent.addView(new FrameLayout(context));
        rd0 webView = new rd0(context);
        parent.addView(webView);
        WebViewOverlay overlay = new WebViewOverlay(webView);
        // The overlay records the web view's index, 1, and its parent, then detaches it, which
        // leaves the parent with one child.
        assertEquals(1, overlay.index);
        assertSame(parent, overlay.parent);
        assertEquals(1, parent.getChildCount());
        assertTrue(webView.overlayDetached);
        try {
            new WebViewOverlay(webView);
            fail();
        } catch (h_2 expected) {
            // a detached web view has no parent to leave
        }
    }

    @Test
    public void overlayTaskClosesOnlyItsHost() {
        m_2 host = new m_2(null, new j_2());
        // Run with some other object, the task leaves the host open; run with the host, it closes
        // it.
        new OverlayTask(new g5.p_2()).run();
        assertFalse(host.closed);
        new OverlayTask(host).run();
        assertTrue(host.closed);
    }

    @Test
    public void eventStoreRolesClearDroppedEventsAndMarkEachRow() {
        // An in-memory database holding one dropped-event row and a stored upload time of 5.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT, reason INTEGER, events_dropped_count INTEGER)");
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER)");
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{"camera", 1, 3});
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", new Object[]{5});
        // The store's clock always returns 1,234, so the new upload time can be checked exactly.
        h4.x store = new h4.x(() -> 1_234L);
        // Deletes every dropped-event row and sets the last upload time to the clock's value.
        new ZoomOutObserver(store).a(db);
        try (Cursor dropped = db.rawQuery("SELECT COUNT(*) FROM log_event_dropped", null);
             Cursor state = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state", null)) {
            dropped.moveToFirst();
            state.moveToFirst();
            assertEquals(0, dropped.getInt(0));
            assertEquals(1_234L, state.getLong(0));
        }
        new BlackAndWhiteObserver(store).a(rows());
        new RetryLogHandler(store).a(rows());
        new BlackAndWhiteObserver(store).a(new MatrixCursor(new String[]{"_id", "message"}));
        // Each handler records one entry per row as "id reason message", in row order; the empty
        // cursor adds nothing.
        assertEquals(Arrays.asList("1 MESSAGE_TOO_OLD first", "2 MESSAGE_TOO_OLD second",
                "1 MAX_RETRIES_REACHED first", "2 MAX_RETRIES_REACHED second"), store.dropped);
    }

    @Test
    public void continuationsForwardResultOrExceptionOrCountDown() {
        TaskCompletionSource done = new TaskCompletionSource();
        done.setResult("photo");
        TaskCompletionSource broken = new TaskCompletionSource();
        IllegalStateException failure = new IllegalStateException("disk full");
        broken.setException(failure);

        TaskCompletionSource closed = new TaskCompletionSource();
        new CloseObserver(closed).onComplete(done.task);
        // CloseObserver forwards the result, or the very same exception.
        assertEquals("photo", closed.task.getResult());
        TaskCompletionSource closedBroken = new TaskCompletionSource();
        new CloseObserver(closedBroken).onComplete(broken.task);
        assertSame(failure, closedBroken.task.getException());

        TaskCompletionSource deleted = new TaskCompletionSource();
        new DeleteObserver(deleted).onComplete(broken.task);
        // DeleteObserver copies whether the source task succeeded.
        assertFalse(deleted.task.isSuccessful());
        TaskCompletionSource deletedDone = new TaskCompletionSource();
        new DeleteObserver(deletedDone).onComplete(done.task);
        assertTrue(deletedDone.task.isSuccessful());
        // Built from a Provider, get returns the provider's value.
        assertEquals("lazy", new DeleteObserver((supply.Provider) () -> "lazy").get());

        CountDownLatch latch = new CountDownLatch(2);
        new ShareObserver(latch).onComplete(done.task);
        new ShareObserver(latch).onComplete(broken.task);
        // ShareObserver counts down on success and on failure alike, so two calls bring 2 down to
        // 0.
        assertEquals(0, latch.getCount());
    }

    @Test
    public void deferredHandlersAreKeptOnlyWhileTheValueIsMissing() {
        k7.b_2 provider = new k7.b_2();
        n7.a_2 handler = deferred -> {
        };
        new gallery.CloseObserver(provider).a(handler);
        // While b is unset, the handler is queued in c.
        assertEquals(Arrays.asList(handler), provider.c);
        List<n7.a_2> told = new ArrayList<>();
        provider.b = told::add;
        new gallery.CloseObserver(provider).a(handler);
        assertEquals(1, provider.c.size());
        // Once b is set, the handler goes straight to b and c does not grow.
        assertEquals(Arrays.asList(handler), told);
    }

    /**
     * A new two-row cursor on each call, so each handler starts reading from the first row.
     */
    private static Cursor rows() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "message"});
        cursor.addRow(new Object[]{1, "first"});
        cursor.addRow(new Object[]{2, "second"});
        return cursor;
    }
}
