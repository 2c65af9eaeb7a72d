/*
 * Shows or hides the ranking list progress bar from the view model's hasData and loading LiveData,
 * and passes binding work and the lifecycle owner on to the included toolbar binding. setViewModel
 * and the LiveData change callbacks set bits in pendingFlags and request a rebind. executeBindings
 * then snapshots and clears those bits, re-reads the LiveData values, re-registers their observers
 * and updates the visibility. The bits are 0x1 hasData changed, 0x2 loading changed, 0x4 toolbar
 * changed, 0x8 view model replaced and 0x10 full invalidation; 0x20 and 0x40 are used only inside
 * a pass.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.ranking.RankingListViewModel;

public class RankingListLayoutBindingImpl extends RankingListLayoutBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    static {
        // Uses four slots in total: the include under the root (slot 0) tagged
        // ranking_list_toolbar_layout becomes a nested binding in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        includedLayouts.setIncludes(0, 
            new String[] {"ranking_list_toolbar_layout"},
            new int[] {2},
            new int[] {R.layout.ranking_list_toolbar_layout});
        viewIdIndexes = new SparseIntArray();
        // Only the RecyclerView is found by id; the progress bar reaches slot 1 through its layout
        // tag.
        viewIdIndexes.put(R.id.ranking_list, 3);
    }
    
    public long pendingFlags = -1L;

    public RankingListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIdIndexes));
    }

    private RankingListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ProgressBar) bindings[1], (RecyclerView) bindings[3], (RelativeLayout) bindings[0], (RankingListToolbarLayoutBinding) bindings[2]);
        progressBar.setTag(null);
        container.setTag(null);
        // Registers the toolbar binding as a child so that its rebind requests are routed through
        // this binding.
        setContainedBinding(toolbarLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a change that arrives during the
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        RankingListViewModel viewModel = this.viewModel;
        LiveData<Boolean> viewModelHasData = null;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelHasDataGetValue = null;
        Boolean viewModelLoadingGetValue = null;
        boolean noData = false;
        boolean loading = false;
        boolean showProgress = false;

        // 0x1b is 0x1 | 0x2 | 0x8 | 0x10, so a hasData, loading, view-model or full-invalidation
        // change recomputes the visibility; a toolbar-only change (0x4) skips this block.
        if ((dirtyFlags & 0x1bL) != 0) {
                if (viewModel != null) {
                    // read viewModel.hasData
                    viewModelHasData = viewModel.getHasData();
                }
                // Passing null drops the observer in slot 0, for example when the view model is
                // null.
                updateLiveDataRegistration(0, viewModelHasData);

                if (viewModelHasData != null) {
                    // read viewModel.hasData.getValue()
                    viewModelHasDataGetValue = viewModelHasData.getValue();
                }

                // read !viewModel.hasData.getValue()
                noData = !ViewDataBinding.safeUnbox(viewModelHasDataGetValue);
            if((dirtyFlags & 0x1bL) != 0) {
                // 0x40 marks the no-data branch, where loading is never read; 0x20 marks the
                // branch where loading decides the result.
                if(noData) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        // Loading is read and observed only when data exists; in the no-data branch its slot-1
        // registration is left as it was.
        if ((dirtyFlags & 0x20L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(1, viewModelLoading);

                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                // A null loading value unboxes to false, just as a null hasData unboxes to false
                // and so counts as no data.
                loading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }

        if ((dirtyFlags & 0x1bL) != 0) {
                // true while there is no data or while loading
                showProgress = noData ? true : loading;
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            // Example: hasData true and loading false give noData false, branch 0x20 and loading
            // false, so the bar is hidden; hasData false shows it whatever loading holds.
            CommonBindingAdapterKt.setVisible(this.progressBar, showProgress);
        }
        // Runs the toolbar binding's pending work after this binding's own updates.
        ViewDataBinding.executeBindingsOn(toolbarLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts, because the toolbar's pass runs inside this
        // binding's executeBindings.
        if (toolbarLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x10 lies inside the 0x1b mask, so the next pass recomputes everything; the toolbar
            // is invalidated as well.
            pendingFlags = 16L;
        }
        toolbarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 90 is the only variable this binding accepts; any other id returns false and leaves
        // the state unchanged.
        if (90 == variableId) {
            setViewModel((RankingListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable RankingListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 makes the next pass fetch both LiveData from the new view model and move the
            // observer registrations to them.
            pendingFlags |= 0x8L;
        }
        // Notifies listeners of property 90 before scheduling the rebind.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The toolbar binding receives the same owner, so both bindings share one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the LiveData registered in executeBindings; slot 2 is the toolbar
        // binding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasData((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeToolbarLayout((RankingListToolbarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHasData(LiveData<Boolean> ViewModelHasData, int fieldId) {
        // Only fieldId 0 counts as a change; returning true tells the caller a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarLayout(RankingListToolbarLayoutBinding ToolbarLayout, int fieldId) {
        // Bit 0x4 lies outside the 0x1b mask, so the pass it triggers only re-runs the toolbar
        // binding.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
