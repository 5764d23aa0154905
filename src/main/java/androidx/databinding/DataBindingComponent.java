package androidx.databinding;

/**
 * The component interface the data binding compiler generates; this app's bindings need no
 * binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
