package info;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the click event of an info screen's button; observers act only on true.
 */
public final class ButtonViewModel extends ViewModel {
    public final MutableLiveData<Boolean> buttonClick = new MutableLiveData<>();
}
