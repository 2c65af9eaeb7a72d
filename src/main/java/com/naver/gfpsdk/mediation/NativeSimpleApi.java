/*
 * Base for native simple ads that binds one GfpNativeSimpleAdView to a tracker supplied by the
 * subclass and reports each step through a Callback. Friendly-obstruction views are registered
 * before trackView, which passes their live set to the tracker; untrackView clears them. The ad
 * view and the obstructions are held weakly, so views that get collected simply drop out. Tracking
 * failures become NATIVE_RENDERING_ERROR reports instead of propagating.
 */
package com.naver.gfpsdk.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.naver.ads.NasLogger;
import com.naver.gfpsdk.GfpError;
import com.naver.gfpsdk.GfpErrorType;
import com.naver.gfpsdk.GfpMediaData;
import com.naver.gfpsdk.GfpNativeSimpleAdOptions;
import com.naver.gfpsdk.GfpNativeSimpleAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class NativeSimpleApi implements NativeSimpleAssetProvider {

    private static final String LOG_TAG = NativeSimpleApi.class.getSimpleName();

    @NonNull
    protected final GfpNativeSimpleAdOptions nativeSimpleAdOptions;

    @Nullable
    private WeakReference<GfpNativeSimpleAdView> weakAdView = null;

    private final List<WeakReference<View>> weakFriendlyObstructionViews = new ArrayList<>();

    @NonNull
    protected final Callback callback;

    public interface Callback {
        void onPrepared(@NonNull NativeSimpleApi api);

        void onStartTrackingView();

        void onTrackViewSuccess(@NonNull View view);

        void onUntrackView();

        void onApiError(@NonNull GfpError error);
    }

    public NativeSimpleApi(@NonNull GfpNativeSimpleAdOptions nativeSimpleAdOptions, @NonNull Callback callback) {
        this.nativeSimpleAdOptions = nativeSimpleAdOptions;
        this.callback = callback;
    }

    public abstract boolean isAdInvalidated();

    @NonNull
    public abstract GfpMediaData getMediaData();

    @Nullable
    public abstract String getMediaAltText();

    @NonNull
    public abstract NativeSimpleAdTracker getTracker();

    /**
     * Collected references are skipped, and the HashSet drops a view registered twice, so the
     * tracker sees each live view once.
     */
    private Set<View> getFriendlyObstructionViews() {
        Set<View> viewSet = new HashSet<>();
        for (WeakReference<View> weakViewRef : weakFriendlyObstructionViews) {
            final View view = weakViewRef.get();
            if (view != null) viewSet.add(view);
        }
        return viewSet;
    }

    @Nullable
    public GfpNativeSimpleAdView getTrackedAdView() {
        if (weakAdView != null) {
            return weakAdView.get();
        }
        return null;
    }

    public void registerFriendlyObstructionView(View view) {
        weakFriendlyObstructionViews.add(new WeakReference<>(view));
    }

    /**
     * On success the callbacks run onStartTrackingView, then onTrackViewSuccess. An exception from
     * the tracker or either callback skips the remaining steps and ends in onApiError, with the
     * new view already recorded.
     */
    public final void trackView(@NonNull GfpNativeSimpleAdView view) {
        try {
            // Tracking a second view only logs a warning; the earlier reference is replaced, not
            // untracked.
            if (getTrackedAdView() != null) {
                NasLogger.Companion.warn(LOG_TAG, "A 'GfpNativeSimpleAdView' already exists that has been tracked.");
            }
            weakAdView = new WeakReference<>(view);
            callback.onStartTrackingView();
            NativeSimpleAdTracker tracker = getTracker();
            tracker.trackView(view, getFriendlyObstructionViews());
            callback.onTrackViewSuccess(view);
        } catch (Exception e) {
            callback.onApiError(GfpError.createError(
                    GfpErrorType.NATIVE_RENDERING_ERROR, "GFP_FAILED_TO_RENDER_NATIVE_AD", e.getMessage()));
        }
    }

    public final void untrackView(@NonNull GfpNativeSimpleAdView view) {
        try {
            if (getTrackedAdView() != view) {
                NasLogger.Companion.warn(LOG_TAG, "Attempt to 'untrackView' with a different View than previously tracked.");
            }
            weakAdView = null;
            getTracker().untrackView(view);
            callback.onUntrackView();
        } catch (Exception e) {
            callback.onApiError(GfpError.createError(
                    GfpErrorType.NATIVE_RENDERING_ERROR, "GFP_FAILED_TO_UNTRACK", e.getMessage()));
        }
        // Runs after the try block even when untracking failed, so obstructions must be registered
        // again before the next trackView.
        weakFriendlyObstructionViews.clear();
    }

}
