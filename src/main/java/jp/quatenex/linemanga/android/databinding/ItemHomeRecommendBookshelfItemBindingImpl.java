/*
 * Fills the bookshelf tile views from a BookshelfItem. setItem and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock, reads the item's feature once, and pushes badge visibility and icon, title text and
 * colour, and thumbnails into the views. Bit 0x1 means the item changed and bit 0x2 means a full
 * refresh. Either bit runs the same complete update, since all five values come from the one
 * feature.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.binding.TextViewBindingAdapterKt;
import jp.quatenex.linemanga.android.binding.ThumbnailBindingAdapterKt;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem;
import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItemFeature;
import jp.quatenex.linemanga.android.feature_recommend.ext.BookshelfItemFeatureKt;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtKt;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class ItemHomeRecommendBookshelfItemBindingImpl extends ItemHomeRecommendBookshelfItemBinding {

    /**
     * Maps ids of views that no expression binds to their slot in the bindings array. Here only
     * the thumbnail border is listed, in slot 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_border, 4);
    }

    // variables
    public long mDirtyFlags = -1L;

    public ItemHomeRecommendBookshelfItemBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Collects 5 views. Slot 0 is the root ConstraintLayout, slots 1 to 3 are the tagged
        // thumbnail, badge and title, and slot 4 is the border found through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemHomeRecommendBookshelfItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 2 is the badge, 3 the title, 1 the
        // thumbnail and 4 the border.
        super(bindingComponent, root, (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[1], (View) bindings[4]);
        // Mapping is finished, so the binding tags left in the layout are cleared from the mapped
        // views.
        this.leftTopBadgeView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.titleView.setTag(null);
        this.thumbnailView.setTag(null);
        // Stores this binding on the root, so a later bind call on the same view returns this
        // instance.
        setRootTag(root);
        // Queues the first full bind, so the views are filled even if setItem is never called.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. A pending 0x1 is absorbed into 0x2, which
            // executeBindings treats the same way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 46 is the only variable id this binding accepts. Any other id leaves the binding
        // untouched and returns false.
        if (46 == variableId) {
            setItem((BookshelfItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable BookshelfItem item) {
        this.bookshelfItem = item;
        synchronized (this) {
            // The OR keeps a queued full-refresh bit 0x2 if one is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear about id 46 before the views themselves change.
        notifyPropertyChanged(46);
        // Only requests a bind; the views update when executeBindings runs.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is ignored and reported as
        // unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing in one locked step means a setItem arriving during the bind
            // sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied to a local once, so the whole pass uses one item even if setItem runs meanwhile.
        final BookshelfItem item = bookshelfItem;

        boolean isVisibleLeftTopBadge = false;
        int homeRecommendBadgeIcon = 0;
        Thumbnails thumbnails = null;
        int nextBookTextColor = 0;
        String title = null;
        BookshelfItemFeature feature = null;

        // The 0x3 mask covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2
        // is nonzero, so the values are computed.
        if ((dirtyFlags & 0x3L) != 0) {
            feature = (item != null) ? item.getFeature() : null;
            // With a null item or a null feature, visibility stays false and thumbnails and title
            // stay null.
            if (feature != null) {
                isVisibleLeftTopBadge = feature.isVisibleLeftTopBadge();
                thumbnails = feature.getThumbnails();
                title = feature.getAdditionalInfo(getRoot().getContext());
            }

            // A null feature keeps icon 0 and colour 0 (setTextColorRes ignores 0).
            homeRecommendBadgeIcon = (feature != null) ? HomeRecommendItemFeatureExtKt.getHomeRecommendBadgeIcon(feature) : 0;
            nextBookTextColor = (feature != null) ? BookshelfItemFeatureKt.getNextBookTextColor(feature) : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A missing feature gives false here, so the badge is hidden.
            BindingsKt.bindVisible(this.leftTopBadgeView, isVisibleLeftTopBadge);
            // set id resource to view
            this.leftTopBadgeView.setImageResource(homeRecommendBadgeIcon);
            // CharSequence set text
            TextViewBindingAdapter.setText(this.titleView, title);
            // set text color
            TextViewBindingAdapterKt.setTextColorRes(this.titleView, nextBookTextColor);
            // load thumbnail
            ThumbnailBindingAdapterKt.loadRecommendThumbnail(this.thumbnailView, thumbnails);
        }
    }

}
