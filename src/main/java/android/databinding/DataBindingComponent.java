package android.databinding;

/**
 * The data binding compiler generates this interface per app, with a getter for each
 * instance binding adapter. This app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
