/*
 * Watches Wi-Fi and cellular connectivity for one Observer: registerCallback subscribes a
 * NetworkCallback, whose onAvailable and onLost recompute isConnected for the active network and
 * post a NetworkStateRunnable carrying that flag onto the main thread, and unregisterCallback
 * stops it. The ConnectivityManager, callback and main-thread Handler are created once in the
 * constructor and shared by both paths. Calls must be paired: register before unregister, and do
 * not register again while the callback is still registered.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.data.error.ErrorCode;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

public class NetworkStateReceiver {

    /**
     * Bound to the main looper so posted runnables run on the UI thread, while the network
     * callbacks themselves arrive on a ConnectivityManager thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Observer observer;
    public final ConnectivityManager connectivityManager;
    public final ConnectivityManager.NetworkCallback networkCallback;

    public NetworkStateReceiver(Observer observer) {
        this.observer = observer;
        connectivityManager = (ConnectivityManager) LineManga.Companion.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                // The flag reflects the active default network, not the network argument, so a
                // newly available network that is not the active one can still yield false.
                boolean connected = isConnected(NetworkStateReceiver.this);
                if (NetworkStateReceiver.this.observer != null) {
                    mainHandler.post(
                            new NetworkStateRunnable(NetworkStateReceiver.this, connected)
                    );
                }
            }

            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                // After a loss another network may already be active, so the recomputed flag can
                // be true here.
                boolean connected = isConnected(NetworkStateReceiver.this);
                if (NetworkStateReceiver.this.observer != null) {
                    mainHandler.post(
                            new NetworkStateRunnable(NetworkStateReceiver.this, connected)
                    );
                }
            }
        };
    }

    public static boolean isConnected(NetworkStateReceiver receiver) {
        boolean connected = false;
        try {
            // API 29 and later read the capabilities of the active network; older releases fall
            // back to the NetworkInfo check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Network network = receiver.connectivityManager.getActiveNetwork();
                if (network == null) {
                    return false;
                }
                NetworkCapabilities capabilities =
                        receiver.connectivityManager.getNetworkCapabilities(network);

                if (capabilities != null) {
                    // Only Wi-Fi or cellular counts; for example an active network whose only
                    // transport is Ethernet yields false.
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        connected = true;
                    }
                }
            } else {
                NetworkInfo networkInfo = receiver.connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            }
        } catch (Throwable e) {
            // Any Throwable is logged under code 3301_0001 and the method returns the false
            // default.
            NeloUtil.logWithErrorCode(
                    NeloUtil.NeloDebugLevel.ERROR,
                    e,
                    "3301_0001",
                    ErrorCode.INSTANCE.toWithErrorCode(": ConnectivityManager error in NetworkStateReceiver.isConnected", "3301_0001")
            );

        }
        return connected;
    }

    public final void registerCallback() {
        // Adding two transports makes the request match a network that has either Wi-Fi or
        // cellular.
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    /** Stops the callbacks registered by registerCallback. */
    public final void unregisterCallback() {
        connectivityManager.unregisterNetworkCallback(networkCallback);
    }

    public interface Observer {
        void onNetworkAvailable();
        void onNetworkLost();
    }
}
