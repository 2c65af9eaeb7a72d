/*
 * Maps the views of the product detail layout into typed fields and keeps a single dirty flag; no
 * values are bound into the views. The constructor locates views by id through sViewsWithIds and
 * passes thirteen of them to the superclass. It then requests one rebind pass, and that pass only
 * clears the flag.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class IntegratedProductInfoDetailBindingImpl extends IntegratedProductInfoDetailBinding {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each number is a position in the array mapBindings returns. Slot 0 is the root
        // LinearLayout, and these ids fill slots 1 to 19.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.label_end_barrier, 3);
        sViewsWithIds.put(R.id.periodic_description_group, 4);
        sViewsWithIds.put(R.id.periodic_description_label, 5);
        sViewsWithIds.put(R.id.periodic_description_text, 6);
        sViewsWithIds.put(R.id.genre_group, 7);
        sViewsWithIds.put(R.id.genre_label, 8);
        sViewsWithIds.put(R.id.genre_text, 9);
        sViewsWithIds.put(R.id.author_group, 10);
        sViewsWithIds.put(R.id.author_label, 11);
        sViewsWithIds.put(R.id.author_text, 12);
        sViewsWithIds.put(R.id.publisher_group, 13);
        sViewsWithIds.put(R.id.publisher_label, 14);
        sViewsWithIds.put(R.id.publisher_text, 15);
        sViewsWithIds.put(R.id.magazine_group, 16);
        sViewsWithIds.put(R.id.magazine_label, 17);
        sViewsWithIds.put(R.id.magazine_text, 18);
        sViewsWithIds.put(R.id.explanation, 19);
    }
    public long mDirtyFlags = -1L;

    public IntegratedProductInfoDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is one more than the highest slot in sViewsWithIds, which is 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, null, sViewsWithIds));
    }
    private IntegratedProductInfoDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 3, 5, 8, 11, 14 and 17 (the barrier and the label views) are located but are not
        // passed to the superclass.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag. Once it is set, hasPendingBindings returns true until
                // executeBindings runs.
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
        // Accepts any id and value without storing anything.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no cases, every reported change is declined and no flag is raised.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing bound, a rebind pass consists only of clearing the flag under the lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
