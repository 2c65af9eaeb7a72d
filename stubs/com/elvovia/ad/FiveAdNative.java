// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: a native ad. loadAdAsync answers
// onFiveAdLoadError(NO_AD) on the main thread; it has no assets.
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class FiveAdNative implements FiveAdInterface, NoFill.Target {

    private final String slotId;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private FiveAdLoadListener loadListener;
    private FiveAdNativeEventListener eventListener;
    private boolean soundEnabled;

    public FiveAdNative(Context context, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.UNKNOWN;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public void setState(FiveAdState state) {
        this.state = state;
    }

    @Override
    public FiveAdLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void enableSound(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public void loadAdAsync() {
        NoFill.load(this);
    }

    /** Obfuscated name of getState() that the adfurikun adapters call. */
    public FiveAdState b() {
        return getState();
    }

    /**
     * With nothing ever loaded, this stub gives a null view here and empty texts below, where the
     * FiveAd SDK returns the loaded ad's assets.
     */
    public View getAdMainView() {
        return null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getLongDescriptionText() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public String getAdvertiserName() {
        return "";
    }

    /**
     * The callback always receives a null bitmap, while the FiveAd SDK delivers the ad's icon
     * image.
     */
    public void loadIconImageAsync(LoadImageCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onImageLoad(null));
    }

    public void registerFriendlyObstructionView(View view) {
    }

    public void registerViews(View adView, View informationIconView, List<View> clickableViews) {
    }

    public interface LoadImageCallback {
        void onImageLoad(Bitmap bitmap);
    }

    public static void a(LoadImageCallback callback) {}

    public static void b(LoadImageCallback callback) {}

    public static void c(LoadImageCallback callback) {}

    public static void d(LoadImageCallback callback) {}
}
