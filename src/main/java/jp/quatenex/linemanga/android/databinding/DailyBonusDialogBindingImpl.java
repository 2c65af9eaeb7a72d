/*
 * Wraps a layout whose root frame holds a LineMangaWebView. The public constructor runs
 * ViewDataBinding.mapBindings over the inflated tree using viewIdIndexMap. It passes the web view
 * from slot 1 to the parent and keeps the root frame from slot 0. With no variables to bind,
 * dirtyFlags only records whether a rebind is still pending.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaWebView;

public class DailyBonusDialogBindingImpl extends DailyBonusDialogBinding {
    @Nullable
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    /**
     * Non-zero while a rebind is pending; invalidateAll sets it to 1 and executeBindings resets it
     * to 0.
     */
    public long dirtyFlags;
    @NonNull
    public final FrameLayout rootFrame;

    static {
        viewIdIndexMap.put(R.id.webview, 1);
    }

    public DailyBonusDialogBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The count 2 sizes the bindings array for the root in slot 0 plus the one mapped web
        // view.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, viewIdIndexMap));
    }

    // Takes the views mapped from the layout; index 0 is the root view.
    private DailyBonusDialogBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (LineMangaWebView) bindings[1]);
        this.dirtyFlags = -1;
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the frame's tag so that setRootTag can then tag the root view with this binding.
        this.rootFrame.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
