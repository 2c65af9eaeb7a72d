/*
 * Wraps the start of a LineSDKApi request as a Runnable so it can be queued and executed later.
 * run() passes the stored api, Handler and two consumers unchanged to a static LineSDKApi method.
 * What each consumer receives, and on which thread, is decided inside LineSDKApi.
 */
package jp.quatenex.linemanga.android.api;

import android.os.Handler;

import androidx.core.util.Consumer;

// Starts a LineSDKApi request with two result consumers; opType selects the request.
public final class LineSdkCallRunnable implements Runnable {
    public final LineSDKApi api;
    public final Handler handler;
    public final Consumer firstConsumer;
    public final Consumer secondConsumer;
    public final int opType;

    public LineSdkCallRunnable(LineSDKApi lineSDKApi, Handler handler, Consumer consumer, Consumer consumer2, int opType) {
        this.opType = opType;
        this.api = lineSDKApi;
        this.handler = handler;
        this.firstConsumer = consumer;
        this.secondConsumer = consumer2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects the profile request; every other value, negative ones included, starts
        // the friendship status request.
        switch (this.opType) {
            case 0:
                LineSDKApi.runProfileRequest(this.api, this.handler, this.firstConsumer, this.secondConsumer);
                return;
            default:
                LineSDKApi.runFriendshipStatusRequest(this.api, this.handler, this.firstConsumer, this.secondConsumer);
                return;
        }
    }
}
