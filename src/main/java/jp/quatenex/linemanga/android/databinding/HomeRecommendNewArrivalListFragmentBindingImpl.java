/*
 * Drives the new-arrival list layout from a NewArrivalListViewModel by mapping three of its
 * LiveData Boolean values to setVisible calls: hasMore on actionButton, isEmpty on the inner
 * ConstraintLayout mboundView1, and loading on the progress bar. executeBindings reads each value
 * whose dirty bit is set, re-registers its LiveData observer in local slots 0 to 2, and unboxes
 * null to false. A change in an observed LiveData reaches onFieldChange, which sets its bit so the
 * next pass updates only that view. setViewModel and invalidateAll set bits that every mask
 * includes, which refreshes all three.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel;

public class HomeRecommendNewArrivalListFragmentBindingImpl extends HomeRecommendNewArrivalListFragmentBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings places the views with these ids at slots 4, 5 and 6 of the seven-slot array;
        // slots 4 and 6 become recyclerView and textEmpty.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.new_arrival_recycler_view, 4);
        sViewsWithIds.put(R.id.img_logo, 5);
        sViewsWithIds.put(R.id.text_empty, 6);
    }
    /**
     * Inner ConstraintLayout at slot 1 whose visibility follows isEmpty.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public HomeRecommendNewArrivalListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private HomeRecommendNewArrivalListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes actionButton, 4 recyclerView, 3 progressBar and 6 textEmpty; slot 0 is
        // the root ConstraintLayout.
        super(bindingComponent, root
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        this.actionButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first pass reads all three values and registers
        // their observers.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 alone is enough because each mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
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

    /**
     * Id 90 matches the id setViewModel announces; any other id returns false and changes nothing.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (90 == variableId) {
            setViewModel((NewArrivalListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable NewArrivalListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is in every read mask, so replacing the view model rereads and re-observes
            // all three LiveData values, including a switch to null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    /**
     * Slots 0, 1 and 2 are loading, isEmpty and hasMore, as registered in executeBindings; an
     * unknown slot returns false and no rebind follows.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelHasMore((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHasMore(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change that arrives mid-pass set its bit for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelLoadingGetValue = null;
        jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel viewModel = this.viewModel;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasMore = null;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoading = false;
        java.lang.Boolean viewModelHasMoreGetValue = null;
        boolean viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelHasMore = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;

        // 0x1f is every bit, so the reads run when at least one bit is set.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers loading (0x1), viewModel (0x8) and full invalidation (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // With a null view model null is registered, so slot 0 then observes nothing.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoading = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
            // 0x1a covers isEmpty, viewModel and full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }
                    updateLiveDataRegistration(1, viewModelIsEmpty);


                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
            }
            // 0x1c covers hasMore, viewModel and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasMore
                        viewModelHasMore = viewModel.getHasMore();
                    }
                    updateLiveDataRegistration(2, viewModelHasMore);


                    if (viewModelHasMore != null) {
                        // read viewModel.hasMore.getValue()
                        viewModelHasMoreGetValue = viewModelHasMore.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasMore.getValue())
                    viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelHasMore = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasMoreGetValue);
            }
        }
        // Example: if only hasMore changed, the flags are 0x4; 0x4 & 0x1c is nonzero while 0x4 &
        // 0x1a and 0x4 & 0x19 are zero, so only actionButton is updated.
        if ((dirtyFlags & 0x1cL) != 0) {

            // A hasMore of null or false passes false to setVisible.
            CommonBindingAdapterKt.setVisible(this.actionButton, viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelHasMore);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // isEmpty drives mboundView1, not the textEmpty field.
            CommonBindingAdapterKt.setVisible(this.mboundView1, viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsEmpty);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Only a loading value of true passes true.
            CommonBindingAdapterKt.setVisible(this.progressBar, viewModelLoadingGetValueAndroidxDatabindingViewDataBindingSafeUnboxViewModelLoading);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoading()
        flag 1 (0x2L): viewModel.isEmpty()
        flag 2 (0x4L): viewModel.getHasMore()
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
