package com.melvelor.thermalcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import splash.SplashFragment;

/**
 * Starts the app as its host does: GL ES 2 reported, PrepareActivity launched as the launcher
 * activity; grants the permissions as a user would.
 */
public final class Host {

    public static ActivityController<PrepareActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        ActivityController<PrepareActivity> controller = Robolectric.buildActivity(PrepareActivity.class).setup();
        idle(100);
        return controller;
    }

    /** The user answers the permission dialog: all granted, or the given ones denied. */
    public static void answerPermissions(PrepareActivity activity, String... denied) {
        int[] results = new int[SplashFragment.PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) {
            String permission = SplashFragment.PERMISSIONS[i];
            boolean deny = java.util.Arrays.asList(denied).contains(permission);
            results[i] = deny ? -1 : 0;
            if (deny) {
                shadowOf(activity.getApplication()).denyPermissions(permission);
            } else {
                shadowOf(activity.getApplication()).grantPermissions(permission);
            }
        }
        activity.onRequestPermissionsResult(SplashFragment.PERMISSIONS_REQUEST_CODE, SplashFragment.PERMISSIONS, results);
        idle(100);
    }

    /** Launched, granted, and on the first page. */
    public static PrepareActivity toFirstPage() {
        PrepareActivity activity = launch().get();
        answerPermissions(activity);
        return activity;
    }

    public static Fragment shown(PrepareActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.prepareFragmentContainer);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
