/*
 * Empty class with no fields, methods or declared superclass.
 */
package ro.velverex.android.jalriria.features.shared.bottom_order;

public class BottomOrderView {

}
