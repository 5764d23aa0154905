package app.camera;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvelor.thermalcamera.PrepareActivity;

/**
 * Holds the click events of the camera screen; each observer acts only on true and resets it.
 * Its context is the application, not the activity, which this model outlives on a
 * configuration change.
 */
public final class MainViewModel extends AndroidViewModel {
    public final Application context;

    public final MutableLiveData<Boolean> galleryEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> recordEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> captureEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> zoomInEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> zoomOutEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> blackAndWhiteEvent = new MutableLiveData<>();
    /**
     * The colour mode button's event.
     */
    public final MutableLiveData<Boolean> errorEvent = new MutableLiveData<>();

    public MainViewModel(Application app, PrepareActivity context) {
        super(app);
        this.context = app;
    }

    /**
     * Shrinks the clicked view a little and lets it spring back.
     */
    public final void animateClick(View view) {
        view.animate().scaleX(0.9f).scaleY(0.9f).setDuration(80L)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80L).start())
                .start();
    }

    public final boolean isCameraReady() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }
}
