/*
 * Concrete camera screen binding that resolves its views with mapBindings, attaches seven click
 * wrappers to views and turns each click into a MainViewModel event, most of them followed by a
 * local showAd broadcast. Construction sets dirty bit 0x2 and requests a rebind; executeBindings
 * attaches the listeners when it sees that bit, and invalidateAll sets it again. setViewModel only
 * stores vm and sets bit 0x1, which executeBindings clears without acting on, so handlers read
 * whatever vm holds at click time. dirtyFlags is only read or written inside synchronized(this).
 */
package app.ui.binding;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.camera.MainViewModel;

import com.melvelor.thermalcamera.Application;
import com.melvelor.thermalcamera.R;
import com.melvelor.thermalcamera.utils.CompassView;
import com.melvelor.thermalcamera.widgets.CircleProgressBar;
import com.google.android.material.imageview.ShapeableImageView;

import callback.OnClickListener;

public final class CameraFragmentBinding extends CameraBinding implements OnClickListener.Listener {

    /**
     * Maps layout ids of views without a binding tag to slots 8 to 24 of the bindings array; the
     * root at 0 and the clickable views at 1 to 7 come from tags in the layout.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Starts with all bits set until the constructor replaces it with 0x2; bit 0x2 means listeners
     * must be attached, bit 0x1 records a new view model.
     */
    public long dirtyFlags = -1;

    /**
     * The number in each name is the id passed to that wrapper's constructor, and it matches a
     * case in onClick.
     */
    public final OnClickListener listener6;
    public final OnClickListener listener3;
    public final OnClickListener listener1;
    public final OnClickListener listener7;
    public final OnClickListener listener5;
    public final OnClickListener listener4;
    public final OnClickListener listener2;

    static {
        viewIdMap.put(R.id.mainCameraLyt, 8);
        viewIdMap.put(R.id.mainCompassView, 9);
        viewIdMap.put(R.id.mainHeadingSymbol, 10);
        viewIdMap.put(R.id.mainHeadingTxt, 11);
        viewIdMap.put(R.id.mainHeadingUnitTxt, 12);
        viewIdMap.put(R.id.mainTempScaleImg, 13);
        viewIdMap.put(R.id.mainGalleryImg, 14);
        viewIdMap.put(R.id.mainZoomLyt, 15);
        viewIdMap.put(R.id.mainZoomProgress, 16);
        viewIdMap.put(R.id.mainZoomProgressTxt, 17);
        viewIdMap.put(R.id.mainZoomInTxtImg, 18);
        viewIdMap.put(R.id.mainDurationLyt, 19);
        viewIdMap.put(R.id.mainRecordTimeImg, 20);
        viewIdMap.put(R.id.mainDurationTxt, 21);
        viewIdMap.put(R.id.mainPhotoVideoBck, 22);
        viewIdMap.put(R.id.mainFocusImg, 23);
        viewIdMap.put(R.id.mainViewAnim, 24);
    }

    public CameraFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // 25 is the size of the bindings array, one more than the highest slot, 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, null, viewIdMap));
    }

    private CameraFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type found at that slot; a mismatch throws
        // ClassCastException when the binding is constructed.
        super(
                bindingComponent,
                root,
                ((ImageView) bindings[4]),
                ((LinearLayout) bindings[8]),
                ((ImageView) bindings[6]),
                ((ImageView) bindings[5]),
                ((CompassView) bindings[9]),
                ((ConstraintLayout) bindings[19]),
                ((TextView) bindings[21]),
                ((ImageView) bindings[23]),
                ((ShapeableImageView) bindings[14]),
                ((ConstraintLayout) bindings[1]),
                ((TextView) bindings[11]),
                ((TextView) bindings[12]),
                ((ImageView) bindings[7]),
                ((ImageView) bindings[13]),
                ((View) bindings[24]),
                ((ImageView) bindings[2]),
                ((ImageView) bindings[3]),
                ((CircleProgressBar) bindings[16]),
                ((TextView) bindings[17])
        );

        // Clears the binding tags the layout carries on the tagged views, leaving each view's
        // plain tag null.
        this.settingImg.setTag(null);
        this.blackWhiteImg.setTag(null);
        this.flashImg.setTag(null);
        this.thumbnailLayout.setTag(null);
        this.colorImg.setTag(null);
        this.recordImg.setTag(null);
        this.logoImg.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Storing the binding on the root under R.id.dataBinding lets it be looked up again from
        // that view.
        root.setTag(R.id.dataBinding, this);

        this.listener6 = new OnClickListener(this, 6);
        this.listener3 = new OnClickListener(this, 3);
        this.listener1 = new OnClickListener(this, 1);
        this.listener7 = new OnClickListener(this, 7);
        this.listener5 = new OnClickListener(this, 5);
        this.listener4 = new OnClickListener(this, 4);
        this.listener2 = new OnClickListener(this, 2);
        // Locks on the binding like executeBindings and hasPendingBindings, which touch dirtyFlags
        // the same way.
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Schedules a binding pass that attaches the click listeners, because bit 0x2 is now set.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int bindingIndex) {
        // No observable fields are tracked, so a field change never triggers a rebind.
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
        long dirtyFlagsLocal = 0;
        // Copying and clearing under one lock means a bit set while the pass runs is kept for the
        // next pass instead of being lost.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags;
            dirtyFlags = 0;
        }
        // Only bit 0x2 matters; a pass triggered by setViewModel alone, with just 0x1, changes no
        // view.
        if ((dirtyFlagsLocal & 0x2L) != 0) {

            // Pairs views with wrapper ids: settingImg 4, blackWhiteImg 6, flashImg 5,
            // thumbnailLayout 1, colorImg 7, recordImg 2 and logoImg 3.
            this.settingImg.setOnClickListener(this.listener4);
            this.blackWhiteImg.setOnClickListener(this.listener6);
            this.flashImg.setOnClickListener(this.listener5);
            this.thumbnailLayout.setOnClickListener(this.listener1);
            this.colorImg.setOnClickListener(this.listener7);
            this.recordImg.setOnClickListener(this.listener2);
            this.logoImg.setOnClickListener(this.listener3);
        }
    }

    @Override
    public final void setViewModel(@Nullable MainViewModel vm) {
        // vm is stored before the flag and rebind, so any click after this call reads the new
        // model; null is allowed and turns every click into a no-op.
        this.vm = vm;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Reports property id 2 as changed to any registered property callbacks.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public final void onClick(int mSourceId) {
        // Each case copies vm into a local once, so a concurrent setViewModel cannot change it
        // between the null check and its use; an id not listed here does nothing.
        switch(mSourceId) {
            case 6: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // blackWhiteImg (id 6) raises blackAndWhiteEvent, then broadcasts showAd
                        // through the model's context; if setValue throws, the broadcast is
                        // skipped and the exception goes to Crashlytics instead of propagating.
                        vm.blackAndWhiteEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 3: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // logoImg (id 3) raises captureEvent, then the showAd broadcast.
                        vm.captureEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 1: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // thumbnailLayout (id 1) raises galleryEvent, then the showAd broadcast.
                        vm.galleryEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 7: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // colorImg (id 7) raises errorEvent and, unlike the other cases, sends no
                        // broadcast.
                        vm.errorEvent.setValue(Boolean.TRUE);
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 5: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // flashImg (id 5) raises zoomOutEvent, then the showAd broadcast.
                        vm.zoomOutEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 4: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // settingImg (id 4) raises zoomInEvent, then the showAd broadcast.
                        vm.zoomInEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
            case 2: {


                final MainViewModel vm = this.vm;

                if ((vm != null)) {
                    try {
                        // recordImg (id 2) raises recordEvent, then the showAd broadcast.
                        vm.recordEvent.setValue(Boolean.TRUE);
                        LocalBroadcastManager.getInstance(vm.context).sendBroadcast(new Intent("showAd"));
                    } catch (Exception e) {
                        Application.Companion.getFirebaseCrashlytics().recordException(e);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Set to exactly 0x2, dropping any pending 0x1, so the next pass attaches all seven
            // listeners again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so generic variable setting never assigns vm; callers must
        // use setViewModel.
        return false;
    }
}
