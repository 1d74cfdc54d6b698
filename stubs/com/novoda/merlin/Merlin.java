// Stand-in for Merlin (com.novoda.merlin), not served: connectivity callbacks driven from the
// ConnectivityManager state and its connectivity broadcasts.
// bind() reads the current state and registers for CONNECTIVITY_ACTION broadcasts; bindables hear
// the state once bound, connectables and disconnectables hear each change after that. All
// callbacks run on the main thread.
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.novoda.merlin.registerable.bind.Bindable;
import com.novoda.merlin.registerable.connection.Connectable;
import com.novoda.merlin.registerable.disconnection.Disconnectable;

import java.util.ArrayList;
import java.util.List;

public class Merlin {
    private static final String TAG = "Merlin";
    private final Context context;
    private final boolean connectableCallbacks;
    private final boolean disconnectableCallbacks;
    private final boolean bindableCallbacks;
    private final boolean logging;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Bindable> bindables = new ArrayList<>();
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private NetworkStatus status;
    private BroadcastReceiver receiver;

    private Merlin(Context context, Builder builder) {
        this.context = context;
        this.connectableCallbacks = builder.connectableCallbacks;
        this.disconnectableCallbacks = builder.disconnectableCallbacks;
        this.bindableCallbacks = builder.bindableCallbacks;
        this.logging = builder.logging;
    }

    public void bind() {
        if (receiver != null) return;
        status = currentStatus();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onStatus(currentStatus());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        log("bound, network " + status.getState());
        // Posted, so bindables registered right after bind() hear the state too.
        main.post(new Runnable() {
            @Override
            public void run() {
                if (receiver == null || !bindableCallbacks) return;
                for (Bindable bindable : new ArrayList<>(bindables)) bindable.onBind(status);
            }
        });
    }

    public void unbind() {
        if (receiver == null) return;
        context.unregisterReceiver(receiver);
        receiver = null;
        log("unbound");
    }

    public void registerBindable(Bindable bindable) {
        if (!bindables.contains(bindable)) bindables.add(bindable);
    }

    public void registerConnectable(Connectable connectable) {
        if (!connectables.contains(connectable)) connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        if (!disconnectables.contains(disconnectable)) disconnectables.add(disconnectable);
    }

    private void onStatus(NetworkStatus next) {
        if (next.getState() == status.getState()) return;
        status = next;
        log("network " + next.getState());
        if (next.isAvailable()) {
            if (connectableCallbacks) for (Connectable c : new ArrayList<>(connectables)) c.onConnect();
        } else if (disconnectableCallbacks) {
            for (Disconnectable d : new ArrayList<>(disconnectables)) d.onDisconnect();
        }
    }

    private NetworkStatus currentStatus() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return new NetworkStatus(info != null && info.isConnected() ? NetworkStatus.State.AVAILABLE : NetworkStatus.State.UNAVAILABLE);
    }

    private void log(String message) {
        if (logging) Log.d(TAG, message);
    }

    public static class Builder {
        private boolean connectableCallbacks;
        private boolean disconnectableCallbacks;
        private boolean bindableCallbacks;
        private boolean logging;

        public Builder withConnectableCallbacks() {
            connectableCallbacks = true;
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            disconnectableCallbacks = true;
            return this;
        }

        public Builder withBindableCallbacks() {
            bindableCallbacks = true;
            return this;
        }

        public Builder withLogging(boolean logging) {
            this.logging = logging;
            return this;
        }

        /** The real library's own receiver component; this stand-in registers its receiver at runtime. */
        public Builder disableComponentEnabledSetting() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context, this);
        }
    }
}
