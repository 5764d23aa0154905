package app.ui.binding;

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

/**
 * Base for the camera screen. It only holds views and the bindable MainViewModel, and the subclass
 * decides which bindings slot feeds each constructor parameter.
 */
public abstract class CameraBinding extends ViewDataBinding {

    public static final int LAYOUT_FLAG = 0;

    // Regular widgets

    public final ImageView settingImg;
    public final LinearLayout mainCameraLyt;
    public final ImageView backImg;
    public final ImageView flashImg;
    public final CompassView mainCompassView;
    public final ConstraintLayout mainDurationLyt;
    public final TextView mainDurationTxt;
    public final ImageView mainFocusImg;
    public final ShapeableImageView mainGalleryImg;
    public final ConstraintLayout leftLyt;
    public final TextView mainHeadingTxt;
    public final TextView mainHeadingUnitTxt;
    public final ImageView modeImg;
    public final ImageView mainTempScaleImg;
    public final View mainViewAnim;
    public final ImageView recordImg;
    public final ImageView logoImg;
    public final CircleProgressBar mainZoomProgress;
    public final TextView mainZoomProgressTxt;

    @Bindable
    public MainViewModel vm;

    /**
     * The subclass passes arguments by position, so reordering parameters here means reordering
     * the casts there too. Several share the type ImageView or TextView, so a swap would still
     * compile.
     */
    public CameraBinding(
            Object bindingComponent,
            View root,
            ImageView settingImg,
            LinearLayout mainCameraLyt,
            ImageView backImg,
            ImageView flashImg,
            CompassView mainCompassView,
            ConstraintLayout mainDurationLyt,
            TextView mainDurationTxt,
            ImageView mainFocusImg,
            ShapeableImageView mainGalleryImg,
            ConstraintLayout leftLyt,
            TextView mainHeadingTxt,
            TextView mainHeadingUnitTxt,
            ImageView modeImg,
            ImageView mainTempScaleImg,
            View mainViewAnim,
            ImageView recordImg,
            ImageView logoImg,
            CircleProgressBar mainZoomProgress,
            TextView mainZoomProgressTxt
    ) {
        // Zero observable local fields.
        super(bindingComponent, root, LAYOUT_FLAG);

        this.settingImg = settingImg;
        this.mainCameraLyt = mainCameraLyt;
        this.backImg = backImg;
        this.flashImg = flashImg;
        this.mainCompassView = mainCompassView;
        this.mainDurationLyt = mainDurationLyt;
        this.mainDurationTxt = mainDurationTxt;
        this.mainFocusImg = mainFocusImg;
        this.mainGalleryImg = mainGalleryImg;
        this.leftLyt = leftLyt;
        this.mainHeadingTxt = mainHeadingTxt;
        this.mainHeadingUnitTxt = mainHeadingUnitTxt;
        this.modeImg = modeImg;
        this.mainTempScaleImg = mainTempScaleImg;
        this.mainViewAnim = mainViewAnim;
        this.recordImg = recordImg;
        this.logoImg = logoImg;
        this.mainZoomProgress = mainZoomProgress;
        this.mainZoomProgressTxt = mainZoomProgressTxt;
    }

    /**
     * The subclass stores vm and sets bit 0x1 before requesting a rebind.
     */
    public abstract void setViewModel(@Nullable MainViewModel vm);

}
