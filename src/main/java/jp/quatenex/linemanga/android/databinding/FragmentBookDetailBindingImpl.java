/*
 * Concrete binding for the book detail fragment. The constructor fills nineteen slots from the
 * view tree, including seven included layouts found under two parents. It passes them to the base
 * class and registers each include as a child. Every child owns one dirty bit, set when it reports
 * a whole-binding change, and bit 0x80 marks a full invalidate. Each lifecycle call is forwarded
 * to the children in a fixed order. There are no variables or expressions, so executing only
 * clears the flags and runs each child's pending bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class FragmentBookDetailBindingImpl extends FragmentBookDetailBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Nineteen slots: the root at 0, the description layout at 1, the includes at 2 to 8, and
        // the ids at 9 to 18.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Includes directly under the root, slot 0: header at 2, buttons at 6, periodic
        // no-distribute at 7 and placeholder at 8.
        sIncludes.setIncludes(0, 
            new String[] {"book_detail_header", "book_detail_buttons", "periodic_no_distribute_layout", "book_detail_placeholder"},
            new int[] {2, 6, 7, 8},
            new int[] {R.layout.book_detail_header,
                R.layout.book_detail_buttons,
                R.layout.periodic_no_distribute_layout,
                R.layout.book_detail_placeholder});
        // Includes nested inside slot 1, the layout later passed as descriptionLayout: book info
        // at 3, sticker campaign at 4 and review at 5.
        sIncludes.setIncludes(1, 
            new String[] {"book_detail_book_info", "book_detail_sticker_campaign", "book_detail_review"},
            new int[] {3, 4, 5},
            new int[] {R.layout.book_detail_book_info,
                R.layout.book_detail_sticker_campaign,
                R.layout.book_detail_review});
        // Views found by id take slots 9 to 18, in the order put here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.book_thumbnail_list, 10);
        sViewsWithIds.put(R.id.book_description, 11);
        sViewsWithIds.put(R.id.title_area, 12);
        sViewsWithIds.put(R.id.title, 13);
        sViewsWithIds.put(R.id.rating_area, 14);
        sViewsWithIds.put(R.id.rating_bar, 15);
        sViewsWithIds.put(R.id.permit_end, 16);
        sViewsWithIds.put(R.id.purchase_limit_label, 17);
        sViewsWithIds.put(R.id.progress, 18);
    }
    /**
     * Bits 0x1 to 0x40 belong to the seven includes in onFieldChange slot order, and 0x80 to a
     * full invalidate. The initial -1 sets them all until invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public FragmentBookDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the array that the private constructor
        // consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentBookDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot map above. For example, slot 1, which hosts three includes,
        // becomes descriptionLayout, and slot 13, mapped from title, becomes titleText.
        super(bindingComponent, root
            , (BookDetailBookInfoBinding) bindings[3]
            , (RecyclerView) bindings[10]
            , (BookDetailButtonsBinding) bindings[6]
            , (PeriodicNoDistributeLayoutBinding) bindings[7]
            , (BookDetailHeaderBinding) bindings[2]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[16]
            , (BookDetailPlaceholderBinding) bindings[8]
            , (FrameLayout) bindings[18]
            , (TextView) bindings[17]
            , (RelativeLayout) bindings[14]
            , (RatingBar) bindings[15]
            , (BookDetailReviewBinding) bindings[5]
            , (NestedScrollView) bindings[9]
            , (BookDetailStickerCampaignBinding) bindings[4]
            , (TextView) bindings[13]
            );
        // type checks of views this binding does not keep
        LinearLayout bookDescription = (LinearLayout) bindings[11];
        LinearLayout titleArea = (LinearLayout) bindings[12];
        // Each include is made a child of this binding, so its rebind requests come back through
        // here.
        setContainedBinding(this.bookInfo);
        setContainedBinding(this.buttons);
        setContainedBinding(this.periodicNoDistribute);
        setContainedBinding(this.header);
        // Sets slot 1's tag to null now that mapping is done; slot 0 is reset the same way next.
        this.descriptionLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.placeholder);
        setContainedBinding(this.review);
        setContainedBinding(this.stickerCampaign);
        // Tags the root with this binding so the binding can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 drops any pending child bits, which is why every include is
                // invalidated on its own below.
                mDirtyFlags = 0x80L;
        }
        // This order (header, book info, sticker campaign, review, buttons, periodic
        // no-distribute, placeholder) is also used by hasPendingBindings, setLifecycleOwner and
        // executeBindings.
        header.invalidateAll();
        bookInfo.invalidateAll();
        stickerCampaign.invalidateAll();
        review.invalidateAll();
        buttons.invalidateAll();
        periodicNoDistribute.invalidateAll();
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports work when any one include is dirty, and the checks stop at
        // the first dirty one.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (bookInfo.hasPendingBindings()) {
            return true;
        }
        if (stickerCampaign.hasPendingBindings()) {
            return true;
        }
        if (review.hasPendingBindings()) {
            return true;
        }
        if (buttons.hasPendingBindings()) {
            return true;
        }
        if (periodicNoDistribute.hasPendingBindings()) {
            return true;
        }
        if (placeholder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so the id and value are ignored and true is returned for any
        // id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each include keeps its own lifecycle owner, so the owner is pushed to all seven.
        super.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        bookInfo.setLifecycleOwner(lifecycleOwner);
        stickerCampaign.setLifecycleOwner(lifecycleOwner);
        review.setLifecycleOwner(lifecycleOwner);
        buttons.setLifecycleOwner(lifecycleOwner);
        periodicNoDistribute.setLifecycleOwner(lifecycleOwner);
        placeholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot maps to dirty bit 1 << slot. For example, slot 4, periodic no-distribute,
        // gives 0x10, and slot 6, book info, gives 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeReview((BookDetailReviewBinding) object, fieldId);
            case 1 :
                return onChangeHeader((BookDetailHeaderBinding) object, fieldId);
            case 2 :
                return onChangeButtons((BookDetailButtonsBinding) object, fieldId);
            case 3 :
                return onChangeStickerCampaign((BookDetailStickerCampaignBinding) object, fieldId);
            case 4 :
                return onChangePeriodicNoDistribute((PeriodicNoDistributeLayoutBinding) object, fieldId);
            case 5 :
                return onChangePlaceholder((BookDetailPlaceholderBinding) object, fieldId);
            case 6 :
                return onChangeBookInfo((BookDetailBookInfoBinding) object, fieldId);
        }
        return false;
    }
    // in the helpers below, field id 0 stands for the whole included binding
    private boolean onChangeReview(BookDetailReviewBinding Review, int fieldId) {
        // If review and header both report, the flags become 0x3. A repeated report only ORs in
        // the same bit again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeader(BookDetailHeaderBinding Header, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeButtons(BookDetailButtonsBinding Buttons, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStickerCampaign(BookDetailStickerCampaignBinding StickerCampaign, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePeriodicNoDistribute(PeriodicNoDistributeLayoutBinding PeriodicNoDistribute, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceholder(BookDetailPlaceholderBinding Placeholder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Book info uses the highest child bit, 0x40, just below the 0x80 full-invalidate bit.
     */
    private boolean onChangeBookInfo(BookDetailBookInfoBinding BookInfo, int fieldId) {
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
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported during their pass
            // stays pending.
            mDirtyFlags = 0;
        }
        // Runs each include's own pending bindings in turn, in the same order used everywhere else
        // in this class.
        executeBindingsOn(header);
        executeBindingsOn(bookInfo);
        executeBindingsOn(stickerCampaign);
        executeBindingsOn(review);
        executeBindingsOn(buttons);
        executeBindingsOn(periodicNoDistribute);
        executeBindingsOn(placeholder);
    }
}
