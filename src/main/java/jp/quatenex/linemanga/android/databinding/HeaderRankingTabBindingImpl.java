/*
 * Concrete binding for header_ranking_tab that only wires up views: mapBindings fills six slots,
 * five of them reach the base class, and the single dirty bit is cleared with nothing to apply.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class HeaderRankingTabBindingImpl extends HeaderRankingTabBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // Slots 2 to 5 hold the search button, menu button, menu badge and title, found by id;
        // slot 0 is the root, so six slots are mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_base_inside, 1);
        sViewsWithIds.put(R.id.search_btn, 2);
        sViewsWithIds.put(R.id.mymenu_btn, 3);
        sViewsWithIds.put(R.id.menu_badge, 4);
        sViewsWithIds.put(R.id.header_text_title, 5);
    }

    public HeaderRankingTabBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private HeaderRankingTabBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The root in slot 0 becomes headerBaseInside and must be a ConstraintLayout for the cast
        // to succeed; the other casts expect the views with those ids to be ImageViews and a
        // TextView.
        super(bindingComponent, root
                ,(ConstraintLayout) bindings[0]
                ,(TextView) bindings[5]
                ,(ImageView) bindings[4]
                ,(ImageView) bindings[3]
                ,(ImageView) bindings[2]
        );
        this.mDirtyFlags = -1L;
        // Clears the tag that mapBindings read from the root before setRootTag tags the root with
        // this binding.
        this.headerBaseInside.setTag(null);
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
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
