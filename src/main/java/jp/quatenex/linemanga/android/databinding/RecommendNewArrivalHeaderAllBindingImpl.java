/*
 * Marks one of three header texts as selected according to the current gender in the view model's
 * filterState LiveData: the first text for UNKNOWN, the second for FEMALE and the third for MALE.
 * setViewModel sets bit 0x2 and a LiveData change sets bit 0x1, each followed by a rebind;
 * invalidateAll sets 0x4. executeBindings snapshots and clears these bits, then re-reads the
 * filter state and re-registers its observer. Finally it pushes the three booleans through
 * BindingAdapters.setTextSelected.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.binding.BindingAdapters;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalListFilter;
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel;

public class RecommendNewArrivalHeaderAllBindingImpl extends RecommendNewArrivalHeaderAllBinding  {

    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x4.
     */
    public long pendingFlags = -1L;

    public RecommendNewArrivalHeaderAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots and no id map: the root and the three text views are all located through
        // their layout tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, (android.util.SparseIntArray) null));
    }

    private RecommendNewArrivalHeaderAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 3 go to the first, second and third header text, in that order.
        super(bindingComponent, root, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
        firstHeaderText.setTag(null);
        secondHeaderText.setTag(null);
        thirdHeaderText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock lets a change made during the pass
            // schedule a new one.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        NewArrivalListViewModel viewModel = this.viewModel;
        LiveData<NewArrivalListFilter> viewModelFilterState = null;
        Gender viewModelFilterStateGetValueGetCurrentGender = null;
        NewArrivalListFilter viewModelFilterStateGetValue = null;
        boolean viewModelFilterStateGetValueGetCurrentGenderGender2 = false;
        boolean viewModelFilterStateGetValueGetCurrentGenderGender = false;
        boolean viewModelFilterStateGetValueGetCurrentGenderGender3 = false;

        // 0x7 covers all three change bits, so any of them redoes the whole read.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.filterState
                    viewModelFilterState = viewModel.getFilterState();
                }
                // Passing null removes the observer, as happens when the view model is null.
                updateLiveDataRegistration(0, viewModelFilterState);

                if (viewModelFilterState != null) {
                    // read viewModel.filterState.getValue()
                    viewModelFilterStateGetValue = viewModelFilterState.getValue();
                }

                // A null view model, filter state or value leaves the gender null, which matches
                // none of the three constants, so no text is selected.
                if (viewModelFilterStateGetValue != null) {
                    // read viewModel.filterState.getValue().getCurrentGender()
                    viewModelFilterStateGetValueGetCurrentGender = viewModelFilterStateGetValue.getCurrentGender();
                }

                // read viewModel.filterState.getValue().getCurrentGender() == Gender.MALE
                viewModelFilterStateGetValueGetCurrentGenderGender2 = (viewModelFilterStateGetValueGetCurrentGender) == (Gender.MALE);
                // read viewModel.filterState.getValue().getCurrentGender() == Gender.UNKNOWN
                viewModelFilterStateGetValueGetCurrentGenderGender = (viewModelFilterStateGetValueGetCurrentGender) == (Gender.UNKNOWN);
                // read viewModel.filterState.getValue().getCurrentGender() == Gender.FEMALE
                viewModelFilterStateGetValueGetCurrentGenderGender3 = (viewModelFilterStateGetValueGetCurrentGender) == (Gender.FEMALE);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            // Example: gender FEMALE gives false, true, false and selects only the second text;
            // MALE selects only the third.
            BindingAdapters.setTextSelected(this.firstHeaderText, viewModelFilterStateGetValueGetCurrentGenderGender);
            BindingAdapters.setTextSelected(this.secondHeaderText, viewModelFilterStateGetValueGetCurrentGenderGender3);
            BindingAdapters.setTextSelected(this.thirdHeaderText, viewModelFilterStateGetValueGetCurrentGenderGender2);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            pendingFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 90 is accepted; other ids return false without touching the state.
        if (90 == variableId) {
            setViewModel((NewArrivalListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable NewArrivalListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass fetch filterState from the new view model.
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterState((LiveData<NewArrivalListFilter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterState(LiveData<NewArrivalListFilter> ViewModelFilterState, int fieldId) {
        // Only fieldId 0 marks the filter state dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    pendingFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
