/*
 * Builds the book list binding from a 20-slot array of mapped views and passes the typed entries
 * to the abstract binding's constructor. The layout has no binding expressions of its own, so each
 * method only clears or checks flags and forwards to the single included tabs binding. The only
 * dirty bits are 0x1, set when the tabs binding changes, and 0x2, set by a full invalidation. The
 * tabs binding gets the same invalidation, execution and lifecycle owner as this binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;

public class IntegratedBookListBindingImpl extends IntegratedBookListBinding  {
    /**
     * Slot 0 is the root, slot 1 the list container holding the include, slot 2 the tabs binding,
     * and slots 3 to 19 views found by id.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes =
            new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
    static {
        // The include sits inside slot 1 rather than the root, and its binding lands in slot 2,
        // which the constructor casts to the tabs binding type.
        sIncludes.setIncludes(1, 
            new String[] {"integrated_product_detail_book_list_tabs"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.integrated_product_detail_book_list_tabs});
    }
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot given to each id decides which bindings entry the constructor reads; for
        // example sort maps to 9, which is passed as sortButton.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_close_button, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_title_text, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.sort_bar, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.all, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.all_count, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.sort, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.list_view, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bulk_purchase_group, 11);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bulk_purchase_button_area_background, 12);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bulk_purchase_button, 13);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bulk_purchase_button_text, 14);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.reward_coin_balloon_wrapper, 15);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.reward_coin_balloon, 16);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.reward_coin_balloon_text, 17);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.reward_coin_balloon_bottom, 18);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 19);
    }

    public IntegratedBookListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 here must equal the IncludedLayouts size, since mapBindings indexes one array
        // with the slots from both tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private IntegratedBookListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order, so the tabs binding at
        // bindings[2] is the seventh argument, not the third.
        super(bindingComponent, root
            , (TextView) bindings[8]
            , (View) bindings[13]
            , (Group) bindings[11]
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding) bindings[2]
            , (ListView) bindings[10]
            , (ConstraintLayout) bindings[16]
            , (TextView) bindings[9]
            );
        // The two slots that are found by layout tag, the list container and the root, have their
        // tags cleared once they are mapped.
        this.listContainer.setTag(null);
        // Makes the tabs binding a child of this one so its rebinds run as part of this binding's
        // pass.
        setContainedBinding(this.bookListTabsBinding);
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so a later bind on the same view returns this object.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, the only one set here; it makes
                // hasPendingBindings true until the next pass.
                mDirtyFlags = 0x2L;
        }
        // The tabs binding keeps its own flags, so it is invalidated on its own.
        bookListTabsBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits come first; the tabs binding is asked only when none are set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookListTabsBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only one handled, matching the count of 1 given to the parent
        // constructor.
        switch (localFieldId) {
            case 0 :
                return onChangeBookListTabsBinding((jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBookListTabsBinding(jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBinding BookListTabsBinding, int fieldId) {
        // Only a whole-object change (fieldId 0) sets bit 0x1 and returns true so a rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are cleared without being read because no view here depends on them; the work
        // is all in the tabs binding.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(bookListTabsBinding);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookListTabsBinding
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed to the tabs binding so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bookListTabsBinding.setLifecycleOwner(lifecycleOwner);
    }
}
