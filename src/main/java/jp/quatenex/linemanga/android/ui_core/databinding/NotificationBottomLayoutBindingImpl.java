/*
 * Builds the bottom layout binding from an array of root views, as used when a layout has more
 * than one top-level view. mapBindings fills two slots from those roots, and the constructor hands
 * the first to the parent. When construction ends the binding marks itself dirty and asks for a
 * rebind. That rebind pass only clears the flag.
 */
package jp.quatenex.linemanga.android.ui_core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.ui_core.R;

public class NotificationBottomLayoutBindingImpl extends NotificationBottomLayoutBinding {

    @Nullable
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // footer_composable takes slot 1, the index the private constructor casts to ComposeView.
        sparseIntArray.put(R.id.footer_composable, 1);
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

    public NotificationBottomLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // mapBindings walks every root in viewArr and fills an array of two entries.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 2, null, VIEWS_WITH_IDS));
    }

    // Index 0 is the root layout, index 1 the footer composable
    private NotificationBottomLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        super(dataBindingComponent, viewArr[0], (LinearLayout) bindings[0]);
        // The cast throws ClassCastException during construction if slot 1 does not hold a
        // ComposeView.
        ComposeView footerComposable = (ComposeView) bindings[1];
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
        // The array form of setRootTag tags each root view with this binding.
        setRootTag(viewArr);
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
