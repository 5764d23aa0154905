package prepare;

import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.AndroidViewModel;

import com.melvelor.thermalcamera.PrepareActivity;
import com.melvelor.thermalcamera.R;

/**
 * Shows the activity's fragments in its container. The model outlives its activity on a
 * configuration change, so the new activity sets itself as {@code activity} when it is created.
 */
public final class MainViewModel extends AndroidViewModel {
    public PrepareActivity activity;

    public MainViewModel(Application app, PrepareActivity activity) {
        super(app);
        this.activity = activity;
    }

    public final void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.prepareFragmentContainer, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }
}
