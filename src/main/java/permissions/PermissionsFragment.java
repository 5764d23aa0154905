/*
 * Shows an info screen whose button click arrives through ButtonViewModel. The click requests the
 * same permissions with the same request code as the splash screen, so the activity handles the
 * answer the same way.
 */
package permissions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.InfoButtonBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

import info.ButtonViewModel;

import splash.SplashFragment;

/**
 * Shown when a permission was denied; its button asks for the permissions again.
 */
public final class PermissionsFragment extends Fragment {
    public InfoButtonBinding binding;
    public ButtonViewModel viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The binding is made once and reused when the fragment's view is created again, for
            // example on return from the back stack.
            if (binding == null) {
                binding = new InfoButtonBinding(null, inflater.inflate(R.layout.fragment_permissions, container, false));
                viewModel = new ViewModelProvider(this).get(ButtonViewModel.class);
                binding.setLifecycleOwner(this);
                binding.setViewModel(viewModel);
            }
            // Observed with the view's lifecycle, so the observer is dropped with the view and
            // added again on each onCreateView.
            viewModel.buttonClick.observe(getViewLifecycleOwner(), clicked -> {
                if (clicked) {
                    // Reset to false first, because LiveData redelivers its last value to a new
                    // observer, and a leftover true would ask again every time the view is
                    // created.
                    viewModel.buttonClick.setValue(false);
                    ActivityCompat.requestPermissions(requireActivity(), SplashFragment.PERMISSIONS,
                            SplashFragment.PERMISSIONS_REQUEST_CODE);
                }
            });
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
        return binding.getRoot();
    }
}
