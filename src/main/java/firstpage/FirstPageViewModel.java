/*
 * Holds the two one-shot flags the first page reacts to; the constructor raises initPhotos so the
 * photo list loads as soon as the fragment starts observing.
 */
package firstpage;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvelor.thermalcamera.PrepareActivity;

public final class FirstPageViewModel extends AndroidViewModel {
    public final MutableLiveData<Boolean> initPhotos = new MutableLiveData<>();
    /**
     * Starts with no value, so its observer is not called until something sets it.
     */
    public final MutableLiveData<Boolean> startClicked = new MutableLiveData<>();

    public FirstPageViewModel(Application app, PrepareActivity context) {
        super(app);
        try {
            initPhotos.setValue(true);
        }
        catch (Exception e) {
           try {
               com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
           } catch (Exception e2) {
               com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e2);
           }
        }
    }
}
