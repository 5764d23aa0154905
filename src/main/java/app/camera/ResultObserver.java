/*
 * Shared observer that casts each delivered value to MediaItem and only null-checks it. A null is
 * recorded as an exception, while a value of another type throws ClassCastException from the cast,
 * which sits outside the try.
 */
package app.camera;

import androidx.lifecycle.Observer;

import media.MediaItem;

import com.melvelor.thermalcamera.Application;

import java.util.Objects;

public final class ResultObserver implements Observer {

    public static final ResultObserver instance = new ResultObserver();

    @Override

    public final void onChanged(Object obj) {

        MediaItem mediaItem = (MediaItem) obj;


        try {

            Objects.requireNonNull(mediaItem);

        } catch (Exception exception) {

            Application.Companion.getFirebaseCrashlytics().recordException(exception);

        }

    }

}
