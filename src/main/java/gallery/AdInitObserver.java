/*
 * Passes each value of the model's ad signal to the fragment's init, which loads the banner only
 * when the value is true.
 */
package gallery;

import androidx.lifecycle.Observer;

public final class AdInitObserver implements Observer {

    public final GalleryFragment fragment;

    @Override
    public final void onChanged(final Object value) {
        fragment.init(value);
    }

    public AdInitObserver(final GalleryFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
