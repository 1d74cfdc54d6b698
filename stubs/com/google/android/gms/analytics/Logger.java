// Stand-in for Google Analytics (com.google.android.gms.analytics), whose implementation is not
// served: hits are accepted and written to the log.
package com.google.android.gms.analytics;

public interface Logger {
    void setLogLevel(int level);

    class LogLevel {
        public static final int VERBOSE = 0;
    }
}
