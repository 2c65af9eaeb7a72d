/*
 * Moves the page view and the end view by the same whole-pixel step on each animation frame.
 */
package jp.quatenex.linemanga.android.viewer;

import android.animation.ValueAnimator;

/**
 * BookPageViewとEndViewを同時に移動させるスライドアニメーション
 */
class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	/** アニメーション対象となるアクティビティ */
	final BaseLineMangaNovelViewerActivity activity;
	/** 前回のアニメーション値 */
	float lastValue;

	SlideUpdateListener(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
		this.lastValue = 0;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Float newValue = (Float) animation.getAnimatedValue();
		// Deltas use the integer parts of the new and previous values, so their sum equals the
		// integer part of the final value.
		final int delta = newValue.intValue() - (int) this.lastValue;

		activity.mBookPageView.offsetLeftAndRight(delta);
		// The page view moves at once, while the end view's move is posted to its queue and so
		// lands a little later.
		activity.mEndViewContainerView.post(new Runnable() {
			@Override
			public void run() {
				activity.mEndViewContainerView.offsetLeftAndRight(delta);
			}
		});

		lastValue = newValue;
	}
}
