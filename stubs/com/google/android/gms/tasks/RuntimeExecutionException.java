// Stand-in for Google Play services Tasks API (com.google.android.gms.tasks): not runnable on this host.
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
