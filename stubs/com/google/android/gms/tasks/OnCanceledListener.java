// Stand-in for Google Play services Tasks API (com.google.android.gms.tasks): not runnable on this host.
package com.google.android.gms.tasks;

public interface OnCanceledListener {
    void onCanceled();
}
