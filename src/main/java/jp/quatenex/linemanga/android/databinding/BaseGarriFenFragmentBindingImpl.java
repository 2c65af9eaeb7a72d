/*
 * Concrete binding for the layout. The constructor gathers the inflated views into a 29-slot array
 * through `mapBindings`, hands selected slots to the base constructor, and schedules a full bind.
 * Each setter stores its value, sets one bit in `mDirtyFlags`, fires a property change and
 * requests a rebind. `executeBindings` snapshots and clears the bits, then updates only the views
 * whose bit or the full-refresh bit `0x1000` is set. The included header binding is invalidated,
 * checked for pending work, given the lifecycle owner and executed alongside this one.
 * `mDirtyFlags` is read and written only inside `synchronized(this)`.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui_core.widget.StrikeThroughTextView;

public class BaseGarriFenFragmentBindingImpl extends BaseGarriFenFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The array size of 29 matches the slot count given to `mapBindings`. The root, slot 0,
        // includes the `bulk_purchase_header` layout, whose binding lands in slot 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0, new String[] {"bulk_purchase_header"}, new int[] {11}, new int[] {R.layout.bulk_purchase_header});
        // Maps view ids to slots 12 to 28, so that `mapBindings` can place views that are found by
        // id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon_info, 12);
        sViewsWithIds.put(R.id.sort_bar, 13);
        sViewsWithIds.put(R.id.all, 14);
        sViewsWithIds.put(R.id.border_sort_area, 15);
        sViewsWithIds.put(R.id.book_list, 16);
        sViewsWithIds.put(R.id.purchase_button, 17);
        sViewsWithIds.put(R.id.guideline_purchase_area_top, 18);
        sViewsWithIds.put(R.id.purchase_area_dummy_background, 19);
        sViewsWithIds.put(R.id.border_purchase_area, 20);
        sViewsWithIds.put(R.id.coin_image, 21);
        sViewsWithIds.put(R.id.total_price_text, 22);
        sViewsWithIds.put(R.id.total_selling_price_text, 23);
        sViewsWithIds.put(R.id.book_count, 24);
        sViewsWithIds.put(R.id.bulk_purchase_button, 25);
        sViewsWithIds.put(R.id.bulk_purchase_button_space_for_negative_margin, 26);
        sViewsWithIds.put(R.id.reward_coin_balloon_bottom, 27);
        sViewsWithIds.put(R.id.progress_bar, 28);
    }

    public BaseGarriFenFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // `mapBindings` walks the view tree once and returns an array indexed by slot, which the
        // private constructor then reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private BaseGarriFenFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices here must line up with the base constructor's parameter order. For example,
        // slot 3 becomes `allText` and slot 11 becomes the header binding.
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[24]
            , (RecyclerView) bindings[16]
            , (TextView) bindings[25]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ConstraintLayout) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[1]
            , (GarriFenHeaderBinding) bindings[11]
            , (ProgressBar) bindings[28]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[4]
            , (StrikeThroughTextView) bindings[22]
            , (TextView) bindings[23]
            );
        // Tags used to locate views during mapping are cleared once those views are stored.
        this.allText.setTag(null);
        this.caution1Text.setTag(null);
        this.caution2Text.setTag(null);
        this.purchaseArea.setTag(null);
        this.maxRateText.setTag(null);
        this.campaignText.setTag(null);
        this.sortArea.setTag(null);
        // Registers the header as a child binding of this one.
        setContainedBinding(this.garriFenHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.garriFenArea.setTag(null);
        this.rewardCoinBalloonText.setTag(null);
        this.sellingPriceText.setTag(null);
        // Associates this binding with the root view, so that looking up the binding from the root
        // finds this instance.
        setRootTag(root);
        // Forces a first pass that fills every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because every check in `executeBindings`
                // includes `0x1000`, which therefore covers every other bit.
                mDirtyFlags = 0x1000L;
        }
        // Without this call, the header would refresh only on its own changes.
        garriFenHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (garriFenHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setRewardCoinText((String) variable);
        }
        else if (81 == variableId) {
            setPriceText((String) variable);
        }
        else if (53 == variableId) {
            setCautionVisible((boolean) variable);
        }
        else if (57 == variableId) {
            setGarriFenAreaVisible((boolean) variable);
        }
        else if (55 == variableId) {
            setHeaderVisible((boolean) variable);
        }
        else if (1 == variableId) {
            setAllLabel((String) variable);
        }
        else if (9 == variableId) {
            setCautionText((String) variable);
        }
        else if (54 == variableId) {
            setPurchaseAreaVisible((boolean) variable);
        }
        else if (12 == variableId) {
            setCampaignCount((int) variable);
        }
        else if (52 == variableId) {
            setMaxRateVisible((boolean) variable);
        }
        else if (10 == variableId) {
            setMaxRate((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRewardCoinText(@Nullable String rewardCoinText) {
        this.mRewardCoinText = rewardCoinText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void setPriceText(@Nullable String priceText) {
        this.mPriceText = priceText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public final void setCautionVisible(boolean cautionVisible) {
        this.mCautionVisible = cautionVisible;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public final void setGarriFenAreaVisible(boolean garriFenAreaVisible) {
        this.mGarriFenAreaVisible = garriFenAreaVisible;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public final void setHeaderVisible(boolean headerVisible) {
        this.mHeaderVisible = headerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }

    @Override
    public final void setAllLabel(@Nullable String allLabel) {
        this.mAllLabel = allLabel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void setCautionText(@Nullable String cautionText) {
        this.mCautionText = cautionText;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public final void setPurchaseAreaVisible(boolean purchaseAreaVisible) {
        this.mPurchaseAreaVisible = purchaseAreaVisible;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    public final void setCampaignCount(int campaignCount) {
        this.mCampaignCount = campaignCount;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void setMaxRateVisible(boolean maxRateVisible) {
        this.mMaxRateVisible = maxRateVisible;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    public final void setMaxRate(int maxRate) {
        this.mMaxRate = maxRate;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeGarriFenHeader((jp.quatenex.linemanga.android.databinding.GarriFenHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGarriFenHeader(jp.quatenex.linemanga.android.databinding.GarriFenHeaderBinding GarriFenHeader, int fieldId) {
        // Only field id 0, the change notice for the whole object, is handled. Bit `0x1` is set,
        // and returning true lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        garriFenHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final void executeBindings() {
        // Taking and clearing the flags together under the lock means a setter called during this
        // pass sets fresh bits for the next pass instead of having them erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String rewardCoinTextGetResourcesStringGarriFenRewardCoinTextFormatRewardCoinText = null;
        // Each bindable field is read once into a local, so the whole pass uses one consistent set
        // of values.
        java.lang.String rewardCoinText = mRewardCoinText;
        java.lang.String cautionText = mCautionText;
        java.lang.String allLabel = mAllLabel;
        int maxRate = mMaxRate;
        boolean maxRateVisible = mMaxRateVisible;
        boolean headerVisible = mHeaderVisible;
        int campaignCount = mCampaignCount;
        java.lang.String sellingPriceText1 = null;
        java.lang.String campaignTextGetResourcesStringGarriFenCampaignTextFormatCampaignCount = null;
        java.lang.String caution2TextGetResourcesStringGarriFenCautionTextFormat2MaxRate = null;
        boolean garriFenAreaVisible = mGarriFenAreaVisible;
        boolean purchaseAreaVisible = mPurchaseAreaVisible;
        java.lang.String priceText = mPriceText;
        java.lang.String maxRateTextGetResourcesStringGarriFenMaxRateCautionTextFormatMaxRate = null;
        boolean cautionVisible = mCautionVisible;

        // Each mask is the value's own bit OR'd with `0x1000`. For example, after only
        // `setRewardCoinText("50")`, `0x2 & 0x1002` is nonzero, so the balloon text is formatted,
        // while `maxRate`'s mask `0x1800` gives 0 and its strings are skipped.
        long maked_rewardCoinText = dirtyFlags & 0x1002L;
        if (maked_rewardCoinText != 0) {
            // read rewardCoinBalloonText.getResources().getString(R.string.bulk_purchase_reward_coin_text_format, rewardCoinText)
            rewardCoinTextGetResourcesStringGarriFenRewardCoinTextFormatRewardCoinText = rewardCoinBalloonText.getResources().getString(R.string.bulk_purchase_reward_coin_text_format, rewardCoinText);
        }

        long maked_cautionText = dirtyFlags & 0x1080L;
        if (maked_cautionText != 0) {
            // read caution1Text.getResources().getString(R.string.bulk_purchase_caution_text_format_1, cautionText)
            sellingPriceText1 = caution1Text.getResources().getString(R.string.bulk_purchase_caution_text_format_1, cautionText);
        }
        long maked_purchaseAreaVisible = dirtyFlags & 0x1100L;
        long maked_campaignCount = dirtyFlags & 0x1200L;
        if (maked_campaignCount != 0) {
            // read campaignText.getResources().getString(R.string.bulk_purchase_campaign_text_format, campaignCount)
            campaignTextGetResourcesStringGarriFenCampaignTextFormatCampaignCount = campaignText.getResources().getString(R.string.bulk_purchase_campaign_text_format, campaignCount);
        }
        long maked_maxRateVisible = dirtyFlags & 0x1400L;
        long maked_maxRate = dirtyFlags & 0x1800L;
        // One `maxRate` bit produces two strings, each formatted with the same number but a
        // different format resource.
        if (maked_maxRate != 0) {
            // read maxRateText.getResources().getString(R.string.bulk_purchase_max_rate_caution_text_format, maxRate)
            maxRateTextGetResourcesStringGarriFenMaxRateCautionTextFormatMaxRate = maxRateText.getResources().getString(R.string.bulk_purchase_max_rate_caution_text_format, maxRate);
            // read caution2Text.getResources().getString(R.string.bulk_purchase_caution_text_format_2, maxRate)
            caution2TextGetResourcesStringGarriFenCautionTextFormat2MaxRate = caution2Text.getResources().getString(R.string.bulk_purchase_caution_text_format_2, maxRate);
        }

        if ((dirtyFlags & 0x1040L) != 0) {
            TextViewBindingAdapter.setText(this.allText, allLabel);
        }
        if (maked_cautionText != 0) {
            TextViewBindingAdapter.setText(this.caution1Text, sellingPriceText1);
        }
        // A single flag shows or hides both caution texts together.
        if ((dirtyFlags & 0x1008L) != 0) {
            CommonBindingAdapterKt.bindVisible(this.caution1Text, cautionVisible);
            CommonBindingAdapterKt.bindVisible(this.caution2Text, cautionVisible);
        }
        if (maked_maxRate != 0) {
            TextViewBindingAdapter.setText(this.caution2Text, caution2TextGetResourcesStringGarriFenCautionTextFormat2MaxRate);
            TextViewBindingAdapter.setText(this.maxRateText, maxRateTextGetResourcesStringGarriFenMaxRateCautionTextFormatMaxRate);
        }
        if (maked_purchaseAreaVisible != 0) {
            CommonBindingAdapterKt.bindVisible(this.purchaseArea, purchaseAreaVisible);
        }
        if (maked_maxRateVisible != 0) {
            CommonBindingAdapterKt.bindVisible(this.maxRateText, maxRateVisible);
        }
        if (maked_campaignCount != 0) {
            TextViewBindingAdapter.setText(this.campaignText, campaignTextGetResourcesStringGarriFenCampaignTextFormatCampaignCount);
        }
        // `headerVisible` controls `sortArea`, not the included header binding.
        if ((dirtyFlags & 0x1020L) != 0) {
            CommonBindingAdapterKt.bindVisible(this.sortArea, headerVisible);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            CommonBindingAdapterKt.bindVisible(this.garriFenArea, garriFenAreaVisible);
        }
        if (maked_rewardCoinText != 0) {
            TextViewBindingAdapter.setText(this.rewardCoinBalloonText, rewardCoinTextGetResourcesStringGarriFenRewardCoinTextFormatRewardCoinText);
        }
        if ((dirtyFlags & 0x1004L) != 0) {
            TextViewBindingAdapter.setText(this.sellingPriceText, priceText);
        }
        // Runs the header's own pending bindings after this layout's views are updated.
        executeBindingsOn(garriFenHeader);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
