/*
 * Starts or stops video recording when the view model's record event turns true. After animating
 * the record button and resetting the event, it stops if the fragment is already recording.
 * Otherwise, when the camera is ready, it creates a video file, posts a start action to the
 * MovieWriter with the path, rotation and screen size, disables the gallery, black-and-white and
 * colour controls, and starts the clock timer. If the file cannot be created, a long toast is
 * shown instead. The fragment's recording flag is the shared state that decides which way each
 * event goes.
 */
package app.camera;

import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.ui.binding.CameraBinding;
import helper.FileHelper;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;
import com.melvelor.thermalcamera.R;

import java.io.File;

import gpu.MovieWriter;
import gpu.MovieWriterStartAction;

import kotlin.jvm.internal.Intrinsics;

public final class RecordObserver implements Observer {

    public final CameraFragment owner;

    public RecordObserver(CameraFragment cameraFragment) {
        this.owner = cameraFragment;

    }


    @Override
    public final void onChanged(Object obj) {

        CameraFragment cameraFragment = owner;

        Boolean bool = (Boolean) obj;


        Intrinsics.checkNotNullParameter(cameraFragment, "this$0");

        Intrinsics.checkNotNullExpressionValue(bool, "record");

        // Only true does any work, so writing FALSE back below re-enters this method without
        // effect.
        if (bool) {

            MainViewModel mainViewModel = cameraFragment.viewModel;

            if (mainViewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }

            CameraBinding cameraBinding = cameraFragment.binding;

            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");

                throw null;

            }

            ImageView imageView = cameraBinding.recordImg;

            Intrinsics.checkNotNullExpressionValue(imageView, "binding.mainRecordBtn");

            mainViewModel.animateClick(imageView);

            MainViewModel viewModel = cameraFragment.viewModel;

            if (viewModel == null) {

                Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                throw null;

            }

            try {

                // The reset runs before the toggle, so one true event flips recording once even if
                // an observer reattaches and the LiveData redelivers its value.
                viewModel.recordEvent.setValue(Boolean.FALSE);

            } catch (Exception exception) {

                Application.Companion.getFirebaseCrashlytics().recordException(exception);

            }

            // The recording flag picks the branch: true stops, false tries to start. stopRecording
            // is called outside the try below, so its exceptions reach the caller.
            if (cameraFragment.recording) {

                cameraFragment.stopRecording();

            } else {

                try {

                    MainViewModel currentViewModel = cameraFragment.viewModel;

                    if (currentViewModel == null) {

                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");

                        throw null;

                    }

                    // When the camera is not ready or getCamera2 returns null, nothing starts, no
                    // message is shown and the button is left untouched.
                    if (currentViewModel.isCameraReady() && !cameraFragment.recording && cameraFragment.getCamera2() != null) {

                        CameraBinding cameraBinding2 = cameraFragment.binding;

                        if (cameraBinding2 == null) {

                            Intrinsics.throwUninitializedPropertyAccessException("binding");

                            throw null;

                        }

                        // The button is selected before the file exists and deselected again at
                        // once if creation fails.
                        cameraBinding2.recordImg.setSelected(true);

                        File file = cameraFragment.createVideoFile();

                        // recordFile is written even when the result is null, so after a failed
                        // start it holds null rather than an earlier file.
                        cameraFragment.recordFile = file;

                        // A null file means no recording starts: recording stays false and only
                        // the toast is shown.
                        if (file == null) {

                            cameraBinding2.recordImg.setSelected(false);

                            PrepareActivity contextPrepare = cameraFragment.prepareActivity;

                            if (contextPrepare == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("contextPrepare");

                                throw null;

                            }

                            String message = contextPrepare.getResources().getString(R.string.unable_to_start);

                            Intrinsics.checkNotNullExpressionValue(message, "contextPrepare.resources…R.string.unable_to_start)");

                            PrepareActivity activity = cameraFragment.prepareActivity;

                            if (activity == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("contextPrepare");

                                throw null;

                            }

                            FileHelper fileHelper = activity.fileHelper;

                            if (fileHelper == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("commonUtility");

                                throw null;

                            }

                            try {

                                // The duration 1 is Toast.LENGTH_LONG. The context is cast to
                                // PrepareActivity, so a context of another type throws
                                // ClassCastException, which is recorded like any other toast
                                // error.
                                Toast.makeText((PrepareActivity) fileHelper.context, message, 1).show();

                            } catch (Exception exception2) {

                                Application.Companion.getFirebaseCrashlytics().recordException(exception2);

                            }

                        } else {

                            // The flag is set before the writer is posted, so the next true event
                            // takes the stop branch.
                            cameraFragment.recording = true;

                            MovieWriter movieWriter = cameraFragment.movieWriter;

                            if (movieWriter == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("mMovieWriter");

                                throw null;

                            }

                            String absolutePath = file.getAbsolutePath();

                            // These ints are copied into the start action here, so later changes
                            // to the fragment's fields do not reach it.
                            int screenWidth = cameraFragment.screenWidth;

                            int screenHeight = cameraFragment.screenHeight;

                            int rotationDegrees = cameraFragment.rotationDegrees;

                            // The arguments go to MovieWriterStartAction in the order path, rotation, width and
                            // height, so rotation comes before the screen size.
                            movieWriter.post(new MovieWriterStartAction(movieWriter, absolutePath, rotationDegrees, screenWidth, screenHeight));

                            CameraBinding cameraBinding3 = cameraFragment.binding;

                            if (cameraBinding3 == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("binding");

                                throw null;

                            }

                            // The gallery, black-and-white and colour controls are disabled only
                            // on a successful start.
                            cameraBinding3.thumbnailLayout.setEnabled(false);

                            CameraBinding cameraBinding4 = cameraFragment.binding;

                            if (cameraBinding4 == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("binding");

                                throw null;

                            }

                            cameraBinding4.blackWhiteImg.setEnabled(false);

                            CameraBinding cameraBinding5 = cameraFragment.binding;

                            if (cameraBinding5 == null) {

                                Intrinsics.throwUninitializedPropertyAccessException("binding");

                                throw null;

                            }

                            cameraBinding5.colorImg.setEnabled(false);

                            // The clock timer starts only when file creation succeeded, never on
                            // the toast path.
                            cameraFragment.startClockTimer();

                        }

                    }

                } catch (Exception exception) {

                    // Any exception in the start path, including from createVideoFile or the
                    // writer post, is recorded and swallowed. Steps already done, such as setting
                    // recording or selecting the button, are not undone here.
                    Application.Companion.getFirebaseCrashlytics().recordException(exception);

                }

            }

        }

    }

}
