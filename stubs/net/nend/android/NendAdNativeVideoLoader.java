// Stand-in for the nend SDK, which is not served here: the native video loader. loadAd answers
// onFailure (no ad, code 204) on the main thread.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class NendAdNativeVideoLoader {

    public interface Callback {
        void onSuccess(NendAdNativeVideo video);

        void onFailure(int nendAdError);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean released;

    public NendAdNativeVideoLoader(Context context, int spotId, String apiKey, NendAdNativeVideo.VideoClickOption clickOption) {
    }

    public void loadAd(Callback callback) {
        mainHandler.post(() -> {
            if (!released) {
                callback.onFailure(NendAdVideo.ERROR_CODE_NO_AD);
            }
        });
    }

    public void releaseLoader() {
        released = true;
    }
}
