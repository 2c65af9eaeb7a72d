/*
 * Binds the ranking_header layout, which has no variables or observed fields. It only maps the
 * views into a seven-slot array and keeps a single dirty bit. invalidateAll sets that bit and asks
 * for a rebind, and executeBindings just clears it, so hasPendingBindings is true only between
 * those two calls.
 */
package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import jp.quatenex.linemanga.android.feature_recommend.R;

public class RankingHeaderBindingImpl extends RankingHeaderBinding {
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.header_left_area, 1);
        sViewsWithIds.put(R.id.header_left_image, 2);
        sViewsWithIds.put(R.id.center_area, 3);
        sViewsWithIds.put(R.id.header_center_text_title, 4);
        sViewsWithIds.put(R.id.header_right_area, 5);
        sViewsWithIds.put(R.id.header_under_bar, 6);
    }

    public RankingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private RankingHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Only slots 0, 1, 4 and 6 are kept as fields; titleText comes from
        // header_center_text_title in slot 4.
        this(bindingComponent, root, (RelativeLayout) bindings[0], (TextView) bindings[4], (ConstraintLayout) bindings[1], (View) bindings[6]);
        this.mDirtyFlags = -1;
        // The root tag is cleared after mapping, then setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public RankingHeaderBindingImpl(DataBindingComponent bindingComponent, View root, RelativeLayout rootLayout, TextView titleText, ConstraintLayout headerLeftArea, View headerUnderBar) {
        super(bindingComponent, root, rootLayout, titleText, headerLeftArea, headerUnderBar);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
