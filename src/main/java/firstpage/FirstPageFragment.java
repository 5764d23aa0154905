/*
 * Hosts the first page. On attach it keeps the hosting PrepareActivity, and on first view creation
 * it inflates the image binding, builds FirstPageViewModel through ViewModelFactory and subscribes
 * the two observers that load the photo list and handle the start click. Those observers read this
 * fragment's binding, viewModel and prepareActivity fields, so onAttach must run before the view
 * is created. Failures in either callback are recorded to Crashlytics rather than thrown.
 */
package firstpage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import app.ui.binding.ImageBinding;

import com.melvelor.thermalcamera.PrepareActivity;

public final class FirstPageFragment extends Fragment {
    /**
     * Created once in onCreateView and kept afterwards, so later calls return the same root view.
     */
    public ImageBinding binding;
    public FirstPageViewModel viewModel;
    public PrepareActivity prepareActivity;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            if (binding == null) {
                binding = ImageBinding.inflate(inflater);
                Activity activity = getActivity();
                if (activity == null) {
                    throw new IllegalArgumentException("Required value was null.");
                }
                Application application = activity.getApplication();
                // prepareActivity comes from onAttach; if that cast failed it is passed on as null.
                ViewModelFactory factory = new ViewModelFactory(application, prepareActivity);
                ViewModelStore owner = getViewModelStore();
                // The provider keys the model to this fragment's store, so the factory only runs
                // when that store holds no FirstPageViewModel yet.
                ViewModel model = new ViewModelProvider(owner, factory).get(FirstPageViewModel.class);
                FirstPageViewModel vw = (FirstPageViewModel) model;
                viewModel = vw;
                binding.setLifecycleOwner(this);
                binding.setViewModel(viewModel);
                // Observers are tied to the view lifecycle, so they stop receiving updates once
                // the view is destroyed.
                viewModel.initPhotos.observe(getViewLifecycleOwner(), new InitPhotosObserver(this));
                viewModel.startClicked.observe(getViewLifecycleOwner(), new StartClickObserver(this));
            }
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
        return binding.getRoot();
    }

    @Override
    public final void onAttach(Context context) {
        try {
            super.onAttach(context);
            prepareActivity = (PrepareActivity)context;
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
