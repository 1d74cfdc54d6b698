/*
 * Empty marker event; OrderHistoryActivity finishes itself when it receives one through EventBus.
 */
package ro.velverex.android.jalriria.features.shared.order_history;

public class CloseOrderHistoryEvent {
}
