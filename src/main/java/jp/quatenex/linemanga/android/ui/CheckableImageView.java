/*
 * ImageView implementing Checkable by adding android's state_checked to its drawable state while
 * checked, so state-list drawables can show a checked look.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

public class CheckableImageView extends AppCompatImageView implements Checkable {

    public CheckableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CheckableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writing this field directly skips refreshDrawableState, so the look only updates through
     * setChecked.
     */
    public boolean checked;

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
        if (checked) {
            // One extra slot is requested so mergeDrawableStates has room for the checked state.
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;

        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change triggers refreshDrawableState, which calls onCreateDrawableState
        // again; toggle goes through here too.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }
}
