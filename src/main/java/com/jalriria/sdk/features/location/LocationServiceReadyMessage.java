package com.jalriria.sdk.features.location;

/*
 * This message notifies the client that the location service has started and is
 * capable of receiving/responding to further commands.
 */

public class LocationServiceReadyMessage { }
