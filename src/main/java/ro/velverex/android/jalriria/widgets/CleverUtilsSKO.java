/*
 * Declares an empty class with no fields or methods.
 */
package ro.velverex.android.jalriria.widgets;

public class CleverUtilsSKO {
}
