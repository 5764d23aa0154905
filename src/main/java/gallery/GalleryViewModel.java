/*
 * Holds the gallery's item list and two Boolean signals for the fragment. adSignal starts as true
 * so the fragment loads the banner. closeSignal starts with no value, so its observers receive
 * nothing until something sets it.
 */
package gallery;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.melvelor.thermalcamera.PrepareActivity;

import java.util.ArrayList;

import media.ImageItem;

public final class GalleryViewModel extends AndroidViewModel {
    public final MutableLiveData<ArrayList<ImageItem>> galleryItems;
    public final MutableLiveData<Boolean> closeSignal;
    public final MutableLiveData<Boolean> adSignal;

    /**
     * Items and adSignal get values during construction, so LiveData hands them to the first
     * observers at once. The activity is not stored: this model outlives it on a configuration
     * change.
     */
    public GalleryViewModel(final Application app, final PrepareActivity context) {
        super(app);
        this.galleryItems = new MutableLiveData<ArrayList<ImageItem>>();
        this.closeSignal = new MutableLiveData<Boolean>();
        this.adSignal = new MutableLiveData<Boolean>();
        try {
            // setValue must run on the main thread; this holds because the model is built through
            // the provider call in the fragment's onCreateView.
            this.loadItems(context);
            // Enable ad
            try {
                this.adSignal.setValue(true);
            } catch (Exception exception) {
                com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
        } catch (Exception exception) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
    }

    /**
     * Replaces the item list with the file manager items of the given activity; a failure is
     * recorded and leaves the previous list in place.
     */
    public final void loadItems(PrepareActivity prepareActivity) {
        try {
            this.galleryItems.setValue(prepareActivity.getFileManager().items);
        } catch (Exception exception) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
    }
}
