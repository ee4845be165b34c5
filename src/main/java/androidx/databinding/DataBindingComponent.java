package androidx.databinding;

/**
 * The app's binding-adapter component, as the data-binding compiler would generate it. The app
 * defines no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
