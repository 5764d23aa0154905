/*
 * Robolectric tests that drive PrepareActivity through its startup paths with Host. They cover
 * permission answers choosing between the first page and the permissions screen, the order of the
 * picture list and the debounced start button. They also cover interstitial pacing, reload and
 * load retry, publishing of registered tasks only while resumed, and back handling on the camera
 * screen. AdRequest.loadError is static state shared with the ad stubs, and fillAds clears it
 * after each test so a forced load failure cannot leak into the next test.
 */
package com.melvelor.thermalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.camera.CameraFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import firstpage.FirstPageFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import permissions.PermissionsFragment;

import splash.SplashFragment;

@RunWith(RobolectricTestRunner.class)
public class StartupFlowTest {

    @After
    public void fillAds() {
        // Lets ad loads in later tests succeed again.
        AdRequest.loadError = null;
    }

    @Test
    public void allPermissionsGrantedShowsFirstPage() {
        PrepareActivity activity = Host.launch().get();
        Host.answerPermissions(activity);
        assertTrue(Host.shown(activity) instanceof FirstPageFragment);
    }

    @Test
    public void anyDeniedPermissionShowsPermissionsScreenWhoseButtonAsksAgain() {
        // One fresh launch per permission, each with only that permission denied, so every single
        // denial is shown to lead to the permissions screen.
        for (String denied : SplashFragment.PERMISSIONS) {
            PrepareActivity activity = Host.launch().get();
            Host.answerPermissions(activity, denied);
            assertTrue(denied, Host.shown(activity) instanceof PermissionsFragment);
            shadowOf(activity).getNextStartedActivity();
            activity.permissionsFrg.binding.button.performClick();
            Host.idle(10);
            assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
            Host.answerPermissions(activity);
            assertTrue(Host.shown(activity) instanceof FirstPageFragment);
        }
    }

    @Test
    public void cancelledPermissionRequestShowsPermissionsScreen() {
        PrepareActivity activity = Host.launch().get();
        // Empty arrays are what Android delivers when the permission request is cancelled.
        activity.onRequestPermissionsResult(101, new String[0], new int[0]);
        Host.idle(10);
        assertTrue(Host.shown(activity) instanceof PermissionsFragment);
    }

    @Test
    public void shortPermissionResultShowsNothing() {
        PrepareActivity activity = Host.launch().get();
        // Gives a single result for the whole permission list; the splash screen stays up.
        activity.onRequestPermissionsResult(101, SplashFragment.PERMISSIONS, new int[]{0});
        Host.idle(10);
        assertTrue(Host.shown(activity) instanceof SplashFragment);
    }

    @Test
    public void firstPageListsPicturesNewestFirstAndStartShowsCameraWithAd() {
        // Written in the order 2, 3, 1; the checks expect 3 first and 1 last, descending by the
        // number in the name, with .mp4 and .jpg listed together.
        Host.putPictures("1000000000002.jpg", "1000000000003.mp4", "1000000000001.jpg");
        PrepareActivity activity = Host.toFirstPage();
        assertEquals(3, activity.fileManager.getCount());
        assertEquals(new File(Host.pictures(), "1000000000003.mp4").getAbsolutePath(), activity.fileManager.getFilePath(0));
        assertEquals(new File(Host.pictures(), "1000000000001.jpg").getAbsolutePath(), activity.fileManager.getFilePath(2));
        // Registered before the click, so the count covers only broadcasts the click sends.
        int[] ads = countShowAd(activity);
        activity.firstPageFrg.binding.imageView.performClick();
        // debounced: the button is off for 200 ms
        assertFalse(activity.firstPageFrg.binding.imageView.isEnabled());
        // At 100 ms the 200 ms debounce is still running; 100 + 150 = 250 ms later the button is
        // enabled again.
        Host.idle(100);
        assertEquals(1, ads[0]);
        assertTrue(Host.shown(activity) instanceof CameraFragment);
        Host.idle(150);
        assertTrue(activity.firstPageFrg.binding.imageView.isEnabled());
    }

    @Test
    public void missingPictureFolderIsCreatedEmpty() {
        PrepareActivity activity = Host.launch().get();
        File dir = Host.pictures();
        // listFiles is not null here because launch already created the folder through
        // writePictures.
        for (File file : dir.listFiles()) {
            file.delete();
        }
        // The folder is gone between launch and the grant, so the grant path itself must create
        // it.
        dir.delete();
        Host.answerPermissions(activity);
        assertTrue(dir.isDirectory());
        assertEquals(0, activity.fileManager.getCount());
        // An index into an empty list gives null instead of throwing.
        assertNull(activity.fileManager.getFileUri(0));
    }

    @Test
    public void interstitialShowsOnceAMinuteAndReloadsAfterDismiss() {
        PrepareActivity activity = Host.launch().get();
        InterstitialAd first = activity.interstitialAd;
        assertNotNull(first);
        // the clock here is the uptime: a minute passes before the first show
        Host.idle(61_000);
        showAd(activity);
        long shownAt = activity.lastAdShownTime;
        assertTrue(shownAt > 0);
        // dismissed at once, so a new ad was loaded
        assertNotSame(first, activity.interstitialAd);
        // 59 s ago is inside the minute, so this request is refused and the time stays unchanged.
        activity.lastAdShownTime = System.currentTimeMillis() - 59_000;
        long refused = activity.lastAdShownTime;
        showAd(activity);
        assertEquals(refused, activity.lastAdShownTime);
        long now = System.currentTimeMillis();
        // 61 s ago is past the minute, so the ad shows and the time is set to now or later.
        activity.lastAdShownTime = now - 61_000;
        showAd(activity);
        assertTrue(activity.lastAdShownTime >= now);
    }

    @Test
    public void failedInterstitialLoadRetriesAfterTenSeconds() {
        // While set, every stub load fails, so no interstitial is ever stored.
        AdRequest.loadError = new LoadAdError(3, "no fill");
        PrepareActivity activity = Host.launch().get();
        assertNull(activity.interstitialAd);
        showAd(activity);
        assertEquals(0, activity.lastAdShownTime);
        AdRequest.loadError = null;
        // No retry by 9,000 ms; after 9,000 + 1,100 = 10,100 ms the ten-second retry has loaded
        // one.
        Host.idle(9_000);
        assertNull(activity.interstitialAd);
        Host.idle(1_100);
        assertNotNull(activity.interstitialAd);
    }

    @Test
    public void registeredTaskIsPublishedWithRefreshStatusWhileResumed() {
        ActivityController<PrepareActivity> controller = Host.launch();
        PrepareActivity activity = controller.get();
        // Registered while paused, the task waits in the scheduler queue and nothing is published
        // until resume.
        controller.pause();
        activity.registerAppTask();
        Host.idle(1_000);
        assertNull(activity.getTaskInfoChanged().getValue());
        assertEquals(1, activity.taskScheduler.tasks.size());
        controller.resume();
        Host.idle(10);
        assertEquals(enums.StatusEnum.REFRESH, activity.getTaskInfoChanged().getValue().state);
        assertTrue(activity.taskScheduler.tasks.isEmpty());
        // While resumed, a task is published at once, and within 600 ms a new item replaces it.
        activity.registerAppTask();
        media.MediaItem first = activity.getTaskInfoChanged().getValue();
        Host.idle(600);
        assertNotSame(first, activity.getTaskInfoChanged().getValue());
    }

    @Test
    public void backIsIgnoredOnTheCameraScreenAndPopsTheGallery() {
        PrepareActivity activity = Host.toCamera();
        CameraFragment camera = activity.mainFrg;
        // Back on the camera screen leaves the same fragment showing.
        activity.onBackPressed();
        Host.idle(10);
        assertSame(camera, Host.shown(activity));
        // The gallery opens over the camera, and back pops it, leaving one back-stack entry.
        activity.showFragment("galleryFrg");
        Host.idle(10);
        activity.onBackPressed();
        Host.idle(10);
        assertSame(camera, Host.shown(activity));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * LocalBroadcastManager delivers through the main looper, so the 10 ms idle lets the receivers
     * run before the caller checks.
     */
    static void showAd(PrepareActivity activity) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("showAd"));
        Host.idle(10);
    }

    /** Counts the "showAd" broadcasts from now on. */
    static int[] countShowAd(PrepareActivity activity) {
        // A one-element array lets the anonymous receiver change a count the caller still holds.
        int[] count = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                count[0]++;
            }
        }, new IntentFilter("showAd"));
        return count;
    }
}
