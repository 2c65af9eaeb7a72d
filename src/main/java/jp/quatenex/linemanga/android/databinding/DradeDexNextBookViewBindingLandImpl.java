package jp.quatenex.linemanga.android.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.viewer.ui.epubview.AspectRatioImageView;

/**
 * Landscape next-book view. isPurchaseBulkButton decides whether the bulk campaign text or the
 * bookshelf link is shown.
 */
public class DradeDexNextBookViewBindingLandImpl extends DradeDexNextBookViewBinding {

    /**
     * Ids start at 3 because slots 0 to 2 are found by tag.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_layout, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.purchase_or_next_view_button, 5);
        sViewsWithIds.put(R.id.reward_coin_text, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.bulk_purchase_button, 8);
    }

    public DradeDexNextBookViewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // 9 slots span all roots; roots[0] becomes the binding's root view.
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 9, null, sViewsWithIds));
    }

    private DradeDexNextBookViewBindingLandImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], (TextView) bindings[8], (TextView) bindings[2],
                (ConstraintLayout) bindings[0], (TextView) bindings[1], (TextView) bindings[5],
                (TextView) bindings[6], (AspectRatioImageView) bindings[4], (FrameLayout) bindings[3]);
        // View with an id that has no field in the binding
        View view = (View) bindings[7];
        // These three views were found by tag, so their tags are cleared. Views found by id keep
        // theirs.
        this.bulkCampaignText.setTag(null);
        this.rootLayout.setTag(null);
        this.goBookShelf.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, which sets the campaign text and applies both
                // visibilities.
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // binding variable ids
        if (8 == variableId) {
            setIsPurchaseBulkButton((Boolean) variable);
        }
        else if (69 == variableId) {
            this.mIsShowPurchaseBulkButton = (Boolean) variable;
        }
        else {
            // Unknown ids return false, so the caller learns the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setIsPurchaseBulkButton(boolean Value) {
        this.mIsPurchaseBulkButton = Value;
        synchronized(this) {
            // Bit 0x1 limits the next rebind to the two visibility updates.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void setIsShowPurchaseBulkButton(boolean Value) {
        // The value is only stored. No dirty bit is set and executeBindings never reads it.
        this.mIsShowPurchaseBulkButton = Value;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. A setter called during the rebind sets a fresh
            // bit, which the next rebind applies.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean purchaseBulkButton = this.mIsPurchaseBulkButton;
        boolean notPurchaseBulkButton = false;

        // 0x5 is 0x1 | 0x4. invalidateAll sets 0x4, so text and visibilities all run;
        // setIsPurchaseBulkButton alone sets 0x1 and skips the text.
        if ((dirtyFlags & 0x5L) != 0) {
            notPurchaseBulkButton = !purchaseBulkButton;
        }
        // The text comes from a resource, so it is set only on a full refresh. Html.fromHtml
        // renders its markup as styled text.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setText(this.bulkCampaignText,
                    Html.fromHtml(this.bulkCampaignText.getResources().getString(R.string.buy_bulk_with_campaign)));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Exactly one of the two is visible: the campaign text when true, the bookshelf link
            // when false.
            CommonBindingAdapterKt.setVisible(this.bulkCampaignText, purchaseBulkButton);
            CommonBindingAdapterKt.setVisible(this.goBookShelf, notPurchaseBulkButton);
        }
    }
}
