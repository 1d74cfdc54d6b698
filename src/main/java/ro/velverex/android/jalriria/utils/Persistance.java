/*
 * Declares an empty interface with no members in the utils package.
 */
package ro.velverex.android.jalriria.utils;

public interface Persistance {
}
