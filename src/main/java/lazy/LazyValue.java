package lazy;

/**
 * A value computed on demand from its source.
 */
public final class LazyValue {

    public interface Source {
        Object get();
    }
}
