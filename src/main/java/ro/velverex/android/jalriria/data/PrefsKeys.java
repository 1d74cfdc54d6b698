/*
 * Declares an interface with no constants or methods.
 */
package ro.velverex.android.jalriria.data;

public interface PrefsKeys {
}
