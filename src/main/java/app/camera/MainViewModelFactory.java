/*
 * Builds the camera screen's MainViewModel for a ViewModelProvider from the application and
 * activity kept since construction. The provider calls create only when its store has no such
 * model yet, so a model kept across a configuration change is reused.
 */
package app.camera;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.melvelor.thermalcamera.PrepareActivity;

public final class MainViewModelFactory implements ViewModelProvider.Factory {
    public final PrepareActivity activity;
    public final Application application;

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // Accepts MainViewModel or any supertype, such as ViewModel or AndroidViewModel; any
        // other class throws.
        if (!modelClass.isAssignableFrom(MainViewModel.class))
            throw new IllegalArgumentException("Unknown ViewModel class");
        // The unchecked cast holds because the check above leaves only MainViewModel or one of its
        // supertypes as T.
        return (T) new MainViewModel(application, activity);
    }

    public MainViewModelFactory(Application application, PrepareActivity activity) {
        this.application = application;
        this.activity = activity;
    }
}
