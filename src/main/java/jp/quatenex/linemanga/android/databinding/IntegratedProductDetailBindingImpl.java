/*
 * Builds the product detail binding: a frame layout root whose slots 1 to 7 are seven included
 * layouts, plus views found by id. The layout has no expressions of its own, so every method only
 * forwards to all seven contained bindings. mDirtyFlags holds one bit for each included binding,
 * 0x1 to 0x40, and 0x80 for a full invalidation. executeBindings clears them and runs each
 * included binding in one fixed order.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.ui_core.widget.ScrollAxisChangeableListView;

public class IntegratedProductDetailBindingImpl extends IntegratedProductDetailBinding  {
    /**
     * 19 slots: 0 is the root, 1 to 7 the included layouts, and 8 to 18 views found by id.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
    static {
        // The three arrays line up index by index: the first name is placed in slot 1, so
        // bindings[1] must be cast to the no-distribute binding type.
        sIncludes.setIncludes(0, 
            new String[] {"periodic_no_distribute_layout", "integrated_product_detail_header", "periodic_gift_ticket_receive_popup", "integrated_product_detail_bm_layer", "integrated_product_detail_first_episode_layout", "integrated_product_detail_placeholder", "favorite_animation_layout"},
            new int[] {1, 2, 3, 4, 5, 6, 7},
            new int[] {jp.quatenex.linemanga.android.R.layout.periodic_no_distribute_layout, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_header, jp.quatenex.linemanga.android.R.layout.periodic_gift_ticket_receive_popup, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_bm_layer, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_first_episode_layout, jp.quatenex.linemanga.android.R.layout.integrated_product_detail_placeholder, jp.quatenex.linemanga.android.R.layout.favorite_animation_layout});
    }
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot given to each id picks the bindings entry the constructor reads; for example
        // chapter_list maps to 9, which becomes chapterList.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.chapter_list, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.episode_subscribe_tooltip_message, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.episode_alarm_balloon_message, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_boost_floating, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_boost_floating_shadow, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_boost_floating_bg, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_boost_floating_label, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.charge_boost_floating_icon, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.error_view, 18);
    }

    public IntegratedProductDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 must equal the IncludedLayouts size and the highest slot index plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private IntegratedProductDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so slot 4 (bm
        // layer) comes first.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBmLayerBinding) bindings[4]
            , (ScrollAxisChangeableListView) bindings[9]
            , (ConstraintLayout) bindings[13]
            , (TextView) bindings[16]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[10]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailFirstEpisodeLayoutBinding) bindings[5]
            , (jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketReceivePopupBinding) bindings[3]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailHeaderBinding) bindings[2]
            , (jp.quatenex.linemanga.android.databinding.PeriodicNoDistributeLayoutBinding) bindings[1]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailPlaceholderBinding) bindings[6]
            , (jp.quatenex.linemanga.android.databinding.FavoriteAnimationLayoutBinding) bindings[7]
            , (View) bindings[18]
            );
        // Each included binding is registered as a child so its rebinds run within this binding's
        // pass.
        setContainedBinding(this.bmLayerBinding);
        setContainedBinding(this.firstEpisodeLayoutBinding);
        setContainedBinding(this.giftTicketReceivePopupBinding);
        setContainedBinding(this.headerBinding);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setContainedBinding(this.noDistributeLayoutBinding);
        setContainedBinding(this.placeholderBinding);
        setContainedBinding(this.favoriteAnimationLayoutBinding);
        // Stores this binding on the root so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80 replaces any pending bits; executeBindings reads none of them, and any
                // nonzero value keeps hasPendingBindings true.
                mDirtyFlags = 0x80L;
        }
        // Each included binding holds its own flags, so all seven must be invalidated for every
        // view to refresh.
        noDistributeLayoutBinding.invalidateAll();
        headerBinding.invalidateAll();
        giftTicketReceivePopupBinding.invalidateAll();
        bmLayerBinding.invalidateAll();
        firstEpisodeLayoutBinding.invalidateAll();
        placeholderBinding.invalidateAll();
        favoriteAnimationLayoutBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first; after that the first included binding with pending work
            // ends the search with true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (noDistributeLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (giftTicketReceivePopupBinding.hasPendingBindings()) {
            return true;
        }
        if (bmLayerBinding.hasPendingBindings()) {
            return true;
        }
        if (firstEpisodeLayoutBinding.hasPendingBindings()) {
            return true;
        }
        if (placeholderBinding.hasPendingBindings()) {
            return true;
        }
        if (favoriteAnimationLayoutBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids run in a different order from slots: 0 is the first-episode binding in slot 5,
        // 1 the header in slot 2, and so on up to 6 for the bm layer in slot 4.
        switch (localFieldId) {
            case 0 :
                return onChangeFirstEpisodeLayoutBinding((jp.quatenex.linemanga.android.databinding.IntegratedProductDetailFirstEpisodeLayoutBinding) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((jp.quatenex.linemanga.android.databinding.IntegratedProductDetailHeaderBinding) object, fieldId);
            case 2 :
                return onChangeFavoriteAnimationLayoutBinding((jp.quatenex.linemanga.android.databinding.FavoriteAnimationLayoutBinding) object, fieldId);
            case 3 :
                return onChangeNoDistributeLayoutBinding((jp.quatenex.linemanga.android.databinding.PeriodicNoDistributeLayoutBinding) object, fieldId);
            case 4 :
                return onChangeGiftTicketReceivePopupBinding((jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketReceivePopupBinding) object, fieldId);
            case 5 :
                return onChangePlaceholderBinding((jp.quatenex.linemanga.android.databinding.IntegratedProductDetailPlaceholderBinding) object, fieldId);
            case 6 :
                return onChangeBmLayerBinding((jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBmLayerBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFirstEpisodeLayoutBinding(jp.quatenex.linemanga.android.databinding.IntegratedProductDetailFirstEpisodeLayoutBinding FirstEpisodeLayoutBinding, int fieldId) {
        // Each handler sets the bit equal to one shifted left by its local id, here 1 << 0; for
        // example the bm layer at local id 6 sets 1 << 6 = 0x40.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(jp.quatenex.linemanga.android.databinding.IntegratedProductDetailHeaderBinding HeaderBinding, int fieldId) {
        // Local id 1 sets 0x2; like the others, only a whole-object change (fieldId 0) counts.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFavoriteAnimationLayoutBinding(jp.quatenex.linemanga.android.databinding.FavoriteAnimationLayoutBinding FavoriteAnimationLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoDistributeLayoutBinding(jp.quatenex.linemanga.android.databinding.PeriodicNoDistributeLayoutBinding NoDistributeLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGiftTicketReceivePopupBinding(jp.quatenex.linemanga.android.databinding.PeriodicGiftTicketReceivePopupBinding GiftTicketReceivePopupBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceholderBinding(jp.quatenex.linemanga.android.databinding.IntegratedProductDetailPlaceholderBinding PlaceholderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBmLayerBinding(jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBmLayerBinding BmLayerBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The bits are cleared without being read, since no view of this layout depends on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Included bindings run in the same order as their slots 1 to 7.
        executeBindingsOn(noDistributeLayoutBinding);
        executeBindingsOn(headerBinding);
        executeBindingsOn(giftTicketReceivePopupBinding);
        executeBindingsOn(bmLayerBinding);
        executeBindingsOn(firstEpisodeLayoutBinding);
        executeBindingsOn(placeholderBinding);
        executeBindingsOn(favoriteAnimationLayoutBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firstEpisodeLayoutBinding
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): favoriteAnimationLayoutBinding
        flag 3 (0x8L): noDistributeLayoutBinding
        flag 4 (0x10L): giftTicketReceivePopupBinding
        flag 5 (0x20L): placeholderBinding
        flag 6 (0x40L): bmLayerBinding
        flag 7 (0x80L): null
    flag mapping end*/

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to every included binding so their LiveData observers follow the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        noDistributeLayoutBinding.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        giftTicketReceivePopupBinding.setLifecycleOwner(lifecycleOwner);
        bmLayerBinding.setLifecycleOwner(lifecycleOwner);
        firstEpisodeLayoutBinding.setLifecycleOwner(lifecycleOwner);
        placeholderBinding.setLifecycleOwner(lifecycleOwner);
        favoriteAnimationLayoutBinding.setLifecycleOwner(lifecycleOwner);
    }
}
