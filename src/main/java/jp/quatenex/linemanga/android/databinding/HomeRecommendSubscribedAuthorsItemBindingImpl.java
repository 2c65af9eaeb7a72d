/*
 * Writes a product's count string, name and valid thumbnails into the item's count text, name text
 * and thumbnail image. setProduct stores the product, sets bit 0x1 and requests a rebind, and
 * invalidateAll sets bit 0x2. executeBindings swaps the flags out under the lock. When either bit
 * is set, it reads the three values and pushes them through the text adapter and the thumbnail
 * loader.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorProduct;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class HomeRecommendSubscribedAuthorsItemBindingImpl extends HomeRecommendSubscribedAuthorsItemBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids for views that get slots 4 to 6. The three exposed views are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bullet, 4);
        sViewsWithIds.put(R.id.bullet_text, 5);
        sViewsWithIds.put(R.id.view_all, 6);
    }

    /**
     * 0x1 means the product changed and 0x2 means a full invalidation. executeBindings tests both
     * with 0x3.
     */
    public long mDirtyFlags;

    public HomeRecommendSubscribedAuthorsItemBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView countView, ImageView thumbnailView, TextView nameView) {
        super(bindingComponent, root, countView, thumbnailView, nameView);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns 0x2 outright, replacing any pending 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 46 is the only one handled. The value is cast to SubscribedAuthorProduct, so a
        // different type passed under that id throws ClassCastException.
        if (46 == variableId) {
            setProduct((SubscribedAuthorProduct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setProduct(@Nullable SubscribedAuthorProduct product) {
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners for property 46 hear of the change before the rebind is requested.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears under the lock, so a setProduct call during binding sets a fresh
            // bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscribedAuthorProduct product = this.product;
        java.lang.String productCountString = null;
        java.lang.String productName = null;
        Thumbnails productThumbnails = null;

        // For example, after setProduct alone the flags are 0x1, and 0x1 & 0x3 = 0x1, so the three
        // values are read.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null product all three values stay null and are still sent to the views.
            if (product != null) {
                // read product.countString
                productCountString = product.getCountString();
                // read product.name
                productName = product.getName();
                // read product.validThumbnails
                productThumbnails = product.getValidThumbnails();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.countView, productCountString);
            // Thumbnail loading goes through a shared binding helper with the product's valid
            // thumbnails, which may be null.
            BindingsKt.loadThumbnails(this.thumbnailView, productThumbnails);
            TextViewBindingAdapter.setText(this.nameView, productName);
        }
    }

}
