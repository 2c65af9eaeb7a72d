/*
 * Binds the "more" recommendation screen to a HomeRecommendMoreViewModel. Setting the model, or a
 * change in its isEmpty, toolbarData or moreTypeLive LiveData, sets a dirty bit and schedules a
 * rebind: 0x1 isEmpty, 0x2 toolbarData, 0x4 moreTypeLive, 0x8 header, 0x10 view model, 0x20 full
 * rebind. executeBindings reads only the values whose bits are set, re-registers the matching
 * LiveData observers, and writes the empty flag to the title text's visibility and the toolbar
 * title and hidable flag into the header. The header is run in the same pass, and invalidation,
 * pending checks and the lifecycle owner are forwarded to it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.recommend.more.HomeRecommendMoreViewModel;
import jp.quatenex.linemanga.android.ui.recommend.more.MoreToolbar;

public class HomeRecommendMoreFragmentBindingImpl extends HomeRecommendMoreFragmentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and includes the header binding into slot 2; the title text fills
        // slot 1 from its binding tag.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"home_recommend_more_header_layout"},
            new int[] {2},
            new int[] {R.layout.home_recommend_more_header_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.booklist, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }
    // bit flags of the bindings that still have to be executed
    public long mDirtyFlags = -1L;

    public HomeRecommendMoreFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeRecommendMoreFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[0]
            , (RecyclerView) bindings[3]
            , (TextView) bindings[1]
            , (HomeRecommendMoreHeaderLayoutBinding) bindings[2]
            , (ProgressBar) bindings[4]
            );
        // Tags used to locate views during mapping are cleared once the views are held in fields.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setContainedBinding(this.headerLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet each mask in executeBindings contains 0x20, so the next
                // pass recomputes all three values.
                mDirtyFlags = 0x20L;
        }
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
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the id setViewModel announces, so generic setVariable calls with it reach the view
        // model setter; any other id returns false.
        if (90 == variableId) {
            setViewModel((HomeRecommendMoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable HomeRecommendMoreViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all three masks, so a new model forces every LiveData to be re-read and
            // re-observed.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header's observers follow the same lifecycle as this binding.
        headerLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 2 match the slots given to updateLiveDataRegistration in executeBindings;
        // case 3 is the contained header.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmpty((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelToolbarData((LiveData<MoreToolbar>) object, fieldId);
            case 2 :
                return onChangeViewModelMoreTypeLive((LiveData<HomeRecommendMoreType>) object, fieldId);
            case 3 :
                return onChangeHeaderLayout((HomeRecommendMoreHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(LiveData<Boolean> ViewModelIsEmpty, int fieldId) {
        // Only field id 0, the LiveData value itself, counts; bit 0x1 later reruns just the
        // isEmpty branch and the title visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelToolbarData(LiveData<MoreToolbar> ViewModelToolbarData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreTypeLive(LiveData<HomeRecommendMoreType> ViewModelMoreTypeLive, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderLayout(HomeRecommendMoreHeaderLayoutBinding HeaderLayout, int fieldId) {
        // 0x8 appears in no mask below, so a header change leads only to
        // executeBindingsOn(headerLayout).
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
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving mid-pass sets a
            // fresh bit for the next rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Read once so every branch below uses the same model even if setViewModel runs meanwhile.
        HomeRecommendMoreViewModel viewModel = mViewModel;
        boolean viewModelIsEmptyValue = false;
        String viewModelToolbarDataTitle = null;
        boolean viewModelMoreTypeLiveHidable = false;

        // 0x37 is the union of the three masks below; for example a header-only change, 0x8, skips
        // all of this work.
        if ((dirtyFlags & 0x37L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<Boolean> viewModelIsEmpty = null;
                if (viewModel != null) {
                    // read viewModel.isEmpty
                    viewModelIsEmpty = viewModel.isEmpty();
                }
                // Moves the slot-0 observer to the current LiveData, so a new model or a null one
                // is tracked from now on.
                updateLiveDataRegistration(0, viewModelIsEmpty);
                // read viewModel.isEmpty.getValue()
                viewModelIsEmptyValue = ViewDataBinding.safeUnbox(viewModelIsEmpty != null ? viewModelIsEmpty.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData viewModelToolbarData = null;
                if (viewModel != null) {
                    // read viewModel.toolbarData
                    viewModelToolbarData = viewModel.getToolbarData();
                }
                updateLiveDataRegistration(1, viewModelToolbarData);
                MoreToolbar viewModelToolbarDataValue = null;
                if (viewModelToolbarData != null) {
                    // read viewModel.toolbarData.getValue()
                    viewModelToolbarDataValue = (MoreToolbar) viewModelToolbarData.getValue();
                }
                // The title stays null when the model, the LiveData or its value is null.
                if (viewModelToolbarDataValue != null) {
                    // read viewModel.toolbarData.getValue().title
                    viewModelToolbarDataTitle = viewModelToolbarDataValue.getTitle();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData viewModelMoreTypeLive = null;
                if (viewModel != null) {
                    // read viewModel.moreTypeLive
                    viewModelMoreTypeLive = viewModel.getMoreTypeLive();
                }
                updateLiveDataRegistration(2, viewModelMoreTypeLive);
                HomeRecommendMoreType viewModelMoreTypeLiveGetValue = null;
                if (viewModelMoreTypeLive != null) {
                    // read viewModel.moreTypeLive.getValue()
                    viewModelMoreTypeLiveGetValue = (HomeRecommendMoreType) viewModelMoreTypeLive.getValue();
                }
                // Hidable stays false in the same null cases.
                if (viewModelMoreTypeLiveGetValue != null) {
                    // read viewModel.moreTypeLive.getValue().hidable
                    viewModelMoreTypeLiveHidable = viewModelMoreTypeLiveGetValue.getHidable();
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // Example: after setViewModel the flags are 0x10, and 0x10 & 0x31 is non-zero, so
            // visibility is rewritten; an isEmpty change gives 0x1 and updates only this view.
            CommonBindingAdapterKt.setVisible(this.titleText, viewModelIsEmptyValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // The header's setters run before executeBindingsOn below, so these values are in
            // place for the header's own pass.
            this.headerLayout.setTitle(viewModelToolbarDataTitle);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.headerLayout.setHidable(viewModelMoreTypeLiveHidable);
        }
        // Runs the header's pending bindings now, within this pass, rather than waiting for a
        // separate rebind.
        executeBindingsOn(headerLayout);
    }
}
