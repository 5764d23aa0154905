/*
 * Shows the gallery list with a banner ad and reacts to two Boolean signals from its view model.
 * onAttach stores the hosting activity, onCreateView builds the binding and model once and
 * registers observers, and onResume observes the activity's task state. A true ad signal sets the
 * listener and loads the ad; a failed load retries through a ten-second timer, and a closed ad is
 * reloaded at once. A true close signal disables the bottom layout for a short time, clears the
 * signal and goes back. Most steps record exceptions to Crashlytics instead of throwing them.
 */
package gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import adapters.GalleryAdapter;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.PrepareActivity;

import app.ui.binding.MainListBinding;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import media.MediaItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GalleryFragment extends Fragment {

    public static final int galleryFragId = 0;
    /**
     * Created on the first onCreateView and kept, so later view creations reuse it instead of
     * inflating the layout again.
     */
    public MainListBinding binding;
    public GalleryViewModel viewModel;
    public GalleryAdapter adapter;
    /**
     * Set in onAttach, which runs before onCreateView; the factory, loadItems, the click handler
     * and close all read it.
     */
    public PrepareActivity contextPrepare;
    /**
     * Fetched from the activity on the first resume and reused after that.
     */
    public LiveData<MediaItem> stateLiveData;

    public final StateObserver stateObserver = new StateObserver(this);

    /**
     * Click callback given to the adapter; it receives the clicked position boxed as a Number.
     */
    private class PositionListener extends Lambda implements Function1 {
        PositionListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            int position = ((Number) obj).intValue();
            // If showFragment throws, the exception is recorded and the ad broadcast below is
            // still sent, because it sits outside the try.
            try {
                contextPrepare.selectedPhotoIndex = position;
                contextPrepare.showFragment("photoViewFrg");
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            // Show ad
            LocalBroadcastManager.getInstance(contextPrepare).sendBroadcast(new Intent("showAd"));
            // Function1 must return an object, and Unit.INSTANCE stands for no result.
            return Unit.INSTANCE;
        }
    }

    /**
     * Installed by init and left on the ad view, so each failed load starts a new ten-second timer
     * whose reload reports back here; failures keep retrying every ten seconds until a load
     * succeeds.
     */
    public AdListener adListener = new AdListener() {
        @Override
        public final void onAdLoaded() {
            try {
                // Visibility is changed only when needed, so after any successful load the ad view
                // ends up visible.
                if (binding.adView.getVisibility() != View.VISIBLE) {
                    binding.adView.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
        }

        @Override
        public final void onAdFailedToLoad(final LoadAdError loadAdError) {
            try {
                // Code to be executed when an ad request fails.
                new AdDelayTimer(GalleryFragment.this).start();
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
        }

        @Override
        public final void onAdClosed() {
            try {
                // Requests a new ad as soon as the previous one is closed, with this same listener
                // still attached.
                binding.adView.loadAd(new AdRequest.Builder().build());
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
        }
    };

    @Nullable
    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        try {
            // Guards the one-time setup; when a view is created again while a binding is still
            // set, only the close observer below is registered again.
            if (binding == null) {
                binding = MainListBinding.inflate(inflater);
                Activity activity = getActivity();
                if (activity == null) throw new IllegalArgumentException("Required value was null.");
                android.app.Application application = activity.getApplication();
                final GalleryViewModelFactory factory = new GalleryViewModelFactory(application, contextPrepare);
                final ViewModelStore owner = getViewModelStore();
                // The provider returns the model already held in this fragment's store when there
                // is one, so the factory runs only for the first request.
                viewModel = new ViewModelProvider(owner, (ViewModelProvider.Factory) factory).get(GalleryViewModel.class);
                // A model kept from before a configuration change reads this activity's list.
                viewModel.loadItems(contextPrepare);
                // Lets data-binding expressions in the layout observe the model's LiveData under
                // this fragment's lifecycle.
                binding.setLifecycleOwner(this);
                binding.setViewModel(viewModel);

                adapter = new GalleryAdapter(new GalleryAdapter.ClickListener(new PositionListener()));
                binding.recyclerView.setAdapter(adapter);

                // adSignal was set to true in the model's constructor, so this observer receives
                // true once the view lifecycle has started, and the ad then loads.
                viewModel.adSignal.observe(getViewLifecycleOwner(), new AdInitObserver(this));
            }
            // Registered on every view creation because observers tied to a view lifecycle owner
            // are removed when its view is destroyed.
            viewModel.closeSignal.observe(getViewLifecycleOwner(), new CloseObserver(this));
        } catch (Exception exception) {
            Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
        return binding.getRoot();
    }

    /**
     * Runs for each adSignal value and unboxes it as a Boolean; false is ignored.
     */
    void init(final Object value) {
        final Boolean initAdMob = (Boolean) value;
        if (initAdMob) {
            // Do not trigger ad init again
            try {
                // An observer added later is handed the latest value, so setting false here first
                // makes that observer skip loading.
                viewModel.adSignal.setValue(false);
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            try {
                // The listener is set before loadAd so that its callbacks also cover this first
                // load.
                binding.adView.setAdListener(adListener);
                binding.adView.loadAd(new AdRequest.Builder().build());
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
        }
    }

    /**
     * Runs for each closeSignal value; only true leads to any action.
     */
    void close(final Object value) {
        final Boolean close = (Boolean) value;
        if (close) {
            View view = binding.bottomLayout;
            try {
                view.setEnabled(false);
                // The bottom layout stays disabled until the 200 ms timer enables it again.
                new ButtonDebounceTimer(view).start();
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            // Do not trigger close again
            try {
                // closeSignal is observed again on each new view, so a true value left in it would
                // be replayed and close a second time.
                viewModel.closeSignal.setValue(false);
            } catch (Exception exception) {
                Application.Companion.getFirebaseCrashlytics().recordException(exception);
            }
            // Goes back through the activity before the ad broadcast is sent; an exception here is
            // not caught.
            contextPrepare.onBackPressed();
            // Show ad
            LocalBroadcastManager.getInstance(contextPrepare).sendBroadcast(new Intent("showAd"));
        }
    }

    @Override
    public final void onPause() {
        try {
            super.onPause();
            // Forward the lifecycle event to the ad view
            binding.adView.pause();
        } catch (Exception exception) {
            Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
    }

    /**
     * Its observer uses this fragment as owner, so it ends when the closed fragment is destroyed
     * and is added again when the fragment is reopened.
     */
    @Override
    public final void onResume() {
        try {
            super.onResume();
            if (stateLiveData == null) {
                stateLiveData = contextPrepare.getTaskInfoChanged();
            }
            // Observing again with the same observer and owner does nothing in LiveData, so
            // repeated resumes do not add duplicate observers.
            stateLiveData.observe(this, stateObserver);
            // Forward the lifecycle event to the ad view
            binding.adView.resume();
        } catch (Exception exception) {
            Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        try {
            super.onAttach(context);
            // A context that is not a PrepareActivity throws ClassCastException here; it is
            // recorded and contextPrepare keeps its previous value.
            contextPrepare = (PrepareActivity) context;
        } catch (Exception exception) {
            Application.Companion.getFirebaseCrashlytics().recordException(exception);
        }
    }
}
