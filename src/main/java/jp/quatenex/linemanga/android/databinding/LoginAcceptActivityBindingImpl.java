/*
 * Binds the login acceptance screen, which has no bindable variables, so its work is only to track
 * whether a rebind is pending. The views come in through the constructor; invalidateAll sets a
 * single dirty bit and requests a rebind, and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

public class LoginAcceptActivityBindingImpl extends LoginAcceptActivityBinding  {

    /**
     * Maps view ids to binding slots 2 to 6; no other slot numbers appear in this table.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.changebar, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.title_progress, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content_container, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.footer, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.accept, 6);
    }

    /**
     * Zero when nothing is pending and 0x1 after invalidateAll; it starts at zero, so a new
     * instance reports no pending bindings.
     */
    public long mDirtyFlags;

    public LoginAcceptActivityBindingImpl(DataBindingComponent bindingComponent, View root, Button accept,
            View changebar, FrameLayout contentContainer, FrameLayout footer, FrameLayout headerContainer,
            TitleProgressBar titleProgress) {
        super(bindingComponent, root, accept, changebar, contentContainer, footer, headerContainer, titleProgress);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write consistent with the reads in hasPendingBindings and
                // executeBindings.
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

    /**
     * There is nothing to compute, so executing only resets the flag to zero.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
