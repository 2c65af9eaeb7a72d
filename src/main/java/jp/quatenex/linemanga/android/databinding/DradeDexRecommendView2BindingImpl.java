/*
 * Maps the recommend layout's five views from a roots array: the title, list, separator and more
 * button by id, plus the root ConstraintLayout in slot 0. It passes all five to the base class.
 * The layout binds no data, so executeBindings just clears the dirty flag that the constructor
 * set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;

public class DradeDexRecommendView2BindingImpl extends DradeDexRecommendView2Binding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags = -1;

    static {
        // The ids fill slots 1 to 4, and the count of 5 below is that maximum plus one.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.recommend_item_list, 2);
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.recommend_more_button, 4);
    }

    public DradeDexRecommendView2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, null, sViewsWithIds));
    }

    private DradeDexRecommendView2BindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The cast order must match the base constructor (root, list, button, separator, title),
        // which is why the slots go 0, 2, 4, 3, 1.
        super(bindingComponent, roots[0], (ConstraintLayout) bindings[0], (RecyclerView) bindings[2],
                (Button) bindings[4], (View) bindings[3], (DradeDexI2ILabelTextView) bindings[1]);
        this.rootLayout.setTag(null);
        // Tags all roots with this binding, not only roots[0].
        setRootTag(roots);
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
        // Any variable id is reported as set, while nothing is stored.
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
}
