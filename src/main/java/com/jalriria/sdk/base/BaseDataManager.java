package com.jalriria.sdk.base;

import android.app.Application;

/**
 * Base of the process-wide data holder: a subclass creates the single instance once, in its own
 * setupInstance, and reads it back through its static getters.
 */
public abstract class BaseDataManager {
    /**
     * Null until a subclass's setupInstance assigns it; the getters read it from then on.
     */
    protected static BaseDataManager instance;

    private Application application;

    /**
     * Binds the new instance to the application it serves, for the life of the process.
     */
    public void setup(Application app) {
        this.application = app;
    }
}
