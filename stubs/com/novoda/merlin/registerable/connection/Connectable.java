// Stand-in for Merlin (com.novoda.merlin), not served: connectivity callbacks driven from the
// ConnectivityManager state and its connectivity broadcasts.
package com.novoda.merlin.registerable.connection;

public interface Connectable {
    void onConnect();
}
