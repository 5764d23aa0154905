/*
 * Robolectric tests of the camera screen, driven through Host, which launches PrepareActivity,
 * answers the permission request and presses start to reach CameraFragment. They check the preview
 * filter chain and its rotation, button and pinch zoom, tap focus, photo capture, video recording,
 * filter modes, the compass, orientation buckets and the recording clock. GL does not run here, so
 * recordAsyncTasks catches AsyncTasks in a list and pending reads the actions queued for the GL
 * thread from the writer. The After method resets the AsyncTask executor, so one test's override
 * does not carry into the next.
 */
package com.melvelor.thermalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.camera.CameraFragment;
import app.camera.ClockUpdateRunnable;
import app.camera.RetryLogHandler;
import app.camera.CompassListener;

import gpu.MovieWriter;
import gpu.MovieWriterStartAction;
import gpu.ScaleFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.camera.ThermalFilter;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @After
    public void runAsyncTasks() {
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    @Test
    public void resumeOpensCameraZeroAndBuildsThePreviewChain() {
        // One existing photo gives the thumbnail something to show.
        Host.putPictures("1000000000001.jpg");
        CameraFragment camera = Host.toCamera().mainFrg;
        assertNotNull(camera.getCamera2());
        assertSame(camera.gpuImageView, camera.binding.mainCameraLyt.getChildAt(0));
        assertSame(camera.gpuImageView, camera.cameraLoader.gpuView);
        List<GPUImageFilter> filters = camera.filterGroup.getFilters();
        // The chain starts with the zoom scale, then brightness, and ends with the writer, so a
        // recording gets the fully filtered frame.
        assertTrue(filters.get(0) instanceof ScaleFilter);
        assertTrue(filters.get(1) instanceof GPUImageBrightnessFilter);
        assertSame(camera.movieWriter, filters.get(2));
        GPUImageRenderer renderer = camera.gpuImageView.getGPUImage().getRenderer();
        // back sensor at 90 degrees, display upright
        assertEquals(Rotation.ROTATION_90, renderer.getRotation());
        assertFalse(renderer.isFlippedHorizontally());
        // Visible because the folder holds a picture.
        assertEquals(View.VISIBLE, camera.binding.thumbnailLayout.getVisibility());
    }

    @Test
    public void frontCameraIsMirroredAndTurnedWithTheDisplay() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The display is turned 90 degrees before launch, so the fragment sees it when it sets the
        // preview rotation.
        shadowOf(((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay())
                .setRotation(Surface.ROTATION_90);
        PrepareActivity activity = Host.launch(Camera.CameraInfo.CAMERA_FACING_FRONT).get();
        Host.answerPermissions(activity);
        activity.firstPageFrg.binding.imageView.performClick();
        Host.idle(100);
        GPUImageRenderer renderer = activity.mainFrg.gpuImageView.getGPUImage().getRenderer();
        // With the display turned and the front camera, the renderer turns 180 degrees and mirrors
        // horizontally.
        assertEquals(Rotation.ROTATION_180, renderer.getRotation());
        assertTrue(renderer.isFlippedHorizontally());
        // no pictures: the thumbnail keeps its space but is hidden
        assertEquals(View.INVISIBLE, activity.mainFrg.binding.thumbnailLayout.getVisibility());
    }

    @Test
    public void zoomButtonsStepTheRatioAndShowIt() {
        CameraFragment camera = Host.toCamera().mainFrg;
        // settingImg zooms in and flashImg zooms out, each by 0.2, so two presses give 1, then
        // 1.2, then 1.4.
        camera.binding.settingImg.performClick();
        camera.binding.settingImg.performClick();
        assertEquals(1.4f, camera.zoomRatio, 0.001f);
        assertEquals(1.4f, camera.binding.zoomSlider.progress, 0.001f);
        // The label shows the ratio as a whole number, so 1.4 reads 1x.
        assertEquals("1x", camera.binding.mainZoomProgressTxt.getText().toString());
        // Without hardware zoom, the whole ratio goes to the scale filter's x scale.
        assertEquals(1.4f, camera.scaleFilter.matrix[0], 0.001f);
        camera.binding.flashImg.performClick();
        assertEquals(1.2f, camera.zoomRatio, 0.001f);
    }

    @Test
    public void longPressRepeatsZoomEvery25msUntilRelease() {
        CameraFragment camera = Host.toCamera().mainFrg;
        View zoomIn = camera.binding.settingImg;
        // The pointer goes down and stays down, and Host.idle advances the main looper's clock.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Host.idle(1_000);
        // held past the long-press timeout, the zoom steps by 0.2 again and again
        assertTrue(camera.zoomRatio > 2f);
        // After release, idling 10 ms lets any pending step run. The next 250 ms must then change
        // nothing, which shows the repetition stopped.
        zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle(10);
        float released = camera.zoomRatio;
        Host.idle(250);
        assertEquals(released, camera.zoomRatio, 0.001f);
        View zoomOut = camera.binding.flashImg;
        zoomOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Host.idle(1_500);
        // Held for 1.5 s, the zoom falls to its floor of 1. A cancel ends the repetition just as
        // an up does.
        zoomOut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        assertEquals(1f, camera.zoomRatio, 0.001f);
        Host.idle(250);
        assertEquals(1f, camera.zoomRatio, 0.001f);
    }

    @Test
    public void zoomIsClampedBetween1And45() {
        CameraFragment camera = Host.toCamera().mainFrg;
        camera.zoomRatio = 44.9f;
        // 44.9 plus 0.2 would be 45.1, which is clamped to 45, and the second press stays at 45.
        camera.zoomIn();
        camera.zoomIn();
        assertEquals(45f, camera.zoomRatio, 0.001f);
        assertEquals("45x", camera.binding.mainZoomProgressTxt.getText().toString());
        camera.zoomRatio = 1.1f;
        // 1.1 minus 0.2 is 0.9, which is raised to the floor of 1.
        camera.zoomOut();
        assertEquals(1f, camera.zoomRatio, 0.001f);
    }

    @Test
    public void hardwareZoomTakesTheRangeOfTheRatioAndScalesBeyondTheLargest() {
        CameraFragment camera = Host.toCamera().mainFrg;
        Camera.Parameters parameters = camera.getCamera2().getParameters();
        parameters.set("zoom-supported", "true");
        // Camera zoom ratios are in hundredths, so index 0 is 1x, index 1 is 2x and index 2 is 4x.
        parameters.set("zoom-ratios", "100,200,400");
        parameters.set("max-zoom", "2");
        parameters.set("zoom", "0");
        camera.zoomRatio = 3f;
        // Ratio 3 lies between 2x and 4x, so index 1 is chosen and no software scale is added.
        camera.updateZoom();
        assertEquals(1, camera.getCamera2().getParameters().getZoom());
        assertEquals(1f, camera.scaleFactor, 0.001f);
        camera.zoomRatio = 6f;
        // Ratio 6 is beyond the largest 4x, so index 2 is used and the filter scales the rest, 6 /
        // 4 = 1.5.
        camera.updateZoom();
        assertEquals(2, camera.getCamera2().getParameters().getZoom());
        assertEquals(1.5f, camera.scaleFilter.matrix[0], 0.001f);
        // a pinch steps the hardware index: fingers apart, then together
        camera.gpuImageView.dispatchTouchEvent(pinch(100));
        // The index is already at its top, so spreading the fingers keeps it at 2.
        assertEquals(2, camera.getCamera2().getParameters().getZoom());
        // This pinch has a shorter finger spacing than the last one, so the index steps down.
        camera.gpuImageView.dispatchTouchEvent(pinch(40));
        assertEquals(1, camera.getCamera2().getParameters().getZoom());
    }

    @Test
    public void tapFocusesAtThePointAndHidesTheIconAfterASecond() {
        CameraFragment camera = Host.toCamera().mainFrg;
        ImageView focus = camera.binding.focusImg;
        camera.gpuImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 150, 0));
        // The finger moved only 2 px and 1 px, which still counts as a tap, and the icon is
        // centred on the up position.
        camera.gpuImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 102, 151, 0));
        assertEquals(View.VISIBLE, focus.getVisibility());
        assertEquals(102f - focus.getWidth() / 2, focus.getX(), 1f);
        assertEquals(R.drawable.focus, shadowOf(focus.getDrawable()).getCreatedFromResId());
        assertTrue(shadowOf(camera.getCamera2()).hasRequestedAutoFocus());
        // A failed focus swaps the icon for the failure drawable.
        shadowOf(camera.getCamera2()).invokeAutoFocusCallback(false, camera.getCamera2());
        assertEquals(R.drawable.focus_failed, shadowOf(focus.getDrawable()).getCreatedFromResId());
        // Just past one second, the icon is hidden.
        Host.idle(1_100);
        assertEquals(View.GONE, focus.getVisibility());
    }

    @Test
    public void aDragIsNotATap() {
        CameraFragment camera = Host.toCamera().mainFrg;
        camera.gpuImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A 250 px move between down and up counts as a drag, so no focus icon appears.
        camera.gpuImageView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 260, 10, 0));
        assertEquals(View.GONE, camera.binding.focusImg.getVisibility());
    }

    @Test
    public void captureFocusesThenSavesAndTheSavedPhotoComesFirst() throws Exception {
        List<Runnable> saves = recordAsyncTasks();
        Host.putPictures("1000000000001.jpg");
        PrepareActivity activity = Host.toCamera();
        CameraFragment camera = activity.mainFrg;
        // logoImg is the shutter. In autofocus mode, nothing is saved until focus reports back.
        camera.binding.logoImg.performClick();
        assertTrue(saves.isEmpty());
        shadowOf(camera.getCamera2()).invokeAutoFocusCallback(true, camera.getCamera2());
        // A successful focus queues exactly one save task.
        assertEquals(1, saves.size());
        // SaveImageTask captures through GL, which does not run here; its listener gets the file
        File photo = new File(Host.pictures(), "1000000000009.jpg");
        photo.createNewFile();
        // The higher-numbered file becomes item 0 of two and is inserted into the images media
        // collection.
        new RetryLogHandler(camera).onPictureSaved(Uri.fromFile(photo));
        assertEquals(photo.getAbsolutePath(), activity.fileManager.getFilePath(0));
        assertEquals(2, activity.fileManager.getCount());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Host.mediaInserts.get(0)[0]);
        assertEquals(View.VISIBLE, camera.binding.thumbnailLayout.getVisibility());
    }

    @Test
    public void continuousFocusCapturesAtOnceAndNoCameraCapturesNothing() {
        List<Runnable> saves = recordAsyncTasks();
        ActivityController<PrepareActivity> controller = Host.launch();
        Host.answerPermissions(controller.get());
        controller.get().firstPageFrg.binding.imageView.performClick();
        Host.idle(100);
        CameraFragment camera = controller.get().mainFrg;
        // In continuous focus mode the shutter skips autofocus and queues the save at once.
        camera.getCamera2().getParameters().setFocusMode("continuous-picture");
        camera.binding.logoImg.performClick();
        assertFalse(shadowOf(camera.getCamera2()).hasRequestedAutoFocus());
        assertEquals(1, saves.size());
        // After pause the camera is released, so a further press queues nothing.
        camera.onPause();
        assertNull(camera.getCamera2());
        camera.binding.logoImg.performClick();
        assertEquals(1, saves.size());
    }

    @Test
    public void recordStartsTheWriterAndClockAndStopAddsTheVideo() throws Exception {
        PrepareActivity activity = Host.toCamera();
        CameraFragment camera = activity.mainFrg;
        // recordImg starts recording into a file named with digits and .mp4 in the pictures
        // folder.
        camera.binding.recordImg.performClick();
        assertTrue(camera.recording);
        assertEquals(Host.pictures().getAbsolutePath(), camera.recordFile.getParent());
        assertTrue(camera.recordFile.getName().matches("\\d+\\.mp4"));
        // The start action waits in the writer's GL queue and carries the same file path.
        MovieWriterStartAction start = (MovieWriterStartAction) pending(camera.movieWriter).get(0);
        assertEquals(camera.recordFile.getAbsolutePath(), start.path);
        // The gallery and filter buttons are disabled while recording, and the duration row is
        // shown.
        assertFalse(camera.binding.thumbnailLayout.isEnabled());
        assertFalse(camera.binding.blackWhiteImg.isEnabled());
        assertFalse(camera.binding.colorImg.isEnabled());
        assertEquals(View.VISIBLE, camera.binding.mainDurationLyt.getVisibility());
        // One clock tick advances the time to 00:00:01, and idling lets the posted text update
        // run.
        camera.clockTask.run();
        Host.idle(10);
        assertEquals("00:00:01", camera.binding.mainDurationTxt.getText().toString());

        camera.binding.recordImg.performClick();
        assertFalse(camera.recording);
        // Stopping queues a second action, the stop, behind the start that never ran.
        assertEquals(1, pending(camera.movieWriter).size() - 1);
        // The video becomes item 0, is inserted into the video collection, and one scheduled task
        // is left.
        assertEquals(camera.recordFile.getAbsolutePath(), activity.fileManager.getFilePath(0));
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Host.mediaInserts.get(0)[0]);
        assertEquals(1, activity.taskScheduler.tasks.size());
        assertTrue(camera.binding.blackWhiteImg.isEnabled());
        assertEquals(View.GONE, camera.binding.mainDurationLyt.getVisibility());
        // The controls come back and the clock resets to zero.
        assertEquals("00:00:00", camera.binding.mainDurationTxt.getText().toString());
    }

    @Test
    public void recordWithoutAFolderShowsUnableToStart() throws Exception {
        CameraFragment camera = Host.toCamera().mainFrg;
        File pictures = Host.pictures().getParentFile();
        for (File file : Host.pictures().listFiles()) {
            file.delete();
        }
        Host.pictures().delete();
        pictures.delete();
        // A plain file now sits where the public Pictures directory was, so the recording folder
        // cannot be made under it.
        pictures.createNewFile();
        try {
            camera.binding.recordImg.performClick();
            assertFalse(camera.recording);
            // The record button is left unselected, and a toast explains the failure.
            assertFalse(camera.binding.recordImg.isSelected());
            assertEquals("Unable to start recording", ShadowToast.getTextOfLatestToast());
        } finally {
            // Removed so that nothing after the test finds a file in place of the directory.
            pictures.delete();
        }
    }

    @Test
    public void filterButtonsSaveTheModeAndRebuildTheChainWhichResumeRestores() {
        ActivityController<PrepareActivity> controller = Host.launch();
        PrepareActivity activity = controller.get();
        Host.answerPermissions(activity);
        activity.firstPageFrg.binding.imageView.performClick();
        Host.idle(100);
        CameraFragment camera = activity.mainFrg;
        camera.binding.blackWhiteImg.performClick();
        // The mode is stored in shared preferences through ConfigSettings.
        assertEquals("black_and_white", activity.getConfigSettings().getFilterMode());
        assertTrue(camera.binding.blackWhiteImg.isSelected());
        assertFalse(camera.binding.colorImg.isSelected());
        // The same ScaleFilter instance heads the rebuilt chain, so the zoom state carries over.
        assertSame(camera.scaleFilter, camera.filterGroup.getFilters().get(0));
        assertTrue(camera.filterGroup.getFilters().get(1) instanceof ThermalFilter);
        assertTrue(camera.filterGroup.getFilters().get(2) instanceof GPUImageContrastFilter);
        // zoom still reaches the shown chain
        camera.binding.settingImg.performClick();
        assertEquals(1.2f, ((ScaleFilter) camera.filterGroup.getFilters().get(0)).matrix[0], 0.001f);
        camera.binding.colorImg.performClick();
        assertEquals("color", activity.getConfigSettings().getFilterMode());
        assertTrue(camera.binding.colorImg.isSelected());
        // Color mode builds four filters, starting with the same scale and a ThermalFilter.
        assertEquals(4, camera.filterGroup.getFilters().size());
        controller.pause();
        // Pause and resume rebuild the chain from the saved color mode.
        controller.resume();
        Host.idle(10);
        assertSame(camera.scaleFilter, camera.filterGroup.getFilters().get(0));
        assertTrue(camera.filterGroup.getFilters().get(1) instanceof ThermalFilter);
        assertEquals(4, camera.filterGroup.getFilters().size());
        assertTrue(camera.binding.colorImg.isSelected());
    }

    @Test
    public void sensorEventsTurnTheCompass() {
        PrepareActivity activity = Host.toCamera();
        CameraFragment camera = activity.mainFrg;
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // lying flat, the device's top pointing east: magnetic north lies to its left; the
        // smoothed readings take a few events to rise above free fall
        for (int i = 0; i < 10; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{0f, 0f, 9.81f}).build());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD))
                    .setValues(new float[]{-22f, 0f, -40f}).build());
        }
        // An azimuth of 90 degrees is east. The label rounds to 89 or 90, and the unit shows E.
        assertEquals(90f, camera.binding.compassView.degrees, 1f);
        assertTrue(camera.binding.mainHeadingTxt.getText().toString().matches("(89|90)°"));
        assertEquals(" E", camera.binding.mainHeadingUnitTxt.getText().toString());
    }

    @Test
    public void directionSectorsCoverEveryDegree() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        CompassListener compass = new CompassListener(context);
        compass.degreesView = new TextView(context);
        compass.directionView = new TextView(context);
        // Eight 45 degree sectors are centred on the compass points, and each boundary is checked
        // on both sides: 22.9 is N and 23 is NE.
        float[] azimuths = {0f, 22.9f, 23f, 68f, 69f, 113f, 114f, 158f, 159f, 203f, 204f, 248f, 249f, 293f, 294f, 338f, 339f, 359.9f};
        String[] expected = {"N", "N", "NE", "NE", "E", "E", "SE", "SE", "S", "S", "SW", "SW", "W", "W", "NW", "NW", "N", "N"};
        for (int i = 0; i < azimuths.length; i++) {
            compass.azimuth = azimuths[i];
            compass.updateDirection();
            assertEquals(String.valueOf(azimuths[i]), " " + expected[i], compass.directionView.getText().toString());
        }
        // The last azimuth, 359.9, is shown as 359, cut to whole degrees.
        assertEquals("359°", compass.degreesView.getText().toString());
    }

    @Test
    public void orientationFallsIntoFourBucketsAndUnknownKeepsTheLast() {
        CameraFragment camera = Host.toCamera().mainFrg;
        // Readings from 45 to 134 give 90 and readings from 225 to 314 give 270. Every other
        // reading, including 135 to 224, gives 0.
        int[] orientations = {44, 45, 134, 135, 224, 225, 314, 315};
        int[] expected = {0, 90, 90, 0, 0, 270, 270, 0};
        for (int i = 0; i < orientations.length; i++) {
            camera.orientationEventListener.onOrientationChanged(orientations[i]);
            assertEquals(String.valueOf(orientations[i]), expected[i], camera.rotationDegrees);
        }
        camera.orientationEventListener.onOrientationChanged(100);
        // -1 is OrientationEventListener's unknown reading and keeps the last value, 90 from the
        // reading of 100.
        camera.orientationEventListener.onOrientationChanged(-1);
        assertEquals(90, camera.rotationDegrees);
    }

    @Test
    public void clockShowsHoursMinutesAndSeconds() {
        CameraFragment camera = Host.toCamera().mainFrg;
        // 3661 seconds is 1 hour, 1 minute and 1 second.
        camera.elapsedSeconds = 3_661;
        new ClockUpdateRunnable(camera).run();
        assertEquals("01:01:01", camera.binding.mainDurationTxt.getText().toString());
        camera.elapsedSeconds = 59;
        new ClockUpdateRunnable(camera).run();
        assertEquals("00:00:59", camera.binding.mainDurationTxt.getText().toString());
    }

    private static List<Runnable> recordAsyncTasks() {
        List<Runnable> tasks = new ArrayList<>();
        // AsyncTasks are added to the list instead of run, so a test can count saves without GL.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        return tasks;
    }

    /** The actions queued for the writer's next frame on the GL thread. */
    @SuppressWarnings("unchecked")
    private static List<Runnable> pending(MovieWriter writer) throws Exception {
        // GPUImageFilter keeps its per-frame actions in a private runOnDraw list. Reflection reads
        // it because no GL thread drains it here.
        Field field = GPUImageFilter.class.getDeclaredField("runOnDraw");
        field.setAccessible(true);
        return (List<Runnable>) field.get(writer);
    }

    private static MotionEvent pinch(float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + i * distance;
            coords[i].y = 200;
        }
        // A two-pointer move with the fingers at x 100 and x 100 + distance on one row, for
        // example 100 and 200 for a distance of 100.
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
