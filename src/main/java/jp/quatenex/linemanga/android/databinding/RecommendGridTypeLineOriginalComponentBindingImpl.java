/*
 * Concrete binding for the line-original section component. It binds one variable, title, with id
 * 11, and its only view update writes that title into debugSectionType. setTitle sets bit 0x1 and
 * invalidateAll sets 0x2. executeBindings clears both bits under the lock before it applies the
 * text.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public class RecommendGridTypeLineOriginalComponentBindingImpl extends RecommendGridTypeLineOriginalComponentBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 8 pair these seven view ids; the constructor receives its views as arguments
        // instead of reading them from this table.
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_start, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_header_end, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.twinkle, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.debug_section_type, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.more_button_touch_area, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.list, 8);
    }

    /**
     * Bit 0x1 marks a new title and 0x2 a full invalidation.
     */
    public long mDirtyFlags;

    public RecommendGridTypeLineOriginalComponentBindingImpl(@NonNull View root, View moreButton, TextView debugSectionType, @Nullable DataBindingComponent bindingComponent, RecyclerView list) {
        super(root, moreButton, debugSectionType, bindingComponent, list);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
                
        // Only id 11 is accepted; a non-String value fails the cast with ClassCastException.
        if (11 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitle(@Nullable String title) {
        // Written to the base-class field, which executeBindings reads on the next pass.
        this.mTitle = title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a setTitle that runs during the update is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;

        // Mask 0x3: either a new title or invalidateAll writes the text again; a null title is
        // passed on unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.debugSectionType, title);
        }
    }
}
