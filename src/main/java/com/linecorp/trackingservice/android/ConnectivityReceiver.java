package com.linecorp.trackingservice.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver EventDelivery registers for connectivity changes; it holds the observer it was given.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    public final ConnectionObserver observer;

    public ConnectivityReceiver(ConnectionObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public interface ConnectionObserver {
    }
}
