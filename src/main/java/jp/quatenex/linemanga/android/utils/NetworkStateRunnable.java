package jp.quatenex.linemanga.android.utils;

/** Tells a NetworkStateReceiver's observer, on the main thread, whether the network is up. */
public final class NetworkStateRunnable implements Runnable {

    public final NetworkStateReceiver receiver;
    public final boolean val$connected;

    public NetworkStateRunnable(NetworkStateReceiver receiver, boolean connected) {
        this.receiver = receiver;
        this.val$connected = connected;
    }

    @Override
    public final void run() {
        if (this.val$connected) {
            receiver.observer.onNetworkAvailable();
        } else {
            receiver.observer.onNetworkLost();
        }
    }
}
