/*
 * Maps the header layout's views into a four-slot array and passes the root, close button and
 * title text to the base class, whose constructor then looks up the share and detail buttons
 * itself. There are no variables or observed fields, so the rebind cycle only clears a dirty bit.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BookDetailHeaderBindingImpl extends BookDetailHeaderBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // header_under_bar gets slot 3 but is not passed to the base class. The close button is
        // slot 2 and the title is slot 1, and they are cast in parameter order below.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_title_text, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_close_button, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.header_under_bar, 3);
    }

    public BookDetailHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BookDetailHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The root is slot 0 and is also the rootLayout field, so its tag is cleared through that
        // field.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 pending until the first executeBindings clears it.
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
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
