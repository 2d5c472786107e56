package androidx.databinding;

/**
 * The component the data-binding compiler makes for an app: it carries instance binding adapters.
 * This app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
