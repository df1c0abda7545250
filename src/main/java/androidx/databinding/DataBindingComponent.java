package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate. No layout of this
 * app uses an instance binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
