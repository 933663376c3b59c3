package com.user.taxi.glad_driver.Tool.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import timber.log.Timber;

/**
 * Publishes changes of the phone's network connection to its observers: true when a network
 * comes up after there was none, false when the last network is lost. Only changes are
 * published, not the state at registration. Observers are called on the main thread.
 * <p>
 * Usage: AddObserver, then registerNetWorkConnection; on teardown removeObserver and
 * unRegisterNetWorkConnection.
 */
public class NetWorkSubject {

    private final Context context;

    private final List<Observer<Boolean>> observers = new CopyOnWriteArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Networks with internet capability currently up. Touched only on the main thread.
     */
    private final Set<Network> availableNetworks = new HashSet<>();

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Last published state (or the state at registration).
     */
    private boolean isConnected;

    public NetWorkSubject(Context context) {
        this.context = context.getApplicationContext();
    }

    public void AddObserver(Observer<Boolean> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer<Boolean> observer) {
        observers.remove(observer);
    }

    /**
     * Starts listening for connection changes. A second call while registered does nothing.
     */
    public void registerNetWorkConnection() {
        if (networkCallback != null) {
            return;
        }
        ConnectivityManager connectivityManager = getConnectivityManager();
        if (connectivityManager == null) {
            Timber.w("NetWorkSubject: no ConnectivityManager");
            return;
        }
        isConnected = isConnectedNow(connectivityManager);
        availableNetworks.clear();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The system calls back on its own thread; the state lives on the main thread.
                mainHandler.post(() -> {
                    if (networkCallback != this) {
                        return;
                    }
                    availableNetworks.add(network);
                    publishIfChanged(true);
                });
            }

            @Override
            public void onLost(Network network) {
                mainHandler.post(() -> {
                    if (networkCallback != this) {
                        return;
                    }
                    availableNetworks.remove(network);
                    if (availableNetworks.isEmpty()) {
                        publishIfChanged(false);
                    }
                });
            }
        };
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        try {
            connectivityManager.registerNetworkCallback(request, networkCallback);
        } catch (Exception e) {
            // For example too many callbacks registered by the app, or a missing permission.
            Timber.e(e, "NetWorkSubject: register failed");
            networkCallback = null;
        }
    }

    /**
     * Stops listening. Safe to call when not registered.
     */
    public void unRegisterNetWorkConnection() {
        if (networkCallback == null) {
            return;
        }
        ConnectivityManager connectivityManager = getConnectivityManager();
        try {
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            Timber.e(e, "NetWorkSubject: unregister failed");
        }
        networkCallback = null;
        availableNetworks.clear();
    }

    private void publishIfChanged(boolean connected) {
        if (connected == isConnected) {
            return;
        }
        isConnected = connected;
        for (Observer<Boolean> observer : observers) {
            observer.update(connected);
        }
    }

    private ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    private boolean isConnectedNow(ConnectivityManager connectivityManager) {
        try {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }
}
