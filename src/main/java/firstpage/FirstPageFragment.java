package firstpage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.m_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.z;

import app.ui.binding.ImageBinding;

import com.melvelor.thermalcamera.PrepareActivity;

/**
 * Builds the binding and view model, wiring both flag observers to them.
 */
public final class FirstPageFragment extends m_2 {
    public ImageBinding binding;
    public FirstPageViewModel viewModel;
    public PrepareActivity prepareActivity;

    @Override
    public final View O(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Setup runs once; later calls reuse the binding and do not register the observers
            // again.
            if (binding == null) {
                binding = ImageBinding.inflate(inflater);
                Activity activity = r();
                // Without an activity the setup stops here and the exception is only recorded
                // below.
                if (activity == null) {
                    String message = "Required value was null.".toString();
                    throw new IllegalArgumentException(message);
                }
                Application application = activity.getApplication();
                // prepareActivity comes from M; if that cast failed it is passed on as null.
                ViewModelFactory factory = new ViewModelFactory(application, prepareActivity);
                z owner = p();
                ViewModel model = new ViewModelProvider(owner, factory).get(FirstPageViewModel.class);
                FirstPageViewModel vw = (FirstPageViewModel) model;
                viewModel = vw;
                binding.setLifecycleOwner(this);
                binding.setViewModel(viewModel);
                viewModel.initPhotos.observe(H(), new InitPhotosObserver(this));
                viewModel.startClicked.observe(H(), new StartClickObserver(this));
            }
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
        // Returned even when setup failed part-way.
        return binding.getRoot();
    }

    @Override
    public final void M(Context context) {
        try {
            super.M(context);
            // A context that is not a PrepareActivity throws ClassCastException, which is only
            // logged, leaving prepareActivity null.
            prepareActivity = (PrepareActivity)context;
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
