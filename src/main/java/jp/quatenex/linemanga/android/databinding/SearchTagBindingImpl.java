/*
 * Writes the tag string into tagText. setText stores the string, sets dirty bit 0x1, notifies
 * property 60 and requests a rebind. executeBindings takes and clears the bits under the lock,
 * then sets the text when bit 0x1 or the invalidate-all bit 0x2 is set.
 */
package jp.quatenex.linemanga.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SearchTagBindingImpl extends SearchTagBinding {

    public long mDirtyFlags;

    @Override
    public final void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    /**
     * Example: setText("x") leaves the flags at 0x1, and 0x1 & 0x3 is nonzero, so "x" is written;
     * a pass with flags 0 writes nothing.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = mText;

        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, text);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Assigns 0x2, which the 0x3 mask accepts, so the current text, possibly null, is rewritten.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only id 60 is accepted and cast to String; other ids return false.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (60 == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public SearchTagBindingImpl(DataBindingComponent bindingComponent, View root, TextView tagText) {
        super(bindingComponent, root, tagText);
    }

}
