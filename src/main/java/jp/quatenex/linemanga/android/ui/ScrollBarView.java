/*
 * A layout holding a scroll thumb TextView that appears at a given top offset and then fades out.
 * Each setScrollbarPosition cancels the running fade, makes the thumb visible, restarts the fade
 * and moves it by its top margin. The fade waits 500 ms, runs for 500 ms, keeps its end state and
 * then hides the thumb. The thumb height can be set explicitly through setScrollBarHeight.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import jp.quatenex.linemanga.android.R;

public class ScrollBarView extends LinearLayout {

	@InjectView(R.id.scroll_bar)
	TextView mScrollbar;
	private int scrollBarHeight;
	AlphaAnimation fadeAnimation;

	public ScrollBarView(Context context) {
		super(context);
		init(context);
	}

	public ScrollBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScrollBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The inflated layout must contain scroll_bar, because the injection that follows requires
		// it.
		inflate(context, 2130903211, this);
		ButterKnife.inject(this);

		// Read before any layout pass, so this stays 0 until setScrollBarHeight supplies a height.
		scrollBarHeight = mScrollbar.getHeight();

		fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
		fadeAnimation.setDuration(500);
		fadeAnimation.setStartOffset(500);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// INVISIBLE hides the thumb but keeps its space in the layout.
				mScrollbar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		startFadeAnimation();
	}

	public void setScrollbarPosition(int topMargin) {
		if (fadeAnimation != null) {
			fadeAnimation.cancel();
		}
		mScrollbar.setVisibility(View.VISIBLE);
		startFadeAnimation();

		// The thumb's layout params must be MarginLayoutParams for this cast to work.
		MarginLayoutParams mlp = (MarginLayoutParams) mScrollbar.getLayoutParams();
		mlp.topMargin = topMargin;
		mScrollbar.setLayoutParams(mlp);
		invalidate();
	}

	public int getScrollBarHeight() {
		return scrollBarHeight;
	}

	public void setScrollBarHeight(int scrollBarHeight) {
		this.scrollBarHeight = scrollBarHeight;
		MarginLayoutParams mlp = (MarginLayoutParams) mScrollbar.getLayoutParams();
		mlp.height = scrollBarHeight;
		mScrollbar.setLayoutParams(mlp);
		invalidate();
	}

	private void startFadeAnimation() {
		if (fadeAnimation != null) {
			mScrollbar.startAnimation(fadeAnimation);
		}
	}

}
