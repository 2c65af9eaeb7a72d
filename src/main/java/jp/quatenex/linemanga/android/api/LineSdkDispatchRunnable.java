/*
 * Delivers a stored LINE SDK response to its consumer when run, so delivery can be handed off as a
 * Runnable. run() forwards the consumer and response to one static LineSDKApi deliver method
 * chosen by opType. The numbering matches LineSdkConsumerRunnable: 0 profile, 1 friendship status,
 * 2 access token, 3 refresh token, 4 verify token. Whether a failed response reaches the consumer
 * is decided by those methods.
 */
package jp.quatenex.linemanga.android.api;

import androidx.core.util.Consumer;

import com.linecorp.linesdk.LineApiResponse;

// Hands a LINE SDK response to a consumer; opType selects the LineSDKApi callback.
public final class LineSdkDispatchRunnable implements Runnable {
    public final Consumer consumer;
    public final LineApiResponse response;
    public final int opType;

    public LineSdkDispatchRunnable(Consumer consumer, LineApiResponse lineApiResponse, int opType) {
        this.opType = opType;
        this.consumer = consumer;
        this.response = lineApiResponse;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opType) {
            case 0:
                LineSDKApi.deliverProfileResponse(this.consumer, this.response);
                return;
            case 1:
                LineSDKApi.deliverFriendshipStatusResponse(this.consumer, this.response);
                return;
            case 2:
                LineSDKApi.deliverAccessTokenResponse(this.consumer, this.response);
                return;
            case 3:
                LineSDKApi.deliverRefreshTokenResponse(this.consumer, this.response);
                return;
            case 4:
                LineSDKApi.deliverVerifyTokenResponse(this.consumer, this.response);
                return;
            // Every opType outside 0 to 4 falls through to the logout delivery.
            default:
                LineSDKApi.deliverLogoutResponse(this.consumer, this.response);
                return;
        }
    }
}
