/*
 * Drives the zero-pass fragment layout from a HomeRecommendMoreZeroPassViewModel and three
 * included bindings: header, bottom and purchase animation. executeBindings reads the view model's
 * loading, isEmpty and zeroPass LiveData plus its title, and registers observers on the LiveData
 * under local ids 0, 2 and 4. It writes the results to the progress bar, the header binding and
 * the bottom binding. When an observed LiveData changes, onFieldChange sets that value's dirty
 * bit, and the next pass refreshes only the views that depend on it. invalidateAll,
 * hasPendingBindings and setLifecycleOwner reach into every included binding, and each pass ends
 * by running their pending bindings.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel;

public class HomeRecommendMoreZeroPassFragmentBindingImpl extends HomeRecommendMoreZeroPassFragmentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: the root at 0 holds three included layouts, with the header at slot 3, the
        // bottom at 4 and the purchase animation at 5; mapBindings fills these slots with binding
        // objects rather than raw views.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
            new String[] {"home_recommend_more_header_layout", "zero_pass_bottom_binding", "purchase_animation_layout"},
            new int[] {3, 4, 5},
            new int[] { R.layout.home_recommend_more_header_layout,
                            R.layout.zero_pass_bottom_binding,
                            R.layout.purchase_animation_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.empty, 6);
    }
    /**
     * Held only on this class, not the base; like the other included bindings it is invalidated,
     * checked and executed together with this binding.
     */
    @Nullable
    public final PurchaseAnimationLayoutBinding purchaseAnimationBinding;

    public HomeRecommendMoreZeroPassFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 0 to 2 are plain views and slots 3 to 5 are the binding objects of the included
     * layouts.
     */
    private HomeRecommendMoreZeroPassFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (HomeRecommendMoreHeaderLayoutBinding) bindings[3]
            , (ZeroPassBottomBindingBinding) bindings[4]
            );
        this.rootLayout.setTag(null);
        this.purchaseAnimationBinding = (PurchaseAnimationLayoutBinding) bindings[5];
        // setContainedBinding makes this binding the container of each included binding, tying
        // their rebinds to this one.
        setContainedBinding(this.purchaseAnimationBinding);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.bottomBinding);
        setRootTag(root);
        // Sets only bit 0x40 and invalidates the children; because every mask in executeBindings
        // includes 0x40, the first pass computes all values and registers the LiveData observers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // The children are invalidated too, so a full refresh also repaints the header, bottom and
        // animation layouts, not only the views owned here.
        this.headerBinding.invalidateAll();
        this.bottomBinding.invalidateAll();
        this.purchaseAnimationBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in any included binding counts as well as this binding's own flags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (bottomBinding.hasPendingBindings()) {
            return true;
        }
        if (purchaseAnimationBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 90 is handled, the id setViewModel announces through notifyPropertyChanged; any
     * other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (90 == variableId) {
            setViewModel((HomeRecommendMoreZeroPassViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable HomeRecommendMoreZeroPassViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x20 alone forces every value derived from the view model to be reread, since
            // each read mask below includes it.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    /**
     * Each included binding gets the same owner, so LiveData observed inside them follows the same
     * lifecycle as this binding's.
     */
    @Override
    public final void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.bottomBinding.setLifecycleOwner(lifecycleOwner);
        this.purchaseAnimationBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot of the changed object: 0 loading, 1 header, 2 isEmpty, 3 bottom, 4
     * zeroPass. An unknown slot returns false and causes no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((HomeRecommendMoreHeaderLayoutBinding) object, fieldId);
            case 2 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeBottomBinding((ZeroPassBottomBindingBinding) object, fieldId);
            case 4 :
                return onChangeViewModelZeroPass((androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which asks for a rebind; any other fieldId
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(HomeRecommendMoreHeaderLayoutBinding HeaderBinding, int fieldId) {
        // Bit 0x2 appears in no mask tested in executeBindings, so this change only schedules a
        // pass in which the header's own bindings run through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomBinding(ZeroPassBottomBindingBinding BottomBinding, int fieldId) {
        // As with the header, bit 0x8 appears in no mask below, so the pass it triggers reaches
        // the bottom binding only through executeBindingsOn.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelZeroPass(androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass> ViewModelZeroPass, int fieldId) {
        // Bit 0x10 feeds only the zeroPass read and the bottomBinding.setZeroPass call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that arrives during the
        // pass sets a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every derived value starts as null or false, and that is what the views receive when the
        // view model or its LiveData is null.
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsEmpty = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitle = null;
        jp.quatenex.linemanga.android.data.api.response.ZeroPass viewModelZeroPassGetValue = null;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = false;
        androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.data.api.response.ZeroPass> viewModelZeroPass = null;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValueNot = false;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;

        // 0x75 is the union of every bit the reads below depend on; if none is set, no view-model
        // value is read.
        if ((dirtyFlags & 0x75L) != 0) {


            // 0x61 means loading changed, the view model was replaced, or everything was
            // invalidated.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Re-registers the slot 0 observer on the current LiveData; with a null view
                    // model, null is passed and no LiveData stays observed in that slot.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // 0x64 covers isEmpty, viewModel and full invalidation; the LiveData is observed in
            // slot 2.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }
                    updateLiveDataRegistration(2, viewModelIsEmpty);


                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValueNot = !viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValue;
            }
            // 0x60 holds no LiveData bit: title is read directly, so it is refreshed only when the
            // view model is replaced or everything is invalidated, not when the title itself
            // changes.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            // 0x70 covers zeroPass, viewModel and full invalidation; the LiveData is observed in
            // slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.zeroPass
                        viewModelZeroPass = viewModel.getZeroPass();
                    }
                    updateLiveDataRegistration(4, viewModelZeroPass);


                    if (viewModelZeroPass != null) {
                        // read viewModel.zeroPass.getValue()
                        viewModelZeroPassGetValue = viewModelZeroPass.getValue();
                    }
            }
        }
        // The value passed may be null, either from the LiveData or because the view model is
        // null.
        if ((dirtyFlags & 0x70L) != 0) {

            this.bottomBinding.setZeroPass(viewModelZeroPassGetValue);
        }
        // setVisible gets true only when loading holds true; null or false passes false.
        if ((dirtyFlags & 0x61L) != 0) {

            CommonBindingAdapterKt.setVisible(this.progressBar, viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        // Runs only on full invalidation (0x40), so the item animator is cleared once per
        // invalidateAll rather than on each data change, which turns off item change animations.
        if ((dirtyFlags & 0x40L) != 0) {

            this.recyclerView.setItemAnimator(null);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // Example with isEmpty holding null: it unboxes to false, the negation is true and the
            // header receives setSelected(true), after which the header passes false to setVisible
            // for its rootView field. isEmpty true ends with setVisible true.
            this.headerBinding.setSelected(viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmptyGetValueNot);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // title is passed down as given, null included.
            this.headerBinding.setTitle(viewModelTitle);
        }
        // The setters just called on headerBinding and bottomBinding only mark them dirty; running
        // each contained binding here applies those values in this same pass.
        executeBindingsOn(headerBinding);
        executeBindingsOn(bottomBinding);
        executeBindingsOn(purchaseAnimationBinding);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoading()
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): viewModel.isEmpty()
        flag 3 (0x8L): bottomBinding
        flag 4 (0x10L): viewModel.getZeroPass()
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
