package androidx.databinding;

/**
 * The app's data-binding component. No binding adapter of the app is an instance method, so it
 * declares no getters.
 */
public interface DataBindingComponent {
}
