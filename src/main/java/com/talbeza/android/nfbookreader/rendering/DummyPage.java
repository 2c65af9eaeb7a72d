/*
 * Stands in for a real page. Size, bounds, background, index, orientation and page number are read
 * from the wrapped page on each call, while text, links, selection, content and scale queries
 * answer empty or null. Its state draws at most a background fill and passes touches to a
 * single-tap handler, so the placeholder still reacts to taps. Releasing it releases the wrapped
 * page as well.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;

/**
 * 実際のページのサイズ等を引き継ぐダミーのページ。
 * テキストやリンクなどの内容は持たない。
 */
public final class DummyPage extends Page {
	 /** サイズ等の取得に使用する実際のページ */
    final Page wrappedPage;
    /** true の場合、描画時に塗りつぶしを行わない */
    final boolean contentHidden;

    /**
     * Rejects a null wrapped page up front, since nearly every getter and the draw call
     * dereference it.
     */
    public DummyPage(Page wrappedPage, boolean contentHidden) {
    	if (wrappedPage == null) {
    		throw new NullPointerException();
    	}
    	this.wrappedPage = wrappedPage;
    	this.contentHidden = contentHidden;
    }

    @Override
    public int getPageNumber() {
        return wrappedPage.getPageNumber();
    }

    @Override
    public int getDisplayPageNumber() {
    	// Does not forward to the wrapped page: it returns Integer.MIN_VALUE in place of the
    	// default, which would be the page number.
    	return Integer.MIN_VALUE;
    }

    @Override
    public Size2D getSize() {
        return wrappedPage.getSize();
    }

	@Override
	public RectF getBounds() {
		// Derived from the wrapped page's size via Size2D.toRectF rather than taken from the
		// wrapped page's own getBounds.
		return wrappedPage.getSize().toRectF();
	}

    @Override
    public void release() {
    	// Forwarded, so releasing this placeholder also releases the wrapped page.
    	wrappedPage.release();
    }

	@Override
	public int getBackgroundColor() {
		return wrappedPage.getBackgroundColor();
	}

	@Override
	public Index getIndex() {
		return wrappedPage.getIndex();
	}

	@Override
	public int getRequestedOrientation() {
		return wrappedPage.getRequestedOrientation();
	}

	@Override
	public Object getContent() {
		return null;
	}

	@Override
	public ScaleSetting getScaleSetting() {
		return null;
	}

	@Override
	public Path getHighlightPath(PointF touchedPoint) {
		return null;
	}

	@Override
	public LinkTarget getLinkTarget(PointF touchedTopLeft) {
		return null;
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public int[] getTextOffsets() {
		return null;
	}

	@Override
	public LinkTarget getLinkTargetAt(PointF touchedPoint) {
		return null;
	}

	@Override
	public String getTextAt(PointF touchedPoint) {
		return null;
	}

	@Override
	protected AbstractState createState() {
		return new AbstractState() {
			private final SingleTapHandler gestureHandler = new SingleTapHandler();
			private UserEventListener listener;

			@Override
			public DrawResult draw(Canvas targetCanvas, Sheet.AnomalyPageSizeDetector anomalyPageSizeDetector, boolean isETextViewerSearchEnabled) {
				// Throws if this state was already released. It then fills with the wrapped page's
				// background color unless content is hidden, and leaves the canvas untouched in
				// that case.
				ensureNotReleased();

				if (!contentHidden) {
					GraphicsUtils.fillBackground(targetCanvas, wrappedPage.getBackgroundColor());
				}
				return new DrawResult();
			}

			@Override
			public void setSelectionListener(SelectionListener l) {
			}

			@Override
			public boolean startSelectionAt(PointF touchedPoint) {
				return false;
			}

			@Override
			public void onAttach() {
			}

			@Override
			public void onDetach() {
			}

			@Override
			public void onTouch(RelocatedMotionEvent e) {
				// Taps go to whichever listener setUserEventListener last stored; before that call
				// the field is still null.
				gestureHandler.handleTouch(e, listener);
			}

			@Override
			public void onSelectionMotion(SelectionMotionEvent e) {
			}

			@Override
			public void highlightSelection(String highlightId, int color) {
			}

			@Override
			public void setUserEventListener(UserEventListener l) {
				listener = l;
			}

			@Override
			public void onScroll(PageView.ScrollState scrollState) {
			}
		};
	}
}
