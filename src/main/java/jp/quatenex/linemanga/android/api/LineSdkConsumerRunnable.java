/*
 * Wraps a call that tells a consumer a LINE SDK result is unavailable, so the notification can be
 * posted as a Runnable. run() hands the stored consumer to one static LineSDKApi method chosen by
 * opType: 0 profile, 1 friendship status, 2 access token, 3 refresh token, 4 verify token.
 */
package jp.quatenex.linemanga.android.api;

import androidx.core.util.Consumer;

// Notifies a consumer through a LineSDKApi callback; opType selects the callback.
public final class LineSdkConsumerRunnable implements Runnable {
    public final Consumer consumer;
    public final int opType;

    public LineSdkConsumerRunnable(Consumer consumer, int opType) {
        this.opType = opType;
        this.consumer = consumer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opType) {
            case 0:
                LineSDKApi.notifyProfileUnavailable(this.consumer);
                return;
            case 1:
                LineSDKApi.notifyFriendshipStatusUnavailable(this.consumer);
                return;
            case 2:
                LineSDKApi.notifyAccessTokenUnavailable(this.consumer);
                return;
            case 3:
                LineSDKApi.notifyRefreshTokenUnavailable(this.consumer);
                return;
            case 4:
                LineSDKApi.notifyVerifyTokenUnavailable(this.consumer);
                return;
            // Any opType outside 0 to 4 ends up here, so logout is the fallback.
            default:
                LineSDKApi.notifyLogoutUnavailable(this.consumer);
                return;
        }
    }
}
