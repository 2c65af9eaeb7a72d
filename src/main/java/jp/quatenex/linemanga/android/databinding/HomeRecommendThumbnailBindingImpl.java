/*
 * Turns a recommendation feature and a dimmed flag into the thumbnail image, a badge icon and two
 * badge visibilities. Each setter records its own dirty bit, notifies observers and asks for a
 * rebind. executeBindings then takes a snapshot of the bits, clears them under the lock, and
 * updates only the views whose inputs changed. The image, the icon and the original badge follow
 * the feature alone, while the left top badge's visibility depends on both inputs.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.binding.ThumbnailBindingAdapterKt;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtKt;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class HomeRecommendThumbnailBindingImpl extends HomeRecommendThumbnailBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the background frame gets an id mapping, to slot 4.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.background, 4);
    }
    // 0x1: feature, 0x2: dimmed, 0x4: full rebind requested
    public long mDirtyFlags;

    public HomeRecommendThumbnailBindingImpl(DataBindingComponent bindingComponent, View root,
            FrameLayout backgroundLayout, ImageView thumbnailImage, ImageView leftTopBadge,
            ImageView originalBadge) {
        super(bindingComponent, root, backgroundLayout, thumbnailImage, leftTopBadge, originalBadge);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both update masks in executeBindings
                // include, so every view is refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, because this binding holds nothing observable.
        return false;
    }

    // 16 and 28 are the binding ids of feature and dimmed
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            // A value of the wrong type throws ClassCastException here.
            setFeature((HomeRecommendItemFeature) variable);
        }
        else if (28 == variableId) {
            // A null value throws NullPointerException when it is unboxed to boolean.
            setDimmed((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFeature(@Nullable HomeRecommendItemFeature Feature) {
        // The field is written before the bit is set, so the rebind that follows reads the new
        // value.
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public final void setDimmed(boolean Dimmed) {
        this.mDimmed = Dimmed;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a setter called during the pass
            // sets fresh bits for a later rebind instead of having them lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeRecommendItemFeature feature = mFeature;
        boolean dimmed = mDimmed;
        boolean leftTopBadgeVisible = false;
        Thumbnails featureThumbnails = null;
        boolean featureIsVisibleLeftTopBadge;
        int featureBadgeIcon;
        boolean featureIsVisibleOriginalBadge;

        // 0x7 covers feature, dimmed and full rebind. The feature's left top badge wish is read on
        // any of them, because its visibility needs both inputs.
        if ((dirtyFlags & 0x7L) != 0) {
                if (feature != null) {
                    featureIsVisibleLeftTopBadge = feature.isVisibleLeftTopBadge();
                } else {
                    featureIsVisibleLeftTopBadge = false;
                }
                if(featureIsVisibleLeftTopBadge) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            // Only 0x5 (feature or full rebind) reads the image data, so a change to dimmed alone
            // keeps the current thumbnail.
            if ((dirtyFlags & 0x5L) != 0) {
                if (feature != null) {
                    featureBadgeIcon = HomeRecommendItemFeatureExtKt.getHomeRecommendBadgeIcon(feature);
                    featureThumbnails = feature.getThumbnails();
                    featureIsVisibleOriginalBadge = feature.isVisibleOriginalBadge();
                } else {
                    featureIsVisibleOriginalBadge = false;
                    featureBadgeIcon = 0;
                }
            } else {
                featureIsVisibleOriginalBadge = false;
                featureBadgeIcon = 0;
            }
        } else {
            featureIsVisibleOriginalBadge = false;
            featureBadgeIcon = 0;
            featureIsVisibleLeftTopBadge = false;
        }
        // the left top badge is shown only when the feature asks for it and the tile is not dimmed
        boolean notDimmed = (dirtyFlags & 0x10L) != 0 ? !dimmed : false;
        long leftTopBadgeFlags = dirtyFlags & 0x7L;
        // Example: a feature that wants the badge, with dimmed true, gives bit 0x10 and notDimmed
        // false, so the badge is hidden; with dimmed false it shows.
        if (leftTopBadgeFlags != 0 && featureIsVisibleLeftTopBadge) {
            leftTopBadgeVisible = notDimmed;
        }
        // With a null feature, the loader receives null thumbnails, the icon id passed is 0, and
        // the original badge gets false.
        if ((dirtyFlags & 0x5L) != 0) {
            ThumbnailBindingAdapterKt.loadRecommendThumbnail(this.thumbnailImage, featureThumbnails);
            this.leftTopBadge.setImageResource(featureBadgeIcon);
            BindingsKt.setVisible(this.originalBadge, featureIsVisibleOriginalBadge);
        }
        // This also runs for a change to dimmed alone; with bits 0x2 only, the visibility is
        // worked out again while the image stays untouched.
        if (leftTopBadgeFlags != 0) {
            BindingsKt.setVisible(this.leftTopBadge, leftTopBadgeVisible);
        }
    }
}
