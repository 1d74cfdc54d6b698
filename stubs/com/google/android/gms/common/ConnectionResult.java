// Stand-in for Google Play services base (com.google.android.gms.common), which needs the Play services app.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int RESOLUTION_REQUIRED = 6;
}
