/*
 * Declares the data binding for a layout holding one Button and a ButtonViewModel; a subclass
 * stores vm through setViewModel and attaches the click handling.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import info.ButtonViewModel;

public abstract class ButtonBinding extends ViewDataBinding {

    /**
     * Passed to ViewDataBinding as the local field count; zero means no observable fields are
     * tracked.
     */
    public static final int LAYOUT_FLAG = 0;

    @NonNull
    public final Button button;

    @Nullable
    @Bindable
    public ButtonViewModel vm;

    public ButtonBinding(Object bindingComponent, View root, Button button) {
        super(bindingComponent, root, LAYOUT_FLAG);

        this.button = button;
    }

    public abstract void setViewModel(@Nullable ButtonViewModel vm);

}
