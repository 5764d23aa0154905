/*
 * Reacts to published MediaItem tasks by asking the gallery fragment's view model to reload its
 * items, but only when the task's state is the refresh code.
 */
package gallery;

import androidx.lifecycle.Observer;

import com.melvelor.thermalcamera.Application;

import enums.StatusEnum;

import media.MediaItem;

/**
 * Reloads the gallery list when a refresh status is published.
 */
public final class StateObserver implements Observer {
    public final GalleryFragment fragment;

    public StateObserver(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MediaItem status = (MediaItem) o;
        try {
            // Ordinal 0 means state 1, the REFRESH code. An unset state of 0 gives ordinal -1 and
            // is ignored.
            if (StatusEnum.ordinal(status.state) == 0) {
                fragment.viewModel.loadItems(fragment.contextPrepare);
            }
        } catch (Exception e) {
            // Any failure, such as a bad cast, a null item or an error in loadItems, is recorded
            // and does not escape onChanged.
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
