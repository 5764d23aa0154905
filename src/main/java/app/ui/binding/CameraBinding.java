/*
 * Declares the data binding for the camera screen: it keeps direct references to the layout's
 * images, labels, compass, zoom slider and containers, plus a MainViewModel. inflate builds the
 * concrete CameraFragmentBinding from R.layout.fragment_camera, and that subclass resolves each
 * view and passes it to the constructor here. vm is meant to be assigned through setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.camera.MainViewModel;

import com.melvelor.thermalcamera.utils.CompassView;
import com.melvelor.thermalcamera.widgets.CircleProgressBar;
import com.google.android.material.imageview.ShapeableImageView;
import com.melvelor.thermalcamera.R;

public abstract class CameraBinding extends ViewDataBinding {

    /**
     * Zero observed local fields, so no field change callbacks are registered for this binding.
     */
    public static final int LAYOUT_FLAG = 0;

    // Regular widgets

    public final ImageView settingImg;
    public final LinearLayout mainCameraLyt;
    public final ImageView blackWhiteImg;
    public final ImageView flashImg;
    public final CompassView compassView;
    public final ConstraintLayout mainDurationLyt;
    public final TextView mainDurationTxt;
    public final ImageView focusImg;
    public final ShapeableImageView mainGalleryImg;
    public final ConstraintLayout thumbnailLayout;
    public final TextView mainHeadingTxt;
    public final TextView mainHeadingUnitTxt;
    public final ImageView colorImg;
    public final ImageView tempScaleImg;
    public final View mainViewAnim;
    public final ImageView recordImg;
    public final ImageView logoImg;
    public final CircleProgressBar zoomSlider;
    public final TextView mainZoomProgressTxt;

    @Bindable
    public MainViewModel vm;

    /**
     * Arguments are stored one to one in declaration order; swapping two of the same type, such as
     * two ImageViews, still compiles but puts the wrong view in a field.
     */
    public CameraBinding(
            Object bindingComponent,
            View root,
            ImageView settingImg,
            LinearLayout mainCameraLyt,
            ImageView blackWhiteImg,
            ImageView flashImg,
            CompassView compassView,
            ConstraintLayout mainDurationLyt,
            TextView mainDurationTxt,
            ImageView focusImg,
            ShapeableImageView mainGalleryImg,
            ConstraintLayout thumbnailLayout,
            TextView mainHeadingTxt,
            TextView mainHeadingUnitTxt,
            ImageView colorImg,
            ImageView tempScaleImg,
            View mainViewAnim,
            ImageView recordImg,
            ImageView logoImg,
            CircleProgressBar zoomSlider,
            TextView mainZoomProgressTxt
    ) {
        super(bindingComponent, root, LAYOUT_FLAG);

        this.settingImg = settingImg;
        this.mainCameraLyt = mainCameraLyt;
        this.blackWhiteImg = blackWhiteImg;
        this.flashImg = flashImg;
        this.compassView = compassView;
        this.mainDurationLyt = mainDurationLyt;
        this.mainDurationTxt = mainDurationTxt;
        this.focusImg = focusImg;
        this.mainGalleryImg = mainGalleryImg;
        this.thumbnailLayout = thumbnailLayout;
        this.mainHeadingTxt = mainHeadingTxt;
        this.mainHeadingUnitTxt = mainHeadingUnitTxt;
        this.colorImg = colorImg;
        this.tempScaleImg = tempScaleImg;
        this.mainViewAnim = mainViewAnim;
        this.recordImg = recordImg;
        this.logoImg = logoImg;
        this.zoomSlider = zoomSlider;
        this.mainZoomProgressTxt = mainZoomProgressTxt;
    }

    public static CameraBinding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot false leaves the view unattached, so the root's XML
        // layout parameters are not applied until a caller adds it to a parent; no binding
        // component is supplied.
        return new CameraFragmentBinding(null, inflater.inflate(R.layout.fragment_camera, null, false));
    }

    /**
     * Implementations store vm here; click handlers in the subclass read it when a click happens.
     */
    public abstract void setViewModel(@Nullable MainViewModel vm);

}
