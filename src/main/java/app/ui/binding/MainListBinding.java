/*
 * Declares the binding for the gallery layout, holding its root ConstraintLayout, an AdView, a
 * bottom LinearLayout and a RecyclerView, plus a GalleryViewModel. inflate builds
 * MainListBindingImpl from R.layout.fragment_gallery without a parent, and that class supplies
 * setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import gallery.GalleryViewModel;
import com.melvelor.thermalcamera.R;

public abstract class MainListBinding extends ViewDataBinding {

    public static final int LAYOUT_FLAG = 0;

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AdView adView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @Nullable
    @Bindable
    public GalleryViewModel vm;

    public MainListBinding(Object bindingComponent, View root, ConstraintLayout root2, AdView adView, LinearLayout bottomLayout, RecyclerView recyclerView) {
        // Passes 1 as the local field count, unlike the other bindings here, so one observable
        // field slot is reserved.
        super(bindingComponent, root, 1);

        // The field named root holds the root2 argument, a separate parameter from the View passed
        // to super.
        this.root = root2;

        this.adView = adView;

        this.bottomLayout = bottomLayout;

        this.recyclerView = recyclerView;
    }

    public static MainListBinding inflate(LayoutInflater inflater) {
        return new MainListBindingImpl(null, inflater.inflate(R.layout.fragment_gallery, null, false));
    }

    public abstract void setViewModel(@Nullable GalleryViewModel vm);

}
