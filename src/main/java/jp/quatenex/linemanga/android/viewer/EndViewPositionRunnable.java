/*
 * Puts the page view back at x=0 after a configuration change and sets the end view to match its
 * visibility, clearing configurationChanged.
 */
package jp.quatenex.linemanga.android.viewer;

/**
 * BookPageViewとEndViewの横位置を表示状態に合わせて戻す処理
 */
class EndViewPositionRunnable implements Runnable {
	/** アニメーション対象アクティビティ */
	final BaseLineMangaNovelViewerActivity activity;
	EndViewPositionRunnable(BaseLineMangaNovelViewerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		{
			activity.configurationChanged = false;
			activity.mBookPageView.setX(0);
			if (activity.isEndViewVisible()) {
				activity.mEndViewContainerView.setX(0);
			} else {
				// A hidden end view is parked one page width to the left, so with a 1080 px page
				// its x becomes -1080.
				activity.mEndViewContainerView.setX(-activity.mBookPageView.getWidth());
			}
		}
	}
}
