/*
 * Implements the rating-comment binding as a pure view holder. The constructor maps the layout's
 * views once into an eight-slot array, casts the needed ones into the parent's fields and calls
 * invalidateAll. With no variables or observed fields, executeBindings only clears mDirtyFlags, so
 * a rebind changes no view. hasPendingBindings is true from construction until that first
 * execution.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.quatenex.linemanga.android.R;

public class DradeDexRatingCommentViewBindingImpl extends DradeDexRatingCommentViewBinding {
    @Nullable
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        // Id-matched views fill slots 1 to 7. Slot 0 is the root container, found by its binding
        // tag, which is why mapBindings is sized 8.
        VIEW_IDS.put(R.id.rating_container, 1);
        VIEW_IDS.put(R.id.rating, 2);
        VIEW_IDS.put(R.id.divider_line, 3);
        VIEW_IDS.put(R.id.comment_container, 4);
        VIEW_IDS.put(R.id.comment_button, 5);
        VIEW_IDS.put(R.id.comment_img, 6);
        VIEW_IDS.put(R.id.comment_num, 7);
    }

    public DradeDexRatingCommentViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 8, null, VIEW_IDS));
    }

    // Receives the views mapped once from the layout roots.
    private DradeDexRatingCommentViewBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Only slots 0, 2, 3, 6 and 7 become fields; the rating and comment containers and
        // comment_button get none.
        super(bindingComponent, roots[0], (View) bindings[6], (TextView) bindings[7], (ConstraintLayout) bindings[0], (View) bindings[3], (AppCompatRatingBar) bindings[2]);
        this.container.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit, and executeBindings clears it without touching any view.
            this.mDirtyFlags = 1;
        }
        requestRebind();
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
