/*
 * Draws each frame to the current surface and, while an encoder surface exists, draws it a second
 * time into a MediaRecorder's input surface. The filtered preview is thus recorded as an MP4 of
 * H.264 video with AAC microphone audio. startRecording and stopRecording work on the EGL context,
 * so they have to run on the GL thread, which is why callers queue them with post. encoderSurface
 * is the switch these methods share: onDraw records only while it is non-null, and stopRecording
 * clears it.
 */
package gpu;

import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import com.melvelor.thermalcamera.Application;

import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * The last filter of every chain: draws its input to the screen and, while recording, each frame
 * into the input surface of a MediaRecorder too. Its methods run on the GL thread (see post).
 */
public final class MovieWriter extends GPUImageFilter {
    public MediaRecorder recorder;
    public EGLDisplay eglDisplay;
    public EGLSurface encoderSurface;
    public int width;
    public int height;

    /**
     * Runs the action on the GL thread before the next frame is drawn.
     */
    public final void post(Runnable action) {
        // The library runs queued actions at the start of its next draw, which is on the GL
        // thread.
        runOnDraw(action);
    }

    public final void startRecording(String path, int rotation, int width, int height) {
        try {
            this.width = width;
            this.height = height;
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: sources first, then the output format, then the
            // file, encoders and video settings, and prepare last.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(path);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(6_000_000);
            recorder.setOrientationHint(rotation);
            // prepare has to come before getSurface below, because a SURFACE video source only has
            // its input surface after prepare.
            recorder.prepare();
            // The encoder surface uses the config of the context that draws the preview.
            eglDisplay = EGL14.eglGetCurrentDisplay();
            EGLContext context = EGL14.eglGetCurrentContext();
            int[] configId = new int[1];
            // Looks up the config id of the context that draws the preview. Choosing by that id
            // yields the same config, so the window surface matches the context and eglMakeCurrent
            // in onDraw can pair them.
            EGL14.eglQueryContext(eglDisplay, context, EGL14.EGL_CONFIG_ID, configId, 0);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(eglDisplay, new int[]{EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE}, 0,
                    configs, 0, 1, count, 0);
            encoderSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], recorder.getSurface(),
                    new int[]{EGL14.EGL_NONE}, 0);
            recorder.start();
        } catch (Exception e) {
            // On any failure, stopRecording releases whatever was already built, so onDraw goes
            // back to drawing the preview only.
            Application.Companion.getFirebaseCrashlytics().recordException(e);
            stopRecording();
        }
    }

    public final void stopRecording() {
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when the recorder never started or recorded no
                // data. The exception is recorded and release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
            recorder.release();
            recorder = null;
        }
        if (encoderSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, encoderSurface);
            encoderSurface = null;
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The first pass draws to the preview surface as usual.
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        if (encoderSurface == null) {
            return;
        }
        // The preview's surfaces and context are saved so they can be made current again after the
        // encoder pass.
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        EGLContext context = EGL14.eglGetCurrentContext();
        EGL14.eglMakeCurrent(eglDisplay, encoderSurface, encoderSurface, context);
        // The encoder surface has the recording size, which can differ from the preview's output
        // size that is restored at the end.
        GLES20.glViewport(0, 0, width, height);
        super.onDraw(textureId, cubeBuffer, textureBuffer);
        // Each frame is stamped with the monotonic clock, so the encoder spaces frames by real
        // elapsed time.
        EGLExt.eglPresentationTimeANDROID(eglDisplay, encoderSurface, System.nanoTime());
        EGL14.eglSwapBuffers(eglDisplay, encoderSurface);
        EGL14.eglMakeCurrent(eglDisplay, drawSurface, readSurface, context);
        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
    }
}
