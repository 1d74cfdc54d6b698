// Stands in for the Android data-binding runtime (com.android.databinding:library 3.1+), which no
// registry here serves: an observable int value.
package android.databinding;

/** An int that notifies its callbacks when set to a different value. */
public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
