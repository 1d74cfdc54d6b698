/*
 * An empty class with no fields or behavior.
 */
package com.jalriria.sdk.features.location;

public class LocationCommand {
}
