/*
 * Declares an empty class with no fields or methods.
 */
package ro.velverex.android.jalriria.utils;

public class HackManager {
}
