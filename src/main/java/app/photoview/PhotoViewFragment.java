package app.photoview;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.camera.ImageFileList;

import com.melvelor.thermalcamera.PrepareActivity;

import app.ui.binding.PhotoViewBaseBinding;

import enums.StatusEnum;

import media.MediaItem;

import app.video.VideoHost;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * Fragment that shows the photos in a view pager and handles the
 * share, delete and close actions of the Photo Viewer Module.
 *
 * @property binding the DataBinding instance associated with attached view
 * @property viewModel Current viewModel holding the share, delete and close events
 * @property pagerAdapter adapter instance for feeding data to ViewPager
 */
public final class PhotoViewFragment extends Fragment{

    public static final int DEFAULT_INDEX = 0;

    /**
     * pendingRemoval
     * Set when a photo is to be removed once the view pager has moved away from it
     *
     * statusLiveData
     * LiveData object to check the state of list fetching operation
     *
     * dataObserver
     * Observer refreshing the view pager when the data changes
     */

    public PhotoViewModel viewModel;

    public PhotoViewBaseBinding binding;

    // adapter feeding the photos to the pager
    public VideoHost pagerAdapter;

    // hosting activity, set in onAttach
    public PrepareActivity activity;

    /**
     * Set by DeleteConfirmListener and cleared by the page listener once the pager is idle.
     */
    public boolean pendingRemoval;

    /**
     * Page to start on, a negative value means the first page
     */
    public int startPosition = -1;

    public LiveData<MediaItem> statusLiveData;

    /**
     * Index of the photo to remove; only meaningful while pendingRemoval is true.
     */
    public int pendingRemovalIndex;

    /**
     * One shared instance, so the single observation added in onResume always uses the same observer.
     */
    public final PagerRefreshObserver dataObserver = new PagerRefreshObserver(this);

    /**
     * Inflates the binding, creates the view model and sets up the pager
     * with its page listener once, then attaches the share, delete and
     * close observers.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prepare viewModel
        try {
            // The binding outlives view recreation: pager, adapter and page listener are set up
            // only the first time, so the listener is never added twice.
            if (this.binding == null)
            {
                this.binding = PhotoViewBaseBinding.inflate(inflater);
                Activity hostActivity = this.getActivity();
                if (hostActivity == null)
                    throw new IllegalArgumentException("Required value was null.");
                Application app = hostActivity.getApplication();
                // The factory gets the activity stored in onAttach, which runs before
                // onCreateView.
                PhotoViewModelFactory factory = new PhotoViewModelFactory(app, activity);
                viewModel = new ViewModelProvider(this.getViewModelStore(), factory).get(PhotoViewModel.class);

                // set viewModel to dataBinding, update views
                binding.setLifecycleOwner(PhotoViewFragment.this);

                binding.setViewModel(viewModel);

                //prepare pager and define commands
                // sample adapter
                pagerAdapter = new VideoHost(activity);
                binding.photoViewPager.setAdapter(pagerAdapter);

                // finish a pending removal once the pager is idle, keep the counter in sync
                ViewPager pager = binding.photoViewPager;
                ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

                            @Override
                            public final void onPageScrollStateChanged(int state) {
                                // State 0 is the idle state, so the page is removed only after the
                                // scroll to the neighbour has finished.
                                if (state == 0 && PhotoViewFragment.this.pendingRemoval) {
                                    // The flag is cleared first so a later idle callback cannot
                                    // delete a second photo.
                                    PhotoViewFragment.this.pendingRemoval = false;
                                    // The list entry has to be removed before the adapter is
                                    // notified so the pager sees the new count.
                                    PhotoViewFragment.this.deletePhoto(pendingRemovalIndex);
                                    PagerAdapter adapter = PhotoViewFragment.this.pagerAdapter;
                                    adapter.notifyDataSetChanged();

                                    // Photos after the removed one shift down by one, e.g.
                                    // deleting 2 of 5 puts the shown photo at index 2; false jumps
                                    // there without animating.
                                    binding.photoViewPager.setCurrentItem(pendingRemovalIndex, false);
                                    // The counter reads the pager's current item after the jump
                                    // instead of the stored index.
                                    PhotoViewFragment.this.updatePageCounter(binding.photoViewPager.getCurrentItem());
                                    // The activity is told only after the pager and counter are
                                    // updated.
                                    activity.registerAppTask();
                                }
                            }

                            @Override
                            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            }

                            @Override
                            public final void onPageSelected(int position) {
                                PhotoViewFragment.this.updatePageCounter(position);
                            }
                        };
                pager.addOnPageChangeListener(listener);
            }
            //attach the observers
            viewModel.shareEvent.observe(getViewLifecycleOwner(), new ShareObserver(this));
            // The observers are attached on every call, even when the binding was reused.
            viewModel.deleteEvent.observe(getViewLifecycleOwner(), new DeleteObserver(this));
            viewModel.closeEvent.observe(getViewLifecycleOwner(), new CloseObserver(this));
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }

        return binding.getRoot();
    }

    /**
     * Observes the activity's task info once, then shows the controls
     * and restores the view pager position
     */
    @Override
    public final void onResume() {
        try {
            super.onResume();

            // Observed with the fragment as owner, so the observation ends when the closed fragment
            // is destroyed; a reopened fragment observes again, a live observation is kept as is.
            if (statusLiveData == null) {
                statusLiveData = activity.getTaskInfoChanged();
            }
            statusLiveData.observe(this, dataObserver);

            showControls();
            // Runs on every V, so the pager returns to startPosition or the first page each time.
            restorePosition();
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Delete photo from list
     *
     * Delete the photo file and remove it from the file manager,
     * errors are recorded so that an app crash can be prevented
     *
     * @param position index of the photo to be deleted
     */
    public final void deletePhoto(int position) {
        try {
            // A null path leaves both the file and the list untouched.
            String filePath = activity.getFileManager().getFilePath(position);
            if (filePath != null) {
                File file = new File(filePath);
                // The list entry is removed whether or not the file delete returns true.
                file.delete();

                ImageFileList filemanager = this.activity.getFileManager();

                try {
                    // Its own try, so a failed removal is recorded even after the file is already
                    // gone.
                    filemanager.items.remove(position);
                } catch (Exception e) {
                    com.melvelor.thermalcamera.Application.firebaseCrashlytics.recordException(e);
                }
            }
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * @see Fragment
     *
     */
    @Override
    public final void onAttach(Context context) {
        try {
            super.onAttach(context);
            // A host that is not a PrepareActivity fails the cast; this is recorded and activity
            // stays null.
            activity = (PrepareActivity) context;
        } catch (Exception e) {
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    // maps the status ordinals for the switch in PagerRefreshObserver
    public static final class StateSwitchMap {
        public static final int[] stateOrdinals;

        static {
            // Entries default to 0; only index 0 is set to 1, the refresh case in
            // PagerRefreshObserver.
            int[] ordinals = new int[StatusEnum.values(1).length];
            ordinals[0] = 1;
            stateOrdinals = ordinals;
        }
    }

    /**
     * Views Handler functions
     *
     * [hideControls] - To hide views for full screen mode
     * [showControls] - Reverse of above, show all required views and actions
     * [restorePosition] - Handle restoring view pager position after data change
     * [toggleControls] - Toggle views based on attached button click
     * [updatePageCounter] - Counter on bottom of page, need to be updated on change
     */

    /**
     * To hide views for full screen mode
     */

    public final void hideControls() {
        try {
            binding.photoViewControlsLyt.setVisibility(View.GONE);
            binding.photoViewActionsLyt.setVisibility(View.GONE);
            // A black background while full screen, white again in showControls.
            binding.photoViewPager.setBackgroundColor(Color.BLACK);
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Reverse of [PhotoViewFragment.hideControls], show views
     */

    public final void showControls() {
        try {
            binding.photoViewControlsLyt.setVisibility(View.VISIBLE);
            binding.photoViewActionsLyt.setVisibility(View.VISIBLE);
            binding.photoViewPager.setBackgroundColor(Color.WHITE);
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Move the view pager to the start position, or to the first page
     * if none is set
     */
    public final void restorePosition() {
        try {
            // Any negative startPosition means the first page.
            if (this.startPosition < 0) {
                this.updatePageCounter(0);
                this.binding.photoViewPager.setCurrentItem(0);
            } else {
                this.updatePageCounter(this.startPosition);
                this.binding.photoViewPager.setCurrentItem(this.startPosition);
            }
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Toggle the controls visibility
     */
    public final void toggleControls() {
        try {
            // The visibility of the controls layout alone decides which way to toggle.
            if (binding.photoViewControlsLyt.getVisibility() == View.VISIBLE) {
                this.hideControls();
            } else {
                this.showControls();
            }
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }

    /**
     * Update the page position value
     */
    public final void updatePageCounter(int position) {
        try {
            TextView counter = binding.photoViewTitle;
            Locale locale = Locale.US;
            // The position is 0-based but shown 1-based, e.g. position 2 of 5 reads "3/5".
            Object[] args = new Object[]{position + 1, activity.getFileManager().getCount()};
            String format = "%d/%d";
            // Locale.US keeps the digits ASCII on every device locale.
            String text = String.format(locale, format, Arrays.copyOf(args, args.length));
            counter.setText(text);
        }catch (Exception e){
            com.melvelor.thermalcamera.Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
