package androidx.databinding;

/**
 * The data binding component of this app. No binding adapter here is an instance method, so the
 * component has no getters.
 */
public interface DataBindingComponent {
}
