/*
 * Wraps a single page as a sheet, whose first and last index are both that page's number. Index,
 * size, bounds, background, orientation and most text and link queries are forwarded to the page.
 * Its state is built on the page's own state, acquired when the sheet state is created and
 * released with it. Every drawing, selection, touch and scroll call is passed through, and onShow
 * and onHide become the page state's onAttach and onDetach.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageBitmap;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.TextAndIndex;

import java.util.Collections;
import java.util.List;

/**
 * ページを1つ含むシート
 */
final class OnePageSheet extends Sheet {

    private final Page page;

    public OnePageSheet(Page page) {
        if (page == null)
            throw new NullPointerException();
        this.page = page;
    }

    @Override
    public void invalidate() {
        // Invalidating the sheet releases the page's resources, while the page object itself stays
        // referenced.
        page.release();
    }

    @Override
    public int getBackgroundColor(boolean leftPage) {
        return page.getBackgroundColor();
    }

    @Override
    public int getFirstIndex() {
        return page.getPageNumber();
    }

    @Override
    public int getLastIndex() {
        return page.getPageNumber();
    }

    @Override
    public Index getIndexAt(PointF touchedPoint) {
        // The touch point is not used, since with one page every point belongs to its index.
        return page.getIndex();
    }

    @Override
    public List<Index> getIndexes() {
        return Collections.singletonList(page.getIndex());
    }

    @Override
    public int getRequestedOrientation() {
        return page.getRequestedOrientation();
    }

    @Override
    public Object getSource() {
        return page.getContent();
    }

    @Override
    public Size2D getSize() {
        return page.getSize();
    }

	@Override
	public RectF getBounds() {
		return page.getBounds();
	}

	@Override
	public Rect[] getRects() {
		// A new one-element array is built on each call from the page size.
		return new Rect[]{ page.getSize().toRect() };
	}

	@Override
	public ScaleSetting getScaleSetting() {
		return page.getScaleSetting();
	}

	@Override
	public Path getSelectionPath(PointF topLeft) {
		return page.getHighlightPath(topLeft);
	}

	@Override
	public LinkTarget getLinkAt(PointF topLeft) {
		return page.getLinkTarget(topLeft);
	}

	@Override
	public String getTextForPage(int pageNumber) {
		// Only the wrapped page's own number yields text; any other page number gives null.
		if (pageNumber != page.getPageNumber())
		    return null;
		return page.getText();
	}

	@Override
	public TextAndIndex getTextAndIndexAt(PointF topLeft) {
		return null;
	}

	@Override
	public int[] getOffsetsAt(PointF topLeft) {
		return page.getTextOffsets();
	}

	@Override
	public LinkTarget getLinkTargetAt(PointF touchedPoint) {
		return page.getLinkTargetAt(touchedPoint);
	}

	@Override
	public String getTextAt(PointF touchedPoint) {
		return page.getTextAt(touchedPoint);
	}

	@Override
	protected AbstractState createState() {
	    // Acquiring the page state marks the page as taken until that state is released, so a
	    // second acquire before then throws IllegalStateException. A null page state yields a null
	    // sheet state.
	    Page.State pageState = page.acquireState();
	    return pageState == null ? null : new SheetState(pageState);
	}

	private final class SheetState extends AbstractState {

	    private final Page.State pageState;

        public SheetState(Page.State pageState) {
            this.pageState = pageState;
        }

        @Override
        public void release() {
            // Releases the sheet-level token first and then the page state, which lets the page
            // hand out a new state afterwards.
            super.release();
            pageState.release();
        }

        @Override
		public DrawResult draw(final Canvas canvas, boolean drawGutter, RenderingParameter param) {
		    ensureNotReleased();

			// drawGutter and param are not used. The page state draws with no size detector and
			// with the e-text search flag off.
			return pageState.draw(canvas, null, false);
		}

		@Override
		public Bitmap renderThumbnail(int pageIndex, Size2D thumbnailSize) {
			Size2D pageSize = page.getSize();
			Bitmap b = createBitmap(thumbnailSize, pageSize);
			Canvas canvas = new Canvas(b);
			// The scale comes from the page height. For example, an 800-unit page in a
			// 160-pixel-high bitmap draws at 0.2.
			float scale = (float) b.getHeight() / pageSize.height;
			canvas.scale(scale, scale);

			PageBitmap pageBitmap = new PageBitmap(b, b.getWidth(), b.getHeight(), 1.0f);
			draw(canvas, false, new RenderingParameter(pageBitmap, scale, new RectF(0, 0, b.getWidth(), b.getHeight())));
			return b;
		}

		@Override
		public void setSelectionListener(SelectionListener l) {
			pageState.setSelectionListener(l);
		}

		@Override
		public boolean startSelectionAt(PointF touchedPoint) {
		    ensureNotReleased();
			return pageState.startSelectionAt(touchedPoint);
		}

		@Override
		public void onShow() {
		    ensureNotReleased();
			pageState.onAttach();
		}

		@Override
		public void onHide() {
		    ensureNotReleased();
			pageState.onDetach();
		}

		@Override
		public void onTouchEvent(RelocatedMotionEvent e) {
		    ensureNotReleased();
			pageState.onTouch(e);
		}

		@Override
		public void onSelectionMotion(SelectionMotionEvent e) {
		    ensureNotReleased();
			pageState.onSelectionMotion(e);
		}

		@Override
		public void highlightSelection(String highlightId, int color) {
		    ensureNotReleased();
			pageState.highlightSelection(highlightId, color);
		}

		@Override
		public void setUserEventListener(UserEventListener l) {
			pageState.setUserEventListener(l);
		}

		@Override
		public void onScroll(PageView.ScrollState scrollState) {
			pageState.onScroll(scrollState);
		}
	}
}
