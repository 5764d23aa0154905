/* Stand-in for the ads SDK's boolean feature flag with its default. */
package o5;

public final class nr {
    public final boolean defaultValue;

    public nr(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
