/*
 * Builds the web view layout binding from an inflated root. ViewDataBinding.mapBindings collects
 * the root and each id-bearing view into a five-slot array, and the slots are handed to the parent
 * in its argument order. Once built, the binding is marked dirty and a rebind is requested;
 * executeBindings only clears the flag.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.ui.webview.LineMangaTokenWebView;

public class LineMangaWebviewBindingImpl extends LineMangaWebviewBinding {

    @NonNull
    public final FrameLayout rootFrameLayout;
    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // These slot numbers are the indices the private constructor reads: web view 1, error 2,
        // retry 3, progress 4.
        sparseIntArray.put(R.id.line_manga_webview_webview, 1);
        VIEWS_WITH_IDS.put(R.id.line_manga_webview_error, 2);
        VIEWS_WITH_IDS.put(R.id.retry, 3);
        VIEWS_WITH_IDS.put(R.id.line_manga_webview_progress, 4);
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
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public LineMangaWebviewBindingImpl(@NonNull View view, @Nullable DataBindingComponent dataBindingComponent) {
        // The 5 is the array size: the root at index 0 plus the four ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, VIEWS_WITH_IDS));
    }

    // Index 0 is the root, the others follow the ids in VIEWS_WITH_IDS
    private LineMangaWebviewBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Reorders the slots into the parent's argument order: error is bindings[2], progress
        // bindings[4], web view bindings[1] and retry bindings[3].
        super(dataBindingComponent, view, (FrameLayout) bindings[2], (ProgressBar) bindings[4], (LineMangaTokenWebView) bindings[1], (View) bindings[3]);
        // The -1 is replaced at once by invalidateAll, which sets 1 and requests the first binding
        // pass.
        this.dirtyFlags = -1;
        this.rootFrameLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the view, so later
        // lookups on that view find the binding.
        this.rootFrameLayout.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }
}
