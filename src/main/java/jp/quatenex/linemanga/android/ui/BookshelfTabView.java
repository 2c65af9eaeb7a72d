/*
 * A FrameLayout that inflates the bookshelf tab bar layout into itself and exposes a count badge.
 * setNewBudge writes the count into the badge text and shows the badge only for counts above zero.
 * Construction sets the count to 0, so the badge starts hidden.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class BookshelfTabView extends FrameLayout {

	private TextView newBadge;

	public BookshelfTabView(Context context) {
		super(context, null);
		initView();
	}

	public BookshelfTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		DebugLog.logCurrentMethod();
		inflate(getContext(), R.layout.view_bookshelf_tab_bar, this);
		newBadge = (TextView) findViewById(R.id.bookshelf_new_badge);
		setNewBudge(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Only logs the call before the default drawing.
		DebugLog.logCurrentMethod();
		super.onDraw(canvas);
	}

	public void setNewBudge(int count) {
		DebugLog.logCurrentMethod();
		// If the inflated layout has no view with the badge id, newBadge is null and the call does
		// nothing.
		if (newBadge != null) {
			newBadge.setText(String.valueOf(count));
			// Zero and negative counts hide the badge with GONE, so it also takes no layout space;
			// the text is still updated.
			if (count > 0) {
				newBadge.setVisibility(View.VISIBLE);
			} else {
				newBadge.setVisibility(View.GONE);
			}
		}
	}
}
