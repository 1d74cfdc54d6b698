/*
 * Contract for objects that return a deep copy of themselves as a plain Object, which callers must
 * cast.
 */
package ro.velverex.android.jalriria.utils;

public interface DeepClonable {
    Object deepClone();
}
