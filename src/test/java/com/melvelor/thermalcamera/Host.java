/*
 * Test fixture that stands up a whole device in Robolectric and walks PrepareActivity to a given
 * screen. launch sets the shadows up in a fixed order: GL ES version, one camera, storage folders
 * and the media-store provider. It then builds and resumes the activity, adds the two sensors to
 * its SensorManager and runs 100 ms of main-looper work. toFirstPage chains launch and
 * answerPermissions, and toCamera adds the start click on top. STORAGE and mediaInserts are shared
 * by every launch in the run, and nextPictures is used up by the next launch.
 */
package com.melvelor.thermalcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import splash.SplashFragment;

/**
 * Stands for the device and its user: GL ES 2, a back camera, the compass sensors, shared storage
 * and the media store; launches PrepareActivity as the launcher activity and answers its
 * permission dialog.
 */
public final class Host {

    /** Shared storage, one folder for the whole run, since FileProvider keeps its roots. */
    public static final File STORAGE = createStorage();

    /** What the app inserted into the media store, in order. */
    public static final List<Object[]> mediaInserts = new ArrayList<>();

    /**
     * The folder whose files the app lists; StartupFlowTest compares fileManager paths against
     * files in it.
     */
    public static File pictures() {
        return new File(STORAGE, "Pictures/ThermalCamera");
    }

    /**
     * Read once by the next launch and then reset to empty, so a putPictures call affects only
     * that one launch.
     */
    private static String[] nextPictures = {};

    /** The app's folder at the next launch holds just these (empty) files. */
    public static void putPictures(String... names) {
        nextPictures = names;
    }

    /**
     * Clears the top-level entries, then recreates the folder and creates each name as an empty
     * file; old is null when the folder does not exist yet, which counts as nothing to delete.
     */
    private static void writePictures(String... names) {
        File dir = pictures();
        File[] old = dir.listFiles();
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        dir.mkdirs();
        try {
            for (String name : names) {
                new File(dir, name).createNewFile();
            }
        } catch (IOException e) {
            // Wrapped so that a failed file creation aborts the launch with an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    public static ActivityController<PrepareActivity> launch(int cameraFacing) {
        Context context = RuntimeEnvironment.getApplication();
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 reports GL ES
        // 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
        Camera.CameraInfo camera = new Camera.CameraInfo();
        camera.facing = cameraFacing;
        camera.orientation = 90;
        // Registers camera id 0 with the requested facing and a 90 degree sensor orientation.
        ShadowCamera.addCameraInfo(0, camera);
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        // Each launch starts with an empty insert log, so checks only see inserts from the current
        // launch.
        mediaInserts.clear();
        writePictures(nextPictures);
        nextPictures = new String[0];
        // Media-store inserts from the app reach MediaProvider below and are logged in
        // mediaInserts.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // setup() moves the activity through create, start and resume before the sensors are
        // added.
        ActivityController<PrepareActivity> controller = Robolectric.buildActivity(PrepareActivity.class).setup();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Runs main-looper tasks due within 100 ms, so work the activity posts during startup has
        // run before the caller inspects it.
        idle(100);
        return controller;
    }

    public static ActivityController<PrepareActivity> launch() {
        return launch(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /** The user answers the permission dialog: all granted, or the given ones denied. */
    public static void answerPermissions(PrepareActivity activity, String... denied) {
        // Indexed in step with PERMISSIONS; -1 and 0 are PackageManager's denied and granted
        // codes, so denying only the second of three gives {0, -1, 0}.
        int[] results = new int[SplashFragment.PERMISSIONS.length];
        for (int i = 0; i < results.length; i++) {
            String permission = SplashFragment.PERMISSIONS[i];
            boolean deny = Arrays.asList(denied).contains(permission);
            results[i] = deny ? -1 : 0;
            if (deny) {
                // The shadow application is updated too, so a later permission check agrees with
                // the results handed to the callback.
                shadowOf(activity.getApplication()).denyPermissions(permission);
            } else {
                shadowOf(activity.getApplication()).grantPermissions(permission);
            }
        }
        // Delivers the answer straight to the activity's callback, the way the system would after
        // the dialog closes.
        activity.onRequestPermissionsResult(SplashFragment.PERMISSIONS_REQUEST_CODE, SplashFragment.PERMISSIONS, results);
        idle(100);
    }

    /** Launched, granted, and on the first page. */
    public static PrepareActivity toFirstPage() {
        PrepareActivity activity = launch().get();
        answerPermissions(activity);
        return activity;
    }

    /** Launched, granted, start pressed: on the camera screen. */
    public static PrepareActivity toCamera() {
        PrepareActivity activity = toFirstPage();
        activity.firstPageFrg.binding.imageView.performClick();
        idle(100);
        return activity;
    }

    public static Fragment shown(PrepareActivity activity) {
        // The fragment currently occupying the activity's container, or null if none is attached.
        return activity.getSupportFragmentManager().findFragmentById(R.id.prepareFragmentContainer);
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static File createStorage() {
        try {
            // Created once when the class loads; every launch in the run points external storage
            // here.
            return Files.createTempDirectory("storage").toFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device's media store: keeps each insert. */
    public static final class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            mediaInserts.add(new Object[]{uri, values});
            // The returned uri ends in the insert's 1-based position, so the first insert into a
            // uri gives that uri plus "/1".
            return Uri.withAppendedPath(uri, String.valueOf(mediaInserts.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
