/*
 * Concrete binding for a quest layout that has no bound variables, so its binding cycle only
 * tracks one dirty bit. invalidateAll sets the bit and asks for a rebind, hasPendingBindings
 * reports whether it is still set, and executeBindings clears it without touching any view.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ItemHomeRecommendComponentQuestBindingImpl extends ItemHomeRecommendComponentQuestBinding {

    /**
     * Maps six layout view ids to the binding slots 1 to 6 that are used to locate those views in
     * the inflated hierarchy.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quest_inner_contents, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quest_icon, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quest_text, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quest_more_button, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.quest_icon_text_space, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.text_chevron_space, 6);
    }
    /**
     * Pending-work mask whose only bit here is 1; within this class every read and write happens
     * under the instance lock.
     */
    public long mDirtyFlags;

    public ItemHomeRecommendComponentQuestBindingImpl(DataBindingComponent bindingComponent, View root, ConstraintLayout questContentsLayout,
            TextView questText) {
        super(bindingComponent, root, questContentsLayout,
                questText);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, resetting the mask to the single full-invalidation bit.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With nothing to bind, clearing the mask is the whole pass; hasPendingBindings
            // returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
