/*
 * Runs a camera screen. It shows the live preview through a GPU filter chain and handles
 * tap-to-focus, pinch and button zoom, photo capture, stopping a video recording with its
 * on-screen clock, a compass readout and the gallery thumbnail. onAttach stores the host
 * PrepareActivity. onCreateView inflates the binding once and wires view-model events to
 * observers. onResume builds the camera controller, compass, timer, a fresh preview view and the
 * filter chain, and onPause tears these down again. Zoom is held as a float zoomRatio from 1 to
 * maxZoom, and updateZoom maps it onto a hardware zoom index, making up any excess with the scale
 * filter's matrix. Nearly every method catches all exceptions and reports them to Crashlytics
 * instead of throwing.
 */
package app.camera;

import android.animation.Animator;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.opengl.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.ui.binding.CameraBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import media.ImageItem;
import media.MediaItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import gpu.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import gpu.MovieWriter;
import gpu.MovieWriterStartAction;
import gpu.ScaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As the long-click and touch listener of the views it is registered on, it starts and cancels the
 * repeating zoom timers by view id.
 */
public final class CameraFragment extends Fragment implements View.OnLongClickListener, View.OnTouchListener {

    /**
     * Amount zoomRatio moves per zoomIn or zoomOut call. With the 25 ms repeat timers this comes
     * to roughly 8x of zoom per second while a button is held.
     */
    public final float zoomStep;
    /**
     * Upper clamp for zoomRatio and the zoom slider's maximum.
     */
    public final float maxZoom;
    public final CountDownTimer zoomInTimer;
    public final CountDownTimer zoomOutTimer;
    public final ResultObserver observer;
    /**
     * One-shot timer that hides the focus icon one second after start; focusView cancels it before
     * showing a new icon.
     */
    public final CountDownTimer focusHideTimer;
    /**
     * Created once in onResume and kept across pauses; only its camera is released and set to null
     * in onPause.
     */
    public CameraController cameraLoader;
    /**
     * Checked first by stopRecording, which does nothing while this is false.
     */
    public boolean recording;
    /**
     * Requested overall zoom, kept between 1 and maxZoom by zoomIn and zoomOut.
     */
    public float zoomRatio = 1f;
    /**
     * Digital scale written into the scale filter's matrix. It stays 1 while a hardware zoom range
     * covers zoomRatio.
     */
    public float scaleFactor = 1f;
    /**
     * Finger distance at the last pinch zoom step. It is never reset between gestures, so the
     * first move of a new pinch is compared with the last distance of the previous one.
     */
    public float lastPinchDistance;
    public int screenWidth;
    public int screenHeight;
    /**
     * Tap-to-focus runs only while this is true; the preview touch handler sets it back to true on
     * every ACTION_UP.
     */
    public boolean focusEnabled = true;
    public OrientationEventListener orientationEventListener;
    /**
     * Holds 0, 90 or 270, as set by the orientation listener, and is passed to SaveImageTask when
     * a photo is taken.
     */
    public int rotationDegrees;
    public PrepareActivity prepareActivity;
    public ScaleFilter scaleFilter;
    public MainViewModel viewModel;
    public CompassListener compass;
    /**
     * Single Timer that carries the clock task. onPause cancels it and sets it to null, because a
     * cancelled Timer cannot schedule again; onResume then makes a new one.
     */
    public Timer timer;
    /**
     * Currently scheduled clock task, or null when no clock is running.
     */
    public TimerTask clockTask;

    /**
     * Seconds shown by the recording clock. It is incremented on the Timer thread and reset to 0
     * by stopClockTimer.
     */
    public long elapsedSeconds;
    public CameraBinding binding;
    public GPUImageView gpuImageView;
    public GPUImageFilterGroup filterGroup;
    /**
     * Last filter of the current chain. Each chain rebuild replaces it with a new instance.
     */
    public MovieWriter movieWriter;
    /**
     * File of the current recording. stopRecording and insertVideoMedia both read it.
     */
    public File recordFile;
    /**
     * Apart from holding the activity's data, a non-null value marks that onResume's one-time
     * setup has already run.
     */
    public LiveData<MediaItem> prepareLiveData;

    public CameraFragment() {
        this.zoomStep = 0.2f;
        this.maxZoom = 45f;
        // Fires once after 1000 ms; the tick callback is empty.
        this.focusHideTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                try {
                    binding.focusImg.setVisibility(View.GONE);
                } catch (Exception e) {
                    Application.Companion.getFirebaseCrashlytics().recordException(e);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        // repeats every 25 ms while the zoom button is held
        this.zoomInTimer = new CountDownTimer(25L, 1000L) {
            @Override
            public void onFinish() {
                try {
                    // Each finish zooms one step and then restarts the same timer, so the step
                    // repeats until onTouch cancels it.
                    zoomIn();
                    start();
                } catch (Exception e) {
                    Application.Companion.getFirebaseCrashlytics().recordException(e);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        // Same repeating scheme as zoomInTimer, but stepping the zoom down.
        this.zoomOutTimer = new CountDownTimer(25L, 1000L) {
            @Override
            public void onFinish() {
                try {
                    zoomOut();
                    start();
                } catch (Exception e) {
                    Application.Companion.getFirebaseCrashlytics().recordException(e);
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        // A single shared observer instance, attached to the activity's data in onResume.
        this.observer = ResultObserver.instance;
    }

    /**
     * Ends a recording and brings the UI back to idle. It also runs from onPause, where the
     * recording check makes it a no-op when nothing is recording.
     */
    public final void stopRecording() {
        try {
            if (!recording) {
                return;
            }
            // The flag is cleared before the writer is touched, so a second call returns at the
            // check above.
            binding.recordImg.setSelected(false);
            recording = false;
            // Posts a MovieWriterStartAction built around the current writer onto that writer.
            movieWriter.post(new MovieWriterStartAction(movieWriter));
            ImageFileList fileList = prepareActivity.getFileManager();
            File fileRef = this.recordFile;
            // With no recordFile this throws, and the outer catch skips every remaining step.
            Objects.requireNonNull(fileRef);
            try {
                ImageItem itemFile = new ImageItem();
                itemFile.path = fileRef.toString();
                // Index 0 makes the new video the item that getFileUri(0) returns, so the
                // thumbnail shows it. This inner catch lets the remaining steps run even if adding
                // the item fails.
                fileList.items.add(0, itemFile);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
            (new CountDownTimer(1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        updateThumbnail(false);
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
            }).start();
            // Immediate refresh with the fade flash on mainViewAnim.
            updateThumbnail(true);
            stopClockTimer();
            // Turns the thumbnail and both filter buttons back on.
            binding.thumbnailLayout.setEnabled(true);
            binding.blackWhiteImg.setEnabled(true);
            binding.colorImg.setEnabled(true);
            File videoFileRef = this.recordFile;
            // Registers the finished file in the MediaStore video collection.
            insertVideoMedia(videoFileRef);
            prepareActivity.registerAppTask();
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Saves the current preview frame as a JPEG named by the current time in milliseconds, for
     * example a time of 1234 gives "1234.jpg", in the folder named by the folder_name string.
     */
    public final void takePhoto() {
        try {
            String folderName = this.getString(com.melvelor.thermalcamera.R.string.folder_name);
            String fileName = System.currentTimeMillis() + ".jpg";
            RetryLogHandler retryLogHandler = new RetryLogHandler(this);
            GPUImageView cameraPreviewView = gpuImageView;
            // rotationDegrees is read at this moment, so later turns of the device don't affect
            // this photo. RetryLogHandler receives this fragment.
            cameraPreviewView.new SaveImageTask(folderName, fileName, this.rotationDegrees, retryLogHandler).execute(new Void[0]);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Splits zoomRatio between hardware zoom and the scale filter, then updates the slider and
     * label. Zoom ratios from Camera.Parameters are in hundredths, so 100 means 1x.
     */
    public final void updateZoom() {
        try {
            // No open camera, for example after onPause: nothing is changed, including the filter
            // matrix and the slider.
            if (getCamera2() == null) {
                return;
            }
            Camera camera = this.getCamera2();
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.isZoomSupported()) {
                List<Integer> ratioList = parameters.getZoomRatios();
                // An absent or empty list is treated as a single 1x entry.
                if (ratioList == null || ratioList.size() == 0) {
                    ratioList = new ArrayList<Integer>();
                    ratioList.add(100);
                }
                // first hardware ratio range that contains the requested zoom, otherwise the largest ratio
                int index;
                // When no range matches, the loop leaves index at endIndex, the largest ratio.
                // Example with ratios 100, 200, 400: a zoomRatio of 3.0 stops at index 1, because
                // 2 <= 3 <= 4, while a zoomRatio of 6.0 matches nothing and ends at index 2. With
                // a single ratio the loop doesn't run and index is 0.
                int endIndex = ratioList.size() - 1;
                for (index = 0; index < endIndex; ++index) {
                    double thisRatio = ratioList.get(index) / 100.0;
                    double nextRatio = ratioList.get(index + 1) / 100.0;
                    if (thisRatio <= zoomRatio && zoomRatio <= nextRatio) {
                        break;
                    }
                }
                // Parameters are pushed only when the index changes, so repeated 25 ms steps
                // inside one range don't call setParameters.
                if (parameters.getZoom() != index) {
                    parameters.setZoom(index);
                    camera = this.getCamera2();
                    camera.setParameters(parameters);
                }
                // zoom beyond the largest hardware ratio is done by the scale filter
                if (index < ratioList.size() - 1) {
                    scaleFactor = 1f;
                } else {
                    float nativeZoomRatio = (float) ratioList.get(index) / 100f;
                    scaleFactor = zoomRatio / nativeZoomRatio;
                }
            }
            // Without hardware zoom support the scaleFactor set by zoomIn or zoomOut, which equals
            // zoomRatio, is used as is, so all zoom is digital.
            float[] matrix = new float[16];
            Matrix.setIdentityM(matrix, 0);
            // Scaling the identity matrix gives a diagonal of scaleFactor, scaleFactor,
            // scaleFactor, 1.
            Matrix.scaleM(matrix, 0, scaleFactor, scaleFactor, scaleFactor);
            ScaleFilter filter = scaleFilter;
            // The matrix is stored on the filter and also uploaded to its shader uniform at
            // matrixLocation.
            filter.matrix = matrix;
            filter.setUniformMatrix4f(filter.matrixLocation, matrix);
            binding.zoomSlider.setProgress(zoomRatio);
            TextView zoomText = binding.mainZoomProgressTxt;
            // The cast truncates, so a zoomRatio of 2.8 shows as "2x".
            zoomText.setText(String.format(Locale.US, "%dx", (int) zoomRatio));
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflation, view model and listener setup happen only once. The observers below are
            // registered on every call against getViewLifecycleOwner().
            if (binding == null) {
                binding = CameraBinding.inflate(inflater);
                Activity activity = this.getActivity();
                if (activity == null) {
                    // Without a host activity the view model cannot be built; the catch records
                    // this and the setup below is skipped.
                    throw new IllegalArgumentException("Required value was null.");
                }
                android.app.Application application = activity.getApplication();
                // The factory takes prepareActivity, which onAttach has set before this runs.
                MainViewModelFactory factory = new MainViewModelFactory(application, prepareActivity);
                ViewModelStore store = this.getViewModelStore();
                // The provider returns the instance already in this fragment's ViewModelStore if
                // there is one, so a rebuilt view reuses the same view model.
                ViewModel model = new ViewModelProvider(store, factory).get(MainViewModel.class);
                this.viewModel = (MainViewModel) model;
                binding.setLifecycleOwner(this);
                binding.setViewModel(this.viewModel);
                binding.compassView.setDegrees(0.0f);
                binding.compassView.setBackgroundColor(Color.TRANSPARENT);
                binding.compassView.setLineColor(Color.WHITE);
                binding.compassView.setTextColor(Color.WHITE);
                binding.compassView.setShowMarker(false);
                // The compass strip spans 270 degrees, in white on a transparent background, with
                // no marker.
                binding.compassView.setRangeDegrees(270.0f);
                // The settings and flash buttons report long clicks and touches to onLongClick and
                // onTouch of this fragment.
                binding.settingImg.setOnLongClickListener(this);
                binding.flashImg.setOnLongClickListener(this);
                binding.settingImg.setOnTouchListener(this);
                binding.flashImg.setOnTouchListener(this);
                // Slider range 1 to 45 matches the clamps in zoomIn and zoomOut.
                binding.zoomSlider.setMin(1);
                binding.zoomSlider.setMax((int) this.maxZoom);
                Context appContext = this.requireContext();
                // rotationDegrees is passed to SaveImageTask in takePhoto.
                orientationEventListener = new OrientationEventListener(appContext, SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // Unknown, for example when the device lies flat: the last known
                        // rotation is kept.
                        if (orientation == ORIENTATION_UNKNOWN) {
                            return;
                        }
                        // orientations from 135 up to 225 fall through to 0
                        if (orientation < 315 && orientation >= 45) {
                            // Example: 100 gives 90, 250 gives 270, while 180, 330 and 20 all end
                            // at 0.
                            if (orientation < 135) {
                                rotationDegrees = 90;
                                return;
                            }
                            if (orientation >= 225) {
                                rotationDegrees = 270;
                                return;
                            }
                        }
                        rotationDegrees = 0;
                    }
                };
            }

            // The observers are bound to the view lifecycle, so they are dropped when the view is
            // destroyed and added anew on the next call.
            this.viewModel.zoomInEvent.observe(this.getViewLifecycleOwner(), new ZoomInObserver(this));
            this.viewModel.zoomOutEvent.observe(this.getViewLifecycleOwner(), new ZoomOutObserver(this));
            this.viewModel.galleryEvent.observe(this.getViewLifecycleOwner(), new GalleryObserver(this));
            this.viewModel.captureEvent.observe(this.getViewLifecycleOwner(), new CaptureObserver(this));
            this.viewModel.recordEvent.observe(this.getViewLifecycleOwner(), new RecordObserver(this));
            this.viewModel.blackAndWhiteEvent.observe(this.getViewLifecycleOwner(), new BlackAndWhiteObserver(this));
            this.viewModel.errorEvent.observe(this.getViewLifecycleOwner(), new ErrorObserver(this));
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

        View root = binding.getRoot();
        return root;
    }

    /**
     * Releases everything onResume acquires, so the next onResume can start again from a clean
     * state.
     */
    @Override
    public final void onPause() {
        try {
            super.onPause();
            // stopRecording runs first because it still needs binding, movieWriter and recordFile.
            // It already stops the clock, so the next call returns at its null check.
            stopRecording();
            stopClockTimer();
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            CameraController loader = this.cameraLoader;
            if (loader != null) {
                Camera camera = loader.camera;
                if (camera != null) {
                    // The preview callback is cleared before release. Setting the camera to null
                    // makes getCamera2, the preview touch handler, updateZoom and focusView all
                    // back off until the camera is reopened.
                    camera.setPreviewCallback(null);
                    loader.camera.release();
                    loader.camera = null;
                }
            }
            if (orientationEventListener != null) {
                orientationEventListener.disable();
            }
            CompassListener compassListener = compass;
            if (compassListener != null) {
                // Pairs with the two registerListener calls in onResume, which run on every call there.
                compassListener.sensorManager.unregisterListener(compassListener);
            }
            // The preview view is paused and taken out of the layout; setupPreviewView adds a new
            // one on the next resume.
            if (gpuImageView != null) {
                gpuImageView.onPause();
                binding.mainCameraLyt.removeView(gpuImageView);
            }
            binding.focusImg.setVisibility(View.GONE);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Rebuilds the camera screen each time the fragment comes to the foreground.
     */
    @Override
    public final void onResume() {
        try {
            super.onResume();
            if (prepareLiveData == null) {
                // The shared observer is bound to the activity's lifecycle rather than the
                // fragment's, and this block runs once because prepareLiveData stays set.
                prepareLiveData = prepareActivity.getTaskInfoChanged();
                prepareLiveData.observe(prepareActivity, observer);
                readDisplayMetrics();
                updateScaleIcon();
            }
            if (cameraLoader == null) {
                cameraLoader = new CameraController(prepareActivity);
            }
            // orientationEventListener is created in onCreateView, which runs before the first
            // onResume.
            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            }
            if (compass == null) {
                // The compass is built once and given the compass strip and both heading text
                // views to update.
                compass = new CompassListener(prepareActivity);
                compass.compassView = binding.compassView;
                TextView degreesText = binding.mainHeadingTxt;
                TextView directionText = this.binding.mainHeadingUnitTxt;
                compass.degreesView = degreesText;
                compass.directionView = directionText;
            }
            if (timer == null) {
                timer = new Timer();
            }
            // Order matters: setupPreviewView must hand the new view to cameraLoader before
            // startCamera. setupScaleFilterChain needs that view, and it creates the scaleFilter
            // that updateZoom writes into.
            setupPreviewView();
            cameraLoader.startCamera();
            // A sensor rate of 1 is SensorManager.SENSOR_DELAY_GAME. Both listeners are added on
            // every resume and removed together in onPause.
            compass.sensorManager.registerListener(compass, compass.accelerometer, 1);
            compass.sensorManager.registerListener(compass, compass.magnetometer, 1);
            setupScaleFilterChain();
            updateThumbnail(false);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Shows the newest file as the gallery thumbnail and, when asked, plays a short flash over the
     * screen.
     */
    public final void updateThumbnail(boolean withAnimation) {
        try {
            // Index 0 is the newest item, as stopRecording inserts new files at the front.
            String fileURI = prepareActivity.getFileManager().getFileUri(0);
            if (fileURI != null) {
                if (binding.thumbnailLayout.getVisibility() != View.VISIBLE) {
                    binding.thumbnailLayout.setVisibility(View.VISIBLE);
                }

                RequestBuilder<Drawable> requestBuilder = Glide.with(prepareActivity).load(fileURI);
                requestBuilder.into(binding.mainGalleryImg);
            } else {
                // INVISIBLE rather than GONE, so the layout keeps the thumbnail's space while
                // there are no files.
                if (binding.thumbnailLayout.getVisibility() != View.INVISIBLE) {
                    binding.thumbnailLayout.setVisibility(View.INVISIBLE);
                }
            }

            if (withAnimation) {
                final long DURATION = 200;
                // mainViewAnim fades to full opacity over 200 ms and then snaps back to
                // transparent in onAnimationEnd, giving a single flash.
                binding.mainViewAnim.animate()
                        .alpha(1)
                        .setDuration(DURATION)
                        .setInterpolator(new AccelerateInterpolator())
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                binding.mainViewAnim.setAlpha(0.0F);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        }).start();
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Returns the controller's current camera, which is null once onPause has released it.
     */
    public final Camera getCamera2() {
        return this.cameraLoader.camera;
    }

    /**
     * Adds a new preview view behind the other controls and attaches its touch handling for
     * tap-to-focus and pinch zoom.
     */
    public final void setupPreviewView() {
        try {
            // A new preview view is created on every call. The removeView in onPause keeps mainCameraLyt
            // from holding more than one.
            GPUImageView cameraPreviewView = gpuImageView = new GPUImageView(prepareActivity);
            // Index 0 puts the view under all other children of mainCameraLyt, and -1 for width
            // and height is MATCH_PARENT.
            binding.mainCameraLyt.addView(cameraPreviewView, 0, new ConstraintLayout.LayoutParams(-1, -1));
            // The controller renders into whichever view was made last.
            cameraLoader.gpuView = gpuImageView;
            GPUImageView previewView = gpuImageView;
            previewView.setOnTouchListener(new View.OnTouchListener() {
                public float downX;
                public float downY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Without an open camera the handler returns false and the event is not
                    // consumed.
                    if (cameraLoader != null) {
                        if (cameraLoader.camera != null) {
                            if (event.getPointerCount() == 1) {
                                if (CameraFragment.this.focusEnabled) {
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            downX = event.getX();
                                            downY = event.getY();
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            float upX = event.getX();
                                            float upY = event.getY();

                                            float deltaX = Math.abs(downX - upX);
                                            float deltaY = Math.abs(downY - upY);

                                            // a tap, not a drag
                                            if (!(deltaX > 200 || deltaY > 200)) {
                                                focusView(event);
                                            }
                                            break;
                                    }
                                }
                            }

                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                focusEnabled = true;
                            }

                            Camera cameraRef = cameraLoader.camera;

                            // Parameters are read fresh on every event, including single-finger
                            // ones.
                            Camera.Parameters parameters = cameraRef.getParameters();

                            int action = event.getAction();

                            // Pinch zoom steps the hardware index directly, by one step per move
                            // that changes the finger distance by more than 5 px, clamped between
                            // 0 and getMaxZoom. It doesn't touch zoomRatio, the slider or the
                            // scale filter. Example: with last distance 300, a move to 307 zooms
                            // in and stores 307, and a following 304 does nothing.
                            if (event.getPointerCount() > 1) {
                                if (action == MotionEvent.ACTION_MOVE) {
                                    if (parameters.isZoomSupported()) {
                                        try {
                                            int maxZoom = parameters.getMaxZoom();
                                            int currentZoom = parameters.getZoom();

                                            float dx = event.getX(0) - event.getX(1);
                                            float dy = event.getY(0) - event.getY(1);
                                            float newDistance = (float) Math.sqrt(dy * dy + dx * dx);

                                            if (newDistance > lastPinchDistance + 5) {
                                                if (currentZoom < maxZoom) {
                                                    currentZoom++;
                                                }

                                                lastPinchDistance = newDistance;
                                                parameters.setZoom(currentZoom);

                                                Camera camera = cameraLoader.camera;
                                                camera.setParameters(parameters);
                                            } else if (newDistance < lastPinchDistance - 5) {
                                                if (currentZoom > 0) {
                                                    currentZoom--;
                                                }

                                                lastPinchDistance = newDistance;
                                                parameters.setZoom(currentZoom);

                                                Camera camera = cameraLoader.camera;
                                                camera.setParameters(parameters);
                                            }
                                        } catch (Exception e) {
                                            Application.Companion.getFirebaseCrashlytics().recordException(e);
                                        }

                                    }
                                }
                            }

                            // Every event is consumed while a camera is open.
                            return true;
                        }
                    }

                    return false;
                }
            });
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Shows the focus icon at the touch point and starts an auto-focus pass, whose result goes to
     * FocusResultCallback.
     */
    public final void focusView(MotionEvent event) {
        try {
            CameraController ref = cameraLoader;

            if (ref == null) {
                return;
            }

            if (ref.camera == null) {
                return;
            }

            // Cancelled so a countdown left from an earlier failure can't hide the icon that is
            // shown next.
            focusHideTimer.cancel();

            // Centers the icon on the touch point; the half width is integer division, so an odd
            // width rounds down.
            binding.focusImg.setX(event.getX() - binding.focusImg.getWidth() / 2);
            binding.focusImg.setY(event.getY() - binding.focusImg.getHeight() / 2);
            binding.focusImg.setImageResource(com.melvelor.thermalcamera.R.drawable.focus);
            binding.focusImg.setVisibility(View.VISIBLE);

            Camera cameraRef = cameraLoader.camera;

            cameraRef.cancelAutoFocus();

            Camera.Parameters parameters = cameraRef.getParameters();

            String focusMode = parameters.getFocusMode();

            FocusResultCallback callback = new FocusResultCallback(this);

            // A null focus mode throws here and goes to the failure path below.
            if (!focusMode.contentEquals(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }

            // A pending focus pass is cancelled again before the new parameters are applied. The
            // preview is then restarted, because autoFocus needs a running preview.
            cameraRef.cancelAutoFocus();
            cameraRef.setParameters(parameters);
            cameraRef.startPreview();
            cameraRef.autoFocus(callback);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
            // On any failure the icon switches to the failed image and is hidden one second later.
            binding.focusImg.setImageResource(com.melvelor.thermalcamera.R.drawable.focus_failed);
            focusHideTimer.start();
        }
    }

    /**
     * Stores the default display's pixel size; onResume calls it only during its one-time setup.
     */
    public final void readDisplayMetrics() {
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = new DisplayMetrics();
            prepareActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Chain order: scale, ThermalFilter, contrast, sharpen, then a new MovieWriter. The existing
     * scaleFilter is reused, so the current zoom matrix carries over, and the brightness filter of
     * the base chain is dropped.
     */
    public final void applyBlackAndWhiteFilter() {
        try {
            LinkedList<GPUImageFilter> filters = new LinkedList<>();
            filters.add(scaleFilter);
            filters.add(new ThermalFilter());
            filters.add(new GPUImageContrastFilter());
            filters.add(new GPUImageSharpenFilter());
            movieWriter = new MovieWriter();
            filters.add(movieWriter);
            filterGroup = new GPUImageFilterGroup(filters);
            GPUImageView previewView = this.gpuImageView;
            previewView.setFilter(filterGroup);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Same chain as the black-and-white one without the contrast filter.
     */
    public final void applyColorFilter() {
        try {
            LinkedList<GPUImageFilter> filters = new LinkedList<>();
            filters.add(scaleFilter);
            filters.add(new ThermalFilter());
            filters.add(new GPUImageSharpenFilter());

            movieWriter = new MovieWriter();
            filters.add(movieWriter);

            filterGroup = new GPUImageFilterGroup(filters);

            GPUImageView previewView = this.gpuImageView;
            previewView.setFilter(filterGroup);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Applies the saved filter mode without checking which button is already selected, so the
     * chain is always rebuilt. A null or unknown mode leaves the base chain from
     * setupScaleFilterChain in place.
     */
    public final void restoreFilterSelection() {
        try {
            String value = this.prepareActivity.getConfigSettings().getFilterMode();

            if (value == null) {
                return;
            }

            if ("black_and_white".equals(value)) {

                binding.blackWhiteImg.setSelected(true);
                binding.colorImg.setSelected(false);

                applyBlackAndWhiteFilter();
            } else {
                if ("color".equals(value)) {
                    binding.blackWhiteImg.setSelected(false);
                    binding.colorImg.setSelected(true);
                    applyColorFilter();
                }
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Builds the base chain of a new ScaleFilter, brightness and a new MovieWriter. Each resume
     * runs it, because the preview view is new each time.
     */
    public final void setupScaleFilterChain() {
        try {
            LinkedList<GPUImageFilter> filters = new LinkedList<>();
            scaleFilter = new ScaleFilter();

            GPUImageBrightnessFilter brightnessFilter = new GPUImageBrightnessFilter();

            filters.add(scaleFilter);
            filters.add(brightnessFilter);
            movieWriter = new MovieWriter();
            filters.add(movieWriter);
            filterGroup = new GPUImageFilterGroup(filters);
            GPUImageView previewView = gpuImageView;
            previewView.setFilter(filterGroup);
            // updateZoom must run after scaleFilter is replaced, so the current zoom is written
            // into the new filter's matrix. Then restoreFilterSelection may swap the chain while
            // keeping this scaleFilter.
            updateZoom();
            restoreFilterSelection();
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Picks the temperature scale legend image that matches the saved filter mode; a null or
     * unknown mode leaves the image as it is.
     */
    public final void updateScaleIcon() {
        try {
            String type = this.prepareActivity.getConfigSettings().getFilterMode();

            if (type == null) {
                return;
            }

            if ("black_and_white".equals(type)) {
                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(prepareActivity)
                                .load(com.melvelor.thermalcamera.R.drawable.temp_scale_icon);
                requestBuilder.into(binding.tempScaleImg);
            } else {
                if ("color".equals(type)) {
                    RequestBuilder<Drawable> requestBuilder = Glide.with(prepareActivity)
                            .load(com.melvelor.thermalcamera.R.drawable.temp_scale_color_icon);
                    requestBuilder.into(binding.tempScaleImg);
                }
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Shows the duration bar and starts a clock that ticks once a second. It needs the Timer from
     * onResume, and without it the schedule call throws and is recorded.
     */
    public final void startClockTimer() {
        try {
            binding.mainDurationLyt.setVisibility(View.VISIBLE);

            TimerTask task = clockTask;
            if (task != null) {
                // A previous task is cancelled, so at most one clock task ticks at a time.
                task.cancel();
            }

            clockTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread; the text update is handed to the UI thread through
                    // ClockUpdateRunnable.
                    ++elapsedSeconds;
                    prepareActivity.runOnUiThread(new ClockUpdateRunnable(CameraFragment.this));
                }
            };

            Timer clockTimer = timer;
            TimerTask scheduledTask = clockTask;
            // First tick after 1000 ms, then one every 1000 ms.
            clockTimer.schedule(scheduledTask, 1000, 1000);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Stops the clock, resets the count and hides the duration bar. With no task running it
     * returns at once and leaves the display untouched.
     */
    public final void stopClockTimer() {
        try {
            if (clockTask == null) {
                return;
            }

            TimerTask task = clockTask;
            task.cancel();
            clockTask = null;

            elapsedSeconds = 0L;
            binding.mainDurationTxt.setText("00:00:00");
            binding.mainDurationLyt.setVisibility(View.GONE);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Adds one zoomStep and clamps. Example: 44.9 + 0.2 = 45.1, which becomes 45. Float steps from
     * 1 accumulate small rounding errors.
     */
    public final void zoomIn() {
        try {
            zoomRatio += zoomStep;
            if (zoomRatio > maxZoom) {
                zoomRatio = maxZoom;
            }

            // updateZoom overwrites this value when the camera supports hardware zoom.
            scaleFactor = zoomRatio;
            updateZoom();
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    @Override
    public final void onAttach(Context context) {
        try {
            super.onAttach(context);
            // A host that is not a PrepareActivity throws ClassCastException here; the catch
            // records it and leaves prepareActivity null.
            this.prepareActivity = (PrepareActivity) context;
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

    }

    /**
     * Subtracts one zoomStep and clamps at 1; for example 1.1 - 0.2 = 0.9 becomes 1.
     */
    public final void zoomOut() {
        try {
            zoomRatio -= zoomStep;
            if (zoomRatio < 1f) {
                zoomRatio = 1f;
            }

            scaleFactor = zoomRatio;
            updateZoom();
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * A long press on a zoom button starts its repeating timer; other ids start nothing. It
     * returns false, so the long click is not consumed.
     */
    @Override
    public final boolean onLongClick(View v) {
        try {
            if (v == null) {
                return false;
            }

            CountDownTimer zoomTimer = null;

            int id = v.getId();
            if (id == com.melvelor.thermalcamera.R.id.mainZoomInImg) {
                zoomTimer = this.zoomInTimer;
            } else if (id == com.melvelor.thermalcamera.R.id.mainZoomOutImg) {
                zoomTimer = this.zoomOutTimer;
            }

            if (zoomTimer != null) {
                zoomTimer.start();
            }

        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            if (v == null || event == null) {
                return false;
            }

            // Releasing or cancelling the touch stops the repeating zoom for that button, then
            // performClick runs.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                int id = v.getId();
                if (id == com.melvelor.thermalcamera.R.id.mainZoomInImg) {
                    zoomInTimer.cancel();
                } else if (id == com.melvelor.thermalcamera.R.id.mainZoomOutImg) {
                    zoomOutTimer.cancel();
                }

                v.performClick();
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

        // Returns false so the view's own touch handling still runs.
        return false;
    }

    /**
     * Inserts the given values into the MediaStore images collection and asks the media scanner to
     * scan the file, with MediaScanListener.instance as the callback.
     */
    public final void insertImageMedia(File picture, ContentValues values) {
        try {
            Activity activity = prepareActivity;
            ContentResolver resolver = activity.getContentResolver();
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            MediaScannerConnection.scanFile(prepareActivity, new String[]{picture.getAbsolutePath()}, null, MediaScanListener.instance);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Registers a video in the MediaStore video collection and asks the media scanner to scan it,
     * with no callback.
     */
    public final void insertVideoMedia(File video) {
        try {
            ContentValues values = new ContentValues();
            values.put("title", this.getString(com.melvelor.thermalcamera.R.string.app_name));
            values.put("description", this.getString(com.melvelor.thermalcamera.R.string.app_name));
            values.put("datetaken", System.currentTimeMillis());
            // The bucket values are taken from recordFile's folder, while _data uses the video
            // argument; stopRecording passes recordFile as that argument.
            String bucketPath = String.valueOf(recordFile.getParentFile());
            Locale locale = Locale.US;
            bucketPath = bucketPath.toLowerCase(locale);
            // bucket_id is String.hashCode of the lower-cased folder path string.
            values.put("bucket_id", bucketPath.hashCode());
            String bucketName = recordFile.getParentFile().getName();
            bucketName = bucketName.toLowerCase(locale);
            values.put("bucket_display_name", bucketName);
            values.put("_data", video.getAbsolutePath());
            Activity activity = prepareActivity;
            ContentResolver resolver = activity.getContentResolver();
            resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            MediaScannerConnection.scanFile(prepareActivity, new String[]{video.getAbsolutePath()}, null, null);
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Switches the preview to the saved filter mode when the user picks it. If that mode's button
     * is already selected it returns, and the chain is not rebuilt.
     */
    public final void switchFilter() {
        try {
            String type = this.prepareActivity.getConfigSettings().getFilterMode();
            if (type == null) {
                return;
            }

            if ("black_and_white".equals(type)) {

                if (binding.blackWhiteImg.isSelected()) {
                    return;
                }

                binding.blackWhiteImg.setSelected(true);
                binding.colorImg.setSelected(false);

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(prepareActivity)
                                .load(com.melvelor.thermalcamera.R.drawable.temp_scale_icon);
                requestBuilder.into(binding.tempScaleImg);

                applyBlackAndWhiteFilter();
            } else if ("color".equals(type)) {
                if (binding.colorImg.isSelected()) {
                    return;
                }

                binding.blackWhiteImg.setSelected(false);
                binding.colorImg.setSelected(true);

                RequestBuilder<Drawable> requestBuilder =
                        Glide.with(prepareActivity)
                                .load(com.melvelor.thermalcamera.R.drawable.temp_scale_color_icon);
                requestBuilder.into(binding.tempScaleImg);

                applyColorFilter();
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Returns a new .mp4 file named by the current time in milliseconds, inside the folder_name
     * folder under the public Pictures directory. The file itself is not created.
     */
    public final File createVideoFile() {
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), this.getString(com.melvelor.thermalcamera.R.string.folder_name));

            // Returns null when the folder is missing and cannot be created.
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }

            String timestamp = String.valueOf(System.currentTimeMillis());
            File file = new File(folder.getPath() + File.separator + timestamp + ".mp4");
            return file;
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
        return null;
    }

}
