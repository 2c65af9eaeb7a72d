/*
 * Concrete binding for the dialog layout. The public constructor walks the root view to collect
 * its views into an array. The private one assigns them to fields, tags the root and marks
 * everything dirty. executeBindings only clears the dirty flag, since no view properties are set.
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

public class GachaEventDialogBindingImpl extends GachaEventDialogBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    @NonNull
    public final FrameLayout mboundView0;
    public long mDirtyFlags = -1L;

    public GachaEventDialogBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Asks for an array of 2 slots: slot 0 holds the root FrameLayout and slot 1 the web view,
        // placed there by the id map above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private GachaEventDialogBindingImpl(DataBindingComponent bindingComponent,
                                        @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, (LineMangaWebView) bindings[1]);
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find this view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Starts dirty, so the first rebind runs executeBindings and resets the flag to 0.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
