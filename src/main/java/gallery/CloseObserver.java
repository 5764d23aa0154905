package gallery;

import androidx.lifecycle.Observer;

/**
 * Passes closeSignal values to GalleryFragment.close, so target must be a GalleryFragment or the
 * cast throws.
 */
final public class CloseObserver implements Observer, n7.b_2 {
    public CloseObserver(final Object target) {
        super();
        this.target = target;
    }

    public final Object target;

    @Override
    public final void onChanged(final Object value) {
        ((GalleryFragment) target).close(value);
    }

    @Override
    public final void a(final n7.a_2 handler) {
        // Keeps the handler while the delegate is still an n7.c_2, then passes it on
        k7.b_2 provider = (k7.b_2) target;
        synchronized (provider) {
            if (provider.b instanceof n7.c_2) {
                provider.c.add(handler);
            }
            provider.b.a(handler);
        }
    }
}
