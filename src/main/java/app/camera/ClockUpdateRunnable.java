/*
 * Formats the fragment's elapsedSeconds as zero-padded hours, minutes and seconds, and writes the
 * text into the duration view each time it runs.
 */
package app.camera;

import java.util.Locale;

/**
 * Shows the recording time of the camera screen as HH:MM:SS.
 */
public final class ClockUpdateRunnable implements Runnable {
    public final CameraFragment cameraFragment;

    public ClockUpdateRunnable(CameraFragment cameraFragment) {
        this.cameraFragment = cameraFragment;
    }

    @Override
    public final void run() {
        long seconds = cameraFragment.elapsedSeconds;
        // For example, 3725 seconds gives 01:02:05. Hours do not wrap at 24, and Locale.US keeps
        // the digits ASCII.
        cameraFragment.binding.mainDurationTxt.setText(String.format(Locale.US, "%02d:%02d:%02d",
                seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
