// Stand-in for Merlin (com.novoda.merlin), not served: connectivity callbacks driven from the
// ConnectivityManager state and its connectivity broadcasts.
package com.novoda.merlin;

public final class NetworkStatus {
    public enum State {
        AVAILABLE,
        UNAVAILABLE
    }

    private final State state;

    NetworkStatus(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }

    public boolean isAvailable() {
        return state == State.AVAILABLE;
    }
}
