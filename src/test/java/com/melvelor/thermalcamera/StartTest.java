/*
 * One startup check: a fresh launch has its helper objects bound, shows the splash screen and has
 * requested permissions with code 101. It then advances the uptime clock past a minute, sends the
 * "showAd" local broadcast and expects the loaded interstitial to be marked as shown.
 */
package com.melvelor.thermalcamera;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import splash.SplashFragment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchBindsHelpersAndShowsSplashThatAsksPermissions() {
        PrepareActivity activity = Host.launch().get();
        assertNotNull(activity.binding);
        assertNotNull(activity.taskScheduler);
        assertNotNull(activity.sharedPreferences);
        assertNotNull(activity.configSettings);
        assertNotNull(activity.fileManager);
        assertNotNull(activity.fileHelper);
        assertNotNull("interstitial loaded", activity.interstitialAd);
        assertTrue(Host.shown(activity) instanceof SplashFragment);
        assertTrue(shadowOf(activity).getLastRequestedPermission().requestCode == 101);
        // the "showAd" receiver is registered: a broadcast shows the loaded ad (the clock here is
        // the uptime, so a minute passes first)
        Host.idle(61_000);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("showAd"));
        Host.idle(10);
        // A value above zero means the show went through; StartupFlowTest sees it stay 0 when no
        // ad had loaded.
        assertTrue(activity.lastAdShownTime > 0);
    }
}
