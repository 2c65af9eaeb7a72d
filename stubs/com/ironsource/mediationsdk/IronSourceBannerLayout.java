// Stand-in for the ironSource (LevelPlay) mediation SDK, which is not served here: the banner view; it stays empty.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

public final class IronSourceBannerLayout extends FrameLayout {

    private final ISBannerSize size;
    private BannerListener bannerListener;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public ISBannerSize getSize() {
        return size;
    }

    public BannerListener getBannerListener() {
        return bannerListener;
    }

    public void setBannerListener(BannerListener listener) {
        this.bannerListener = listener;
    }

    public void removeBannerListener() {
        this.bannerListener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Only sets the flag and drops the listener, because this stub holds no ad view or network
     * resources to release.
     */
    void destroy() {
        destroyed = true;
        bannerListener = null;
    }
}
