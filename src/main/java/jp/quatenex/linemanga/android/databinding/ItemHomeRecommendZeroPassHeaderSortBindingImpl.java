/*
 * Binds a HomeRecommendMoreZeroPassViewModel to the sort-and-gender header: three sort labels are
 * coloured and bolded according to the view model's sortType, and a gender label shows the name
 * resource of its gender. Both values are LiveData, so executeBindings registers them as local
 * fields 0 and 1, and later value changes return through onFieldChange, which sets the matching
 * dirty bit. setViewModel, LiveData changes and invalidateAll all mark bits in mDirtyFlags.
 * executeBindings takes and clears those bits under the lock and updates only the affected labels.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.binding.BindingAdapters;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.HomeRecommendMoreZeroPassViewModel;
import jp.quatenex.linemanga.android.ui.recommend.more.zeropass.MoreZeroPassSortType;

public class ItemHomeRecommendZeroPassHeaderSortBindingImpl extends ItemHomeRecommendZeroPassHeaderSortBinding {

    /**
     * Places header_gender_select at slot 5 of the six-slot bindings array; slots 0 to 4 are the
     * root and the four labels.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header_gender_select, 5);
    }

    /**
     * Every bit is set until the constructor's invalidateAll leaves only bit 8.
     */
    public long mDirtyFlags = -1;

    public ItemHomeRecommendZeroPassHeaderSortBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                          @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemHomeRecommendZeroPassHeaderSortBindingImpl(DataBindingComponent bindingComponent, View root,
                                                           Object[] bindings) {
        // Slot 5 is header_gender_select from sViewsWithIds; slots 1 to 4 are the gender label and
        // the three sort labels.
        super(bindingComponent, root,
                (ConstraintLayout) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[4],
                (TextView) bindings[3],
                (TextView) bindings[2]);
        this.textGender.setTag(null);
        this.textSortLatest.setTag(null);
        this.textSortRanking.setTag(null);
        this.textSortTrending.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit; it is included in masks 13 and 14, so both the sort labels
            // and the gender label refresh.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index given to updateLiveDataRegistration: 0 for sortType and 1
        // for gender.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSortType((LiveData<MoreZeroPassSortType>) object, fieldId);
            case 1:
                return onChangeViewModelGender((LiveData<Gender>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelSortType(LiveData<MoreZeroPassSortType> ViewModelSortType, int fieldId) {
        // A LiveData value change arrives with fieldId 0; setting bit 1 limits the next pass to
        // the sort labels.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGender(LiveData<Gender> ViewModelGender, int fieldId) {
        // Bit 2 limits the next pass to the gender label.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than the view model's returns false, meaning the variable is not part of
        // this layout.
        if (90 == variableId) {
            setViewModel((HomeRecommendMoreZeroPassViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HomeRecommendMoreZeroPassViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 4 marks both sections, because a new view model can bring different sortType and
            // gender LiveData.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        HomeRecommendMoreZeroPassViewModel viewModel = mViewModel;

        // Dirty bits: 1 = sortType, 2 = gender, 4 = viewModel, 8 = full rebind.
        boolean sortTypeLatest = false;
        boolean sortTypeRanking = false;
        boolean sortTypeTrending = false;
        int latestTextColor = 0;
        int trendingTextColor = 0;
        int rankingTextColor = 0;
        int viewModelGenderViewToNameResource = 0;

        // Mask 13 means sortType, view model or full rebind, and mask 14 means gender, view model
        // or full rebind. For example, a gender change sets bit 2: 2 & 13 is 0 and 2 & 14 is 2, so
        // the sort labels are left untouched.
        if ((dirtyFlags & 15) != 0) {
            if ((dirtyFlags & 13) != 0) {
                // read viewModel.sortType.value
                LiveData viewModelSortType = viewModel != null ? viewModel.getSortType() : null;
                // Re-registering moves the observer to the current view model's LiveData, or drops
                // it when that is null, so later changes arrive as local field 0.
                updateLiveDataRegistration(0, viewModelSortType);
                MoreZeroPassSortType sortType = viewModelSortType != null
                        ? (MoreZeroPassSortType) viewModelSortType.getValue()
                        : null;
                // A null view model, LiveData or value matches none of the three constants, so
                // every label gets the unselected colour and no bold.
                sortTypeLatest = sortType == MoreZeroPassSortType.LATEST;
                sortTypeTrending = sortType == MoreZeroPassSortType.TRENDING;
                sortTypeRanking = sortType == MoreZeroPassSortType.RANKING;
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags |= sortTypeLatest ? 512L : 256L;
                }
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags |= sortTypeTrending ? 32L : 16L;
                }
                if ((dirtyFlags & 13) != 0) {
                    dirtyFlags |= sortTypeRanking ? 128L : 64L;
                }
                // The selected sort gets colour manga_text_07 and the others get manga_text_04,
                // each resolved through its own label's context.
                latestTextColor = sortTypeLatest
                        ? ViewDataBinding.getColorFromResource(textSortLatest, R.color.manga_text_07)
                        : ViewDataBinding.getColorFromResource(textSortLatest, R.color.manga_text_04);
                trendingTextColor = sortTypeTrending
                        ? ViewDataBinding.getColorFromResource(textSortTrending, R.color.manga_text_07)
                        : ViewDataBinding.getColorFromResource(textSortTrending, R.color.manga_text_04);
                rankingTextColor = sortTypeRanking
                        ? ViewDataBinding.getColorFromResource(textSortRanking, R.color.manga_text_07)
                        : ViewDataBinding.getColorFromResource(textSortRanking, R.color.manga_text_04);
            }

            if ((dirtyFlags & 14) != 0) {
                // read viewModel.gender.value.nameResource
                LiveData viewModelGender = viewModel != null ? viewModel.getGender() : null;
                // Registered as local field 1, so a later gender change reaches
                // onChangeViewModelGender.
                updateLiveDataRegistration(1, viewModelGender);
                Gender gender = viewModelGender != null ? (Gender) viewModelGender.getValue() : null;
                // When the view model, its LiveData or the value is null, the resource id stays 0.
                if (gender != null) {
                    viewModelGenderViewToNameResource = gender.getNameResource();
                }
            }
        }

        if ((dirtyFlags & 14) != 0) {
            this.textGender.setText(viewModelGenderViewToNameResource);
        }
        // Colour and bold are applied together for each label, so the selected label is both
        // highlighted and bold.
        if ((dirtyFlags & 13) != 0) {
            this.textSortLatest.setTextColor(latestTextColor);
            BindingAdapters.setBold(this.textSortLatest, sortTypeLatest);
            this.textSortRanking.setTextColor(rankingTextColor);
            BindingAdapters.setBold(this.textSortRanking, sortTypeRanking);
            this.textSortTrending.setTextColor(trendingTextColor);
            BindingAdapters.setBold(this.textSortTrending, sortTypeTrending);
        }
    }
}
