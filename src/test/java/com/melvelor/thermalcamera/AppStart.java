package com.melvelor.thermalcamera;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as its host would (README: the start command), answers the
 * permission dialog as a user would, presses start, and prints each fragment it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        PrepareActivity activity = Host.launch().get();
        System.out.println("PrepareActivity started: " + Host.shown(activity).getClass().getName()
                + ", permissions asked with code " + shadowOf(activity).getLastRequestedPermission().requestCode);
        Host.answerPermissions(activity);
        System.out.println("permissions granted: " + Host.shown(activity).getClass().getName());
        activity.firstPageFrg.binding.imageView.performClick();
        Host.idle(100);
        System.out.println("start pressed: " + Host.shown(activity).getClass().getName());
    }
}
