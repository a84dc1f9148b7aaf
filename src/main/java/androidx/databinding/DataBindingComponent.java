package androidx.databinding;

/**
 * The component that the bindings' inflate and bind methods pass along. No layout of the app uses a
 * binding adapter that needs an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
