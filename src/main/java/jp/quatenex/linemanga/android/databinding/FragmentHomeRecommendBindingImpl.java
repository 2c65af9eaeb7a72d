/*
 * Turns HomeRecommendViewModel LiveData into progress bar visibility. A change arrives through
 * setViewModel, invalidateAll or a registered LiveData reported via onFieldChange and fieldsDirty,
 * and each sets a bit in dirtyFlags. executeBindings snapshots and clears those bits, re-reads
 * only the LiveData whose mask matches, and updates only the matching views. The included
 * notification binding shares this binding's lifecycle owner, invalidation and pending state, and
 * is executed at the end of every pass. LiveData values are observed only once a lifecycle owner
 * is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui.recommend.HomeRecommendViewModel;
import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;

public class FragmentHomeRecommendBindingImpl extends FragmentHomeRecommendBinding {
    @Nullable
    public static final IncludedLayouts includedLayouts = new IncludedLayouts(11);
    @Nullable
    public static final SparseIntArray viewIdMap;
    /**
     * Bit 1 means isFetching changed, 2 local field 1, 4 hasLoadedHome changed, 8 a new view
     * model, and 16 a full invalidation. It is read and written under synchronized(this).
     */
    public long dirtyFlags;

    static {
        // The notification layout is included under view index 0 and occupies slot 4.
        includedLayouts.setIncludes(0, new String[]{"notification_bottom_layout"}, new int[]{4}, new int[]{R.layout.notification_bottom_layout});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.daily_bonus_gacha_floating_layout, 5);
        viewIdMap.put(R.id.daily_bonus_gacha_floating, 6);
        viewIdMap.put(R.id.daily_bonus_gacha_floating_shadow, 7);
        viewIdMap.put(R.id.daily_bonus_gacha_floating_bg, 8);
        viewIdMap.put(R.id.daily_bonus_gacha_floating_label, 9);
        viewIdMap.put(R.id.daily_bonus_gacha_floating_machine, 10);
    }

    @Override
    public final void setViewModel(@Nullable HomeRecommendViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps bits that LiveData changes have already left pending. Bit 8 makes the next
            // executeBindings re-read and re-register both LiveData.
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a change flagged while
            // views are updating is kept for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        HomeRecommendViewModel viewModel = this.viewModel;
        boolean isFetching = false;
        boolean hasLoadedHome = false;
        // Mask 29 is 16|8|4|1, the union of the two read masks below.
        if ((29L & dirtyFlags) != 0) {
            // Mask 25 is 16|8|1. For example, after setViewModel alone dirtyFlags is 8, which
            // matches both 25 and 28, so both LiveData are read.
            if ((25L & dirtyFlags) != 0) {
                LiveData isFetching2 = viewModel != null ? viewModel.isFetching() : null;
                // Registers isFetching as local field 0 and replaces any earlier LiveData in that
                // slot, so its changes reach fieldsDirty(0); a null source clears the
                // registration.
                updateLiveDataRegistration(0, isFetching2);
                // safeUnbox turns a missing view model, LiveData or value into false.
                isFetching = ViewDataBinding.safeUnbox(isFetching2 != null ? (Boolean) isFetching2.getValue() : null);
            }
            if ((28L & dirtyFlags) != 0) {
                LiveData hasLoadedHome2 = viewModel != null ? viewModel.getHasLoadedHome() : null;
                updateLiveDataRegistration(2, hasLoadedHome2);
                hasLoadedHome = ViewDataBinding.safeUnbox(hasLoadedHome2 != null ? (Boolean) hasLoadedHome2.getValue() : null);
            }
        }
        if ((dirtyFlags & 28L) != 0) {
            // The top bar follows hasLoadedHome under mask 28 (16|8|4). An isFetching change alone
            // (bit 1) leaves it untouched.
            BindingsKt.bindVisible(this.topProgressBar, hasLoadedHome);
        }
        if ((dirtyFlags & 16L) != 0) {
            // Bit 16 is set only by invalidateAll, so the item animator is removed on a full
            // rebind but not on partial updates.
            this.recyclerView.setItemAnimator(null);
        }
        if ((25L & dirtyFlags) != 0) {
            BindingsKt.bindVisible(this.bottomProgressBar, isFetching);
        }
        // Runs the included binding on every pass, whatever this binding's flags are.
        executeBindingsOn(this.notificationBottomLayout);
    }

    @SuppressWarnings("ConstantConditions")
    private boolean fieldsDirty(int i) {
        // Maps local field id n to dirty bit 1 << n for n from 0 to 2; any other id marks nothing
        // and returns false.
        switch (i) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            case 1:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            case 2:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.notificationBottomLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: 16 alone matches every mask in executeBindings, so
            // earlier bits are not needed.
            this.dirtyFlags = 16;
        }
        this.notificationBottomLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole observable (field id 0) marks the binding dirty.
        return fieldId == 0 && fieldsDirty(localFieldId);
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same owner.
        this.notificationBottomLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 67 is the id that setViewModel passes to notifyPropertyChanged. The value is cast, so an
        // object of another type throws ClassCastException.
        if (67 == variableId) {
            setViewModel((HomeRecommendViewModel) variable);
            return variableSet;
        }
        variableSet = false;
        return variableSet;
    }

    public FragmentHomeRecommendBindingImpl(DataBindingComponent bindingComponent, View root, ProgressBar topProgressBar, View overlayView, AppCompatImageView headerImage, ConstraintLayout gachaFloatingLayout, ImageView gachaFloating, View gachaFloatingShadow, NotificationBottomLayoutBinding notificationBottomLayout, RecyclerView recyclerView, ProgressBar bottomProgressBar) {
        super(bindingComponent, root, topProgressBar, overlayView, headerImage, gachaFloatingLayout, gachaFloating, gachaFloatingShadow, notificationBottomLayout, recyclerView, bottomProgressBar);
    }
}
