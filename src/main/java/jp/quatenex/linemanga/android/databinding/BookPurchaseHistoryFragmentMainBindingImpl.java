/*
 * Concrete binding for the purchase history fragment layout. It maps eleven slots, two of which
 * hold bindings of included layouts, and keeps a three-bit mDirtyFlags. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each do their own work and then pass
 * the same call on to both nested bindings, so the header and search header follow this binding.
 * onFieldChange turns a change reported by either nested binding into its own dirty bit. A rebind
 * then runs the nested bindings' passes; there is no data of its own to bind.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;

public class BookPurchaseHistoryFragmentMainBindingImpl extends BookPurchaseHistoryFragmentMainBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // 11 slots in total, matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(11);
        // Inside slot 0, the root, header_layout is bound into slot 1 and header_search_layout
        // into slot 2. The two name, index and layout arrays must stay in the same order.
        sIncludes.setIncludes(0, 
            new String[] {"header_layout", "header_search_layout"},
            new int[] {1, 2},
            new int[] {jp.quatenex.linemanga.android.R.layout.header_layout,
                jp.quatenex.linemanga.android.R.layout.header_search_layout});
    }
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id'd views fill slots 3 to 10; tabcontent uses the platform id rather than an app id.
        sViewsWithIds.put(android.R.id.tabcontent, 3);
        sViewsWithIds.put(R.id.tab_pager, 4);
        sViewsWithIds.put(R.id.tab_layout, 5);
        sViewsWithIds.put(R.id.tabs_under_bar, 6);
        sViewsWithIds.put(R.id.header_point, 7);
        sViewsWithIds.put(R.id.search_layout, 8);
        sViewsWithIds.put(R.id.search_btn, 9);
        sViewsWithIds.put(R.id.search_content, 10);
    }

    public BookPurchaseHistoryFragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The include table lets mapBindings create the nested bindings in slots 1 and 2 instead
        // of plain views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BookPurchaseHistoryFragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 and slot 2 are cast to the nested binding types, and slots 9, 5 and 4 go to the
        // search button, tab layout and pager.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[1]
            , (jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView) bindings[9]
            , (jp.quatenex.linemanga.android.databinding.HeaderSearchLayoutBinding) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // views without a field in the base binding; the casts only check their types
        android.view.View headerPoint = (android.view.View) bindings[7];
        android.widget.FrameLayout searchContent = (android.widget.FrameLayout) bindings[10];
        android.widget.FrameLayout searchLayout = (android.widget.FrameLayout) bindings[8];
        android.widget.FrameLayout tabcontent = (android.widget.FrameLayout) bindings[3];
        android.view.View tabsUnderBar = (android.view.View) bindings[6];
        // Links the header binding to this one as its container, before the root's tag is cleared.
        setContainedBinding(this.headerLayout);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        setContainedBinding(this.headerSearchLayout);
        // Records this binding on the root view.
        setRootTag(root);
        // Runs after field initialization, so the flags become 0x4 and both nested bindings are
        // invalidated too.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the third bit, after the two bits for the nested bindings, and is the one
                // used for a full refresh.
                mDirtyFlags = 0x4L;
        }
        headerLayout.invalidateAll();
        headerSearchLayout.invalidateAll();
        // Nested bindings are invalidated before the rebind is requested, so the scheduled pass
        // finds them stale as well.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending here, even when this binding's
        // own flags are zero.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        if (headerSearchLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is applied here and then to each nested binding, so all three stay tied to the
        // same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        headerLayout.setLifecycleOwner(lifecycleOwner);
        headerSearchLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the header binding and 1 is the search header binding; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderLayout((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeHeaderSearchLayout((jp.quatenex.linemanga.android.databinding.HeaderSearchLayoutBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0x1; any other id returns false and leaves the flags alone.
     */
    private boolean onChangeHeaderLayout(jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding HeaderLayout, int fieldId) {
        // field id 0 stands for a change of the whole binding
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the search header binding, using bit 0x2.
     */
    private boolean onChangeHeaderSearchLayout(jp.quatenex.linemanga.android.databinding.HeaderSearchLayoutBinding HeaderSearchLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Own flags are cleared before the nested passes run, so a change that arrives during
            // those passes sets a fresh bit.
            mDirtyFlags = 0;
        }
        // Runs the header binding's pending work, then the search header's, in that order.
        executeBindingsOn(headerLayout);
        executeBindingsOn(headerSearchLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerLayout
        flag 1 (0x2L): headerSearchLayout
        flag mapping end*/
}
