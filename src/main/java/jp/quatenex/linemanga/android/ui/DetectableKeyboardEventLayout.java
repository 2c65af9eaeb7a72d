/*
 * A LinearLayout that guesses, on each measure pass, whether the soft keyboard is showing. It
 * compares the display height with the status bar inset plus the height proposed for this layout.
 * Only changes of that guess are reported to the listener.
 */
package jp.quatenex.linemanga.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DetectableKeyboardEventLayout extends LinearLayout {

	private static final String className = DetectableKeyboardEventLayout.class
			.getSimpleName();

	public static interface Listener {
		public void onKeyboardVisibilityChanged(boolean isVisible);
	}

	private Listener listener;
	private boolean keyboardVisible = false;

	public DetectableKeyboardEventLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int proposedHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		// The view's context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		final Activity activity = (Activity) getContext();
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// The top of the window's visible frame is taken as the status bar height.
		int statusBarHeight = rect.top;

		// Space of the display not taken by the status bar and this layout
		int diff = activity.getWindowManager()
				.getDefaultDisplay().getHeight()
				- statusBarHeight - proposedHeight;
		if (listener != null) {
			// Example: display 1920, status bar 60, proposed 1200 gives diff 660 > 100, so
			// visible. A proposed 1850 gives diff 10, so hidden.
			final int ERROR_KEYBOARD_VISIBLE = 100;
			boolean visible = (diff > ERROR_KEYBOARD_VISIBLE);
			// State is tracked only while a listener is set, and the listener is called only on a
			// change, not on every measure.
			if (keyboardVisible != visible) {
				keyboardVisible = visible;
				listener.onKeyboardVisibilityChanged(visible);
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
