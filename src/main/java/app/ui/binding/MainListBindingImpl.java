/*
 * Binds the gallery layout to a GalleryViewModel through bits in dirtyFlags, which are guarded by
 * the instance lock. invalidateAll, setViewModel and onFieldChange set bits and request a rebind.
 * executeBindings takes and clears the bits, attaches the close bar's listener, re-observes
 * galleryItems and hands its list to the grid's adapter.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import adapters.GalleryAdapter;

import com.google.android.gms.ads.AdView;
import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

import gallery.GalleryViewModel;

import callback.OnClickListener;

import java.util.ArrayList;

import media.ImageItem;

/**
 * Gallery binding: the close bar sets closeSignal, and galleryItems (local field 0) feeds the
 * grid's adapter whenever it changes.
 */
public final class MainListBindingImpl extends MainListBinding implements OnClickListener.Listener {

    /**
     * Slot 0 is the root, 1 the close bar and 2 the grid; the ad view takes slot 3.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 0x2 marks a new view model. The constructor's invalidateAll replaces the initial
     * all-ones value with 0x5.
     */
    public long dirtyFlags = -1;

    public final OnClickListener clickListener;

    static {
        viewIdMap.put(R.id.galleryAdView, 3);
    }

    public MainListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array, which the private constructor unpacks by the slots
        // listed in viewIdMap's comment.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    private MainListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (AdView) bindings[3],
                (LinearLayout) bindings[1], (RecyclerView) bindings[2]);
        this.root.setTag(null);
        this.bottomLayout.setTag(null);
        this.recyclerView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.clickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 attaches the listener; bit 0x1 reads the items.
            dirtyFlags = 0x5L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public final void setViewModel(@Nullable GalleryViewModel vm) {
        this.vm = vm;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            // Only field 0 is observed, which is the galleryItems live data registered in
            // executeBindings. Returning true asks the framework to rebind.
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlagsLocal;
        synchronized (this) {
            // Copying and clearing the bits under the lock means a change made during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((dirtyFlagsLocal & 0x4L) != 0) {
            this.bottomLayout.setOnClickListener(this.clickListener);
        }
        // Mask 0x3 means either a new view model or a changed list re-reads the items. For
        // example, setViewModel alone leaves 0x2, which refreshes the adapter but does not touch
        // the listener.
        if ((dirtyFlagsLocal & 0x3L) != 0) {
            MutableLiveData<ArrayList<ImageItem>> items = vm != null ? vm.galleryItems : null;
            // Moves the observation to the current view model's live data. A null view model drops
            // it.
            updateLiveDataRegistration(0, items);
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            // When the grid has no GalleryAdapter, the list is skipped until the next change.
            if (adapter instanceof GalleryAdapter) {
                ((GalleryAdapter) adapter).setItems(items != null ? items.getValue() : null);
            }
        }
    }

    @Override
    public final void onClick(int sourceId) {
        final GalleryViewModel vm = this.vm;
        if (vm != null) {
            try {
                vm.closeSignal.setValue(Boolean.TRUE);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        }
    }
}
