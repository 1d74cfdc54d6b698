// Stands in for the Android data-binding runtime (com.android.databinding:library 3.1+), which no
// registry here serves: an observable boolean value.
package android.databinding;

/** A boolean that notifies its callbacks when set to a different value. */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
