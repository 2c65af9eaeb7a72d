/*
 * Binds a search keyword list view model to a layout that holds a progress bar and a recycler
 * view. Setting the view model, or a change in either of its two LiveData values, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears the flags under a
 * lock. It re-reads only the values whose bits are set and moves its observers onto them. It then
 * passes the loading flag to the progress bar's visibility and the item list to the recycler view.
 * The constructor leaves a full rebind pending, so the views get values on the first pass even
 * before a view model is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.search.SearchKeywordListViewModel;
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiifBindingAdapterKt;

public class SearchKeywordListFragmentBindingImpl extends SearchKeywordListFragmentBinding  {

    // dirty flag bits: 0x1 viewModel.items, 0x2 viewModel.loading, 0x4 viewModel, 0x8 full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    public SearchKeywordListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array: slot 0 is the root RelativeLayout, slot 1 the
        // recycler view and slot 2 the progress bar; the private constructor casts each slot to
        // its type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    private SearchKeywordListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ProgressBar) bindings[2]
            , (RecyclerView) bindings[1]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // The tags that let mapBindings find the bound views are cleared once the views are held
        // in fields, and setRootTag then records this binding on the root view.
        this.progress.setTag(null);
        this.list.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough here, because 0x8 is inside both masks
                // that executeBindings tests (0xd and 0xe), so both the list and the progress
                // branches run again.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the flags are read under the same lock that
            // executeBindings uses to clear them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the id this class also passes to notifyPropertyChanged for the view model; any
        // other id is left alone and reported as not set by returning false.
        if (90 == variableId) {
            setViewModel((SearchKeywordListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable SearchKeywordListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps bits already set by LiveData changes, so a pending items or loading update
            // is not lost when the view model is replaced before the next pass.
            mDirtyFlags |= 0x4L;
        }
        // Observers of the view model property are notified first, and then a rebind is scheduled
        // that will read the new view model.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 are the ones executeBindings registers for the items and loading LiveData;
        // any other slot returns false, so nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(MutableLiveData ViewModelItems, int fieldId) {
        // Only fieldId 0 marks the items dirty; any other id returns false and leaves the flags as
        // they are.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(MutableLiveData ViewModelLoading, int fieldId) {
        // Same rule as for items, but it sets bit 0x2, which only the 0xe mask in executeBindings
        // reacts to.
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
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives while the
        // views are being updated sets a fresh bit for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so the whole pass uses one instance even if setViewModel
        // runs meanwhile.
        SearchKeywordListViewModel viewModel = mViewModel;
        boolean viewModelLoadingGet = false;
        Boolean nullLoading = null;
        List viewModelItemsGet = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1, 0x4 and 0x8 together. For example, after setViewModel the flags are 0x4,
            // and 0x4 & 0xd = 0x4, so the items are read again; a loading-only change (0x2) gives
            // 0x2 & 0xd = 0, so this branch is skipped.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelItems;
                if (viewModel != null) {
                    viewModelItems = viewModel.getItems();
                } else {
                    viewModelItems = null;
                }
                // Moves the slot 0 observer onto the current items LiveData, or drops it when that
                // is null, so a replaced view model's list no longer triggers rebinds.
                updateLiveDataRegistration(0, viewModelItems);
                if (viewModelItems != null) {
                    viewModelItemsGet = (List) viewModelItems.getValue();
                } else {
                    viewModelItemsGet = null;
                }
            } else {
                viewModelItemsGet = null;
            }
            // 0xe is 0x2, 0x4 and 0x8 together, so the loading value is re-read on a loading
            // change, a new view model or a full rebind.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelLoading;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                } else {
                    viewModelLoading = null;
                }
                updateLiveDataRegistration(1, viewModelLoading);
                // safeUnbox turns a null Boolean into false, so a missing view model or an unset
                // loading value gives false.
                viewModelLoadingGet = ViewDataBinding.safeUnbox(viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : nullLoading);
            }
        }
        // Each view is written under the same mask that recomputed its input, so an unchanged
        // value is not pushed to the view again.
        if ((dirtyFlags & 0xeL) != 0) {
            CommonBindingAdapterKt.setVisible(this.progress, viewModelLoadingGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            DiifBindingAdapterKt.setItems(this.list, viewModelItemsGet);
        }
    }
}
