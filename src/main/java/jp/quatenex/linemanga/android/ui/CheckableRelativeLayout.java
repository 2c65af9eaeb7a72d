/*
 * RelativeLayout that implements Checkable by keeping a checked flag and merging state_checked
 * into its drawable state while checked, so state-list drawables on this layout can react to it.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
	public boolean checked;
	public static final int[] CHECKED_STATE_SET = {
	        android.R.attr.state_checked
	};
	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @Override
    public final int[] onCreateDrawableState(int extraSpace) {
         // One extra slot is requested so that merging the checked state has room in the array.
         if (isChecked()) {
            final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
            return drawableState;
        } else {
            return super.onCreateDrawableState(extraSpace);
        }
    }
	
	public final boolean isChecked() {
		return checked;
	}
	 
	public void setChecked(boolean checked) {
        // Refreshes only on a real change; the refresh re-runs onCreateDrawableState, which reads
        // the new flag.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
	}
	 
	public final void toggle() {
		setChecked(!checked);
	}
}
