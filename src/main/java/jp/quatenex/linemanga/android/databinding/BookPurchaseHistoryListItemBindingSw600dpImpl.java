/*
 * Concrete binding for a second variant of the purchase history list item layout. It binds the
 * same BuyHistoryUIModel variable the same way as the first variant: a set stores the model, sets
 * bit 0x1 and requests a pass. That pass writes the formatted price and, when present, the
 * formatted purchase date. The difference is in the slot numbers: in this variant downbetween maps
 * to 5 and date_extra to 6. The constructor swaps its arguments to match, so each base field still
 * gets the same view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class BookPurchaseHistoryListItemBindingSw600dpImpl extends BookPurchaseHistoryListItemBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 hold the id'd views, with downbetween and date_extra in the reverse order
        // of the first variant; slots 1 and 2 are the tagged price and date texts.
        sViewsWithIds.put(R.id.bookhistory, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.downbetween, 5);
        sViewsWithIds.put(R.id.date_extra, 6);
        sViewsWithIds.put(R.id.downbtn, 7);
    }

    public BookPurchaseHistoryListItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots, the same total as the first variant.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private BookPurchaseHistoryListItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[6] and bindings[5] are passed in this order so that date_extra and downbetween
        // reach the same base parameters as in the first variant.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView) bindings[4]
            );
        // the book history layout has no field in the base binding; the cast only checks its type
        android.widget.LinearLayout bookhistory = (android.widget.LinearLayout) bindings[3];
        // Clears the mapping tags of the bound texts and the root once they are mapped.
        this.price.setTag(null);
        this.date.setTag(null);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit 0x2, so a first pass runs before any model is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the refresh bit; 0x1 marks a new model, and 0x3 covers both.
                mDirtyFlags = 0x2L;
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
        // 19 is the binding id of the buy history variable
        if (19 == variableId) {
            // A non-null value of the wrong type makes this cast throw a ClassCastException.
            setBuyHistory((jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBuyHistory(@Nullable jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel BuyHistory) {
        // The model is only stored here; views update when the requested pass runs.
        this.mBuyHistory = BuyHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about variable 19 before the pass is scheduled.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and reset under the lock, so a concurrent set schedules another pass
            // instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.ui.data.BuyHistoryUIModel buyHistory = mBuyHistory;
        java.lang.String buyHistoryStringSellingPrice = null;
        java.lang.String jpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateJavaLangString = null;
        int buyHistorySellingPrice3 = 0;
        android.content.Context javaLangObjectNullViewDataBindingjpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateViewgetRootGetContext = null;
        java.util.Date buyHistoryBuyDate = null;
        boolean buyHistoryBuyDateNotNull = false;

        // Enters when a new model was set or a full refresh was asked for, that is when either bit
        // in 0x3 is set.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the price at 0 and the date at null, giving formatNumber(0)
                // and an empty date text.
                if (buyHistory != null) {
                    // read buyHistory.sellingPrice
                    buyHistorySellingPrice3 = buyHistory.getSellingPrice();
                    // read buyHistory.buyDate
                    buyHistoryBuyDate = buyHistory.getBuyDate();
                }


                // read jp.quatenex.linemanga.android.utils.Utils.formatNumber(buyHistory.sellingPrice)
                buyHistoryStringSellingPrice = jp.quatenex.linemanga.android.utils.Utils.formatNumber(buyHistorySellingPrice3);


                // read buyHistory.buyDate != null
                buyHistoryBuyDateNotNull = (buyHistoryBuyDate) != (null);
            // Adds 0x8 for a present date or 0x4 for a missing one to the local flag copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(buyHistoryBuyDateNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // The root's context is fetched only when formatYMD will need it.
                if(buyHistoryBuyDateNotNull) {


                    // read androidx.databinding.ViewDataBinding.<get>root(android.view.View).getContext()
                    javaLangObjectNullViewDataBindingjpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateViewgetRootGetContext = getRoot().getContext();
                }
        }
        // The price is written whenever the model or a full refresh is covered.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.price, buyHistoryStringSellingPrice);
        }
        // Example: a model with sellingPrice 1200 and a buyDate enters with 0x1, gains 0x8, and
        // formats that date with the root's context.
        if (((dirtyFlags & 0x8L) != 0) && (buyHistoryBuyDateNotNull)) {
                // read jp.quatenex.linemanga.android.data.utils.DateFormatUtils.formatYMD(androidx.databinding.ViewDataBinding.<get>root(android.view.View).getContext(),buyHistory.buyDate)
                jpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateJavaLangString = jp.quatenex.linemanga.android.data.utils.DateFormatUtils.formatYMD(javaLangObjectNullViewDataBindingjpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateViewgetRootGetContext, buyHistoryBuyDate);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // When the date is null the text becomes null, so a reused row drops the date of its
            // previous model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, ((buyHistoryBuyDateNotNull) ? (jpNaverLinemangaAndroidDataUtilsDateFormatUtilsFormatYMDBuyHistoryBuyDateJavaLangString) : (null)));
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buyHistory
        flag 1 (0x2L): null
        flag 2 (0x4L): buyHistory.getBuyDate() == null
        flag 3 (0x8L): buyHistory.getBuyDate() != null
        flag mapping end*/
}
