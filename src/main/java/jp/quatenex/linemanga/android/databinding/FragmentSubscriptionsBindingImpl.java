/*
 * Keeps the subscriptions screen's views in step with a SubscriptionsViewModel. Five LiveData
 * values from the model decide whether the empty view, the loading frame, the list and the
 * zero-pass bar are visible, and which ZeroPass the bar displays. Each change source sets one bit
 * in mDirtyFlags, either through setViewModel or through onFieldChange when a registered LiveData
 * emits, and a rebind is then requested. executeBindings takes and clears the bits, then re-reads
 * and re-applies only the parts whose masks they hit. The two included bindings, zeroPassBinding
 * and emptyBinding, are invalidated, given the lifecycle owner and executed together with this
 * binding.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.api.response.ZeroPass;
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList;
import jp.quatenex.linemanga.android.ui.bookshelf.subscriptions.SubscriptionsViewModel;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;

public class FragmentSubscriptionsBindingImpl extends FragmentSubscriptionsBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /* dirty flags:
        0x1: viewModel.getRecommendInitializedLiveData()
        0x2: viewModel.isLoading()
        0x4: zeroPassBinding
        0x8: viewModel.getZeroPassVisible()
        0x10: emptyBinding
        0x20: viewModel.getZeroPass()
        0x40: viewModel.getSubscriptions()
        0x80: viewModel
        0x100: initial binding
        0x200: viewModel.getZeroPass() value is null
        0x400: viewModel.getZeroPass() value is not null
    */
    public long mDirtyFlags;

    static {
        // Tells mapBindings that slot 0, the root, contains two included layouts, placed in slots
        // 3 and 4 with the given layout resources; their bindings become zeroPassBinding and
        // emptyBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
                new String[]{"zero_pass_bottom_binding", "view_bookshelf_empty"},
                new int[]{3, 4},
                new int[]{R.layout.zero_pass_bottom_binding, R.layout.view_bookshelf_empty});
    }

    /**
     * Maps the root's view tree into five slots: 0 is the ConstraintLayout root, 1 the
     * RecyclerView, 2 the FrameLayout, and 3 and 4 the included bindings.
     */
    public FragmentSubscriptionsBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, null));
    }

    private FragmentSubscriptionsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
                ,(ViewBookshelfEmptyBinding) bindings[4]
                ,(FrameLayout) bindings[2]
                ,(ConstraintLayout) bindings[0]
                ,(RecyclerView) bindings[1]
                ,(ZeroPassBottomBindingBinding) bindings[3]
        );
        // Every bit stays set only until invalidateAll at the end of the constructor replaces them
        // with 0x100, so the first pass applies everything.
        this.mDirtyFlags = -1L;
        // Registers each included binding as contained in this one, so its rebind requests go
        // through this binding.
        setContainedBinding(this.emptyBinding);
        // Clears the tags that mapBindings used to find these views; setRootTag then tags the root
        // with this binding.
        this.frameLayout.setTag(null);
        this.constraintLayout.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.zeroPassBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reports pending work if any own bit is set or if either included binding has work; the
        // children are asked outside the lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (zeroPassBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the initial-binding bit. Every mask tested in executeBindings includes
            // it, apart from the 0x400 check, so the next pass re-reads all model values and also
            // clears the list's item animator.
            mDirtyFlags = 256;
        }
        zeroPassBinding.invalidateAll();
        emptyBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Id 90 is the one setViewModel announces through notifyPropertyChanged; any other id
        // returns false to say nothing was set.
        if (90 == variableId) {
            setViewModel((SubscriptionsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable final SubscriptionsViewModel viewModel) {
        // Sets bit 0x80, which masks 0x181, 0x182, 0x1a8 and 0x1c0 all include, so the next pass
        // re-reads the LiveData of the new model. With a null model every value reads as false or
        // null.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable final LifecycleOwner lifecycleOwner) {
        // Hands the owner to both included bindings so their LiveData observation follows the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        zeroPassBinding.setLifecycleOwner(lifecycleOwner);
        emptyBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId is the slot that executeBindings passes to updateLiveDataRegistration (0,
        // 1, 3, 5 or 6), or 2 and 4 for the included bindings. Each handler sets its source's
        // dirty bit and returns true so that a rebind is requested; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelRecommendInitializedLiveData((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelIsLoading((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeMboundView3((ZeroPassBottomBindingBinding) object, fieldId);
            case 3:
                return onChangeViewModelZeroPassVisible((LiveData<Boolean>) object, fieldId);
            case 4:
                return onChangeMboundView4((ViewBookshelfEmptyBinding) object, fieldId);
            case 5:
                return onChangeViewModelZeroPass((LiveData<ZeroPass>) object, fieldId);
            case 6:
                return onChangeViewModelSubscriptions((LiveData<BookshelfPageList>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRecommendInitializedLiveData(final LiveData<Boolean> viewModelRecommendInitializedLiveData, final int fieldId) {
        // Only fieldId 0 counts, the id LiveData changes arrive with; any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLoading(final LiveData<Boolean> viewModelIsLoading, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 lies outside every mask tested in executeBindings, so it only makes a pass run, and
     * that pass ends by executing the included bindings.
     */
    private boolean onChangeMboundView3(final ZeroPassBottomBindingBinding zeroPassBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZeroPassVisible(final LiveData<Boolean> viewModelZeroPassVisible, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * As with 0x4, bit 0x10 is in no mask and only triggers a pass.
     */
    private boolean onChangeMboundView4(final ViewBookshelfEmptyBinding emptyBinding, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelZeroPass(final LiveData<ZeroPass> viewModelZeroPass, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubscriptions(final LiveData<BookshelfPageList> viewModelSubscriptions, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Takes and clears the bits in one locked step, so a bit set while this pass runs survives
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final SubscriptionsViewModel viewModel = this.viewModel;
        boolean recommendInitializedLiveDataBoolean = false;
        boolean viewModelIsLoadingBoolean = false;
        boolean viewModelZeroPassVisibleBoolean = false;
        boolean viewModelZeroPassVisibleViewModelAndInteger = false;
        boolean viewModelZeroPassNotNull = false;
        ZeroPass viewModelZeroPassT = null;
        boolean viewModelSubscriptionsNotNull = false;

        // 0x1eb joins the initial and viewModel bits with the five LiveData bits; a pass caused
        // only by the included-binding bits 0x4 or 0x10 skips every read.
        if ((dirtyFlags & 0x1ebL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {
                LiveData<Boolean> viewModelRecommendInitializedLiveData = null;
                if (viewModel != null) {
                    // read viewModel.recommendInitializedLiveData
                    viewModelRecommendInitializedLiveData = viewModel.getRecommendInitializedLiveData();
                }
                // Moves the slot-0 observer to the current LiveData, or drops it when the model is
                // null. safeUnbox turns a null LiveData or a null value into false.
                updateLiveDataRegistration(0, viewModelRecommendInitializedLiveData);

                // read safeUnbox(viewModel.recommendInitializedLiveData.getValue())
                recommendInitializedLiveDataBoolean = ViewDataBinding.safeUnbox(viewModelRecommendInitializedLiveData != null ? viewModelRecommendInitializedLiveData.getValue() : null);
            }
            if ((dirtyFlags & 0x182L) != 0) {
                LiveData viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelIsLoading = viewModel.isLoading();
                }
                updateLiveDataRegistration(1, viewModelIsLoading);

                // read safeUnbox(viewModel.isLoading.getValue())
                viewModelIsLoadingBoolean = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? (Boolean) viewModelIsLoading.getValue() : null);
            }
            // 0x1a8 covers zeroPassVisible as well as zeroPass because the bar's visibility
            // depends on both. The value read here sets bit 0x400 (present) or 0x200 (absent) for
            // the rest of the pass.
            if ((dirtyFlags & 0x1a8L) != 0) {
                LiveData viewModelZeroPass = null;
                if (viewModel != null) {
                    // read viewModel.zeroPass
                    viewModelZeroPass = viewModel.getZeroPass();
                }
                updateLiveDataRegistration(5, viewModelZeroPass);

                if (viewModelZeroPass != null) {
                    // read viewModel.zeroPass.getValue()
                    viewModelZeroPassT = (ZeroPass) viewModelZeroPass.getValue();
                }

                viewModelZeroPassNotNull = (viewModelZeroPassT) != (null);
                if ((dirtyFlags & 0x1a8L) != 0) {
                    if (viewModelZeroPassNotNull) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData viewModelSubscriptions = null;
                if (viewModel != null) {
                    // read viewModel.subscriptions
                    viewModelSubscriptions = viewModel.getSubscriptions();
                }
                updateLiveDataRegistration(6, viewModelSubscriptions);

                // The list counts as having data when the LiveData holds any non-null
                // BookshelfPageList; its contents are not examined here.
                viewModelSubscriptionsNotNull = (viewModelSubscriptions != null ? (BookshelfPageList) viewModelSubscriptions.getValue() : null) != null;
            }
        }
        // zeroPassVisible is only read while a zero pass is present
        if ((dirtyFlags & 0x400L) != 0) {
            LiveData viewModelZeroPassVisible = null;
            if (viewModel != null) {
                // read viewModel.zeroPassVisible
                viewModelZeroPassVisible = viewModel.getZeroPassVisible();
            }
            updateLiveDataRegistration(3, viewModelZeroPassVisible);

            // read safeUnbox(viewModel.zeroPassVisible.getValue())
            viewModelZeroPassVisibleBoolean = ViewDataBinding.safeUnbox(viewModelZeroPassVisible != null ? (Boolean) viewModelZeroPassVisible.getValue() : null);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {
            // Example: only zeroPassVisible changes (0x8). 0x8 hits 0x1eb and 0x1a8, so zeroPass
            // is re-read. If its value is null, 0x200 is set and false goes to the bar; if it is
            // not null, 0x400 causes zeroPassVisible to be read and the bar follows that value.
            viewModelZeroPassVisibleViewModelAndInteger = (viewModelZeroPassNotNull) ? viewModelZeroPassVisibleBoolean : false;
        }
        // Each setVisible call runs only when its own mask is hit, so an isLoading change (0x2)
        // touches the loading frame alone.
        if ((dirtyFlags & 0x181L) != 0) {
            CommonBindingAdapterKt.setVisible(emptyBinding.getRoot(), recommendInitializedLiveDataBoolean);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            CommonBindingAdapterKt.setVisible(this.frameLayout, viewModelIsLoadingBoolean);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            CommonBindingAdapterKt.setVisible(this.recyclerView, viewModelSubscriptionsNotNull);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Only on the initial pass (0x100): the list has no item animator from its first bind
            // on.
            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {
            CommonBindingAdapterKt.setVisible(zeroPassBinding.getRoot(), viewModelZeroPassVisibleViewModelAndInteger);
        }
        // 0x1a0 leaves out 0x8, so a zeroPassVisible change alone does not push the ZeroPass into
        // the bar again; a null value is passed on as null.
        if ((dirtyFlags & 0x1a0L) != 0) {
            // read viewModel.zeroPass.getValue()
            zeroPassBinding.setZeroPass(viewModelZeroPassT);
        }
        // The included bindings run after this binding's own updates, so the bar binds with the
        // ZeroPass just given to it.
        executeBindingsOn(zeroPassBinding);
        executeBindingsOn(emptyBinding);
    }
}
