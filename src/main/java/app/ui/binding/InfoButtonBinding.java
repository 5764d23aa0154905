/*
 * Concrete button binding that attaches one click wrapper to the Button and turns each click into
 * buttonClick on the current ButtonViewModel. Construction and invalidateAll set dirty bit 0x2,
 * which makes executeBindings attach the listener; setViewModel stores vm and sets bit 0x1, which
 * leads to a pass that changes no view. dirtyFlags is only read or written inside
 * synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;

import callback.OnClickListener;

import info.ButtonViewModel;

public final class InfoButtonBinding extends ButtonBinding implements OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Replaced with 0x2 in the constructor; nonzero means a binding pass is still pending.
     */
    public long dirtyFlags = -1;

    @NonNull
    public final OnClickListener clickListener;

    static {
        viewIdMap.put(R.id.layInfo, 2);
    }

    public InfoButtonBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0 and the button at 1 from binding tags, and layInfo at
        // 2 from the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    private InfoButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, ((Button) bindings[1]));

        ((ConstraintLayout) bindings[0]).setTag(null);
        this.button.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // Id 1 is the only click source, so onClick never checks the id it receives.
        this.clickListener = new OnClickListener(this, 1);

        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Schedules the pass that attaches the button listener, since bit 0x2 is set.
        requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable ButtonViewModel vm) {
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
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // A pass with only bit 0x1 skips this block and leaves the button unchanged.
        if ((dirtyFlagsLocal & 0x2L) != 0) {

            this.button.setOnClickListener(this.clickListener);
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
        // Reads vm into a local once; a null model makes the click a no-op, and a failing setValue
        // is recorded to Crashlytics instead of propagating.
        final ButtonViewModel vm = this.vm;

        if (vm != null) {
            try {
                vm.buttonClick.setValue(Boolean.TRUE);
            } catch (Exception e) {
                Application.Companion.getFirebaseCrashlytics().recordException(e);
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Exactly 0x2, so a pending 0x1 is dropped and the next pass attaches the listener
            // again.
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
