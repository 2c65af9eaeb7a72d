/*
 * Builds the related-view binding from inflated views. A static table maps view ids to slots in a
 * bindings array, and the constructor pulls the typed views out of those slots for the base class
 * before marking everything dirty. No layout value is driven by a variable, so executeBindings
 * only clears the dirty flags.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class DradeDexRelatedViewBindingImpl extends DradeDexRelatedViewBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers here decide where mapBindings stores each view, and the constructor
        // reads the same numbers; for example, book_title goes to slot 4 and becomes bookTitle,
        // and thumbnail_layout goes to slot 1 and becomes thumbnailLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail_layout, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.thumbnail, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.view_title, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.book_title, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.genre, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.rating, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.valuation_count, 7);
    }

    public DradeDexRelatedViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] views) {
        // Allocates 8 slots: slot 0 receives the root ConstraintLayout, and slots 1 to 7 receive
        // the ids listed in sViewsWithIds.
        this(bindingComponent, views, mapBindings(bindingComponent, views, 8, null, sViewsWithIds));
    }
    private DradeDexRelatedViewBindingImpl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (AppCompatRatingBar) bindings[6]
            , (AppCompatImageView) bindings[2]
            , (FrameLayout) bindings[1]
            , (TextView) bindings[7]
            );
        // Clears the root layout's tag, then setRootTag stores this binding on the root views.
        this.rootLayout.setTag(null);
        setRootTag(views);
        // Sets the single dirty flag 0x1 and schedules a rebind, so executeBindings runs once
        // before the views are first drawn.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There are no expressions to evaluate, and resetting the flags to 0 is what makes
        // hasPendingBindings return false afterward.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
