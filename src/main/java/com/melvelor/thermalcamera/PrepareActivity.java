/*
 * Runs the app's screen flow in one activity: it swaps startup, camera, gallery and photo-view
 * fragments by tag, holds shared helpers, and runs a cycle of full-screen interstitial ads.
 * onCreate binds the layout, gets MainViewModel through ViewModelFactory and gives it this
 * activity, runs initHelpers, starts the first ad load and registers for local "showAd"
 * broadcasts. onResume then shows the splash fragment once. An ad is loaded and kept in
 * interstitialAd, shown when a broadcast arrives and the interval has passed, then reloaded after
 * it is dismissed or fails to show. A ten-second timer retries failed loads. Most methods catch
 * their own exceptions and report them to Crashlytics, so a failure leaves setup partly done
 * instead of crashing.
 */
package com.melvelor.thermalcamera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import app.camera.CameraFragment;
import app.camera.ImageFileList;
import app.ui.binding.PrepareFragmentBinding;
import prepare.MainViewModel;
import app.camera.ResultObserver;
import prepare.ViewModelFactory;

import helper.FileHelper;

import com.melvelor.thermalcamera.observer.TaskScheduler;

import config.ConfigSettings;

import androidx.appcompat.app.AppCompatActivity;

import firstpage.FirstPageFragment;

import gallery.GalleryFragment;

import media.MediaItem;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import permissions.PermissionsFragment;

import app.photoview.PhotoViewFragment;

import splash.SplashFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PrepareActivity extends AppCompatActivity {

    public static final int INITIAL_INDEX = 0;

    /**
     * Gets a back-reference to this activity in onCreate. showFragment routes every fragment
     * replacement through it, so calling showFragment before onCreate has set it fails on null,
     * and the exception is only reported.
     */
    public MainViewModel viewModel;
    public PrepareFragmentBinding binding;

    /*editor and preferences*/
    public SharedPreferences sharedPreferences;
    /**
     * Created once from sharedPreferences in initHelpers. Changes made through it persist only
     * after a commit or apply call.
     */
    public SharedPreferences.Editor editor;

    /*media scheduler*/
    public TaskScheduler taskScheduler;
    /**
     * Notifies about task info changes.
     */
    public MutableLiveData<MediaItem> taskInfoChanged;
    /**
     * Observer attached to the task info changes.
     */
    public ResultObserver defaultTaskInfo = ResultObserver.instance;
    /*configs*/
    public ConfigSettings configSettings;
    /*file storage*/
    public ImageFileList fileManager;
    public FileHelper fileHelper;
    /*startup fragments*/
    public SplashFragment splashFrg;
    /**
     * The fragment fields start null, are created by showFragment on first use, and the same
     * instance is reused on later shows. A non-null splashFrg or firstPageFrg also acts as an
     * already-shown flag in onResume and onRequestPermissionsResult.
     */
    public PermissionsFragment permissionsFrg;
    public FirstPageFragment firstPageFrg;

    /*main fragments*/
    public CameraFragment mainFrg;
    public GalleryFragment galleryFrg;
    public PhotoViewFragment photoViewFrg;
    /**
     * The selected item position.
     */
    public int selectedPhotoIndex = -1;

    /**
     * Holds an ad that is ready to show. It is null before the first load finishes and again after
     * a dismissal or a failed show, until the reload completes.
     */
    public InterstitialAd interstitialAd;
    /**
     * Starts at 0, so the first check compares the full current epoch time with the interval, and
     * that check passes.
     */
    public long lastAdShownTime;
    /**
     * 60 * 1000 = 60000 ms. A broadcast 59999 ms after the last show is ignored, and one at 60001
     * ms may show an ad.
     */
    public final long adIntervalMillis = 60 * 1000;
    /**
     * Receiver to maybe show the ad.
     */
    public final BroadcastReceiver adReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // These checks run before the try block, so a null context or intent throws without
            // being reported.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            try {
                // The intent's contents are never read; any broadcast that matches the "showAd"
                // filter only triggers the timed check.
                maybeShowInterstitialAd(PrepareActivity.this);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        }
    };

    /**
     * Ticks every second but does nothing on a tick; only onFinish matters. The timer is started
     * by each failed load, so failed loads keep retrying every ten seconds.
     */
    public final CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public final void onTick(long l) {}

        @Override
        public final void onFinish() {
            try {
                loadInterstitialAd();
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        }
    };

    /**
     * Shows the ad if the time is correct.
     * @param activity the activity.
     */
    public static final void maybeShowInterstitialAd(PrepareActivity activity) {
        try {
            // All three must hold: ads are enabled for the whole application, an ad is loaded, and
            // strictly more than adIntervalMillis has passed since the last show.
            if (Application.adsEnabled && activity.interstitialAd != null
                    && System.currentTimeMillis() - activity.lastAdShownTime > activity.adIntervalMillis) {
                // The time is stored before show is called, so a call that throws still counts and
                // blocks further tries for the full interval.
                activity.lastAdShownTime = System.currentTimeMillis();
                activity.interstitialAd.show(activity);
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Initializes the helpers.
     */
    public final void initHelpers() {
        try {
            // Each helper is created only while its field is still null, so a second call keeps
            // the existing instances. Because one try wraps every step, an exception in an early
            // step skips all the later ones.
            if (taskScheduler == null) {
                taskScheduler = new TaskScheduler(this);
                // Attach the scheduler to the activity's lifecycle.
                getLifecycle().addObserver(taskScheduler);
            }
            if (taskInfoChanged == null) {
                // Taken from the scheduler rather than created here, so the observer sees the
                // scheduler's own updates. Observing with this activity as owner stops delivery
                // once the activity is destroyed.
                taskInfoChanged = taskScheduler.taskInfoChanged;
                taskInfoChanged.observe(this, defaultTaskInfo);
            }
            if (sharedPreferences == null) {
                sharedPreferences = getSharedPreferences(
                        getString(R.string.preference_file_key), MODE_PRIVATE);
                editor = sharedPreferences.edit();
            }
            if (configSettings == null) {
                configSettings = new ConfigSettings(this);
            }
            if (fileManager == null) {
                fileManager = new ImageFileList(this);
            }
            if (fileHelper == null) {
                fileHelper = new FileHelper(this);
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Loads the ad.
     */
    public final void loadInterstitialAd() {
        try {
            // Built for each load and attached once that ad loads. Both dismissal and a failed
            // show clear the field and request a new ad at once, so another ad is on its way after
            // each show.
            FullScreenContentCallback callback = new FullScreenContentCallback() {
                @Override
                public final void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    loadInterstitialAd();
                }

                @Override
                public final void onAdDismissedFullScreenContent() {
                    interstitialAd = null;
                    loadInterstitialAd();
                }
            };

            // The load runs asynchronously and reports through the callbacks below. Until
            // onAdLoaded runs, interstitialAd keeps its previous value, which is null on the first
            // call.
            InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Retry once the timer finishes.
                    countDownTimer.start();
                }

                @Override
                public final void onAdLoaded(InterstitialAd interAd) {
                    interstitialAd = interAd;
                    interAd.setFullScreenContentCallback(callback);
                }
            });
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Queues a new task on the scheduler.
     */
    public final void registerAppTask() {
        try {
            // If the scheduler was never set, the exception raised here is caught by the outer
            // handler and reported, and no task is queued.
            TaskScheduler taskScheduler = this.taskScheduler;
            if (taskScheduler == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taskScheduler");
                throw null;
            }
            MediaItem task = new MediaItem();
            try {
                // Locks the tasks collection itself, so this add cannot interleave with other code
                // that synchronizes on the same collection.
                synchronized (taskScheduler.tasks) {
                    taskScheduler.tasks.add(task);
                }
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            int backStack = getSupportFragmentManager().getBackStackEntryCount();
            // With one back stack entry or fewer, back is ignored, so the last
            // fragment stays and the activity is not closed this way.
            if (backStack <= 1) return;
            super.onBackPressed();
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_prepare);
            // Wraps the first child of the content view that setContentView has just inflated, so
            // this line must come after setContentView.
            binding = new PrepareFragmentBinding(
                    null, ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)
            );
            android.app.Application application = getApplication();
            ViewModelFactory factory = new ViewModelFactory(application, this);
            // ViewModelProvider returns the same MainViewModel across configuration changes, so
            // the activity reference is reassigned here for each new activity instance.
            viewModel = new ViewModelProvider(getViewModelStore(), factory).get(MainViewModel.class);
            viewModel.activity = this;
            binding.setLifecycleOwner(PrepareActivity.this);
            binding.bindClicks();
            initHelpers();
            loadInterstitialAd();
            // Registered with the local broadcast manager, so only in-process broadcasts with the
            // "showAd" action reach the receiver.
            LocalBroadcastManager.getInstance(PrepareActivity.this).registerReceiver(adReceiver, new IntentFilter("showAd"));
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Shows a fragment to the user.
     * @param fragmentTag to show.
     */
    public final void showFragment(String fragmentTag) {
        try {
            // A null tag makes the switch throw, and that exception is caught and reported; an
            // unknown tag matches no case and does nothing.
            switch (fragmentTag) {
                case "splashFrg":
                    splashFrg = splashFrg==null? new SplashFragment() : splashFrg;
                    viewModel.replaceFragment(splashFrg, fragmentTag, false);
                    break;
                case "permissionsFrg":
                    permissionsFrg = permissionsFrg==null? new PermissionsFragment() : permissionsFrg;
                    viewModel.replaceFragment(permissionsFrg, fragmentTag, false);
                    break;
                case "firstPageFrg":
                    firstPageFrg = firstPageFrg==null? new FirstPageFragment() : firstPageFrg;
                    viewModel.replaceFragment(firstPageFrg, fragmentTag, false);
                    break;
                case "mainFrg":
                    mainFrg = mainFrg==null? new CameraFragment() : mainFrg;
                    viewModel.replaceFragment(mainFrg, fragmentTag, true);
                    break;
                case "galleryFrg":
                    galleryFrg = galleryFrg==null? new GalleryFragment() : galleryFrg;
                    viewModel.replaceFragment(galleryFrg, fragmentTag, true);
                    break;
                case "photoViewFrg":
                    photoViewFrg = photoViewFrg==null? new PhotoViewFragment() : photoViewFrg;
                    try {
                        // Set on every show, so the viewer opens at selectedPhotoIndex, which
                        // stays -1 until other code assigns it.
                        photoViewFrg.startPosition = selectedPhotoIndex;
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                    viewModel.replaceFragment(photoViewFrg, fragmentTag, true);
                    break;
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // For any other request code, only the superclass handling runs.
            if (requestCode == SplashFragment.PERMISSIONS_REQUEST_CODE) {
                // An empty result (a cancelled request) counts as denied. Otherwise this reads
                // indexes 1 and 2 of grantResults: a shorter array throws, the exception is
                // reported, and no fragment is shown.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                        || grantResults[1] != PackageManager.PERMISSION_GRANTED
                        || grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    showFragment("permissionsFrg");
                } else {
                    // Once firstPageFrg exists, a later grant does not show it again.
                    if (firstPageFrg != null) return;
                    showFragment("firstPageFrg");
                }
            }
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            super.onResume();
            // onResume runs every time the activity comes back to the foreground. Once the splash
            // has been created, later resumes do not show it again.
            if (splashFrg != null) return;
            showFragment("splashFrg");
        } catch (Exception e) {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Throws instead of returning null if initHelpers has not set the field. This getter has no
     * try block, so callers receive that exception.
     */
    public final ConfigSettings getConfigSettings() {
        ConfigSettings configSettings = this.configSettings;
        if (configSettings == null) {
            Intrinsics.throwUninitializedPropertyAccessException("configSettings");
            throw null;
        }
        return configSettings;
    }

    /**
     * Set only by initHelpers, from the scheduler's LiveData, so this throws if called before
     * initHelpers has run.
     */
    public final LiveData<MediaItem> getTaskInfoChanged() {
        MutableLiveData<MediaItem> taskInfoChanged = this.taskInfoChanged;
        if (taskInfoChanged == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taskInfoChanged");
            throw null;
        }
        return taskInfoChanged;
    }

    /**
     * Set only when showFragment("photoViewFrg") runs, so this throws if called before the photo
     * view has been shown.
     */
    public final PhotoViewFragment getPhotoViewFrg() {
        PhotoViewFragment photoViewFrg = this.photoViewFrg;
        if (photoViewFrg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("photoViewFrg");
            throw null;
        }
        return photoViewFrg;
    }

    /**
     * Created in initHelpers. If an earlier step there throws, this field stays null and the
     * getter throws.
     */
    public final ImageFileList getFileManager() {
        ImageFileList fileManager = this.fileManager;
        if (fileManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fileManager");
            throw null;
        }
        return fileManager;
    }
}
