package androidx.databinding;

/**
 * The app's binding component, which the data-binding compiler would generate in a Gradle build;
 * the bindings here only pass it through, so it has no getters.
 */
public interface DataBindingComponent {
}
