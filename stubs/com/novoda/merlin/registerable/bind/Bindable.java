// Stand-in for Merlin (com.novoda.merlin), not served: connectivity callbacks driven from the
// ConnectivityManager state and its connectivity broadcasts.
package com.novoda.merlin.registerable.bind;

import com.novoda.merlin.NetworkStatus;

public interface Bindable {
    void onBind(NetworkStatus networkStatus);
}
