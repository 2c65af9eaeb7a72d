/*
 * Connects the bonus-coin list screen layout to a BonusCoinListViewModel. It turns three
 * LiveData<Boolean> values into view visibilities and forwards lifecycle and rebind calls to an
 * included header layout binding. The constructor locates the views once through mapBindings into
 * a seven-slot array. After that, setViewModel or a change to an observed LiveData sets bits in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the object
 * lock, reads the values whose bits are set, renews the LiveData registrations, writes
 * visibilities to the empty-state text, loading frame, title text and coin list, and then runs the
 * header binding's own pending work.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BonusCoinListFragmentBindingImpl extends BonusCoinListFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 7 matches the bindings array length passed to mapBindings: the root takes slot
        // 0, id views take slots 1 to 4 and 6, and the included header takes slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        // Index 0 is the layout root that holds the include. The three parallel arrays give the
        // include tag, its slot in the bindings array and its layout resource, so they must keep
        // the same length and order.
        sIncludes.setIncludes(0, 
            new String[] {"header_layout"},
            new int[] {5},
            new int[] {jp.quatenex.linemanga.android.R.layout.header_layout});
        // These are views picked out by id. The progress view gets slot 6 but is neither stored in
        // a field here nor passed to the base class, so it is reachable only through the bindings
        // array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progress, 6);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView3;
    /**
     * mboundView3 (slot 3) is shown while showEmptyState is true. mboundView4 (slot 4) is shown
     * while the first loading value read in executeBindings is true.
     */
    @NonNull
    public final android.widget.FrameLayout mboundView4;

    public BonusCoinListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 7-element array by the slot numbers
        // set up in the static block. The private constructor then casts each slot to its view
        // type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BonusCoinListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 1 and 2 become the base class's headerLayout, titleText and coinList. Each cast
        // throws ClassCastException if the view type in the layout changes.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Marks the header binding as contained by this one, so it is treated as a child of this
        // binding.
        setContainedBinding(this.headerLayout);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Each setTag(null) clears the marker tag that mapBindings used to find that view, which
        // leaves the tag free for other use.
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.FrameLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.titleText.setTag(null);
        this.coinList.setTag(null);
        setRootTag(root);
        // Starts with a full refresh, so every visibility is written once before any value
        // changes.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x20 is flag 5, and no observed value sets it. It marks a full refresh and lies
                // inside every mask executeBindings tests (0x3d, 0x34, 0x38, 0x39, 0x20), so all
                // views are recomputed. Assigning instead of OR-ing is fine because this bit alone
                // already covers every block.
                mDirtyFlags = 0x20L;
        }
        // The header keeps its own dirty state, so a full refresh has to reach it as well.
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending header work also counts as pending here, because executeBindings runs it.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 64 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false, which tells the caller the variable does not belong to this layout.
        if (64 == variableId) {
            setViewModel((jp.quatenex.linemanga.android.ui.setting.BonusCoinListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable jp.quatenex.linemanga.android.ui.setting.BonusCoinListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 4 (0x10) falls inside masks 0x34, 0x38, 0x39 and 0x3d. A new view model
            // therefore re-reads showEmptyState and both loading values and re-registers their
            // observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(64);
        // Only schedules the rebind. The views change on the next rebind pass or when
        // executePendingBindings is called.
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding needs the same owner so that its own LiveData observers follow the
        // lifecycle.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // the loading value, 2 for showEmptyState and 3 for the dataLoading value. Slot 1 is the
        // header binding. Each handler marks its flag only when fieldId is 0 and returns false
        // otherwise, so no rebind is requested in that case.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderLayout((jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelShowEmptyState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Flag 0 (0x1) lies inside masks 0x3d and 0x39. A change re-runs the dataLoading block, which
     * decides through bit 0x1000 whether this value is read again, and then the combined title
     * check.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 (0x2) is outside every mask executeBindings tests. A header change therefore alters
     * none of this layout's views and leads only to executeBindingsOn(headerLayout).
     */
    private boolean onChangeHeaderLayout(jp.quatenex.linemanga.android.databinding.HeaderLayoutBinding HeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 2 (0x4) is inside 0x34 and 0x3d but not 0x38 or 0x39. Only the empty-state text and
     * coin list visibilities are recomputed.
     */
    private boolean onChangeViewModelShowEmptyState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 3 (0x8) is inside 0x38 and 0x39. The loading frame and title text visibilities are
     * recomputed, and the second loading value may be read again.
     */
    private boolean onChangeViewModelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step. A change that arrives while the
            // views are being written then sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDataLoading = null;
        int viewModelDataLoadingViewVISIBLEViewGONE = 0;
        int viewModelShowEmptyStateViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEmptyState = null;
        int viewModelShowEmptyStateViewGONEViewVISIBLE = 0;
        boolean viewModelShowEmptyStateGetValue = false;
        boolean viewModelDataLoadingGetValue = false;
        boolean viewModelLoadingGetValue = false;
        jp.quatenex.linemanga.android.ui.setting.BonusCoinListViewModel viewModel = mViewModel;
        int viewModelDataLoadingOrLoadingViewGONEViewVISIBLE = 0;

        // 0x3d covers flags 0, 2, 3, 4 and 5, meaning every cause that needs a view model read.
        // With only flag 1 set, the method skips straight to the header.
        if ((dirtyFlags & 0x3dL) != 0) {

            // This block is entered for flags 2, 4 or 5. For example, if showEmptyState holds
            // true, the slot-3 text becomes VISIBLE and the coin list becomes GONE. A false or
            // null value reverses both.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.showEmptyState
                    viewModelShowEmptyState = viewModel.getShowEmptyState();
                }
                // Registration runs even when the LiveData is null, so slot 2 always reflects the
                // current view model rather than a previous one.
                updateLiveDataRegistration(2, viewModelShowEmptyState);

                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet shows
                // the list and hides the empty text.
                if (viewModelShowEmptyState != null) {
                    // read viewModel.showEmptyState.getValue()
                    viewModelShowEmptyStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEmptyState.getValue());
                }
                if((dirtyFlags & 0x34L) != 0) {
                    if(viewModelShowEmptyStateGetValue) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // read viewModel.showEmptyState.getValue() ? View.VISIBLE : View.GONE
                viewModelShowEmptyStateViewVISIBLEViewGONE = ((viewModelShowEmptyStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.showEmptyState.getValue() ? View.GONE : View.VISIBLE
                viewModelShowEmptyStateViewGONEViewVISIBLE = ((viewModelShowEmptyStateGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            // This block is entered for flags 0, 3, 4 or 5. The value read here drives the loading
            // frame directly and, through bit 0x1000, decides whether the second loading LiveData
            // is read.
            if ((dirtyFlags & 0x39L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dataLoading
                    viewModelDataLoading = viewModel.getLoading();
                }
                // Slot 3 is re-registered on every pass through this block, including with null
                // when no view model is set.
                updateLiveDataRegistration(3, viewModelDataLoading);

                if (viewModelDataLoading != null) {
                    // read viewModel.dataLoading.getValue()
                    viewModelDataLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDataLoading.getValue());
                }
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelDataLoadingGetValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Bit 0x1000 is set only when this value is false, and it is the bit the following
                // read block tests. So the second value is looked up only while this one is false.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelDataLoadingGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x38L) != 0) {
                    // read viewModel.dataLoading.getValue() ? View.VISIBLE : View.GONE
                    viewModelDataLoadingViewVISIBLEViewGONE = ((viewModelDataLoadingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        }

        // viewModel.loading is only read while viewModel.dataLoading is false
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModel != null) {
                // read viewModel.loading
                viewModelLoading = viewModel.getLoading();
            }
            // When this block is skipped because the first value is true, the slot-0 registration
            // from an earlier pass stays as it was.
            updateLiveDataRegistration(0, viewModelLoading);

            if (viewModelLoading != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading.getValue());
            }
        }

        // For example, a first value of false and a second value of true gives true, so titleText
        // is GONE. If both are false, titleText is VISIBLE. When the first value is true, the
        // second stays at its default false and is not needed.
        if ((dirtyFlags & 0x39L) != 0) {
            // read viewModel.dataLoading.getValue() ? true : viewModel.loading.getValue()
            boolean viewModelDataLoadingOrLoading = viewModelDataLoadingGetValue || viewModelLoadingGetValue;
            if((dirtyFlags & 0x39L) != 0) {
                if(viewModelDataLoadingOrLoading) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            viewModelDataLoadingOrLoadingViewGONEViewVISIBLE = ((viewModelDataLoadingOrLoading) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Each view write is guarded by the same mask that computed its value. A view is touched
        // only when one of its inputs changed or a full refresh is pending.
        if ((dirtyFlags & 0x34L) != 0) {
            this.mboundView3.setVisibility(viewModelShowEmptyStateViewVISIBLEViewGONE);
            this.coinList.setVisibility(viewModelShowEmptyStateViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.mboundView4.setVisibility(viewModelDataLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.titleText.setVisibility(viewModelDataLoadingOrLoadingViewGONEViewVISIBLE);
        }
        // Because only a full refresh sets flag 5, the coin list's item animator is removed once
        // at the first bind and after each invalidateAll. Removing it turns off change animations
        // for that list.
        if ((dirtyFlags & 0x20L) != 0) {
            this.coinList.setItemAnimator(null);
        }
        // Runs the header's pending bindings on every pass, even when none of this layout's own
        // bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(headerLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoading()
        flag 1 (0x2L): headerLayout
        flag 2 (0x4L): viewModel.getShowEmptyState()
        flag 3 (0x8L): viewModel.dataLoading
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
        flag 6 (0x40L): viewModel.getShowEmptyState().getValue() is false
        flag 7 (0x80L): viewModel.getShowEmptyState().getValue() is true
        flag 8 (0x100L): viewModel.dataLoading.getValue() is false
        flag 9 (0x200L): viewModel.dataLoading.getValue() is true
        flag 10 (0x400L): viewModel.getShowEmptyState().getValue() is false
        flag 11 (0x800L): viewModel.getShowEmptyState().getValue() is true
        flag 12 (0x1000L): viewModel.dataLoading.getValue() is false
        flag 13 (0x2000L): viewModel.dataLoading.getValue() is true
        flag 14 (0x4000L): neither viewModel.dataLoading nor viewModel.getLoading() is true
        flag 15 (0x8000L): viewModel.dataLoading or viewModel.getLoading() is true
    flag mapping end*/
}
