/*
 * Concrete custom-tag binding that maps the inflated tree into four slots and copies only the
 * CustomTag title into the included header. setCustomTag raises flag 0x2, invalidateAll replaces
 * the flags with 0x4, and a header change reported through onFieldChange raises 0x1.
 * executeBindings takes and clears the flags under the lock on this. It sets the header title when
 * 0x2 or 0x4 was set, then runs the header's own bindings. The RecyclerView is kept as a field,
 * but nothing here binds data to it.
 */
package jp.quatenex.linemanga.android.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

public class ItemHomeRecommendComponentCustomTagBindingImpl extends ItemHomeRecommendComponentCustomTagBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots; the root in slot 0 includes the header layout into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"recommend_home_section_header_default"},
            new int[] {1},
            new int[] {jp.quatenex.linemanga.android.R.layout.recommend_home_section_header_default});
        // Views found by id rather than by tag: recycler_view goes to slot 2 and bottom_space to
        // slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.recycler_view, 2);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bottom_space, 3);
    }

    public ItemHomeRecommendComponentCustomTagBindingImpl(@NonNull android.view.View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Fills slots 0 to 3 using the include table and the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemHomeRecommendComponentCustomTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slot 3, the bottom_space view, is passed as itemView; slot 1 is the header and slot 2
        // the RecyclerView.
        super(bindingComponent, root
            , (android.view.View) bindings[3]
            , (RecommendHomeSectionHeaderDefaultBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Lets the header report its changes back through onFieldChange with local id 0.
        setContainedBinding(this.sectionHeader);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass sets the title, which is null if no tag is set
        // yet.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assignment replaces other bits; 0x4 still passes the 0x6 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        sectionHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Header work runs inside executeBindings, so it counts as pending here.
        if (sectionHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 46 is the id of the bound item variable
        if (46 == variableId) {
            setCustomTag((jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCustomTag(@Nullable jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag CustomTag) {
        this.mCustomTag = CustomTag;
        synchronized(this) {
            // OR keeps bits from other calls until the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sectionHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSectionHeader((RecommendHomeSectionHeaderDefaultBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 raises flag 0x1 and returns true; other ids leave the flags alone.
     */
    private boolean onChangeSectionHeader(RecommendHomeSectionHeaderDefaultBinding SectionHeader, int fieldId) {
        // field id 0 means that any property of the header changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear in one locked step, so a setter running during the pass marks the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String sectionHeaderTitle = null;
        jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem.CustomTag customTag = mCustomTag;

        // Mask 0x6 = 0x2 | 0x4, so a header-only change (0x1) skips setTitle. A null tag writes a
        // null title.
        if ((dirtyFlags & 0x6L) != 0) {
                if (customTag != null) {
                    sectionHeaderTitle = customTag.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.sectionHeader.setTitle(sectionHeaderTitle);
        }
        // Runs after setTitle, so the new title appears in this same pass.
        executeBindingsOn(sectionHeader);
    }
    // dirty flags: 0x1L section header, 0x2L custom tag, 0x4L invalidate all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
