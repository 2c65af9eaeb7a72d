/*
 * Concrete binding for the sticker campaign layout, which declares no variables. Construction maps
 * the view tree once, hands the three named views to the base class, then marks the binding dirty
 * so that a first, empty pass runs. invalidateAll, hasPendingBindings and executeBindings share
 * mDirtyFlags under the object's own lock. executeBindings only clears that flag, because there is
 * no data to copy into the views.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class BookDetailStickerCampaignBindingImpl extends BookDetailStickerCampaignBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the array that mapBindings fills: image_progress to 2,
        // explanation to 3 and sticker to 4. Slots 0 and 1 hold the tagged outer and inner
        // layouts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_progress, 2);
        sViewsWithIds.put(R.id.explanation, 3);
        sViewsWithIds.put(R.id.sticker, 4);
    }

    public BookDetailStickerCampaignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, one more than the highest index used; null means the layout has no
        // included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private BookDetailStickerCampaignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[2]
            , (jp.quatenex.linemanga.android.ui_core.widget.ThumbnailImageView) bindings[4]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        ((android.widget.RelativeLayout) bindings[1]).setTag(null);
        // The mapping tags are cleared first, then this binding is recorded on the root view so it
        // can be found from that view later.
        setRootTag(root);
        // Runs after the field initializer, so the starting all-ones value of mDirtyFlags is
        // replaced by 0x1 here.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in the mapping and stands for no variable; it just makes
                // hasPendingBindings report true until executeBindings runs.
                mDirtyFlags = 0x1L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // There are no variables, so nothing is stored; the flag starts true and is returned
            // unchanged for every id.
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
