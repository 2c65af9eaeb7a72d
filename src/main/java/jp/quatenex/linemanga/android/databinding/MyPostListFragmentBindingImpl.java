/*
 * Connects a list screen layout to its views. A static table maps five view ids to array slots.
 * The constructor resolves them with mapBindings, passes four of them to the abstract parent's
 * fields, then marks itself dirty. No variable or observable field is bound, so setVariable stores
 * nothing and onFieldChange never reacts. executeBindings only clears the dirty flag, which is all
 * hasPendingBindings reads.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyPostListFragmentBindingImpl extends MyPostListFragmentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is taken by the root view, so the ids use slots 1 to 5 and mapBindings is asked
        // for 6 slots in total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.list, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.empty, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.back, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 5);
    }

    public MyPostListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private MyPostListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and requests a rebind; the next executeBindings resets it to
        // 0.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x1.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
