/*
 * Binds one GridTypeItem to a recommendation grid cell: title, subtitle text and colour, thumbnail
 * and four badge views. setItem, variable id 17, stores the item, sets bit 0x1 and requests a
 * rebind, and invalidateAll sets 0x2. executeBindings updates the views only when one of those
 * bits is set. Every value is read through the item's inner HomeRecommendItem and its feature. A
 * null link anywhere in that chain falls back to null, false or 0, which hides or empties the
 * matching views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.binding.TextViewBindingAdapterKt;
import jp.quatenex.linemanga.android.binding.ThumbnailBindingAdapterKt;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;
import jp.quatenex.linemanga.android.data.recommend.SectionType;
import jp.quatenex.linemanga.android.feature_recommend.binding.RecommendBindingAdapters;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtensionsKt;
import jp.quatenex.linemanga.android.feature_recommend.home.data.HomeRecommendDataExtensionsKt;
import jp.quatenex.linemanga.android.ui.recommend.data.GridTypeItem;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

import org.apache.commons.lang3.StringUtils;

public class RecommendGridTypeItemBindingImpl extends RecommendGridTypeItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumb_layout, 8);
    }

    /**
     * 0x1 marks a new item and 0x2 a full invalidation; mask 0x3 in executeBindings reacts to
     * both.
     */
    public long mDirtyFlags;

    public RecommendGridTypeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, ImageView newUserBadge, FrameLayout thumbLayout, ImageView lineOriginalBadge, TextView updateBadge, ImageView zeroPassBadge, FrameLayout zeroPassRibbon, TextView descriptionText, TextView titleText) {
        super(bindingComponent, root, newUserBadge, thumbLayout, lineOriginalBadge, updateBadge, zeroPassBadge, zeroPassRibbon, descriptionText, titleText);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
                
        // Only id 17 is recognised; any other id returns false and leaves the item unchanged.
        if (17 == variableId) {
            setItem((GridTypeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable GridTypeItem item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a setItem during the view updates sets its bit
        // again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GridTypeItem item = mItem;
        long itemDirtyFlags = dirtyFlags & 0x3L;
        boolean isDailyFree = false;
        boolean enableZeroPass;
        String itemName;
        boolean itemNameNotEmpty;
        Integer updateBadgeIcon;
        String subtitle;
        int subtitleColor;
        boolean visibleUpdateBadge;
        boolean isLineOriginal;
        Thumbnails thumbnails;
        boolean subtitleNotEmpty;

        // All values are read in one pass. For a null item, or one whose inner item is null, every
        // value keeps its default and the views below end up hidden or empty.
        if (itemDirtyFlags != 0) {
            SectionType sectionType;
            HomeRecommendItem itemItem;
            if (item != null) {
                sectionType = item.getSectionType();
                itemItem = item.getItem();
            } else {
                sectionType = null;
                itemItem = null;
            }
            HomeRecommendItemFeature feature;
            if (itemItem != null) {
                itemName = itemItem.getName();
                enableZeroPass = itemItem.getEnableZeroPass();
                // This is the only assignment of isDailyFree, so it stays at its initial false
                // when itemItem is null.
                isDailyFree = itemItem.isDailyFree();
                feature = itemItem.getFeature();
            } else {
                itemName = null;
                feature = null;
                enableZeroPass = false;
            }
            itemNameNotEmpty = StringUtils.isNotEmpty(itemName);
            // Derived values come from extension helpers; with a null feature the icon and
            // subtitle stay null and subtitleColor stays 0.
            updateBadgeIcon = feature != null ? HomeRecommendDataExtensionsKt.getUpdateBadgeIconResId(feature) : null;
            // The display text needs a Context, which is taken from the root view.
            subtitle = feature != null ? HomeRecommendItemFeatureExtensionsKt.getDisplayText(feature, getRoot().getContext()) : null;
            subtitleColor = feature != null ? HomeRecommendItemFeatureExtensionsKt.getTextColorRes(feature) : 0;
            // Update-badge visibility depends on both the feature and the section type; a null
            // feature gives false without a call.
            visibleUpdateBadge = feature != null && feature.isVisibleUpdateBadge(sectionType);
            isLineOriginal = feature != null && feature.isLineOriginal();
            thumbnails = feature != null ? feature.getThumbnails() : null;
            // Example: a subtitle of "" counts as empty, so subtitleNotEmpty is false and the
            // subtitle view is hidden even though its text is still set.
            subtitleNotEmpty = StringUtils.isNotEmpty(subtitle);
        } else {
            visibleUpdateBadge = false;
            itemNameNotEmpty = false;
            subtitleColor = 0;
            isLineOriginal = false;
            subtitleNotEmpty = false;
            itemName = null;
            thumbnails = null;
            updateBadgeIcon = null;
            subtitle = null;
            enableZeroPass = false;
        }
        // Every view is rewritten on any item change; there is no finer per-value mask.
        if (itemDirtyFlags != 0) {
                BindingsKt.setVisible(this.newUserBadge, isDailyFree);
                BindingsKt.setVisible(this.lineOriginalBadge, isLineOriginal);
                BindingsKt.setVisible(this.zeroPassRibbon, enableZeroPass);
                TextViewBindingAdapter.setText(this.reViewsSubtitle, subtitle);
                // A colour of 0 is passed straight to the adapter when the feature is null.
                TextViewBindingAdapterKt.setTextColor(this.reViewsSubtitle, subtitleColor);
                BindingsKt.setVisible(this.reViewsSubtitle, subtitleNotEmpty);
                ThumbnailBindingAdapterKt.loadThumbnail(this.thumbnail, thumbnails);
                TextViewBindingAdapter.setText(this.titleText, itemName);
                BindingsKt.setVisible(this.titleText, itemNameNotEmpty);
                // The update badge's visibility follows the title, not visibleUpdateBadge. The
                // badge adapter call that follows receives visibleUpdateBadge and runs last, so
                // anything it applies to the badge takes effect after this line.
                BindingsKt.setVisible(this.updateBadge, itemNameNotEmpty);
                // The badge text argument is the empty string in every call; the icon resource id
                // may be null.
                RecommendBindingAdapters.setBadgeText(this.updateBadge, "", updateBadgeIcon, visibleUpdateBadge);
        }
    }
}
