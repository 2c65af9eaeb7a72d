/*
 * Concrete binding for the ranking tab base layout; it maps six slots and wires three included
 * header bindings into itself. The root and the container are tagged views, the three headers come
 * from includes inside the container, and the fragment container is looked up by id. Each rebind
 * method fans out to the headers in the same order. A change that a header reports sets that
 * header's own bit in mDirtyFlags through onFieldChange.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class FragmentRankingTabBaseBindingImpl extends FragmentRankingTabBaseBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // The includes sit inside slot 1, the container: header_ranking_tab, header_search_layout
        // and header_layout land in slots 2, 3 and 4.
        includedLayouts.setIncludes(1, new String[]{"header_ranking_tab", "header_search_layout", "header_layout"}, new int[]{2, 3, 4}, new int[]{R.layout.header_ranking_tab, R.layout.header_search_layout, R.layout.header_layout});
        viewsWithIds = new SparseIntArray();
        // Slot 5 is found by id rather than by tag.
        viewsWithIds.put(R.id.fragment_container, 5);
    }

    public FragmentRankingTabBaseBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, includedLayouts, viewsWithIds));
    }

    private FragmentRankingTabBaseBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (HeaderRankingTabBinding) objArr[2], (HeaderLayoutBinding) objArr[4], (ConstraintLayout) objArr[1], (HeaderSearchLayoutBinding) objArr[3]);
        // The fragment container is cast into a local only, and no field keeps it.
        FragmentContainerView fragmentContainer = (FragmentContainerView) objArr[5];
        // Each header becomes a child binding so it rebinds together with this one.
        setContainedBinding(this.rankingTabHeader);
        setContainedBinding(this.headerLayout);
        ConstraintLayout constraintLayout = this.container;
        constraintLayout.setTag((Object) null);
        setContainedBinding(this.searchHeader);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 3 marks full invalidation, and bits 0 to 2 belong to the three headers. For
            // example, a lone ranking tab header change leaves the flags at 1.
            this.mDirtyFlags = 8;
        }
        this.rankingTabHeader.invalidateAll();
        this.searchHeader.invalidateAll();
        this.headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any header also counts as pending here, checked in the order ranking
        // tab, search, general.
        if (this.rankingTabHeader.hasPendingBindings()) {
            return true;
        }
        if (this.searchHeader.hasPendingBindings()) {
            return true;
        }
        if (this.headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Stores nothing and reports every id as accepted.
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Each header receives the same owner after this binding does.
        super.setLifecycleOwner(lifecycleOwner);
        this.rankingTabHeader.setLifecycleOwner(lifecycleOwner);
        this.searchHeader.setLifecycleOwner(lifecycleOwner);
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the ranking tab header, 1 the search header and 2 the general header. Any
        // other id reports no change.
        switch (i) {
            case 0:
                return onChangeRankingTabHeader((HeaderRankingTabBinding) obj, i2);
            case 1:
                return onChangeSearchHeader((HeaderSearchLayoutBinding) obj, i2);
            case 2:
                return onChangeHeaderLayout((HeaderLayoutBinding) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeRankingTabHeader(HeaderRankingTabBinding headerRankingTabBinding, int i) {
        // Only property id 0 sets the flag; any other id returns false without marking anything.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0 belongs to the ranking tab header.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeSearchHeader(HeaderSearchLayoutBinding headerSearchLayoutBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 1 belongs to the search header.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeHeaderLayout(HeaderLayoutBinding headerLayoutBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 2 belongs to the general header.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, because no view at this level depends on
            // them; the headers then run their own bindings.
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.rankingTabHeader);
        ViewDataBinding.executeBindingsOn(this.searchHeader);
        ViewDataBinding.executeBindingsOn(this.headerLayout);
    }
}
