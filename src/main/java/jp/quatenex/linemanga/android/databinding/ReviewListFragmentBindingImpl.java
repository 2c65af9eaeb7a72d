/*
 * Maps the review list layout's views into a seven-slot array and hands four of them to the
 * parent's fields. The layout has no expressions, so the binding cycle only sets and clears a
 * single dirty bit. The constructor stores the binding on the root and calls invalidateAll;
 * executeBindings later resets the flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;

public class ReviewListFragmentBindingImpl extends ReviewListFragmentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Values are array positions for mapBindings, from 1 to 6 in this order; slot 0 is the
        // root RelativeLayout, found without an id.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty, 2);
        sViewsWithIds.put(R.id.empty_image, 3);
        sViewsWithIds.put(R.id.post_review, 4);
        sViewsWithIds.put(R.id.progress_layout, 5);
        sViewsWithIds.put(R.id.progress, 6);
    }

    public ReviewListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ReviewListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: empty is slot
        // 2 but comes first, then list (1), postReview (4) and progressLayout (5).
        super(bindingComponent, root
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[1]
            , (Button) bindings[4]
            , (RelativeLayout) bindings[5]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing besides a full invalidation can dirty this
            // binding.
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
        // No variables: any id is reported as handled and nothing is kept.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flag; no view depends on it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
