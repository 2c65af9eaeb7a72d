package jp.quatenex.linemanga.android.utils;

public final class NetworkStateRunnable implements Runnable {

    public final NetworkStateReceiver$1 this$1;
    public final boolean val$connected;

    public NetworkStateRunnable(NetworkStateReceiver$1 this$1, boolean connected) {
        this.this$1 = this$1;
        this.val$connected = connected;
    }

    @Override
    public final void run() {
        NetworkStateReceiver outer = this.this$1.this$0;
        if (this.val$connected) {
            outer.observer.onConnected();
        } else {
            outer.observer.onDisconnected();
        }
    }
}
