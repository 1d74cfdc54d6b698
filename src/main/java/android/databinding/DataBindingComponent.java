package android.databinding;

/**
 * The app's binding component. Its layouts use no binding adapters, so the component declares no
 * getters; DataBindingUtil hands bindings a null default component.
 */
public interface DataBindingComponent {
}
