/*
 * Builds the photo viewer's view model for ViewModelProvider from the application and host
 * activity held here.
 */
package app.photoview;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melvelor.thermalcamera.PrepareActivity;

/**
 * Factory creating the PhotoViewModel from the application
 * and the prepare activity
 */
public final class PhotoViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;

    public final PrepareActivity activity;

    public PhotoViewModelFactory(Application application, PrepareActivity activity)
    {
        this.application = application;
        this.activity = activity;
    }
    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts PhotoViewModel or any supertype such as ViewModel; any other class throws, so
        // the unchecked cast below holds.
        if (!modelClass.isAssignableFrom(PhotoViewModel.class))
            throw new IllegalArgumentException("Unknown ViewModel class");
        return (T) new PhotoViewModel(application, activity);
    }
}
