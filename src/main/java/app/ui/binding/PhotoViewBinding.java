/*
 * Concrete photo viewer binding that resolves eight view slots, attaches click wrappers to the
 * close area and the delete and share images, and maps each click to an event on the current
 * PhotoViewModel. Construction and invalidateAll set dirty bit 0x2, which makes executeBindings
 * attach the three listeners; setViewModel stores vm and sets bit 0x1, which a pass clears without
 * touching any view. Clicks read vm when they happen, so a model set after binding still receives
 * them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.photoview.PhotoViewModel;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;
import com.melvelor.thermalcamera.widgets.ViewPagerFixed;

import callback.OnClickListener;

public final class PhotoViewBinding extends PhotoViewBaseBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Replaced with 0x2 in the constructor; nonzero means a binding pass is still pending.
     */
    public long dirtyFlags = -1;

    // Click listeners for the close, delete and share views.
    public final OnClickListener listener3;
    public final OnClickListener listener1;
    public final OnClickListener listener2;

    static {
        viewIdMap.put(R.id.photoViewViewPager, 4);
        viewIdMap.put(R.id.photoViewTopLyt, 5);
        viewIdMap.put(R.id.photoViewTitle, 6);
        viewIdMap.put(R.id.photoViewBottomLyt, 7);
    }

    public PhotoViewBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7, covering the four tagged views and the four id-mapped ones.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private PhotoViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: share is slot 2 and delete slot 3, the bottom
        // layout id at slot 7 becomes photoViewActionsLyt and the top layout id at slot 5 becomes
        // photoViewControlsLyt.
        super(
                bindingComponent,
                root,
                ((ConstraintLayout) bindings[0]),
                ((LinearLayout) bindings[1]),
                ((RelativeLayout) bindings[7]),
                ((ImageView) bindings[3]),
                ((ImageView) bindings[2]),
                ((TextView) bindings[6]),
                ((RelativeLayout) bindings[5]),
                ((ViewPagerFixed) bindings[4])
        );

        // Clears the binding tags on the four tagged views before the binding registers itself on
        // the root.
        this.root.setTag(null);
        this.closeLyt.setTag(null);
        this.deleteImg.setTag(null);
        this.shareImg.setTag(null);
        root.setTag(R.id.dataBinding, this);

        this.listener3 = new OnClickListener(this, 3);
        this.listener1 = new OnClickListener(this, 1);
        this.listener2 = new OnClickListener(this, 2);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Schedules the pass that attaches the three listeners, since bit 0x2 is set.
        requestRebind();
    }


    @Override
    public final void setViewModel(@Nullable PhotoViewModel vm) {
        this.vm = vm;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Reports property id 2 as changed to any registered property callbacks.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock so bits set during the pass survive to
            // the next one.
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((dirtyFlagsLocal & 0x2L) != 0) {

            // Wrapper ids are closeLyt 1, shareImg 2 and deleteImg 3, matching the cases in
            // onClick.
            this.closeLyt.setOnClickListener(this.listener1);
            this.deleteImg.setOnClickListener(this.listener3);
            this.shareImg.setOnClickListener(this.listener2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        return false;
    }

    @Override
    public final void onClick(int mSourceId) {
        // Each case reads vm into its own local; id 1 raises closeEvent, 2 shareEvent and 3
        // deleteEvent, and any other id is ignored. No case sends a broadcast.
        switch (mSourceId) {
            case 1:
                final PhotoViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // A failing setValue is recorded to Crashlytics instead of propagating out
                        // of the click.
                        vm.closeEvent.setValue(Boolean.TRUE);
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            case 2:
                final PhotoViewModel vm2 = this.vm;

                if ((vm2 != null)) {
                    try {
                        vm2.shareEvent.setValue(Boolean.TRUE);
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            case 3:
                final PhotoViewModel vm3 = this.vm;

                if ((vm3 != null)) {
                    try {
                        vm3.deleteEvent.setValue(Boolean.TRUE);
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Exactly 0x2, so a pending 0x1 is dropped and the next pass attaches all three
            // listeners again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // False for every id; vm can only be set through setViewModel.
        return false;
    }
}
