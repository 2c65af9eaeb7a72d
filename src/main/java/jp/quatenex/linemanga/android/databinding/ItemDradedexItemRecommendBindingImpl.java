/*
 * Binds a recommendation row: the title and subtitle text, a subtitle color chosen by whether the
 * item has a campaign badge, the subtitle's visibility from the selected flag, and the item handed
 * to the nested thumbnail binding. Both inputs arrive through setVariable, which records a dirty
 * bit and requests a rebind. executeBindings takes a snapshot of the bits and clears them under
 * the lock, applies only the groups whose bits are set, and then runs the thumbnail's own pending
 * bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.data.viewer.DradeDexRecommendItem;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class ItemDradedexItemRecommendBindingImpl extends ItemDradedexItemRecommendBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Four slots: the thumbnail layout is included under the root in slot 0 and its binding
        // fills slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"view_dradedex_item_recommend_thumbnail"},
            new int[] {3},
            new int[] {jp.quatenex.linemanga.android.R.layout.view_dradedex_item_recommend_thumbnail});
    }
    // 0x1: thumbnail binding, 0x2: item, 0x4: selected, 0x8: full rebind requested
    public long mDirtyFlags;

    public ItemDradedexItemRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
            ConstraintLayout rootLayout, TextView subtitleView,
            ViewDradedexItemRecommendThumbnailBinding thumbnailBinding, TextView titleView) {
        super(bindingComponent, root, rootLayout, subtitleView, thumbnailBinding, titleView);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The full-rebind bit replaces any other bits, and the thumbnail is invalidated as
                // well.
                mDirtyFlags = 0x8L;
        }
        thumbnailBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (thumbnailBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // 46 and 57 are the binding ids of item and selected
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            // A value of the wrong type throws ClassCastException here.
            this.mItem = (DradeDexRecommendItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(46);
            super.requestRebind();
        }
        else if (57 == variableId) {
            // A null value throws NullPointerException when it is unboxed to boolean.
            this.mSelected = (java.lang.Boolean) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(57);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        thumbnailBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeThumbnailBinding((ViewDradedexItemRecommendThumbnailBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means "all properties changed"
    private boolean onChangeThumbnailBinding(ViewDradedexItemRecommendThumbnailBinding ThumbnailBinding, int fieldId) {
        // Any other property id returns false and leaves the bits untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The snapshot lets changes made during the pass set new bits for the next pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DradeDexRecommendItem item = mItem;
        String itemCampaignBadgeText = null;
        boolean selected = mSelected;
        String itemTitle = null;
        String itemSubtitle = null;
        int subtitleTextColor = 0;

        // 0xa means item or full rebind, so a change to selected alone skips the texts and the
        // color.
        if ((dirtyFlags & 0xaL) != 0) {
                if (item != null) {
                    itemCampaignBadgeText = item.getCampaignBadgeText();
                    itemTitle = item.getTitle();
                    itemSubtitle = item.getSubtitle();
                }

                // A null item leaves the badge text null, which counts as empty, so the subtitle
                // gets manga_text_04.
                boolean itemCampaignBadgeTextIsEmpty = TextUtils.isEmpty(itemCampaignBadgeText);
                if(itemCampaignBadgeTextIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }

                // the subtitle takes another color when the item carries a campaign badge
                subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleView,
                        itemCampaignBadgeTextIsEmpty ? jp.quatenex.linemanga.android.R.color.manga_text_04
                        : jp.quatenex.linemanga.android.R.color.manga_text_14);
        }
        // 0xc means selected or full rebind; for example, bits 0x4 alone update only the
        // subtitle's visibility.
        long selectedFlags = dirtyFlags & 0xcL;
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, itemSubtitle);
            this.subtitleView.setTextColor(subtitleTextColor);
            // The item is handed over before the child's pending bindings run below, so the
            // thumbnail shows it in the same pass.
            this.thumbnailBinding.setItem(item);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
        if (selectedFlags != 0) {
            // The selected flag is passed straight through as the subtitle's visibility.
            BindingsKt.setVisible(this.subtitleView, selected);
        }
        // Runs on every pass, even with no bits set, so the child's own pending work is carried
        // out too.
        executeBindingsOn(thumbnailBinding);
    }
}
