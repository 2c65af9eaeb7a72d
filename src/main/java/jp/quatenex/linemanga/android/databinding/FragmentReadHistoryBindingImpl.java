/*
 * Binds a ReadHistoryViewModel to the read-history layout by switching the visibility of an empty
 * view, a loading container, the history list and an included bottom bar. The switches follow the
 * view model's LiveData values. Setters and LiveData change callbacks only set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock, reads and
 * re-observes only the LiveData whose bits are set, and applies the results. The two included
 * bindings are invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import jp.quatenex.linemanga.android.R;

public class FragmentReadHistoryBindingImpl extends FragmentReadHistoryBinding {

    /**
     * Under root view 0, zero_pass_bottom_binding fills binding slot 3 and view_bookshelf_empty
     * fills slot 4. The 5 is the total slot count, which matches the count passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"zero_pass_bottom_binding", "view_bookshelf_empty"},
            new int[] {3, 4},
            new int[] {R.layout.zero_pass_bottom_binding, R.layout.view_bookshelf_empty});
    }
    /**
     * Bit meanings: 0x1 canShowRecommend, 0x2 isLoading, 0x4 bottomBinding, 0x8 zeroPassState,
     * 0x10 emptyView, 0x20 zeroPass, 0x40 readHistory, 0x80 viewModel variable, 0x100 full
     * refresh. The initial -1 is replaced by 0x100 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public FragmentReadHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a five-slot array with the views and
        // included bindings at the indexes that sIncludes and the layout assign.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, null));
    }
    private FragmentReadHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match the superclass constructor: 4 empty view, 2 container FrameLayout,
        // 1 RecyclerView, 0 root ConstraintLayout, 3 bottom binding.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.ViewBookshelfEmptyBinding) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (jp.quatenex.linemanga.android.databinding.ZeroPassBottomBindingBinding) bindings[3]
            );
        // Registers each included binding as a child of this one. The tag clears that follow
        // remove the markers that mapBindings used to locate the views.
        setContainedBinding(this.emptyView);
        this.container.setTag(null);
        this.readHistoriesRecyclerView.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.bottomBinding);
        setRootTag(root);
        // Runs last, so the first executeBindings sees 0x100, which every mask tested there
        // contains, and refreshes every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x100 alone is enough, because each check mask
                // in executeBindings includes it.
                mDirtyFlags = 0x100L;
        }
        bottomBinding.invalidateAll();
        emptyView.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // True if this binding has unprocessed bits or if either included binding still has work
        // pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        if (emptyView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the same id that setViewModel passes to notifyPropertyChanged. Any other id
        // returns false, telling the caller the variable does not belong to this layout.
        if (90 == variableId) {
            setViewModel((jp.quatenex.linemanga.android.ui.bookshelf.readhistory.ReadHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable jp.quatenex.linemanga.android.ui.bookshelf.readhistory.ReadHistoryViewModel ViewModel) {
        // No LiveData is observed here; observation is set up on the next executeBindings. Bit
        // 0x80 appears in every check mask, so a new view model refreshes every view except the
        // item animator.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings so their LiveData observation follows
        // this fragment's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        bottomBinding.setLifecycleOwner(lifecycleOwner);
        emptyView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot. Slots 0, 1, 3, 5 and 6 are the LiveData registered in
        // executeBindings, and slots 2 and 4 are the included bindings. An unknown slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanShowRecommend((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeBottomBinding((jp.quatenex.linemanga.android.databinding.ZeroPassBottomBindingBinding) object, fieldId);
            case 3 :
                return onChangeViewModelZeroPassState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeEmptyView((jp.quatenex.linemanga.android.databinding.ViewBookshelfEmptyBinding) object, fieldId);
            case 5 :
                return onChangeViewModelZeroPass((androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass>) object, fieldId);
            case 6 :
                return onChangeViewModelReadHistory((androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0, sets its own dirty bit, and returns true so a rebind
     * is scheduled. Any other fieldId is ignored.
     */
    private boolean onChangeViewModelCanShowRecommend(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanShowRecommend, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomBinding(jp.quatenex.linemanga.android.databinding.ZeroPassBottomBindingBinding BottomBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelZeroPassState(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelZeroPassState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmptyView(jp.quatenex.linemanga.android.databinding.ViewBookshelfEmptyBinding EmptyView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelZeroPass(androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass> ViewModelZeroPass, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReadHistory(androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList> ViewModelReadHistory, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Taking and zeroing the flags in one locked step means a change that arrives during
        // binding sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanShowRecommend1 = null;
        androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList> viewModelReadHistory1 = null;
        java.lang.Boolean viewModelZeroPassStateGetValue = null;
        // Locals default to false or null, so with a null view model or null LiveData values every
        // bound view is hidden.
        java.lang.Boolean viewModelIsLoading1 = false;
        jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfPageList viewModelReadHistoryGetValue = null;
        jp.quatenex.linemanga.android.data.api.response.ZeroPass viewModelZeroPass1 = null;
        boolean viewModelZeroPassInt = false;
        jp.quatenex.linemanga.android.ui.bookshelf.readhistory.ReadHistoryViewModel viewModel = this.mViewModel;
        boolean viewModelCanShowRecommendBoolean1 = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelZeroPassState1 = null;
        boolean viewModelZeroPassStateBoolean1 = false;
        boolean viewModelReadHistoryInt1 = false;
        boolean bottomBindingZeroPassInt2 = false;
        androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass> viewModelZeroPass = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;

        // 0x1eb is the union of 0x1, 0x2, 0x8, 0x20, 0x40, 0x80 and 0x100, meaning some input read
        // from the view model may have changed.
        if ((dirtyFlags & 0x1ebL) != 0) {


                // 0x181 means canShowRecommend, the view model, or a full refresh.
                if ((dirtyFlags & 0x181L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.canShowRecommend
                            viewModelCanShowRecommend1 = viewModel.getCanShowRecommend();
                        }
                        // Points observer slot 0 at the current LiveData, or drops it when null,
                        // so later value changes arrive through onFieldChange case 0.
                        updateLiveDataRegistration(0, viewModelCanShowRecommend1);


                        if (viewModelCanShowRecommend1 != null) {
                            // read viewModel.canShowRecommend.getValue()
                            viewModelCanShowRecommendBoolean1 = ViewDataBinding.safeUnbox(viewModelCanShowRecommend1.getValue());
                        }
                }
                if ((dirtyFlags & 0x182L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateLiveDataRegistration(1, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoading1 = ViewDataBinding.safeUnbox(viewModelIsLoading.getValue());
                        }
                }
                // 0x1a8 covers zeroPassState (0x8), zeroPass (0x20), the view model and a full
                // refresh, because the bottom bar depends on both LiveData.
                if ((dirtyFlags & 0x1a8L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.zeroPass
                            viewModelZeroPass = viewModel.getZeroPass();
                        }
                        updateLiveDataRegistration(5, viewModelZeroPass);


                        if (viewModelZeroPass != null) {
                            // read viewModel.zeroPass.getValue()
                            viewModelZeroPass1 = viewModelZeroPass.getValue();
                        }

                        // Whether zeroPass currently holds a value decides whether zeroPassState
                        // is read at all.
                        viewModelZeroPassInt = (viewModelZeroPass1) != (null);
                    // 0x400 (non-null) and 0x200 (null) exist only in the local copy and are never
                    // stored in mDirtyFlags. They choose whether the zeroPassState block below
                    // runs in this pass.
                    if((dirtyFlags & 0x1a8L) != 0) {
                        if(viewModelZeroPassInt) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
                }
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.readHistory
                            viewModelReadHistory1 = viewModel.getReadHistory();
                        }
                        updateLiveDataRegistration(6, viewModelReadHistory1);


                        if (viewModelReadHistory1 != null) {
                            // read viewModel.readHistory.getValue()
                            viewModelReadHistoryGetValue = viewModelReadHistory1.getValue();
                        }


                        // Only a non-null value matters for showing the list; its contents are not
                        // inspected here.
                        viewModelReadHistoryInt1 = (viewModelReadHistoryGetValue) != (null);
                }
        }

        // Example: if zeroPass holds null, 0x200 is set instead, this block is skipped, and
        // viewModelZeroPassStateBoolean1 stays false.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.zeroPassState
                    viewModelZeroPassState1 = viewModel.getZeroPassState();
                }
                updateLiveDataRegistration(3, viewModelZeroPassState1);


                if (viewModelZeroPassState1 != null) {
                    // read viewModel.zeroPassState.getValue()
                    viewModelZeroPassStateGetValue = viewModelZeroPassState1.getValue();
                }


                // read safeUnbox(viewModel.zeroPassState.getValue())
                viewModelZeroPassStateBoolean1 = ViewDataBinding.safeUnbox(viewModelZeroPassStateGetValue);
        }

        if ((dirtyFlags & 0x1a8L) != 0) {

                // read ((viewModel.zeroPass.getValue()) != (null)) ? (viewModel.zeroPassState.getValue()) : false
                bottomBindingZeroPassInt2 = viewModelZeroPassInt ? viewModelZeroPassStateBoolean1 : false;
        }

        // Each view update is guarded by the same mask as the read that produced its value, so
        // unchanged views are left alone.
        if ((dirtyFlags & 0x181L) != 0) {

                jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.emptyView.getRoot(), viewModelCanShowRecommendBoolean1);
        }
        if ((dirtyFlags & 0x182L) != 0) {

                jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.container, viewModelIsLoading1);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

                jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.readHistoriesRecyclerView, viewModelReadHistoryInt1);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // Runs only on a full refresh (0x100), so item animations are switched off once
                // after construction or after invalidateAll.
                this.readHistoriesRecyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x1a8L) != 0) {

                jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.bottomBinding.getRoot(), bottomBindingZeroPassInt2);
        }
        // 0x1a0 excludes 0x8, so a change to zeroPassState alone does not resend zeroPass to the
        // bottom binding.
        if ((dirtyFlags & 0x1a0L) != 0) {

                this.bottomBinding.setZeroPass(viewModelZeroPass1);
        }
        // The children run after this binding so they apply the setZeroPass value passed in this
        // same pass.
        executeBindingsOn(bottomBinding);
        executeBindingsOn(emptyView);
    }
}
