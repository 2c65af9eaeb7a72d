/*
 * Binds a layout that can have several top-level views. The constructor takes the array of roots,
 * resolves slot 0 as the root LinearLayout and three more ids in slots 1 to 3, and tags every
 * root. With no variables, executeBindings only clears mDirtyFlags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NotificationBottomLayoutBindingImpl extends NotificationBottomLayoutBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.notification_type, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.notification_text, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.notification_close, 3);
    }

    /**
     * roots must hold at least one view, since roots[0] becomes the binding's root.
     */
    public NotificationBottomLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 4, null, sViewsWithIds));
    }
    private NotificationBottomLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The parent sees only the first root as its root view.
        super(bindingComponent, roots[0]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        // Tags each of the roots rather than only roots[0].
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
     * Every bit is set until the constructor's invalidateAll replaces it with 0x1, which
     * executeBindings then clears.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
