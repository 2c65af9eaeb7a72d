/*
 * Concrete paging-footer binding that sets the visibility of its root frame from the view model's
 * loading flag for the current sort type. setSortType and setViewModel store their value, set a
 * dirty bit and request a rebind. executeBindings then looks up
 * viewModel.getLoadingByType().get(sortType), points observation slot 0 at that LiveData and
 * passes its unboxed value to BindingsKt.setVisible. When the observed LiveData changes,
 * onFieldChange sets bit 0x1 so the next pass re-reads it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import jp.quatenex.linemanga.android.data.SortType;
import jp.quatenex.linemanga.android.ui.comment.CommentListViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

public class CommentListPagingFooterBindingImpl extends CommentListPagingFooterBinding  {

    /**
     * Maps footer_progress_bar_base and progressBar to binding slots 1 and 2 for mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty flag
    public long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.footer_progress_bar_base, 1);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.progressBar, 2);
    }

    public CommentListPagingFooterBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Three slots: 0 for the root frame, and 1 and 2 for the ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CommentListPagingFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, slot 0, later bound to the loading LiveData. The field
        // initializer has set mDirtyFlags to -1L before the body below runs.
        super(bindingComponent, root, 1
            );
        LinearLayout progressBarBase = (LinearLayout) bindings[1];
        ProgressBar progressBar = (ProgressBar) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the layout tag on the root frame. setRootTag then tags the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidate bit. Any nonzero value passes the 0xf mask in
                // executeBindings, so everything is recomputed.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 58 and 67 are the same ids the setters below pass to notifyPropertyChanged. Any other id
        // leaves variableSet false.
        if (58 == variableId) {
            setSortType((SortType) variable);
        }
        else if (67 == variableId) {
            setViewModel((CommentListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSortType(@Nullable SortType sortType) {
        this.mSortType = sortType;
        synchronized(this) {
            // Bit 0x2 records a sort-type change, and the OR keeps bits already pending from other
            // sources.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        // Schedules executeBindings, which will look up the loading state for the new key.
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable CommentListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x4 records a view-model change.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, registered by updateLiveDataRegistration in
        // executeBindings. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPagingLoadingState((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true, which asks the base class for a rebind. Other
     * field ids return false and change nothing.
     */
    private boolean onChangeViewModelPagingLoadingState(MutableLiveData<Boolean> pagingLoadingState, int fieldId) {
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
            // Copy and clear under the lock. A change that arrives during this pass then sets
            // fresh bits and triggers another rebind instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SortType sortType = mSortType;
        CommentListViewModel viewModel = mViewModel;
        // The mask covers all four bits, 0x1 LiveData, 0x2 sort type, 0x4 view model and 0x8 full
        // invalidate. Example: after only setSortType, dirtyFlags is 0x2, changedFlags is 0x2 and
        // the lookup runs.
        long changedFlags = dirtyFlags & 0xfL;
        boolean loading = false;

        if (changedFlags != 0) {
            HashMap<SortType, MutableLiveData<Boolean>> pagingLoadingStates = null;
            if (viewModel != null) {
                pagingLoadingStates = viewModel.getLoadingByType();
            }
            LiveData<Boolean> pagingLoadingState = null;
            // With a null model or map the lookup is skipped. Otherwise HashMap.get accepts a null
            // sortType and returns null when no entry matches.
            if (pagingLoadingStates != null) {
                // loading state of the current sort type
                pagingLoadingState = pagingLoadingStates.get(sortType);
            }
            // Re-registers slot 0 on the looked-up LiveData, which drops the one watched before
            // when the sort type or model changed. Passing null leaves the slot unobserved.
            updateLiveDataRegistration(0, pagingLoadingState);
            // safeUnbox turns a missing LiveData or a null value into false. Example: with
            // viewModel null, loading stays false.
            loading = ViewDataBinding.safeUnbox(pagingLoadingState != null ? pagingLoadingState.getValue() : null);
        }
        if (changedFlags != 0) {
            // Runs only when some bit was set. The root frame receives false in every null case
            // above.
            BindingsKt.setVisible(this.mboundView0, loading);
        }
    }
}
