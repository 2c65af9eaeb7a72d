/*
 * Concrete binding for a search product item row that looks up views by id and binds no data.
 * sViewsWithIds maps eleven view ids to slots 1 through 11, and mapBindings places each view in
 * its slot. The constructor casts nine of those slots and hands them to the base class. There are
 * no variables, observers or view updates, so executeBindings only clears mDirtyFlags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.widget.MiddleEllipsizeTextView;
import jp.quatenex.linemanga.android.viewer.ui.epubview.AspectRatioImageView;

public class SearchProductItemBindingImpl extends SearchProductItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.book_img_base, 1);
        sViewsWithIds.put(R.id.border, 2);
        sViewsWithIds.put(R.id.book_img, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.label, 5);
        sViewsWithIds.put(R.id.author, 6);
        sViewsWithIds.put(R.id.magazin, 7);
        sViewsWithIds.put(R.id.iine, 8);
        sViewsWithIds.put(R.id.rating_area, 9);
        sViewsWithIds.put(R.id.rating, 10);
        sViewsWithIds.put(R.id.valuation_count, 11);
    }

    public SearchProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0 plus the eleven id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private SearchProductItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order; slot 6 is
        // passed first and slot 3 second.
        super(bindingComponent, root
            , (TextView) bindings[6]
            , (AspectRatioImageView) bindings[3]
            , (View) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (RatingBar) bindings[10]
            , (MiddleEllipsizeTextView) bindings[4]
            , (TextView) bindings[11]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; the constructor's call replaces the initial all-ones value
                // with it.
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
        // No variables exist, so any id returns true and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so the pass only clears the flags.
            mDirtyFlags = 0;
        }
    }
}
