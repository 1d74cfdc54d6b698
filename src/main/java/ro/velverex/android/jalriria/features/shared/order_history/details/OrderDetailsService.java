/*
 * Declares an empty interface with no methods to implement.
 */
package ro.velverex.android.jalriria.features.shared.order_history.details;

public interface OrderDetailsService {
}
