/*
 * Binds a screen layout whose root holds an included header, a progress bar, a tab layout and a
 * view pager, and keeps the header title and progress bar state in step with a category view
 * model. Setting the view model, or a change in either of its two LiveData values, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under the
 * lock and rewrites only the views whose bits were set. The header is a contained binding, so
 * invalidation, pending checks, lifecycle owner and execution are all passed down to it.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

public class HomeRecommendNewArrivalMoreFragmentBindingImpl extends HomeRecommendNewArrivalMoreFragmentBinding {

    /**
     * Six slots in all: slot 0 is the root, slot 1 the progress bar, slot 2 the included header,
     * and slots 3 to 5 views found by id.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The root (slot 0) includes the header layout into slot 2, which is why the constructor
        // casts bindings[2] to the header binding type.
        sIncludes.setIncludes(0, 
            new String[] {"home_recommend_more_header_layout"},
            new int[] {2},
            new int[] {jp.quatenex.linemanga.android.R.layout.home_recommend_more_header_layout});
        // Each id maps to the slot in the bindings array where mapBindings stores that view; slot
        // 1 is in neither table and is reached through its layout tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.tab_layout, 3);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.border_tabs, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.view_pager, 5);
    }

    public HomeRecommendNewArrivalMoreFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 6-element array indexed by the slot
        // numbers set up in the static tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private HomeRecommendNewArrivalMoreFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments must follow the parent constructor's parameter order; slot 4 is mapped by id
        // but is not passed on.
        super(bindingComponent, root
            , (jp.quatenex.linemanga.android.databinding.HomeRecommendMoreHeaderLayoutBinding) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Registers the header as a child of this binding so its rebind requests run through this
        // binding's pass.
        setContainedBinding(this.headerBinding);
        this.progressBar.setTag(null);
        // Stores this binding on the root view so a later bind on the same view returns it instead
        // of mapping again.
        setRootTag(root);
        // Schedules the first full bind; without it nothing is written until the view model is
        // set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit, and each of the three update masks in
                // executeBindings contains it (0x19 & 0x10 and 0x1a & 0x10 are both nonzero), so
                // every view is rewritten on the next pass.
                mDirtyFlags = 0x10L;
        }
        // The header keeps its own dirty bits, so it must be invalidated separately to refresh its
        // views too.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Own bits are checked first under the lock; the header is asked only if this binding
            // has nothing pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 90 is the variable id this binding uses for the category view model, the same id passed
        // to notifyPropertyChanged; any other id returns false so the caller knows it was not
        // taken.
        if (90 == variableId) {
            setCategoryViewModel((jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalCategoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCategoryViewModel(@Nullable jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalCategoryViewModel CategoryViewModel) {
        this.categoryViewModel = CategoryViewModel;
        synchronized(this) {
            // 0x8 is in both the 0x19 and 0x1a masks, so a new view model makes the next pass
            // reread both LiveData values and move both observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0 for
        // categories, 1 for loading); 2 is the header binding; unknown ids return false and
        // request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeCategoryViewModelCategories((androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories>) object, fieldId);
            case 1 :
                return onChangeCategoryViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeHeaderBinding((jp.quatenex.linemanga.android.databinding.HomeRecommendMoreHeaderLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategoryViewModelCategories(androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories> CategoryViewModelCategories, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the categories bit;
        // returning true tells the caller to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCategoryViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> CategoryViewModelLoading, int fieldId) {
        // Same rule for the loading LiveData, marking bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(jp.quatenex.linemanga.android.databinding.HomeRecommendMoreHeaderLayoutBinding HeaderBinding, int fieldId) {
        // A whole-object change in the header marks bit 0x4, which no update mask in
        // executeBindings tests.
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
        // The bits are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryViewModelCategoriesTitle = null;
        jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories categoryViewModelCategoriesValue = null;
        jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalCategoryViewModel categoryViewModel = this.categoryViewModel;
        androidx.lifecycle.LiveData<jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories> categoryViewModelCategories = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> categoryViewModelLoading = null;
        java.lang.Boolean categoryViewModelLoadingGetValue = null;
        boolean categoryViewModelLoadingBoolean = false;

        // 0x19 covers categories (0x1), view model (0x8) and full (0x10); for example, if only
        // loading changed, dirtyFlags is 0x2, 0x2 & 0x19 is 0, and the title is neither read nor
        // rewritten.
        if ((dirtyFlags & 0x19L) != 0) {



                if (categoryViewModel != null) {
                    // read categoryViewModel.categories
                    categoryViewModelCategories = categoryViewModel.getCategories();
                }
                // Runs even when the LiveData is null, so a null view model drops the observer on
                // the old categories at slot 0.
                updateLiveDataRegistration(0, categoryViewModelCategories);


                if (categoryViewModelCategories != null) {
                    // read categoryViewModel.categories.getValue()
                    categoryViewModelCategoriesValue = categoryViewModelCategories.getValue();
                }


                // A null view model, LiveData or value leaves the title null, and that null is
                // still passed to the header below.
                if (categoryViewModelCategoriesValue != null) {
                    // read categoryViewModel.categories.getValue().title
                    categoryViewModelCategoriesTitle = categoryViewModelCategoriesValue.getTitle();
                }
        }
        // 0x1a covers loading (0x2), view model (0x8) and full (0x10).
        if ((dirtyFlags & 0x1aL) != 0) {



                if (categoryViewModel != null) {
                    // read categoryViewModel.loading
                    categoryViewModelLoading = categoryViewModel.getLoading();
                }
                updateLiveDataRegistration(1, categoryViewModelLoading);


                // A null at any step leaves the Boolean null, which safeUnbox turns into false
                // before it reaches the progress bar.
                if (categoryViewModelLoading != null) {
                    // read categoryViewModel.loading.getValue()
                    categoryViewModelLoadingGetValue = categoryViewModelLoading.getValue();
                }


                // read safeUnbox(categoryViewModel.loading.getValue())
                categoryViewModelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(categoryViewModelLoadingGetValue);
        }
        // The header's selected state is constant, so it is written only on a full invalidation.
        if ((dirtyFlags & 0x10L) != 0) {

            this.headerBinding.setSelected(true);
        }
        // Uses the same mask as the read block above, so the title passed here was read in this
        // pass and not left at its null default.
        if ((dirtyFlags & 0x19L) != 0) {

            this.headerBinding.setTitle(categoryViewModelCategoriesTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The unboxed loading value drives the progress bar through the shared setVisible
            // adapter.
            jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt.setVisible(this.progressBar, categoryViewModelLoadingBoolean);
        }
        // Runs after the header's title is set, so the header writes its views with this pass's
        // values.
        executeBindingsOn(headerBinding);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the header so its LiveData observers follow the same lifecycle
        // as this binding's.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): categoryViewModel.getCategories()
        flag 1 (0x2L): categoryViewModel.getLoading()
        flag 2 (0x4L): headerBinding
        flag 3 (0x8L): categoryViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
