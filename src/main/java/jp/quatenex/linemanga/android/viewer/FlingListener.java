/*
 * Detects a left fling while the end view is visible and slides the end view away so the book
 * pages show again. The activity feeds it every touch from dispatchTouchEvent, so it also sees
 * flings made over the end view. The slide reuses SlideUpdateListener for per-frame offsets and
 * SlideEndListener for start and end positions, and sets animating so no second slide starts.
 */
package jp.quatenex.linemanga.android.viewer;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

/**
 * EndView表示中の左フリックでBookPageViewに戻す処理
 */
class FlingListener extends GestureDetector.SimpleOnGestureListener {
	/** アニメーション対象となるアクティビティ */
	final BaseLineMangaNovelViewerActivity activity;

	FlingListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (activity.isEndViewVisible()) {
			// The threshold scales with screen density; at density 3 it is 600 px per second.
			int minVelocity = (int) (200 * activity.getResources().getDisplayMetrics().density);
			// The fling must be more horizontal than vertical and move leftwards faster than the
			// threshold.
			if (Math.abs(velocityX) > Math.abs(velocityY) && velocityX < -minVelocity) {//左フリック
				if (activity.isEndViewVisible() && !activity.animating) {
					activity.animating = true;
					if (activity.viewerMenu != null) {
						activity.viewerMenu.hideMenu(true, activity);
					}
					float slideDistance;
					// For right-to-left books the distance is -width, otherwise +width;
					// SlideEndListener starts the book page at the negated distance so it slides
					// back to 0.
					if (activity.isRightToLeft()) {
						slideDistance = -activity.mBookPageView.getWidth();
					} else {
						slideDistance = activity.mBookPageView.getWidth();
					}

					ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, slideDistance);
					slideAnimator.setDuration(300);
					slideAnimator.setInterpolator(new DecelerateInterpolator());
					slideAnimator.addUpdateListener(new SlideUpdateListener(activity));//BookPageViewとEndViewを同時にスライドさせる
					slideAnimator.addListener(new SlideEndListener(activity, slideDistance));//アニメーションの始め・終りにEndViewの位置やViewの有効化を変更させる
					slideAnimator.start();

				}
			}
		}
		// The fling is always passed to the base class, so it is never reported as consumed here.
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
