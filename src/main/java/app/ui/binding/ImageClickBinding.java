/*
 * Concrete first page binding that attaches one click wrapper to the image view and turns each
 * click into startClicked on the current FirstPageViewModel. Bit 0x2 of dirtyFlags, set at
 * construction and by invalidateAll, makes executeBindings attach the listener; bit 0x1 from
 * setViewModel triggers a pass that clears it without touching the view. dirtyFlags is only
 * touched inside synchronized(this).
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

import firstpage.FirstPageViewModel;

import callback.OnClickListener;

public final class ImageClickBinding extends ImageBinding implements OnClickListener.Listener {

    /**
     * Replaced with 0x2 in the constructor; nonzero means a binding pass is still pending.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final OnClickListener clickListener;

    public ImageClickBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots and no id map: the root layout at 0 and the image view at 1 both come from
        // binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImageClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1]);

        this.imageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores the binding on its root view so it can be looked up from that view.
        root.setTag(R.id.dataBinding, this);

        this.clickListener = new OnClickListener(this, 1);

        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable FirstPageViewModel vm) {
        this.vm = vm;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlagsLocal = 0;
        // Flags are copied and cleared under the lock so bits set during the pass survive to the
        // next one.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // The listener is attached only when bit 0x2 is present, so setViewModel calls never
        // attach it again.
        if ((dirtyFlagsLocal & 0x2L) != 0) {

            this.imageView.setOnClickListener(this.clickListener);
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
        // mSourceId is not checked because the only wrapper uses id 1; with no view model the
        // click does nothing, and a failing setValue is recorded to Crashlytics rather than
        // thrown.
        final FirstPageViewModel vm = this.vm;

        if (vm != null) {
            try {
                vm.startClicked.setValue(Boolean.TRUE);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set to exactly 0x2, so a pending 0x1 is dropped and the next pass attaches the
            // listener again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Always false, so vm can only be set through setViewModel.
        return false;
    }
}
