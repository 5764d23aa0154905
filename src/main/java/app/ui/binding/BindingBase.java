/*
 * Base binding that passes 0 as the local field count and makes subclasses provide bindClicks.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase extends ViewDataBinding {

    public BindingBase(Object bindingComponent, View root) {
      super(bindingComponent, root, 0);
    }

    public abstract void bindClicks();
}
