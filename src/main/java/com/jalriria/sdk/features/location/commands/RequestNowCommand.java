/*
 * LocationCommand subclass that carries one RequestType, LOCATION_UPDATES or LAST_LOCATION, set
 * through a constructor or the chaining setter.
 */
package com.jalriria.sdk.features.location.commands;

import com.jalriria.sdk.features.location.LocationCommand;

public class RequestNowCommand extends LocationCommand {

    public enum RequestType {
        LOCATION_UPDATES, LAST_LOCATION
    }

    /**
     * Stays LOCATION_UPDATES when the no-arg constructor is used.
     */
    private RequestType requestType = RequestType.LOCATION_UPDATES;

    public RequestNowCommand() {}

    public RequestNowCommand(RequestType type){
        requestType = type;
    }

    public RequestType getRequestType(){
        return requestType;
    }

    public RequestNowCommand setRequestType(RequestType type){
        requestType = type;
        return this;
    }

}
