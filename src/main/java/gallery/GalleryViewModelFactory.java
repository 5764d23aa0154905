/*
 * Builds the gallery view model from the application and activity it was constructed with, for
 * ViewModelProvider to call on the first request.
 */
package gallery;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melvelor.thermalcamera.PrepareActivity;

public final class GalleryViewModelFactory implements ViewModelProvider.Factory {

    public final Application application;
    public final PrepareActivity activity;

    @Override
    public final <T extends ViewModel> T create(final Class<T> modelClass) {
        // isAssignableFrom accepts GalleryViewModel or any supertype of it, so a request for
        // AndroidViewModel.class also gets a GalleryViewModel; any other class throws.
        if (modelClass.isAssignableFrom(GalleryViewModel.class)) {
            return (T) new GalleryViewModel(this.application, this.activity);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }

    public GalleryViewModelFactory(final Application application, final PrepareActivity activity) {
        super();
        this.application = application;
        this.activity = activity;
    }
}
