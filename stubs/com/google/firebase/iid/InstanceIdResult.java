// Stand-in for Firebase Instance ID (com.google.firebase.iid), served only for AndroidX: the id and
// token are made once per installation on the device; no message service is behind them.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
