/*
 * Robolectric tests that drive the app from the camera screen into the gallery and the photo
 * viewer, then check banners and ad counts, paging, sharing, deleting, refreshes and recreation.
 * Most tests build their starting state the same way: toGallery seeds three pictures and taps the
 * thumbnail, and toViewer lays out the grid and taps one cell. confirmDelete and settle then
 * finish a delete and the pager scroll it starts. The static AdRequest.loadError is shared by
 * every test, so it is cleared after each one.
 */
package com.melvelor.thermalcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.camera.CameraFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import app.photoview.PhotoViewFragment;

import gallery.GalleryFragment;

import media.ImageItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewerTest {

    /**
     * The gallery lists the highest number first, so positions 0, 1 and 2 hold the .mp4,
     * ...002.jpg and ...001.jpg; the tests rely on this order.
     */
    static final String[] FILES = {"1000000000001.jpg", "1000000000002.jpg", "1000000000003.mp4"};

    @After
    public void fillAds() {
        // A test that makes the banner fail would otherwise leave the error set for every later
        // test, because the field is static.
        AdRequest.loadError = null;
    }

    /** The camera screen's gallery button, with three items: video 3, photos 2 and 1. */
    static PrepareActivity toGallery() {
        Host.putPictures(FILES);
        PrepareActivity activity = Host.toCamera();
        activity.mainFrg.binding.thumbnailLayout.performClick();
        // Advances the main looper so the fragment switch has run before the gallery's fields are
        // read.
        Host.idle(100);
        return activity;
    }

    /** The gallery's item at that position tapped. */
    static PhotoViewFragment toViewer(PrepareActivity activity, int position) {
        RecyclerView grid = activity.galleryFrg.binding.recyclerView;
        // A RecyclerView that has never been laid out has no view holders, so
        // findViewHolderForAdapterPosition would return null; a 320x480 layout binds the visible
        // cells.
        grid.measure(0, 0);
        grid.layout(0, 0, 320, 480);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(100);
        // Drains every intent started so far, so a later getNextStartedActivity in the test sees
        // only what the viewer starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the permission dialog's intent
        }
        return activity.photoViewFrg;
    }

    /**
     * Absolute path inside the host's pictures folder, in the same form as the viewer's tags and
     * the file manager's paths.
     */
    static String path(String name) {
        return new File(Host.pictures(), name).getAbsolutePath();
    }

    @Test
    public void galleryShowsTheListWithABannerAndATapOpensTheViewer() {
        Host.putPictures(FILES);
        PrepareActivity activity = Host.toCamera();
        // Counts ad shows from here on: opening the gallery, then the viewer, then going back to
        // the camera each add one, for 1, 2 and 3.
        int[] ads = StartupFlowTest.countShowAd(activity);
        activity.mainFrg.binding.thumbnailLayout.performClick();
        Host.idle(100);
        GalleryFragment gallery = activity.galleryFrg;
        assertSame(gallery, Host.shown(activity));
        assertEquals(1, ads[0]);
        assertEquals(3, gallery.adapter.getItemCount());
        assertEquals(View.VISIBLE, gallery.binding.adView.getVisibility());
        PhotoViewFragment viewer = toViewer(activity, 1);
        assertSame(viewer, Host.shown(activity));
        // The tapped grid position is kept as the index the viewer opens at.
        assertEquals(1, activity.selectedPhotoIndex);
        assertEquals(2, ads[0]);
        activity.onBackPressed();
        Host.idle(100);
        gallery.binding.bottomLayout.performClick();
        Host.idle(100);
        assertTrue(Host.shown(activity) instanceof CameraFragment);
        assertEquals(3, ads[0]);
    }

    @Test
    public void failedBannerLoadRetriesAfterTenSeconds() {
        // With a load error set, the banner request fails and the banner stays hidden.
        AdRequest.loadError = new LoadAdError(3, "no fill");
        PrepareActivity activity = toGallery();
        assertEquals(View.GONE, activity.galleryFrg.binding.adView.getVisibility());
        AdRequest.loadError = null;
        // 10,100 ms is just past the ten-second retry delay; the error is cleared by now, so the
        // retried load succeeds and shows the banner.
        Host.idle(10_100);
        assertEquals(View.VISIBLE, activity.galleryFrg.binding.adView.getVisibility());
    }

    @Test
    public void viewerStartsAtTheItemCountsPagesTogglesControlsAndPlaysVideos() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 1);
        ViewPager pager = viewer.binding.photoViewPager;
        assertEquals(1, pager.getCurrentItem());
        // The title is the 1-based page over the item count, so page 1 of three reads "2/3".
        assertEquals("2/3", viewer.binding.photoViewTitle.getText().toString());
        // the newest item, the video, is the page before
        View video = pager.findViewWithTag(path("1000000000003.mp4"));
        video.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The player gets a content URI under the app's provider, not a raw file path.
        assertEquals("content://com.melvelor.thermalcamera.provider/pictures/ThermalCamera/1000000000003.mp4",
                play.getData().toString());
        // Passing false jumps without a smooth scroll, so the title updates at once.
        pager.setCurrentItem(2, false);
        assertEquals("3/3", viewer.binding.photoViewTitle.getText().toString());
        // Of the first two pager children, the one with no tag is taken as the photo to tap.
        View photo = pager.getChildAt(0).getTag() == null ? pager.getChildAt(0) : pager.getChildAt(1);
        photo.performClick();
        // One tap on the photo hides both the controls and the actions, and a second tap brings
        // the controls back.
        assertEquals(View.GONE, viewer.binding.photoViewControlsLyt.getVisibility());
        assertEquals(View.GONE, viewer.binding.photoViewActionsLyt.getVisibility());
        photo.performClick();
        assertEquals(View.VISIBLE, viewer.binding.photoViewControlsLyt.getVisibility());
    }

    @Test
    public void shareStartsAChooserWithTheFileProviderUri() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 1);
        viewer.binding.shareImg.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.melvelor.thermalcamera.provider/pictures/ThermalCamera/1000000000002.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The controls are hidden while the chooser is open.
        assertEquals(View.GONE, viewer.binding.photoViewControlsLyt.getVisibility());
    }

    @Test
    public void shareFailureToastsAndBringsControlsBackAndAMissingPathSharesNothing() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 0);
        ImageItem outside = new ImageItem();
        outside.path = "/outside/the/provider.jpg";
        // No provider root covers this path, so building the share URI fails; the viewer shows a
        // toast, restores its controls and starts nothing.
        activity.fileManager.items.set(0, outside);
        viewer.binding.shareImg.performClick();
        assertEquals("Sorry something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, viewer.binding.photoViewControlsLyt.getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the list empty the page has no path, so a later share tap starts no activity.
        activity.fileManager.items.clear();
        Host.idle(300);
        viewer.binding.shareImg.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenRemovesThePhotoOnceThePagerMovedToTheNext() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 1);
        confirmDelete(viewer);
        // After the confirmation the pager first moves on to the next page, 2, and the item is not
        // removed yet.
        assertEquals(2, viewer.binding.photoViewPager.getCurrentItem());
        settle(viewer);
        assertFalse(new File(path("1000000000002.jpg")).exists());
        assertEquals(2, activity.fileManager.getCount());
        // Once the scroll ends, the file is gone and ...001.jpg moves from position 2 to 1, so the
        // pager reindexes to 1 and the title reads "2/2".
        assertEquals(path("1000000000001.jpg"), activity.fileManager.getFilePath(1));
        assertEquals(1, viewer.binding.photoViewPager.getCurrentItem());
        assertEquals("2/2", viewer.binding.photoViewTitle.getText().toString());
        assertEquals(1, activity.taskScheduler.tasks.size());
    }

    @Test
    public void deletingTheLastPageStepsBack() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 2);
        confirmDelete(viewer);
        // The last page has no next page, so the pager steps back to 1 instead.
        assertEquals(1, viewer.binding.photoViewPager.getCurrentItem());
        settle(viewer);
        assertFalse(new File(path("1000000000001.jpg")).exists());
        assertEquals("2/2", viewer.binding.photoViewTitle.getText().toString());
    }

    @Test
    public void deletingTheOnlyPhotoClosesTheViewer() {
        // With one picture there is no neighbour to move to, so the delete closes the viewer and
        // returns to the gallery.
        Host.putPictures("1000000000001.jpg");
        PrepareActivity activity = Host.toCamera();
        activity.mainFrg.binding.thumbnailLayout.performClick();
        Host.idle(100);
        PhotoViewFragment viewer = toViewer(activity, 0);
        confirmDelete(viewer);
        Host.idle(100);
        assertEquals(0, activity.fileManager.getCount());
        assertFalse(new File(path("1000000000001.jpg")).exists());
        assertTrue(Host.shown(activity) instanceof GalleryFragment);
    }

    @Test
    public void closeGoesBackThenAsksForAnAd() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 0);
        // The counter starts after the viewer is open, so only the close is counted.
        int[] ads = StartupFlowTest.countShowAd(activity);
        viewer.binding.closeLyt.performClick();
        Host.idle(100);
        assertTrue(Host.shown(activity) instanceof GalleryFragment);
        assertEquals(1, ads[0]);
    }

    @Test
    public void publishedRefreshReloadsTheGalleryAndThePager() {
        PrepareActivity activity = toGallery();
        PhotoViewFragment viewer = toViewer(activity, 0);
        int[] changes = {0};
        // Counts each data-set change notification the viewer's pager adapter sends.
        viewer.pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ImageItem added = new ImageItem();
        added.path = path("1000000000004.jpg");
        // A new item is inserted at the head and registerAppTask publishes a refresh; 600 ms lets
        // it reach the open screens.
        activity.fileManager.items.add(0, added);
        activity.registerAppTask();
        Host.idle(600);
        assertEquals(1, changes[0]);
        activity.onBackPressed();
        Host.idle(100);
        assertEquals(4, activity.galleryFrg.adapter.getItemCount());
        // a closed viewer, or a closed gallery, is refreshed no more; reopened, it is again
        activity.registerAppTask();
        Host.idle(600);
        assertEquals(1, changes[0]);
        // Reopening returns the same viewer instance, and refreshes reach it again.
        assertSame(viewer, toViewer(activity, 0));
        changes[0] = 0;
        activity.registerAppTask();
        Host.idle(600);
        assertEquals(1, changes[0]);
        activity.onBackPressed();
        // Two back presses close the viewer and then the gallery.
        activity.onBackPressed();
        Host.idle(100);
        int[] loads = {0};
        activity.galleryFrg.viewModel.galleryItems.observeForever(items -> loads[0]++);
        activity.registerAppTask();
        Host.idle(600);
        // observeForever delivers the current value as soon as it is registered, so a count of 1
        // means the refresh reloaded nothing for the closed gallery.
        assertEquals(1, loads[0]);
    }

    @Test
    public void aConfigurationChangeHandsTheGalleryAndTheScreensToTheNewActivity() {
        Host.putPictures(FILES);
        ActivityController<PrepareActivity> controller = Host.launch();
        Host.answerPermissions(controller.get());
        controller.get().firstPageFrg.binding.imageView.performClick();
        Host.idle(100);
        controller.get().mainFrg.binding.thumbnailLayout.performClick();
        Host.idle(100);
        // Recreating hands the retained fragments to a new activity instance, which is why
        // controller.get() is read again below.
        controller.recreate();
        PrepareActivity activity = controller.get();
        GalleryFragment gallery = (GalleryFragment) activity.getSupportFragmentManager().findFragmentByTag("galleryFrg");
        // The recreated gallery's view model holds the very list object the new activity's file
        // manager uses.
        assertSame(activity.fileManager.items, gallery.viewModel.galleryItems.getValue());
        Host.idle(100);
        Host.answerPermissions(activity);
        // Once permissions are answered again, the new activity shows its first page.
        assertSame(activity.firstPageFrg, Host.shown(activity));
    }

    static void confirmDelete(PhotoViewFragment viewer) {
        viewer.binding.deleteImg.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The delete asks for confirmation in an AlertDialog, and its positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
    }

    /** The scroll to the neighbour ends, as the next frames would end it. */
    static void settle(PhotoViewFragment viewer) {
        Host.idle(1_000);
        // After the 1,000 ms idle, the first call moves the scroller to its final position and the
        // second call finds it finished and completes the page change.
        viewer.binding.photoViewPager.computeScroll();
        viewer.binding.photoViewPager.computeScroll();
        Host.idle(10);
    }
}
