/*
 * Binds a title and three nullable Boolean flags to the views of a purchase-confirm dialog footer.
 * Each setter stores its value, sets its own bit in mDirtyFlags under the instance lock and
 * requests a rebind. executeBindings then takes and clears those bits and updates only the views
 * whose mask overlaps them. invalidateAll sets a separate bit, 0x10, which every mask in
 * executeBindings contains, so a full invalidation refreshes every view. The title supplies the
 * message text and, together with the positive-button flag, decides whether that message is
 * visible.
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

import jp.quatenex.linemanga.android.ui_core.binding.BindingsKt;

import org.apache.commons.lang3.StringUtils;

public class PurchaseConfirmDialogFooterBindingImpl extends PurchaseConfirmDialogFooterBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.space_top_margin, 4);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.note_on_purchasing_text_1, 5);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.note_on_purchasing_dummy_view_for_minus_margin_top, 6);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.note_on_purchasing_text_2, 7);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.note_on_purchasing_next_icon, 8);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.button_bg, 9);
        sViewsWithIds.put(jp.quatenex.linemanga.android.R.id.space_button_top, 10);
    }

    /**
     * Pending-change bits: 0x1 positive flag, 0x2 close flag, 0x4 title, 0x8 negative flag, 0x10
     * full invalidation; 0x20 and 0x40 are only set on the local copy inside executeBindings.
     */
    public long mDirtyFlags;

    public PurchaseConfirmDialogFooterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, TextView messageText, View purchaseConfirmDialogIpadCurtainButtonTopLine, ConstraintLayout buttonsLayout, View purchaseConfirmDialogIpadCurtainButtonMiddleLine, ConstraintLayout negativeButton, View space, View purchaseConfirmDialogIpadCurtainButtonBottomLine) {
        super(bindingComponent, root, messageText, purchaseConfirmDialogIpadCurtainButtonTopLine, buttonsLayout, purchaseConfirmDialogIpadCurtainButtonMiddleLine, negativeButton, space, purchaseConfirmDialogIpadCurtainButtonBottomLine);
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigns instead of OR-ing, so bits left by earlier setters are replaced; nothing
                // is skipped because every mask in executeBindings includes 0x10.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // A set bit means a setter or invalidateAll ran after the last executeBindings cleared
            // the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map to setters: 29 positive flag, 41 close flag, 2 title, 40 negative flag;
        // any other id changes nothing and returns false. A value of the wrong type fails the cast
        // with ClassCastException.
        if (29 == variableId) {
            setPositiveButtonEnabled((Boolean) variable);
        } else if (41 == variableId) {
            setCloseEnabled((Boolean) variable);
        } else if (2 == variableId) {
            setTitle((String) variable);
        } else if (40 == variableId) {
            setNegativeButtonEnabled((Boolean) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setPositiveButtonEnabled(@Nullable Boolean positiveButtonEnabled) {
        this.positiveButtonEnabled = positiveButtonEnabled;
        synchronized(this) {
            // The field is written before the bit is set under the lock, so a binding pass that
            // sees 0x1 also reads the new value.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified with id 29, the same id setVariable routes to this setter.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public final void setNegativeButtonEnabled(@Nullable Boolean negativeButtonEnabled) {
        this.negativeButtonEnabled = negativeButtonEnabled;
        synchronized(this) {
            // Bit 0x8 reaches the views only through mask 0x18, which drives contentLayout's
            // visibility.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public final void setCloseEnabled(@Nullable Boolean closeEnabled) {
        this.closeEnabled = closeEnabled;
        synchronized(this) {
            // Bit 0x2 reaches the views only through mask 0x12, which drives buttonsLayout's
            // visibility.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public final void setTitle(@Nullable String title) {
        this.title = title;
        synchronized(this) {
            // Bit 0x4 is in both mask 0x14 (message text) and mask 0x15 (message visibility).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no nested change to react to.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen in one locked block: a setter that runs while the views are
        // being updated sets its bit again for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean positiveButtonEnabled = this.positiveButtonEnabled;
        java.lang.Boolean closeEnabled = this.closeEnabled;
        java.lang.String title = this.title;
        java.lang.Boolean negativeButtonEnabled = this.negativeButtonEnabled;
        boolean msgWarningOrNotPointVisibility = false;
        // safeUnbox turns a null closeEnabled into false, so buttonsLayout stays hidden until the
        // flag is set to true.
        boolean pointViewVisibility1 = (dirtyFlags & 0x12L) != 0 ? ViewDataBinding.safeUnbox(closeEnabled) : false;
        long titleDirtyFlags = dirtyFlags & 0x15L;
        boolean noteWarningFlag;
        // Mask 0x15 covers title, positive flag and full invalidation, because the message
        // visibility depends on both values. Example: title "Buy" with positiveButtonEnabled false
        // gives noteWarningFlag true, bit 0x40 and noteNotPointFlag true, so the message shows; a
        // null or "" title sets 0x20 and hides it.
        if (titleDirtyFlags != 0) {
            noteWarningFlag = StringUtils.isNotEmpty(title);
            // 0x40L marks a non-empty title, 0x20L an empty one
            if (noteWarningFlag) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        } else {
            noteWarningFlag = false;
        }
        long negativeDirtyFlags = dirtyFlags & 0x18L;
        // safeUnbox turns a null negativeButtonEnabled into false, which hides contentLayout.
        boolean pointViewVisibility = negativeDirtyFlags != 0 ? ViewDataBinding.safeUnbox(negativeButtonEnabled) : false;
        boolean noteNotPointFlag = (dirtyFlags & 0x40L) != 0 ? !ViewDataBinding.safeUnbox(positiveButtonEnabled) : false;
        long messageDirtyFlags = dirtyFlags & 0x15L;
        // the message is shown only for a non-empty title while the positive button is disabled
        if (messageDirtyFlags != 0 && noteWarningFlag) {
            msgWarningOrNotPointVisibility = noteNotPointFlag;
        }
        // Mask 0x14 leaves out the positive flag: when only that flag changes, the message
        // visibility is recomputed but its text is not written again.
        if ((dirtyFlags & 0x14L) != 0) {
                TextViewBindingAdapter.setText(this.messageText, title);
        }
        if (messageDirtyFlags != 0) {
                BindingsKt.setVisible(this.messageText, msgWarningOrNotPointVisibility);
        }
        if (negativeDirtyFlags != 0) {
                BindingsKt.setVisible(this.contentLayout, pointViewVisibility);
        }
        if ((dirtyFlags & 0x12L) != 0) {
                BindingsKt.setVisible(this.buttonsLayout, pointViewVisibility1);
        }
    }
}
