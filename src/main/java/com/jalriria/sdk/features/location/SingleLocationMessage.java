package com.jalriria.sdk.features.location;

/*
 * Message carrying a single location update, posted in response to a RequestNowCommand.
 */

public class SingleLocationMessage extends LocationMessage {

}
