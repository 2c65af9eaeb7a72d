/*
 * Concrete binding for header_search_layout that only wires up views: five slots are mapped, all
 * of them reach the base class, and the single dirty bit is cleared with nothing to apply.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class HeaderSearchLayoutBindingImpl extends HeaderSearchLayoutBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The edit text, clear button and cancel button land in slots 2, 3 and 4 by id; slot 0
        // holds the root, hence the five slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_layout, 1);
        sViewsWithIds.put(R.id.edittext, 2);
        sViewsWithIds.put(R.id.search_clear_button, 3);
        sViewsWithIds.put(R.id.search_cancel_button, 4);
    }

    public HeaderSearchLayoutBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private HeaderSearchLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The root from slot 0 is passed as searchLayout, so the layout's root must be a
        // RelativeLayout for that cast to succeed.
        super(bindingComponent, root
                ,(EditText) bindings[2]
                ,(RelativeLayout) bindings[0]
                ,(TextView) bindings[4]
                ,(ImageView) bindings[3]
                ,(LinearLayout) bindings[1]
        );
        // Stays -1 until invalidateAll sets bit 1 and asks for the first pass, which only clears
        // that bit.
        this.mDirtyFlags = -1L;
        this.searchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // There are no observed fields, so a change can never make this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
