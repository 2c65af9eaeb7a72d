/*
 * Concrete binding for line_manga_webview: it finds four views by id and hands three of them to
 * the base class. There is nothing to bind afterwards, so its single dirty bit only records that a
 * pass is pending until executeBindings clears it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class LineMangaWebviewBindingImpl extends LineMangaWebviewBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line_manga_webview_webview, 1);
        sViewsWithIds.put(R.id.line_manga_webview_error, 2);
        // Slot 3 is located by id but not handed to the base constructor.
        sViewsWithIds.put(R.id.retry, 3);
        sViewsWithIds.put(R.id.line_manga_webview_progress, 4);
    }
    public long mDirtyFlags = -1L;
    public LineMangaWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root FrameLayout in slot 0 plus the four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LineMangaWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView) bindings[1]
            );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves bit 0x1 set, so hasPendingBindings reports true until the first executeBindings.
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
        // No variables exist; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only clears the pending bit, since no view depends on any variable.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
