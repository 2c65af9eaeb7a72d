/*
 * Binds the landscape next-book layout. It adds two tagged text views that the base binding lacks
 * and drives their visibility from mGarriFenEnabled, passing true to one and false to the other.
 * setVariable routes ids 7 and 33 to the setters; setGarriFenEnabled sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets 0x4. executeBindings reads and clears the bits under
 * the lock, sets the campaign text only on 0x4 and sets the visibilities on either bit.
 */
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
 * Landscape next-book view. garriFenEnabled (bulk purchase) decides whether the bulk campaign text or the
 * bookshelf link is shown.
 */
public class DradeDexNextBookViewBindingLandImpl extends DradeDexNextBookViewBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means mGarriFenEnabled changed and 0x4 means a full invalidation; the constructor
     * replaces the -1 start value with 0x4.
     */
    public long mDirtyFlags = -1;

    // Tagged views of the landscape layout that the base binding has no field for: the bulk
    // campaign text and the bookshelf link.
    @NonNull
    private final TextView bulkCampaignText;
    @NonNull
    private final TextView goBookShelf;

    static {
        // Slots 0 to 2 go to views found by tag (root ConstraintLayout, goBookShelf,
        // bulkCampaignText), so the ids start at 3; bulk_purchase_button at 8 gives the count of
        // 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.thumbnail_layout, 3);
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.purchase_or_next_view_button, 5);
        sViewsWithIds.put(R.id.reward_coin_text, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.bulk_purchase_button, 8);
    }

    public DradeDexNextBookViewBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 9, null, sViewsWithIds));
    }

    private DradeDexNextBookViewBindingLandImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The landscape layout holds only the thumbnail, the balloon and its text of the views the
        // base binding names; the others are absent here and stay null.
        super(bindingComponent, roots[0], (View) bindings[7], (TextView) bindings[6], null, null,
                null, null, null, null, null, null, null, null, null, null,
                (AspectRatioImageView) bindings[4], (FrameLayout) bindings[3], null, null, null);
        this.bulkCampaignText = (TextView) bindings[2];
        this.goBookShelf = (TextView) bindings[1];
        this.bulkCampaignText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.goBookShelf.setTag(null);
        // Takes the whole roots array because the layout can yield several top-level views; only
        // roots[0] went to the base class.
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 overwrites a pending 0x1, which costs nothing because 0x4 alone
                // also runs the visibility step.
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
        if (7 == variableId) {
            // The setter takes a boolean, so a null variable throws NullPointerException on
            // unboxing.
            setGarriFenEnabled((Boolean) variable);
        }
        else if (33 == variableId) {
            setNextBookBalloonVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setGarriFenEnabled(boolean Value) {
        this.mGarriFenEnabled = Value;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void setNextBookBalloonVisible(boolean Value) {
        // Only stores the value; no dirty bit is set, and executeBindings does not read it.
        this.mNextBookBalloonVisible = Value;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Because the flags are copied and zeroed inside the lock, a setter called during the view
        // updates schedules a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean purchaseBulkButton = this.mGarriFenEnabled;
        boolean notPurchaseBulkButton = false;

        // 0x5 is 0x1 | 0x4. invalidateAll sets 0x4, so text and visibilities all run;
        // setGarriFenEnabled alone sets 0x1 and skips the text.
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: mGarriFenEnabled true makes this false, so bulkCampaignText gets true and
            // goBookShelf gets false.
            notPurchaseBulkButton = !purchaseBulkButton;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The string resource is parsed as HTML; it uses no variable, so it is set only on a
            // full invalidation.
            TextViewBindingAdapter.setText(this.bulkCampaignText,
                    Html.fromHtml(this.bulkCampaignText.getResources().getString(R.string.buy_bulk_with_campaign)));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            CommonBindingAdapterKt.setVisible(this.bulkCampaignText, purchaseBulkButton);
            CommonBindingAdapterKt.setVisible(this.goBookShelf, notPurchaseBulkButton);
        }
    }
}
