/*
 * Binds an AddToBookshelfHeader into the header item's two TextViews. setHeader, or setVariable
 * with id 37, stores the header, raises bit 0 and requests a rebind. executeBindings then
 * snapshots the flags, reads the header once, sets the title text from its count and passes its
 * ordering to applyOrderingText. mDirtyFlags is the state these methods share, and it is accessed
 * under the instance lock.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfHeader;

public class ItemAddToBookshelfHeaderBindingImpl extends ItemAddToBookshelfHeaderBinding {

    // bit 0: header changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

    public ItemAddToBookshelfHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is given: the three slots, the root and two text views, are found through the
        // binding tags that the constructor clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemAddToBookshelfHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tag now that the view has been located; setRootTag then claims the
        // root.
        this.titleText.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.orderingText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // 37 is the id of the header variable; setHeader raises notifyPropertyChanged with the
            // same id.
            case 37:
                setHeader((AddToBookshelfHeader) variable);
                break;
            default:
                // Unknown ids are reported as not set, so a caller can try another binding.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    public final void setHeader(@Nullable AddToBookshelfHeader Header) {
        // The value is stored before bit 0 is raised, so the pass that requestRebind schedules
        // reads the new header.
        this.header = Header;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A setHeader that arrives after
            // this step raises bit 0 again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfHeader header = this.header;
        java.lang.String headerTitle = null;
        jp.quatenex.linemanga.android.ui.bookshelf.add.data.AddToBookshelfOrdering headerOrdering = null;

        // 0x3 covers bit 0 (header set) and bit 1 (full rebind). Example: after setHeader alone,
        // dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so the texts are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null header both values stay null, so the title gets null text and
                // applyOrderingText receives null.
                if (header != null) {
                    // The title view shows the header's count field.
                    headerTitle = header.count;
                    headerOrdering = header.ordering;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, headerTitle);
            jp.quatenex.linemanga.android.ui.bookshelf.BookshelfItemBindingAdapterKt.applyOrderingText(this.orderingText, headerOrdering);
        }
    }
}
