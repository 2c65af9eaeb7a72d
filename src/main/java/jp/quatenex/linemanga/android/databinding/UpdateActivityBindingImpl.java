/*
 * Shows a progress percentage from the UpdateViewModel's progress LiveData in both progressText
 * and progressBar, and fills descriptionText with HTML parsed from a string resource. setViewModel
 * marks bit 0x2, a change in the observed LiveData marks bit 0x1 through onFieldChange, and
 * invalidateAll marks 0x4. executeBindings then re-registers the LiveData, reads its value and
 * updates the views. LiveData changes reach the binding only once a lifecycle owner is set through
 * setLifecycleOwner.
 */
package jp.quatenex.linemanga.android.databinding;

import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import jp.quatenex.linemanga.android.UpdateViewModel;

public class UpdateActivityBindingImpl extends UpdateActivityBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_left, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_right, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_top, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.guideline_bottom, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.iv_logo, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.bookshelf_migration_group, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.description, 10);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.powered_by_line, 11);
    }
    /**
     * Starts at 0 and the constructor does not call invalidateAll, so nothing is pending until
     * setViewModel or invalidateAll is called.
     */
    public long mDirtyFlags;

    public UpdateActivityBindingImpl(DataBindingComponent bindingComponent, View root, Group migrationGroup, ImageView logoImage,
            TextView progressText, ProgressBar progressBar, TextView descriptionText) {
        super(bindingComponent, root, migrationGroup, logoImage, progressText, progressBar, descriptionText);
    }

    @Override
    public final void setViewModel(@Nullable UpdateViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UpdateViewModel viewModel = mViewModel;
        int viewModelProgress = 0;
        Integer viewModelProgressGetValue = null;
        String progressTextResourcesGetStringR2StringBookshelfMigrationProgressPercent0 = null;

        // Any of the three bits reaches here, so a new view model, a progress update or a full
        // refresh each recompute the progress.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData viewModelProgressLiveData;
            if (viewModel != null) {
                viewModelProgressLiveData = viewModel.getProgressLiveData();
            } else {
                viewModelProgressLiveData = null;
            }
            // Points observer slot 0 at the current LiveData, dropping the previous one if the
            // view model changed; with null the slot is cleared.
            updateLiveDataRegistration(0, viewModelProgressLiveData);
            if (viewModelProgressLiveData != null) {
                viewModelProgressGetValue = (Integer) viewModelProgressLiveData.getValue();
            }
            // A null view model, LiveData or value gives 0. For example, a LiveData holding 42
            // sets the bar to 42 and formats 42 into the bookshelf_migration_progress_percent
            // string.
            viewModelProgress = ViewDataBinding.safeUnbox(viewModelProgressGetValue);
            progressTextResourcesGetStringR2StringBookshelfMigrationProgressPercent0 = progressText.getResources()
                    .getString(jp.quatenex.linemanga.android.R.string.bookshelf_migration_progress_percent, viewModelProgress);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.progressText, progressTextResourcesGetStringR2StringBookshelfMigrationProgressPercent0);
            this.progressBar.setProgress(viewModelProgress);
        }
        // Only the full-refresh bit 0x4 rewrites the description: it depends on no variable, so a
        // view model or progress change leaves it alone.
        if ((dirtyFlags & 0x4L) != 0) {
            TextView descriptionView = this.descriptionText;
            TextViewBindingAdapter.setText(descriptionView,
                    Html.fromHtml(descriptionView.getResources()
                    .getString(jp.quatenex.linemanga.android.R.string.bookshelf_migration_progress_description)));
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, which passes both the 0x7 and the 0x4 masks, so every view is
                // rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (67 == variableId) {
            // A variable that is not an UpdateViewModel fails the cast; null is accepted and gives
            // 0 progress on the next pass.
            setViewModel((UpdateViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the progress LiveData registered in executeBindings; any other slot
                // returns false.
                return onChangeViewModelProgress((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProgress(LiveData ViewModelProgress, int fieldId) {
        // fieldId 0 is the change reported for the LiveData as a whole. Returning true makes the
        // library request a rebind, and bit 0x1 makes that pass recompute the progress.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /*flag mapping
        flag 0 (0x1L): viewModel.getProgress()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
