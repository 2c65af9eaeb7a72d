/*
 * Links the bookshelf screen to its included tab bar. The only variable, a BookshelfTab, is stored
 * by setTab and pushed into the tab bar binding's own setTab during executeBindings. Dirty bit 0x2
 * marks a new tab, 0x4 a full invalidation and 0x1 a change reported by the tab bar. The nested
 * binding is invalidated, checked for pending work and executed together with this one, and it
 * receives the same lifecycle owner.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab;

public class BookshelfFragmentBindingImpl extends BookshelfFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots. Slot 0 contains the included bookshelf_tab_bar, whose binding is stored in
        // slot 1, and slots 2–6 are views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"bookshelf_tab_bar"},
            new int[] {1},
            new int[] {R.layout.bookshelf_tab_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_title_text_view, 2);
        sViewsWithIds.put(R.id.toolbar_buy_later_image_view, 3);
        sViewsWithIds.put(R.id.toolbar_download_image_view, 4);
        sViewsWithIds.put(R.id.toolbar_guideline, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }
    
    /**
     * Every bit stays set until invalidateAll in the constructor replaces the value with 0x4.
     */
    public long mDirtyFlags = -1L;

    public BookshelfFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Both the include table and the id table are applied. Slots 2 and 5 are mapped but not
        // handed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BookshelfFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.BookshelfTabBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (jp.quatenex.linemanga.android.ui.bookshelf.BookshelfLoopViewPager) bindings[6]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Links tabBar to this binding as its container.
        setContainedBinding(this.tabBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x6 mask tested in executeBindings, so the first pass
                // forwards mTab even if setTab was never called. In that case null is passed.
                mDirtyFlags = 0x4L;
        }
        // The tab bar keeps its own flags, so it is invalidated separately.
        tabBar.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the tab bar also counts, because executeBindings always runs it.
        if (tabBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 86 is accepted; any other id returns false.
        if (86 == variableId) {
            setTab((BookshelfTab) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTab(@Nullable BookshelfTab Tab) {
        this.mTab = Tab;
        synchronized(this) {
            // 0x2 is the other bit of the 0x6 mask, so this rebind forwards the tab.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the tab bar binding observes under the same lifecycle owner.
        tabBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the tab bar. A report with fieldId 0 sets 0x1 and returns true so that a
        // rebind follows; anything else is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeTabBar((jp.quatenex.linemanga.android.databinding.BookshelfTabBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabBar(jp.quatenex.linemanga.android.databinding.BookshelfTabBarBinding TabBar, int fieldId) {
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
            // Taken and cleared under the lock, so a change during this pass sets fresh bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab tab = mTab;

        // 0x6 is 0x4 | 0x2. A change flagged only by the tab bar (0x1) skips forwarding and lets
        // the tab bar rebind itself below.
        if ((dirtyFlags & 0x6L) != 0) {

            this.tabBar.setTab(tab);
        }
        // Runs the tab bar's pending bindings, including the tab just forwarded.
        executeBindingsOn(tabBar);
    }
}
