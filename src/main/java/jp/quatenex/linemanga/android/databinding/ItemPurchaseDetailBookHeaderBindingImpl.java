/*
 * Drives the purchase-detail book header from four nullable Boolean flags: title, price, badge and
 * discount. Each setter stores its value, sets one bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and unboxes the flags, with
 * null read as false. It then updates only the views whose inputs changed. The title flag picks
 * the button label and the edit or complete paddings of two layouts, and with badge and discount
 * decides which of the top layout and three frames are shown; the price flag enables two frames.
 */
package jp.quatenex.linemanga.android.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;

public class ItemPurchaseDetailBookHeaderBindingImpl extends ItemPurchaseDetailBookHeaderBinding  {

    /**
     * Maps the five header button ids to binding slots 7 to 11 so mapBindings can find them by id;
     * executeBindings never touches these slots, they are only handed to the base constructor.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.purchase_detail_home_button, 7);
        sViewsWithIds.put(R.id.purchase_detail_list_button, 8);
        sViewsWithIds.put(R.id.purchase_detail_series_button, 9);
        sViewsWithIds.put(R.id.purchase_detail_add_button, 10);
        sViewsWithIds.put(R.id.purchase_detail_edit_button, 11);
    }

    // views
    @NonNull
    public final TextView mboundView6;
    /**
     * Pending-change bits: 0x1 title, 0x2 price, 0x4 badge, 0x8 discount and 0x10 full rebind;
     * executeBindings adds higher bits only to its local copy. The all-ones start value is
     * replaced by 0x10 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public ItemPurchaseDetailBookHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 0 to 6 come from tags; the five header buttons at 7 to 11 are looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    /**
     * Casts each mapped slot to the type the base constructor expects; slot 6 stays in this class
     * as mboundView6, the text view that shows the title-dependent button label.
     */
    private ItemPurchaseDetailBookHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[5]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            );
        // Clears the tags mapBindings read from the bound views, so only the root keeps a tag, set
        // by setRootTag below.
        this.layoutTop.setTag(null);
        this.layoutMiddle.setTag(null);
        this.layoutBottom.setTag(null);
        this.frameFirst.setTag(null);
        this.frameSecond.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.frameThird.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings sets text, paddings, visibility and
        // enabled state from the current flags.
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x10, which every top-level mask in executeBindings (0x1d,
     * 0x11, 0x15, 0x12) contains, so each view group is refreshed on the next pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True while any bit from a setter or invalidateAll is left; executeBindings clears them all
     * at once.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a numeric variable id to its setter; the ids are the same ones each setter passes to
     * notifyPropertyChanged. A non-null value that is not a Boolean makes the cast throw, and any
     * other id returns false with nothing changed.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setShowTitle((java.lang.Boolean) variable);
        }
        else if (24 == variableId) {
            setShowPrice((java.lang.Boolean) variable);
        }
        else if (51 == variableId) {
            setShowBadge((java.lang.Boolean) variable);
        }
        else if (47 == variableId) {
            setShowDiscount((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 is in masks 0x1d, 0x11 and 0x15, so a title change refreshes the label, paddings,
     * top layout and all three frames.
     */
    @Override
    public final void setShowTitle(@Nullable java.lang.Boolean ShowTitle) {
        this.mShowTitle = ShowTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only reaches the enabled state of frameFirst and frameSecond.
     */
    @Override
    public final void setShowPrice(@Nullable java.lang.Boolean ShowPrice) {
        this.mShowPrice = ShowPrice;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in mask 0x1d, so a discount change re-reads the title and recomputes the top
     * layout visibility.
     */
    @Override
    public final void setShowDiscount(@Nullable java.lang.Boolean ShowDiscount) {
        this.mShowDiscount = ShowDiscount;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    /**
     * Bit 0x4 is in masks 0x1d and 0x15, so a badge change refreshes the top layout and frame
     * visibility but not the label or paddings.
     */
    @Override
    public final void setShowBadge(@Nullable java.lang.Boolean ShowBadge) {
        this.mShowBadge = ShowBadge;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * No observable objects are registered, so no field change ever asks for a rebind here.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits in one locked step means a setter that runs while the rest
        // of this method executes sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        java.lang.Boolean showTitle = mShowTitle;
        java.lang.String buttonText = null;
        java.lang.Boolean showPrice = mShowPrice;
        java.lang.Boolean showBadge = mShowBadge;
        java.lang.Boolean showDiscount = mShowDiscount;
        // Title, badge, discount or a full rebind all need showTitleValue, since it gates the top
        // layout and frame steps.
        long showTitleDirty = dirtyFlags & 0x1dL;
        boolean showTitleValue;
        boolean notShowTitle;
        float layoutTopPaddingTop;
        float layoutTopPaddingBottom;
        float layoutBottomPaddingTop;
        float layoutBottomPaddingBottom;
        if (showTitleDirty != 0L) {
            showTitleValue = ViewDataBinding.safeUnbox(showTitle);
            if (showTitleDirty != 0L) {
                // 0x400 records that the title is true; the discount and top-layout steps below
                // test it.
                if (showTitleValue) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                dirtyFlags |= showTitleValue ? 0x4000L : 0x2000L;
            }
            // Only a title change or full rebind reloads the label: true gives R.string.done,
            // false or null gives R.string.bookshelf_purchased_edit_and_add.
            long textDirty = dirtyFlags & 0x11L;
            if (textDirty != 0L) {
                buttonText = this.mboundView6.getResources()
                        .getString(showTitleValue ? R.string.done : R.string.bookshelf_purchased_edit_and_add);
            }
            if ((dirtyFlags & 0x15L) != 0L) {
                notShowTitle = !showTitleValue;
                if (textDirty != 0L) {
                    if (notShowTitle) {
                        dirtyFlags |= 0x100L | 0x10000L | 0x40000L | 0x100000L;
                    } else {
                        dirtyFlags |= 0x80L | 0x8000L | 0x20000L | 0x80000L;
                    }
                }
                if ((dirtyFlags & 0x15L) != 0L) {
                    // 0x1000 records that the title is false within this pass, which lets the
                    // badge step below derive notShowBadge.
                    if (notShowTitle) {
                        dirtyFlags |= 0x1000L | 0x400000L;
                    } else {
                        dirtyFlags |= 0x800L | 0x200000L;
                    }
                }
                // Title false selects the _edit dimensions and true the _complete ones; layoutTop
                // and layoutBottom get the same top and bottom pair. The zeros set in the other
                // branches are never applied, because padding is only written under the same 0x11
                // mask.
                if ((dirtyFlags & 0x11L) != 0L) {
                    Resources layoutBottomResources = this.layoutBottom.getResources();
                    layoutBottomPaddingBottom = notShowTitle
                            ? layoutBottomResources.getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_bottom_edit)
                            : layoutBottomResources.getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_bottom_complete);
                    Resources layoutTopResources = this.layoutTop.getResources();
                    layoutTopPaddingTop = notShowTitle
                            ? layoutTopResources.getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_top_edit)
                            : layoutTopResources.getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_top_complete);
                    layoutBottomPaddingTop = notShowTitle
                            ? this.layoutBottom.getResources().getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_top_edit)
                            : this.layoutBottom.getResources().getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_top_complete);
                    layoutTopPaddingBottom = notShowTitle
                            ? this.layoutTop.getResources().getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_bottom_edit)
                            : this.layoutTop.getResources().getDimension(R.dimen.purchase_detail_book_add_bookshelf_button_padding_bottom_complete);
                } else {
                    layoutBottomPaddingBottom = 0.0F;
                    layoutTopPaddingBottom = 0.0F;
                    layoutBottomPaddingTop = 0.0F;
                    layoutTopPaddingTop = 0.0F;
                }
            } else {
                layoutBottomPaddingBottom = 0.0F;
                layoutTopPaddingBottom = 0.0F;
                layoutBottomPaddingTop = 0.0F;
                layoutTopPaddingTop = 0.0F;
                notShowTitle = false;
            }
        } else {
            layoutBottomPaddingBottom = 0.0F;
            layoutTopPaddingBottom = 0.0F;
            layoutBottomPaddingTop = 0.0F;
            layoutTopPaddingTop = 0.0F;
            showTitleValue = false;
            notShowTitle = false;
        }
        boolean showPriceValue;
        // Price is unboxed only when its own bit or a full rebind is set; null counts as false.
        if ((dirtyFlags & 0x12L) != 0L) {
            showPriceValue = ViewDataBinding.safeUnbox(showPrice);
        } else {
            showPriceValue = false;
        }
        boolean showBadgeValue;
        boolean notShowBadge;
        // Badge is read when the title is true (0x400) or false in this pass (0x1000);
        // notShowBadge is only derived in the false case.
        if ((dirtyFlags & 0x401000L) != 0L) {
            showBadgeValue = ViewDataBinding.safeUnbox(showBadge);
            notShowBadge = (dirtyFlags & 0x1000L) != 0L ? !showBadgeValue : false;
        } else {
            showBadgeValue = false;
            notShowBadge = false;
        }
        // Discount is read only while the title is true; otherwise it stays false and the top
        // layout is hidden anyway.
        long discountDirty = dirtyFlags & 0x400L;
        boolean showDiscountValue;
        if (discountDirty != 0L) {
            showDiscountValue = ViewDataBinding.safeUnbox(showDiscount);
            if (discountDirty != 0L) {
                if (showDiscountValue) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        } else {
            showDiscountValue = false;
        }
        long frameDirty = dirtyFlags & 0x15L;
        boolean frameThirdVisible;
        boolean framesVisible;
        if (frameDirty != 0L) {
            // Worked cases: title false and badge true shows frameThird and hides the other two;
            // title false and badge false or null shows frameFirst and frameSecond and hides
            // frameThird; title true hides all three.
            frameThirdVisible = notShowTitle ? showBadgeValue : false;
            framesVisible = !notShowTitle ? false : notShowBadge;
        } else {
            frameThirdVisible = false;
            framesVisible = false;
        }
        // With discount true (0x40) the badge is unboxed straight from the field; otherwise the
        // value from the badge step is used.
        boolean badgeValue = (dirtyFlags & 0x40L) != 0L ? ViewDataBinding.safeUnbox(showBadge) : showBadgeValue;
        // Worked cases: title true, discount true, badge true hides the top layout; title true,
        // discount true, badge null shows it; title true, discount false shows it; title false or
        // null hides it.
        long layoutTopDirty = dirtyFlags & 0x1dL;
        // visible only while the title flag is set and not both discount and badge are set
        boolean layoutTopVisible = layoutTopDirty != 0L && showTitleValue
                ? ((dirtyFlags & 0x400L) != 0L ? !(showDiscountValue && badgeValue) : false)
                : false;
        // The paddings and the label depend only on the title, so they share mask 0x11 with the
        // step that computed them.
        if ((dirtyFlags & 0x11L) != 0L) {
            ViewBindingAdapter.setPaddingTop(this.layoutTop, layoutTopPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.layoutTop, layoutTopPaddingBottom);
            ViewBindingAdapter.setPaddingTop(this.layoutBottom, layoutBottomPaddingTop);
            ViewBindingAdapter.setPaddingBottom(this.layoutBottom, layoutBottomPaddingBottom);
            TextViewBindingAdapter.setText(this.mboundView6, buttonText);
        }
        if (layoutTopDirty != 0L) {
            CommonBindingAdapterKt.setVisible(this.layoutTop, layoutTopVisible);
        }
        // Both frames follow the price flag, so a null price leaves them disabled.
        if ((dirtyFlags & 0x12L) != 0L) {
            this.frameFirst.setEnabled(showPriceValue);
            this.frameSecond.setEnabled(showPriceValue);
        }
        // All three frames are refreshed together because their visibility comes from the same
        // title and badge values.
        if (frameDirty != 0L) {
            CommonBindingAdapterKt.setVisible(this.frameFirst, framesVisible);
            CommonBindingAdapterKt.setVisible(this.frameSecond, framesVisible);
            CommonBindingAdapterKt.setVisible(this.frameThird, frameThirdVisible);
        }
    }
}
