package com.melvelor.thermalcamera;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * The application: holds the ads switch and the crash reporter every class reports to.
 */
public final class Application extends android.app.Application {

    public static boolean adsEnabled = true;

    public static FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final FirebaseCrashlytics getFirebaseCrashlytics() {
            return firebaseCrashlytics;
        }
    }
}
