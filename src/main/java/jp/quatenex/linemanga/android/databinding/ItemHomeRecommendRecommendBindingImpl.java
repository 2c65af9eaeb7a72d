/*
 * Binds a HomeRecommendItem to the recommend card. It sets the genre text and colour and the title
 * from the item's feature, and hands the feature to the included thumbnail binding. Three dirty
 * bits drive it: 0x1 when the thumbnail binding reports a change, 0x2 when setItem runs and 0x4 on
 * invalidateAll. Invalidation, pending-binding checks and the lifecycle owner are all forwarded to
 * the thumbnail binding, and each executeBindings ends by running the thumbnail's own bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.binding.TextViewBindingAdapterKt;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature;
import jp.quatenex.linemanga.android.feature_recommend.ext.HomeRecommendItemFeatureExtensionsKt;

public class ItemHomeRecommendRecommendBindingImpl extends ItemHomeRecommendRecommendBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are seven slots in the mapped views array, and the include attached at slot 0, the
        // root, fills slot 3 with the home_recommend_thumbnail layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"home_recommend_thumbnail"},
            new int[] {3},
            new int[] { jp.quatenex.linemanga.android.R.layout.home_recommend_thumbnail});
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 6 follow the include's slot 3.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.manga_reward_badge_container, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.hide_button, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.genre, 6);
    }
    // dirty flag
    public long dirtyFlags;

    public ItemHomeRecommendRecommendBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView labelText, ImageView coverImage, ConstraintLayout mangaRewardBadgeContainer,
            FrameLayout hideButton, TextView genre, HomeRecommendThumbnailBinding thumbnail, TextView title) {
        super(bindingComponent, root, labelText, coverImage, mangaRewardBadgeContainer, hideButton, genre,
                thumbnail, title);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child binding is invalidated too, so a full rebind also rebuilds the thumbnail.
        thumbnail.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the thumbnail binding counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (thumbnail.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 46 routes to setItem, so setting through setVariable and through setItem behave the
        // same; other ids return false.
        if (46 == variableId) {
            setItem((HomeRecommendItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable HomeRecommendItem Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down so the thumbnail binding follows the same lifecycle as this
        // one.
        thumbnail.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included thumbnail binding.
                return onChangeThumbnail((HomeRecommendThumbnailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeThumbnail(HomeRecommendThumbnailBinding Thumbnail, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // A change the thumbnail reports as field id 0 sets bit 0x1 and returns
                        // true to ask for a rebind, and other field ids are ignored.
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemTitle = null;
        HomeRecommendItem item = mItem;
        HomeRecommendItemFeature itemFeature = null;
        int itemFeatureTextColorRes = 0;
        String itemFeatureDisplayText = null;

        // The mask 0x6 covers setItem (0x2) and invalidateAll (0x4). When only 0x1 is set, the
        // views here are left as they are and only the thumbnail's bindings run.
        if ((dirtyFlags & 0x6L) != 0) {
                // With a null item every value keeps its default: null genre and title texts,
                // colour resource 0 and a null feature handed to the thumbnail.
                if (item != null) {
                    // read item.feature
                    itemFeature = item.getFeature();
                }

                // itemFeature is null when item is null, so the reads below are guarded.
                itemFeatureDisplayText = itemFeature != null ? HomeRecommendItemFeatureExtensionsKt.getDisplayText(itemFeature, getRoot().getContext()) : null;
                itemFeatureTextColorRes = itemFeature != null ? HomeRecommendItemFeatureExtensionsKt.getTextColorRes(itemFeature) : 0;
                // read itemFeature.title
                if (itemFeature != null) {
                    itemTitle = itemFeature.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.genre, itemFeatureDisplayText);
            TextViewBindingAdapterKt.setTextColorRes(this.genre, itemFeatureTextColorRes);
            // The feature goes to the child before executeBindingsOn below, so the child's pass in
            // this same call sees the new value.
            this.thumbnail.setFeature(itemFeature);
            TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        ViewDataBinding.executeBindingsOn(thumbnail);
    }
}
