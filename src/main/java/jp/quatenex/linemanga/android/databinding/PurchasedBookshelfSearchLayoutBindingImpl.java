/*
 * Binds the purchased-bookshelf search layout. It finds the search EditText and the clear
 * ImageView in the inflated tree and hands them to the base binding. No values are pushed into the
 * views, so the binding keeps only a dirty flag: the constructor sets it and requests a rebind,
 * and executeBindings later clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class PurchasedBookshelfSearchLayoutBindingImpl extends PurchasedBookshelfSearchLayoutBinding  {

    /**
     * Maps view ids to slots in the array that mapBindings fills: the edit text goes to slot 1 and
     * the clear button to slot 2, while slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    static {
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(R.id.search_edit_text, 1);
        viewIdIndexes.put(R.id.search_clear_button, 2);
    }
    
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces this with 1.
     */
    public long pendingFlags = -1L;

    public PurchasedBookshelfSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdIndexes));
    }

    private PurchasedBookshelfSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the superclass parameters, which take the clear button
        // before the edit text.
        super(bindingComponent, root, (ImageView) bindings[2], (EditText) bindings[1]);
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and returns true for any id.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a change never marks this binding dirty.
        return false;
    }
}
