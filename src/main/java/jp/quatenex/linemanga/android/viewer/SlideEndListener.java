/*
 * Sets the start and end positions for the slide that hides the end view: the end view starts at 0
 * and the page view one slide distance away, and at the end the page view sits at 0 and the end
 * view is parked off screen and made invisible.
 */
package jp.quatenex.linemanga.android.viewer;

import android.animation.Animator;
import android.view.View;

/**
 * スライドアニメーションの終端・始端の処理
 */
class SlideEndListener implements Animator.AnimatorListener {
	/** アニメーション対象となるアクティビティ */
	final BaseLineMangaNovelViewerActivity activity;
	/** スライド移動量 */
	final float slideDistance;

	SlideEndListener(BaseLineMangaNovelViewerActivity activity, float slideDistance) {
		this.activity = activity;
		this.slideDistance = slideDistance;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		activity.mEndViewContainerView.setX(0);
		activity.mBookPageView.setX(-slideDistance);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Invisibility is posted so it takes effect after the end view's own posted offsets from
		// SlideUpdateListener.
		activity.mEndViewContainerView.post( new Runnable() {
			@Override
			public void run() {
				activity.mEndViewContainerView.setVisibility(View.INVISIBLE);
			}
		});
		activity.animating = false;
		//BookPageViewを初期位置にする
		activity.mBookPageView.setX(0);
		// The end view stays one slide distance off to the side until showEndView sets its
		// position again.
		activity.mEndViewContainerView.setX(slideDistance);
	}

	@Override
	public void onAnimationCancel(Animator animation) { }
	@Override
	public void onAnimationRepeat(Animator animation) { }
}
