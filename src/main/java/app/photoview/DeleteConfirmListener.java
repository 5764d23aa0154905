package app.photoview;

import android.content.DialogInterface;

/**
 * Delete confirmation listener attached to dialog
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final PhotoViewFragment fragment;

    public DeleteConfirmListener(PhotoViewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // get the index of currently visible photo
        int index = fragment.binding.photoViewPager.getCurrentItem();
        // With a single photo left there is no neighbour to scroll to, so it is deleted at once
        // and the viewer is closed.
        if (fragment.activity.getFileManager().getCount() == 1) {
            fragment.deletePhoto(index);
            fragment.activity.onBackPressed();
        }
        else {
            // if not the only photo
            // set flag, we need to run later
            fragment.pendingRemoval = true;
            // Removal waits until the pager has settled on a neighbour; the page listener in
            // PhotoViewFragment deletes this index then.
            fragment.pendingRemovalIndex = index;
            // On the last page step back, e.g. index 4 of 5 shows 3.
            if (index == (fragment.activity.getFileManager().getCount() - 1))
                // move to previous, if last
                fragment.binding.photoViewPager.setCurrentItem(index - 1);
            else
                // move to next, if another photo follows
                fragment.binding.photoViewPager.setCurrentItem(index + 1);
        }
    }
}
