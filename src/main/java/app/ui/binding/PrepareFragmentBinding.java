/*
 * Binding for a layout with no view model and no click handling: it resolves the root and one
 * id-mapped container, clears the root's tag and registers itself on the root view. Its binding
 * passes only clear the dirty flags, and bindClicks is empty, so nothing is ever attached.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melvelor.thermalcamera.R;

public final class PrepareFragmentBinding  extends BindingBase {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Replaced with 0x2 in the constructor; nonzero means a binding pass is still pending.
     */
    public long dirtyFlags = -1;

    public PrepareFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // The bindings array is local, so neither the root layout at slot 0 nor the container at
        // slot 1 is kept; they are looked up only to clear the root's tag.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // The pass this schedules only clears the flags; this binding has no views to update.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        return false;
    }

    @Override

    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        // Clears every bit, including the 0x2 set at construction, with no view work since there
        // are no listeners or expressions.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    /**
     * Empty, so this binding never attaches click listeners.
     */
    @Override
    public void bindClicks() {

    }

    static {
        // Static initializers run when the class is initialized, before any constructor, so
        // viewIdMap is filled by the time mapBindings reads it even though this block sits after
        // the constructor.
        viewIdMap.put(R.id.prepareFragmentContainer, 1);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Exactly 0x2, so hasPendingBindings reports true until the next pass clears it.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // False for every id, since this binding declares no variables.
        return false;
    }
}
