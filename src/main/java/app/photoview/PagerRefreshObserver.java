/*
 * Refreshes the photo pager when a status item arrives; the fragment observes with one shared
 * instance in onResume.
 */
package app.photoview;

import androidx.lifecycle.Observer;

import com.melvelor.thermalcamera.Application;

import enums.StatusEnum;

import media.MediaItem;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Observer for tracking when data is refreshed, notifies the pager adapter
 */
public final class PagerRefreshObserver implements Observer {
    public final PhotoViewFragment fragment;

    public PagerRefreshObserver(PhotoViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        MediaItem status = (MediaItem) o;
        try {
            // Only index 0 of the map is set to 1 and the rest stay 0, so only a state with
            // ordinal 0 reaches case 1; a null item throws and is recorded below.
            switch (PhotoViewFragment.StateSwitchMap.stateOrdinals[StatusEnum.ordinal(status.state)]) {
                case 1:
                    PagerAdapter adapter = fragment.pagerAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            Application.Companion.getFirebaseCrashlytics().recordException(e);
        }
    }
}
