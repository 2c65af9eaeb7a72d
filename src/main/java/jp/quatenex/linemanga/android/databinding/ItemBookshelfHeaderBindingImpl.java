/*
 * Maps the header's item counts, filter type and ordering, plus the edit-mode flag, onto the views
 * held by ItemBookshelfHeaderBinding. Each setter stores its value, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings later takes and clears those bits under the object lock
 * and refreshes only the groups of views whose bits are set. Nothing is observed for change, so
 * new data reaches the views only through setHeader, setEditMode, setVariable or invalidateAll.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.bookshelf.BookshelfItemCount;
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType;
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering;
import jp.quatenex.linemanga.android.ui.bookshelf.BookshelfItemBindingAdapterKt;
import jp.quatenex.linemanga.android.ui.bookshelf.HorizontalIndicatorScrollView;
import jp.quatenex.linemanga.android.ui.bookshelf.data.BookshelfListItem;
import jp.quatenex.linemanga.android.ui.databinder.CommonBindingAdapterKt;

@SuppressWarnings("ConstantConditions")
public class ItemBookshelfHeaderBindingImpl extends ItemBookshelfHeaderBinding {

    /**
     * Extra view ids for mapBindings, each paired with the slot it fills in the bindings array;
     * slots below 12 are filled from the layout's own binding tags, and these ids take slots 12 to
     * 17.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.barrier_btn_edit, 12);
        sViewsWithIds.put(R.id.text_filter_all, 13);
        sViewsWithIds.put(R.id.text_filter_periodic, 14);
        sViewsWithIds.put(R.id.text_filter_book, 15);
        sViewsWithIds.put(R.id.edit_mode_button, 16);
        sViewsWithIds.put(R.id.edit_mode_finish, 17);
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows the flags to the full-rebind bit.
     */
    public long mDirtyFlags = -1;

    public ItemBookshelfHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                          @NonNull View root) {
        // 18 slots are the highest index in sViewsWithIds, which is 17, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private ItemBookshelfHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (TextView) bindings[3],
                (TextView) bindings[7],
                (TextView) bindings[5],
                (View) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[11],
                (ConstraintLayout) bindings[2],
                (ConstraintLayout) bindings[6],
                (HorizontalIndicatorScrollView) bindings[1],
                (ConstraintLayout) bindings[4],
                (TextView) bindings[9],
                (TextView) bindings[16],
                (TextView) bindings[17]);
        // Clearing each tag frees it for other use once mapBindings has read it; the two edit
        // buttons at slots 16 and 17 are found by id, and their tags are left as they are.
        this.textAll.setTag(null);
        this.textBook.setTag(null);
        this.textPeriodic.setTag(null);
        this.dividerTop.setTag(null);
        this.textEmpty.setTag(null);
        this.textEditHint.setTag(null);
        this.layoutAll.setTag(null);
        this.layoutBook.setTag(null);
        this.horizontalScrollView.setTag(null);
        this.layoutPeriodic.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.textOrdering.setTag(null);
        // Stores this binding on the root view so that a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first full bind, so the views show the initial null and false state before
        // any setter has run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters and executeBindings use, so a bit set on
        // another thread is seen.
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
            // 4 is the full-rebind bit; both masks in executeBindings, 5 and 6, include it, so
            // every view is refreshed.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no observable fields are registered and so no change
        // callback can arrive.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that the variable is not part of this
        // layout.
        if (37 == variableId) {
            setHeader((BookshelfListItem.Header) variable);
        } else if (23 == variableId) {
            setEditMode((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHeader(@Nullable BookshelfListItem.Header header) {
        this.mHeader = header;
        synchronized (this) {
            // Bit 1 marks only the header section; OR-ing the bit in keeps any edit-mode change
            // that has not been bound yet.
            mDirtyFlags |= 1L;
        }
        // Notifies listeners on this binding of the change under the same id that setVariable
        // accepts for the header, before the rebind is scheduled.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setEditMode(@Nullable Boolean editMode) {
        this.mEditMode = editMode;
        synchronized (this) {
            // Bit 2 marks only the visibility section.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step means a setter that runs during the bind
        // sets fresh bits and schedules another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each field is read once into a local, so the whole pass works from the same pair of
        // values even if a setter replaces a field midway.
        BookshelfListItem.Header header = mHeader;
        Boolean editMode = mEditMode;

        // Dirty bits: 1 = header, 2 = editMode, 4 = full rebind.
        String textAllText = null;
        String textBookText = null;
        String textPeriodicText = null;
        Ordering headerOrdering = null;
        boolean headerBookshelfItemCountTotalCountInt0 = false;
        boolean headerBookshelfItemCountBookCountInt0 = false;
        boolean headerBookshelfItemCountPeriodicCountInt0 = false;
        boolean headerFilterTypeAll = false;
        boolean headerFilterTypeBook = false;
        boolean headerFilterTypePeriodic = false;

        boolean editModeBoxingSafeUnboxBooleanEditMode = false;
        boolean editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0 = false;

        // Mask 5 means header or full rebind. For example, after only setHeader the flags are 1: 1
        // & 5 is 1, so this block runs, while 1 & 6 is 0, so visibility is left alone. With a null
        // header the locals keep their null and false defaults.
        if ((dirtyFlags & 5) != 0 && header != null) {
            // A missing item count is read as zero for every total, so each label gets
            // formatCount(0) and each filter layout is disabled.
            BookshelfItemCount itemCount = header.getBookshelfItemCount();
            // read header.bookshelfItemCount.periodicCount
            textPeriodicText = header.formatCount(itemCount != null ? itemCount.getPeriodicCount() : 0);
            headerFilterTypeBook = header.getFilterType() == FilterType.BOOK;
            // read header.bookshelfItemCount.bookCount > 0
            headerBookshelfItemCountBookCountInt0 = (itemCount != null ? itemCount.getBookCount() : 0) > 0;
            headerOrdering = header.getOrdering();
            // read header.bookshelfItemCount.totalCount > 0
            headerBookshelfItemCountTotalCountInt0 = (itemCount != null ? itemCount.getTotalCount() : 0) > 0;
            textBookText = header.formatCount(itemCount != null ? itemCount.getBookCount() : 0);
            // read header.bookshelfItemCount.periodicCount > 0
            headerBookshelfItemCountPeriodicCountInt0 = (itemCount != null ? itemCount.getPeriodicCount() : 0) > 0;
            headerFilterTypeAll = header.getFilterType() == FilterType.ALL;
            textAllText = header.formatCount(itemCount != null ? itemCount.getTotalCount() : 0);
            headerFilterTypePeriodic = header.getFilterType() == FilterType.PERIODIC;
        }
        // Mask 6 means edit mode or full rebind; safeUnbox turns a null editMode into false, so
        // null behaves like the normal mode.
        if ((dirtyFlags & 6) != 0) {
            // read BoxingSafeUnbox.unbox(editMode)
            editModeBoxingSafeUnboxBooleanEditMode = ViewDataBinding.safeUnbox(editMode);
            // read !(BoxingSafeUnbox.unbox(editMode))
            editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0 =
                    ViewDataBinding.safeUnbox(Boolean.valueOf(!editModeBoxingSafeUnboxBooleanEditMode));
        }

        // Each filter layout is enabled only when its count is above zero, and is marked selected
        // when the header's filter type equals its constant; since one value is compared with
        // three different constants, at most one layout can be selected.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.textAll, textAllText);
            TextViewBindingAdapter.setText(this.textBook, textBookText);
            TextViewBindingAdapter.setText(this.textPeriodic, textPeriodicText);
            this.layoutAll.setEnabled(headerBookshelfItemCountTotalCountInt0);
            BookshelfItemBindingAdapterKt.applyFilterSelected(this.layoutAll, headerFilterTypeAll);
            this.layoutBook.setEnabled(headerBookshelfItemCountBookCountInt0);
            BookshelfItemBindingAdapterKt.applyFilterSelected(this.layoutBook, headerFilterTypeBook);
            this.layoutPeriodic.setEnabled(headerBookshelfItemCountPeriodicCountInt0);
            BookshelfItemBindingAdapterKt.applyFilterSelected(this.layoutPeriodic, headerFilterTypePeriodic);
            // The ordering label gets the header's Ordering, which is null when there is no
            // header.
            BookshelfItemBindingAdapterKt.applyOrderingText(this.textOrdering, headerOrdering);
        }
        // The hint receives the edit-mode value and the other four views receive its negation. For
        // example, setEditMode(true) passes true to textEditHint and false to the divider, the
        // empty text, the scroll view and the ordering label.
        if ((dirtyFlags & 6) != 0) {
            CommonBindingAdapterKt.setVisible(this.dividerTop, editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0);
            CommonBindingAdapterKt.setVisible(this.textEmpty, editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0);
            CommonBindingAdapterKt.setVisible(this.textEditHint, editModeBoxingSafeUnboxBooleanEditMode);
            CommonBindingAdapterKt.setVisible(this.horizontalScrollView, editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0);
            CommonBindingAdapterKt.setVisible(this.textOrdering, editModeBoxingSafeUnboxBooleanEditModeEmptyBoolean0);
        }
    }
}
