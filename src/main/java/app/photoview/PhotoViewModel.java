package app.photoview;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvelor.thermalcamera.PrepareActivity;

/**
 * ViewModel holding the events of the photo viewer and supplying
 * them to the attached fragment
 */
public final class PhotoViewModel extends AndroidViewModel {
    /**
     * The activity is not stored; only the application goes to AndroidViewModel.
     */
    public PhotoViewModel(Application app, PrepareActivity act) {
        super(app);
    }

    /**
     * @property shareEvent MutableLiveData for Sharing current visible photo
     * @property deleteEvent MutableLiveData for Deleting current visible photo
     * @property closeEvent MutableLiveData for closing and navigating to back
     */
    //live data
    public final MutableLiveData<Boolean> shareEvent = new MutableLiveData<Boolean>();

    /**
     * Like the other events, it holds a Boolean, and observers act only when it is true.
     */
    public final MutableLiveData<Boolean> deleteEvent =new MutableLiveData<Boolean>();

    public final MutableLiveData<Boolean> closeEvent= new MutableLiveData<Boolean>();

    /**
     * debounceView
     *
     * Method to disable view clicking for a certain and releasing
     * after certain time period. This is used to prevent double click
     * propagations of click to view, which in turn prevents specific
     * action being carried out before its endpoint defined
     *
     * @param view view to be debounced
     */
    public final void debounceView(View view) {
        try {
            // Disabling the view first ignores further clicks until ViewEnableTimer turns it back
            // on 200 ms later.
            view.setEnabled(false);
            (new ViewEnableTimer(view)).start();
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }




}
