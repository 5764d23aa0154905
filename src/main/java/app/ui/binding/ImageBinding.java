/*
 * Declares the binding for the first page layout, holding one ImageView and a FirstPageViewModel.
 * inflate builds the concrete ImageClickBinding from R.layout.fragment_first_page without a
 * parent, and that subclass supplies setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import firstpage.FirstPageViewModel;
import com.melvelor.thermalcamera.R;

public abstract class ImageBinding extends ViewDataBinding {

    public static final int LAYOUT_FLAG = 0;

    /**
     * The image view the subclass attaches its click wrapper to.
     */
    public final ImageView imageView;

    @Bindable
    public FirstPageViewModel vm;

    public ImageBinding(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, LAYOUT_FLAG);

        this.imageView = imageView;
    }

    public static ImageBinding inflate(LayoutInflater inflater) {
        return new ImageClickBinding(null, inflater.inflate(R.layout.fragment_first_page, null, false));
    }

    public abstract void setViewModel(@Nullable FirstPageViewModel vm);

}
