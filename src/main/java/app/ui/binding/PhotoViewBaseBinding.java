/*
 * Declares the binding for the photo viewer layout: the root, a close area, two RelativeLayout
 * bars, delete and share images, a title and a ViewPagerFixed, plus a PhotoViewModel. inflate
 * builds the concrete PhotoViewBinding from R.layout.fragment_photo_view with no parent, and that
 * subclass supplies setViewModel and the click handling.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.photoview.PhotoViewModel;

import com.melvelor.thermalcamera.widgets.ViewPagerFixed;
import com.melvelor.thermalcamera.R;

public abstract class PhotoViewBaseBinding extends ViewDataBinding {

    public static final int LAYOUT_FLAG = 0;

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout closeLyt;
    @NonNull
    public final RelativeLayout photoViewActionsLyt;
    @NonNull
    public final ImageView deleteImg;
    @NonNull
    public final ImageView shareImg;
    @NonNull
    public final TextView photoViewTitle;
    @NonNull
    public final RelativeLayout photoViewControlsLyt;
    @NonNull
    public final ViewPagerFixed photoViewPager;

    @Nullable
    @Bindable
    public PhotoViewModel vm;

    /**
     * Arguments are stored in the order given, with root2 becoming the root field while root goes
     * to ViewDataBinding; swapping the two RelativeLayout or two ImageView arguments would still
     * compile.
     */
    public PhotoViewBaseBinding(Object bindingComponent, View root, ConstraintLayout root2, LinearLayout closeLyt, RelativeLayout photoViewActionsLyt, ImageView deleteImg, ImageView shareImg, TextView photoViewTitle, RelativeLayout photoViewControlsLyt, ViewPagerFixed photoViewPager) {
        super(bindingComponent, root, LAYOUT_FLAG);

        this.root = root2;

        this.closeLyt = closeLyt;

        this.photoViewActionsLyt = photoViewActionsLyt;

        this.deleteImg = deleteImg;

        this.shareImg = shareImg;

        this.photoViewTitle = photoViewTitle;

        this.photoViewControlsLyt = photoViewControlsLyt;

        this.photoViewPager = photoViewPager;
    }

    /**
     * With no parent, the root's XML layout parameters are not applied until a caller attaches the
     * view.
     */
    public static PhotoViewBaseBinding inflate(LayoutInflater inflater) {
        return new PhotoViewBinding(null, inflater.inflate(R.layout.fragment_photo_view, null, false));
    }

    public abstract void setViewModel(@Nullable PhotoViewModel vm);

}
