// Stand-in for the nend SDK, which is not served here: the banner view. loadAd answers
// onFailedToReceiveAd (error AD_EMPTY) on the main thread and the view stays empty.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Mimics the nend banner view but ignores the spot ID and API key and makes pause and resume do
 * nothing, whereas the SDK uses these to fetch and refresh ads.
 */
public class NendAdView extends RelativeLayout {

    public enum NendError {
        AD_EMPTY(204, "Ad is empty.");

        private final int code;
        private final String message;

        NendError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NendAdInformationListener listener;
    private NendError nendError;

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
    }

    public void setListener(NendAdInformationListener listener) {
        this.listener = listener;
    }

    public NendError getNendError() {
        return nendError;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            nendError = NendError.AD_EMPTY;
            NendAdInformationListener l = listener;
            if (l != null) {
                l.onFailedToReceiveAd(this);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
