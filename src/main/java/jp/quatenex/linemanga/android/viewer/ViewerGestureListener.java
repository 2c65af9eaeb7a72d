/*
 * Handles taps and flings on the book page view. A tap on a relative link follows it; other taps
 * are sorted into left, right and middle zones to turn pages, open the end view, or show and hide
 * the menu. A strong rightward fling can also open the end view. The inherited field a receives
 * the calls, and the activity supplies reading direction, menu state and showEndView.
 */
package jp.quatenex.linemanga.android.viewer;

import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.talbeza.android.nfbookreader.BookPageView;
import com.talbeza.android.nfbookreader.PhysicalDirection;

/**
 * ViewerActivity GestureListener
 */
class ViewerGestureListener extends BookPageView.GestureListener {
	final BaseLineMangaNovelViewerActivity activity;

	ViewerGestureListener(BaseLineMangaNovelViewerActivity activity, BookPageView bookPageView) {
		super(bookPageView);
		this.activity = activity;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Absolute URIs, such as ones with a scheme, are not followed; those taps fall through to
		// the zone handling below.
		String anchor = this.a.a(e.getX(), e.getY());

		if (!TextUtils.isEmpty(anchor) && !Uri.parse(anchor).isAbsolute()) {
			// Use anchor to go to relevant part of book.
			this.a.a(anchor);
		} else {
			int w = this.a.getWidth();
			boolean isZoomed = this.a.getScale() > 1;
			// The left zone is under 35% of the width and the right zone over 65%; at 1080 px that
			// is below 378 and above 702. Zones are off while the scale is above 1.
			boolean isLeftTap = e.getX() < w * 7 / 20.0F && !isZoomed;
			boolean isRightTap = e.getX() > w * 13 / 20.0F && !isZoomed;

			// The end view opens only when e() is true and the tap lands on the forward side, left
			// for right-to-left books and right otherwise; any other zone tap turns the page.
			boolean isEndRequested = this.a.e() && (isLeftTap && activity.isRightToLeft() || isRightTap && !activity.isRightToLeft());
			if (isEndRequested) {
				activity.showEndView();
			} else if (isLeftTap) {
				this.a.a(PhysicalDirection.LEFT, true);
			} else if (isRightTap) {
				this.a.a(PhysicalDirection.RIGHT, true);
			} else if (activity.viewerMenu.menuShown) {
				if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
					// do nothing
				} else {
					activity.viewerMenu.hideMenu(false, activity);
				}
			} else {
				if (activity.viewerMenu.seekBar.isEnabled()) {
					activity.viewerMenu.showPageNumber();
				}
				if (activity.viewerMenu != null) {
					activity.viewerMenu.setVisibility(View.VISIBLE);
					activity.viewerMenu.showMenu(false, activity);
				}
			}
		}
		// Every single tap is reported as handled.
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// With e() true and the page not zoomed, a rightward fling faster than 200 dp per second
		// opens the end view and is consumed; other flings go to the base class.
		if (this.a.e() && this.a.getScale() <= 1) {
			int minVelocity = (int) (200 * activity.getResources().getDisplayMetrics().density);
			if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX > minVelocity) {
				activity.showEndView();
				return true;
			}
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
