/*
 * Empty class with no fields or methods beyond those of Object.
 */
package ro.velverex.android.jalriria.baseclasses;

public class RequestBase {
}
