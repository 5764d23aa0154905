/*
 * Handles the start button: when startClicked turns true it clears the flag, briefly disables the
 * image view against repeat taps, broadcasts a showAd intent locally and switches the activity to
 * the main fragment.
 */
package firstpage;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import app.ui.binding.ImageBinding;

public final class StartClickObserver implements Observer<Boolean> {
    /**
     * Typed as Object but cast to FirstPageFragment on each change, so any other object fails with
     * ClassCastException.
     */
    public final Object fragment;

    @Override
    public final void onChanged(Boolean startClicked) {
        FirstPageFragment fragment = (FirstPageFragment) this.fragment;
        if (startClicked) {
            FirstPageViewModel viewModel = fragment.viewModel;
            try {
                viewModel.startClicked.setValue(false);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
            ImageBinding binding = fragment.binding;
            View btn = binding.imageView;
            // Disable the button until the timer re-enables it
            try {
                btn.setEnabled(false);
                // ReEnableTimer counts down a single 200 ms interval and then sets the view
                // enabled again.
                new ReEnableTimer(btn).start();
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
            PrepareActivity prepareActivity = fragment.prepareActivity;
            // The ad broadcast is sent before the fragment switch; both go through the
            // prepareActivity set in onAttach.
            LocalBroadcastManager.getInstance(prepareActivity).sendBroadcast(new Intent("showAd"));
            PrepareActivity prepareActivity1 = fragment.prepareActivity;
            prepareActivity1.showFragment("mainFrg");
        }
    }

    public StartClickObserver(Object fragment) {
        this.fragment = fragment;
    }
}
