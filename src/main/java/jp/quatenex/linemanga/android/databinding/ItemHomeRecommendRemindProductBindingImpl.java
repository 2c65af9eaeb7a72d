/*
 * Binds a RemindProduct to the remind row. It passes the product to the included horizontal-type
 * binding and shows the subscribe state through the subscribe text and the icon's activated flag.
 * The dirty bits are 0x1 when the included binding reports a change, 0x2 when setProduct runs and
 * 0x4 on invalidateAll. The included binding also receives invalidation, pending-binding checks
 * and the lifecycle owner, and its bindings run at the end of each executeBindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.data.api.recommend.RemindProduct;

public class ItemHomeRecommendRemindProductBindingImpl extends ItemHomeRecommendRemindProductBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are five mapped view slots. The include attached at slot 0, the root, takes slot 3
        // with the horizontal-type layout, and subscribe_layout takes slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"item_home_recommend_horizontal_type"},
            new int[] {3},
            new int[] { jp.quatenex.linemanga.android.R.layout.item_home_recommend_horizontal_type});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.subscribe_layout, 4);
    }
    // dirty flag
    public long dirtyFlags;

    public ItemHomeRecommendRemindProductBindingImpl(DataBindingComponent bindingComponent, View root,
            ItemHomeRecommendHorizontalTypeBinding horizontalTypeBinding, ConstraintLayout container,
            ImageView subscribeIcon, ConstraintLayout subscribeLayout, TextView subscribeText) {
        super(bindingComponent, root, horizontalTypeBinding, container, subscribeIcon, subscribeLayout,
                subscribeText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Invalidating the child as well makes a full rebind reach the included row.
        horizontalTypeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (horizontalTypeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (46 == variableId) {
            // Id 46 routes through setProduct, so both entry points set the same dirty bit; other
            // ids return false.
            setProduct((RemindProduct) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setProduct(@Nullable RemindProduct Product) {
        this.mProduct = Product;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same lifecycle owner.
        horizontalTypeBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHorizontalTypeBinding((ItemHomeRecommendHorizontalTypeBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHorizontalTypeBinding(ItemHomeRecommendHorizontalTypeBinding HorizontalTypeBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Field id 0 from the included binding sets 0x1 and asks for a rebind by
                        // returning true, and other ids do nothing.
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
            // Copying and zeroing under the lock means changes made during this pass set new bits
            // for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean productIsSubscribed = false;
        RemindProduct product = mProduct;
        String subscribeTextAndroidStringHomeRecommendItemRemindSubscribeSubscribeTextAndroidStringHomeRecommendItemRemindUnsubscribe = null;

        if ((dirtyFlags & 0x6L) != 0) {
                if (product != null) {
                    // read product.isSubscribed
                    productIsSubscribed = product.isSubscribed();
                }
            // Records which branch was taken, 0x10 for subscribed and 0x8 for not, in the local
            // copy only, since the field was already zeroed above.
            if((dirtyFlags & 0x6L) != 0) {
                if(productIsSubscribed) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // A null product leaves productIsSubscribed false, so the unsubscribe string is
                // shown and the icon below is not activated.
                subscribeTextAndroidStringHomeRecommendItemRemindSubscribeSubscribeTextAndroidStringHomeRecommendItemRemindUnsubscribe = productIsSubscribed ? subscribeText.getResources().getString(jp.quatenex.linemanga.android.R.string.home_recommend_item_remind_subscribe) : subscribeText.getResources().getString(jp.quatenex.linemanga.android.R.string.home_recommend_item_remind_unsubscribe);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.horizontalTypeBinding.setItem(product);
            TextViewBindingAdapter.setText(this.subscribeText, subscribeTextAndroidStringHomeRecommendItemRemindSubscribeSubscribeTextAndroidStringHomeRecommendItemRemindUnsubscribe);
            // View.setActivated exists from API level 11, so the call is guarded by the build SDK
            // level.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {

                this.subscribeIcon.setActivated(productIsSubscribed);
            }
        }
        // Runs the included binding's pending work after setItem above, so it binds the product in
        // the same pass.
        ViewDataBinding.executeBindingsOn(horizontalTypeBinding);
    }
}
