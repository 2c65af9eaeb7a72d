/*
 * Computes the header's visible parts from the current sorting and tab type. Each setter stores
 * its value, ORs its own dirty bit and requests a rebind; executeBindings then takes the bits
 * under the lock and updates only the views those bits affect. The tab type decides whether the
 * tab row and the sorting container show and whether the label names a gender or a completion
 * sorting, while the sorting's subscription-first flag drives the selected state of the icon and
 * selector text.
 */
package jp.quatenex.linemanga.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.DraveRioGender;
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.draverio.CompletionSorting;
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem;

public class DraveRioTopListHeaderBindingImpl extends DraveRioTopListHeaderBinding {

    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x4.
     */
    public long mDirtyFlags = -1L;

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Views reached by id instead of by binding tag; the value is the slot they fill in the
        // mapped array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sorting_icon, 6);
    }

    public DraveRioTopListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0, five tagged header views at 1 to 5, and the id-mapped view at 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private DraveRioTopListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the superclass constructor: slot 4 is the icon and slot 3 the
        // container, so the indexes are not in sequence.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[5]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.tabLayout.setTag(null);
        this.sortingLabel.setTag(null);
        this.sortingIcon.setTag(null);
        this.sortingContainer.setTag(null);
        this.sortingSelectorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Set, not ORed, because 0x4 is inside every mask executeBindings tests (0x5, 0x6,
                // 0x7) and so refreshes everything.
                mDirtyFlags = 0x4L;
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

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 82 and 93 are the generated ids of the sorting and tab type variables; other ids return
        // false.
        if (82 == variableId) {
            setSorting((DraveRioItem.DraveRioSorting) variable);
        }
        else if (93 == variableId) {
            setTabType((DraveRioTabType) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setSorting(@Nullable DraveRioItem.DraveRioSorting Sorting) {
        this.mSorting = Sorting;
        synchronized(this) {
            // Each setter has its own bit, so a sorting change alone does not touch the visibility
            // of the tab row or container.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public final void setTabType(@Nullable DraveRioTabType TabType) {
        this.mTabType = TabType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Taken and cleared together so that a setter call during the bind is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        DraveRioItem.DraveRioSorting sorting = mSorting;
        DraveRioTabType tabType = mTabType;

        // 0x1: sorting changed, 0x2: tab type changed, 0x4: full rebind
        boolean sortingSelected;
        // A null sorting leaves both views unselected.
        if ((dirtyFlags & 0x5L) != 0 && sorting != null) {
            sortingSelected = sorting.isSubscriptionFirst();
        } else {
            sortingSelected = false;
        }

        boolean tabLayoutVisible;
        boolean sortingContainerVisible;
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: NEW hides the tab row and keeps the container with a gender label; COMPLETE
            // shows the tab row, hides the container and switches the label to the completion
            // sorting; null shows both. On a sorting-only change the 0x6 test makes this false,
            // but it is then never applied because the visibility step also requires 0x6.
            tabLayoutVisible = (dirtyFlags & 0x6L) != 0 && tabType != DraveRioTabType.NEW;
            sortingContainerVisible = tabType != DraveRioTabType.COMPLETE;
            // 0x10: label shows the gender, 0x8: label shows the completion sorting
            if (sortingContainerVisible) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
        } else {
            tabLayoutVisible = false;
            sortingContainerVisible = false;
        }

        String completionSortingName = null;
        String genderName = null;
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on the COMPLETE path, so the gender lookup below is skipped there.
            CompletionSorting completionSorting = sorting != null ? sorting.getCompletionSorting() : null;
            int nameResource = completionSorting != null ? completionSorting.getNameResource() : 0;
            completionSortingName = getRoot().getContext().getString(nameResource);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            DraveRioGender gender = sorting != null ? sorting.getGender() : null;
            int nameResource = gender != null ? gender.getNameResource() : 0;
            genderName = getRoot().getContext().getString(nameResource);
        }

        String sortingText = null;
        if ((dirtyFlags & 0x7L) != 0) {
            // Picks the string that the branch above computed; the other one stayed null.
            sortingText = sortingContainerVisible ? genderName : completionSortingName;
        }

        // Visibility depends only on the tab type, so it is skipped when only the sorting changed.
        if ((dirtyFlags & 0x6L) != 0) {
                CommonBindingAdapterKt.setVisible(tabLayout, tabLayoutVisible);
                CommonBindingAdapterKt.setVisible(sortingContainer, sortingContainerVisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                // The label depends on both inputs, so any change rewrites it.
                TextViewBindingAdapter.setText(sortingLabel, sortingText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // Both views share one selected state so they highlight together.
                sortingIcon.setSelected(sortingSelected);
                sortingSelectorText.setSelected(sortingSelected);
        }
    }
}
