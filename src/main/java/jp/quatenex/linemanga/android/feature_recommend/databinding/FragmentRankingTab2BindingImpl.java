/*
 * Binds the fragment_ranking_tab_2 layout: it maps the views into a nine-slot array, wires in the
 * bindings of the two included layouts, and keeps a bit mask of what must be rebound. The bits
 * are: 1 when the ranking header changed, 2 when the notification layout changed, 4 when the
 * progressing LiveData was set or changed, and 8 for a full rebind after invalidateAll.
 * setProgressing and onFieldChange set bits, requestRebind schedules work, and executeBindings
 * consumes the mask. It shows or hides the progress bar, sets the view pager's top padding, and
 * then runs the included bindings.
 */
package jp.quatenex.linemanga.android.feature_recommend.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import jp.quatenex.linemanga.android.feature_recommend.R;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public class FragmentRankingTab2BindingImpl extends FragmentRankingTab2Binding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout mboundView3;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(1, new String[]{"ranking_header"}, new int[]{5}, new int[]{R.layout.ranking_header});
        sIncludes.setIncludes(3, new String[]{"notification_bottom_layout"}, new int[]{6}, new int[]{jp.quatenex.linemanga.android.ui_core.R.layout.notification_bottom_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.border_tabs, 7);
        sViewsWithIds.put(R.id.tabs, 8);
    }

    public FragmentRankingTab2BindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // The 9 is the size of the slot array. Slots 0, 2 and 4 are filled from the views' own
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentRankingTab2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[7], (NotificationBottomLayoutBinding) bindings[6], (RankingHeaderBinding) bindings[5], (FrameLayout) bindings[1], (ProgressBar) bindings[4], (LoopTabLayout) bindings[8], (ViewPager2) bindings[2]);
        // Set to all ones here, then replaced by 8 at once in invalidateAll below.
        this.mDirtyFlags = -1;
        // Registers each included binding as contained by this one.
        setContainedBinding(this.notificationBottomLayout);
        setContainedBinding(this.rankingHeader);
        // The view tags were only needed for mapping, so they are cleared. setRootTag then stores
        // this binding on the root view.
        this.contentFrame.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBar.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // jp.quatenex.linemanga.android.feature_recommend.databinding.FragmentRankingTab2Binding
    public final void setProgressing(@Nullable LiveData<Boolean> Progressing) {
        // Observes the LiveData as local field 2, so that later value changes arrive in
        // onFieldChange.
        updateLiveDataRegistration(2, Progressing);
        this.mProgressing = Progressing;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        // 34 is the property id this binding uses for progressing; setVariable accepts the same
        // id.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        // True while this binding or either included binding still has work pending.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.rankingHeader.hasPendingBindings()) {
            return true;
        }
        if (this.notificationBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because bit 8 alone already makes executeBindings do
            // everything bit 4 would.
            this.mDirtyFlags = 8;
        }
        this.rankingHeader.invalidateAll();
        this.notificationBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on to the included bindings lets their LiveData observers run too.
        this.rankingHeader.setLifecycleOwner(lifecycleOwner);
        this.notificationBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            // ranking header
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        if (localFieldId == 1) {
            // notification bottom layout
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        if (localFieldId == 2) {
            // progressing live data
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is rejected with false.
        if (34 != variableId) {
            return false;
        }
        setProgressing((LiveData) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long dirtyFlags;
        boolean androidXDatabindingViewDataBindingSafeUnboxProgressing = false;
        Boolean progressingValue = null;
        synchronized (this) {
            // The mask is copied and cleared under the lock, so a change that arrives while
            // binding sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveData<Boolean> Progressing = this.mProgressing;
        // 12 is 4 | 8. After setProgressing the mask is 4, and 4 & 12 is non-zero, so only the
        // visibility is rebound. After invalidateAll the mask is 8, which rebinds both visibility
        // and padding.
        if ((dirtyFlags & 12) != 0) {
            if (Progressing != null) {
                progressingValue = Progressing.getValue();
            }
            // safeUnbox turns a null LiveData or a null value into false.
            androidXDatabindingViewDataBindingSafeUnboxProgressing = ViewDataBinding.safeUnbox(progressingValue);
        }
        if ((dirtyFlags & 12) != 0) {
            BindingsKt.bindVisible(this.progressBar, androidXDatabindingViewDataBindingSafeUnboxProgressing);
        }
        if ((dirtyFlags & 8) != 0) {
            ViewPager2 viewPager2 = this.viewPager;
            // The top padding is the sum of the two dimensions, each read from the view pager's
            // resources.
            ViewBindingAdapter.setPaddingTop(viewPager2, viewPager2.getResources().getDimension(R.dimen.ranking_action_bar_height) + this.viewPager.getResources().getDimension(R.dimen.ranking_tab_height));
        }
        // The included bindings run after this binding's own views, and they run on every pass
        // regardless of the mask.
        ViewDataBinding.executeBindingsOn(this.rankingHeader);
        ViewDataBinding.executeBindingsOn(this.notificationBottomLayout);
    }
}
