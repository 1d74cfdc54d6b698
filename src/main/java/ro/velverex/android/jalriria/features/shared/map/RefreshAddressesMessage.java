/*
 * Holds no data, so only its type identifies the message.
 */
package ro.velverex.android.jalriria.features.shared.map;

public class RefreshAddressesMessage {
}
