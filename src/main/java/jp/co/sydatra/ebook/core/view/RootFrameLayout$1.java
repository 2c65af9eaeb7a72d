/*
 * Overlay view that draws nothing of its own but has the owning layout's page view paint its page
 * cache onto the canvas.
 */
package jp.co.sydatra.ebook.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RootFrameLayout$1 extends View {
	final RootFrameLayout layout;

	RootFrameLayout$1(RootFrameLayout layout, Context context) {
		super(context);
		this.layout = layout;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		layout.pageView.drawPageCache(canvas);
	}
}
