/*
 * Binds one next-remind list row, which has no bindable variables, so its work is only to track
 * whether a rebind is pending. The constructor passes the views on to the base class;
 * invalidateAll sets the single dirty bit and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class NextRemindListItemBindingImpl extends NextRemindListItemBinding  {

    /**
     * Maps view ids to binding slots 1 to 9, including has_unread, which has no field in the base
     * class.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.free_mark, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.original_badge_bg, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.original_badge, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.content_title, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.has_unread, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.genre, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.read_button, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.separator, 9);
    }

    /**
     * Zero means nothing is pending and 0x1 means a full rebind is due; it starts at zero.
     */
    public long mDirtyFlags;

    /**
     * Passes the views through in the base constructor's order; no dirty bit is set here.
     */
    public NextRemindListItemBindingImpl(DataBindingComponent bindingComponent, View root, TextView contentTitle,
            ImageView thumbnail, TextView genre, ImageView freeMark, View originalBadgeBackground, Button readButton,
            View separator, ImageView originalBadge) {
        super(bindingComponent, root, contentTitle, thumbnail, genre, freeMark, originalBadgeBackground, readButton,
                separator, originalBadge);
    }

    /**
     * Sets the flag under the lock before requesting the rebind, so a hasPendingBindings call made
     * in between already returns true.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the same lock the writers use.
     */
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
     * There are no expressions to evaluate, so executing only resets the flag, and
     * hasPendingBindings then returns false.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
