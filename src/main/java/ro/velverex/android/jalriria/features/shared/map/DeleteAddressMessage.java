package ro.velverex.android.jalriria.features.shared.map;

/**
 * Empty marker type posted on the event bus when the user deletes a saved address.
 */
public class DeleteAddressMessage {
}
