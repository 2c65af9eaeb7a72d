/*
 * Concrete binding for the ranking tab layout. It shows or hides the progress bar from a
 * LiveData<Boolean> loading state and pads the view pager below the action bar and tab strip. Five
 * of its seven slots come from tags or the include (root, frame layout, view pager, progress bar,
 * bottom layout), and the tab border and tabs come by id. mDirtyFlags keeps bit 0 for the bottom
 * layout, bit 1 for the loading state and bit 2 for full invalidation. executeBindings reads these
 * bits to decide which views to write, then runs the bottom layout's bindings.
 */
package jp.quatenex.linemanga.android.databinding;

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

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

public class FragmentRankingTabBindingImpl extends FragmentRankingTabBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    @Nullable
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags = -1;

    static {
        // The notification_bottom_layout include sits inside slot 2, the frame layout, and fills
        // slot 4.
        includedLayouts.setIncludes(2, new String[]{"notification_bottom_layout"}, new int[]{4}, new int[]{R.layout.notification_bottom_layout});
        viewsWithIds = new SparseIntArray();
        // Slots 5 and 6 are found by id.
        viewsWithIds.put(R.id.border_tabs, 5);
        viewsWithIds.put(R.id.tabs, 6);
    }

    public FragmentRankingTabBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, includedLayouts, viewsWithIds));
    }

    private FragmentRankingTabBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, (NotificationBottomLayoutBinding) objArr[4], (ProgressBar) objArr[3], (LoopTabLayout) objArr[6], (ViewPager2) objArr[1]);
        // The border view is cast into a local and not kept.
        View borderTabs = (View) objArr[5];
        setContainedBinding(this.bottomLayout);
        ((ConstraintLayout) objArr[0]).setTag((Object) null);
        ((FrameLayout) objArr[2]).setTag((Object) null);
        this.progressBar.setTag((Object) null);
        this.viewPager.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setLoadingState(@Nullable LiveData<Boolean> liveData) {
        // Registers the LiveData as local field 1 before storing it, so its value changes reach
        // onFieldChange with id 1.
        updateLiveDataRegistration(1, liveData);
        this.mLoadingState = liveData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        // Notifies listeners under the same id that setVariable accepts.
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone makes the next executeBindings write both the visibility and the
            // padding.
            this.mDirtyFlags = 4;
        }
        this.bottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.bottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Only id 48 is accepted. Its value must be a LiveData, or the cast throws
        // ClassCastException.
        if (48 != i) {
            return false;
        }
        setLoadingState((LiveData) obj);
        return true;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The bottom layout receives the same owner, so that both bindings observe under one
        // lifecycle.
        this.bottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Field id 0 is the bottom layout and id 1 is the loading state, matching the registration
        // in setLoadingState.
        switch (i) {
            case 0:
                return onChangeBottomLayout((NotificationBottomLayoutBinding) obj, i2);
            case 1:
                return onChangeLoadingState((LiveData) obj, i2);
            default:
                return false;
        }
    }

    private boolean onChangeBottomLayout(NotificationBottomLayoutBinding notificationBottomLayoutBinding, int i) {
        // Only property id 0 marks a bit; any other id returns false.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeLoadingState(LiveData liveData, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    @Override
    public final void executeBindings() {
        long j;
        boolean z;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a change arriving during the
            // bind sets fresh bits for the next pass.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        LiveData<Boolean> liveData = this.mLoadingState;
        Boolean bool = null;
        // Mask 6 covers a loading state change (2) and full invalidation (4). For example, flags
        // of 2 from setLoadingState pass this check but skip the padding step below.
        if ((j & 6) != 0) {
            if (liveData != null) {
                bool = liveData.getValue();
            }
            // safeUnbox turns a null Boolean into false, so z is false when there is no LiveData
            // or it has no value yet.
            z = ViewDataBinding.safeUnbox(bool);
        } else {
            z = false;
        }
        if ((j & 6) != 0) {
            CommonBindingAdapterKt.setVisible(this.progressBar, z);
        }
        // The padding depends only on resources, so it is written only on full invalidation. The
        // top padding is the action bar height plus the tab height; for example, 48 plus 40 gives
        // 88 pixels.
        if ((j & 4) != 0) {
            View view = this.viewPager;
            float dimension = view.getResources().getDimension(R.dimen.ranking_action_bar_height);
            ViewBindingAdapter.setPaddingTop(view, dimension + this.viewPager.getResources().getDimension(R.dimen.ranking_tab_height));
        }
        // The included bottom layout runs its bindings on every pass, after this layout's own
        // views.
        ViewDataBinding.executeBindingsOn(this.bottomLayout);
    }
}
