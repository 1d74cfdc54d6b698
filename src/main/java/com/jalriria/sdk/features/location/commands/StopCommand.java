/*
 * LocationCommand subclass that adds no fields or behaviour of its own.
 */
package com.jalriria.sdk.features.location.commands;

import com.jalriria.sdk.features.location.LocationCommand;

public class StopCommand extends LocationCommand {
    public StopCommand() {}
}
