/*
 * Estimates the current server time from the last server time received plus the monotonic time
 * elapsed since then, so changes to the device clock do not shift it. One shared instance is
 * created on first use.
 */
package com.jalriria.sdk.features.time_manager;

import android.os.SystemClock;

public class TimeManager {

    private static TimeManager instance;

    private long serverTimestamp, serverTime;
    private boolean synced;

    private TimeManager() {
        // Until serverSync runs, the estimate starts from the device wall clock and isSynced stays
        // false.
        serverTimestamp = SystemClock.elapsedRealtime();
        serverTime = System.currentTimeMillis();
        synced = false;
    }

    public static TimeManager getInstance() {
        if (instance == null)
            instance = new TimeManager();

        return instance;
    }

    public long timeAgo(long timestamp) {
        return getServerTime() - timestamp;
    }

    public long timeRemaining(long timestamp) {
        return timestamp - getServerTime();
    }

    // Last known server time advanced by the monotonic time elapsed since it was recorded
    public long getServerTime() {
        // For example, a server time of 1,000,000 recorded at elapsed 5,000 gives 1,003,000 at
        // elapsed 8,000.
        return serverTime + SystemClock.elapsedRealtime() - serverTimestamp;
    }

    public boolean isSynced() {
        return synced;
    }

    public void serverSync(long newServerTimestamp) {
        serverTimestamp = SystemClock.elapsedRealtime();
        serverTime = newServerTimestamp;
        synced = true;
    }
}
