/*
 * A content-free sheet of fixed size, numbered by the sheet number it is given. The first and last
 * index both return that number, and bounds and the single rectangle are computed once in the
 * constructor. Most queries for text, links, indexes and selection answer empty or null. Its state
 * floods the canvas with the background color. Thumbnails are drawn by scaling a bitmap so that
 * this sheet's height fits it.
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
 * 指定されたサイズのみを持つダミーのシート。
 * テキストやリンクなどの内容は持たない。
 */
final class DummySheet extends Sheet {

    /**
     * Returned as both the first and last index, so the sheet spans exactly one index.
     */
    private final int sheetNumber;
    final int backgroundColor;
    final Size2D size;
    private final RectF bounds;
    private final Rect[] rects;

	/**
	 * Rejects a null size because bounds and rects are derived from it immediately.
	 */
	public DummySheet(int sheetNumber, Size2D size) {
		if (size == null) {
			throw new NullPointerException();
		}
		this.sheetNumber = sheetNumber;
		// backgroundColor is always 0. Both getBackgroundColor and draw use it.
		this.backgroundColor = 0;
		this.size = size;
		this.bounds = size.toRectF();
		// The same array instance is handed out by every getRects call.
		this.rects = new Rect[] { size.toRect() };
	}

    @Override
    public void invalidate() {
    }

	@Override
	public int getBackgroundColor(boolean leftPage) {
		return backgroundColor;
	}

	@Override
	public int getFirstIndex() {
		return sheetNumber;
	}

	@Override
	public int getLastIndex() {
		return sheetNumber;
	}

	@Override
	public Index getIndexAt(PointF touchedPoint) {
		return null;
	}

	@Override
	public List<Index> getIndexes() {
		return Collections.emptyList();
	}

	@Override
	public int getRequestedOrientation() {
		// Reports -1: no orientation requested.
		return -1;
	}

	@Override
	public Object getSource() {
		return null;
	}

	@Override
	public Size2D getSize() {
		return size;
	}

	@Override
	public ScaleSetting getScaleSetting() {
		return null;
	}

	@Override
	public Path getSelectionPath(PointF topLeft) {
		return null;
	}

	@Override
	public LinkTarget getLinkAt(PointF topLeft) {
		return null;
	}

	@Override
	public String getTextForPage(int pageNumber) {
		return "";
	}

	@Override
	public TextAndIndex getTextAndIndexAt(PointF topLeft) {
		return null;
	}

	@Override
	public int[] getOffsetsAt(PointF topLeft) {
		// Unlike the other text queries, which answer null or empty, offsets are not supported and
		// this call always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public RectF getBounds() {
		return bounds;
	}

	@Override
	public Rect[] getRects() {
		return rects;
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
			@Override
			public DrawResult draw(final Canvas canvas, boolean drawGutter, RenderingParameter param) {
				ensureNotReleased();

				// drawColor floods the whole canvas; drawGutter and param play no part.
				canvas.drawColor(backgroundColor);
				return new DrawResult();
			}

			@Override
			public Bitmap renderThumbnail(int pageIndex, Size2D thumbnailSize) {
				Bitmap b = createBitmap(thumbnailSize, size);
				Canvas canvas = new Canvas(b);
				// The scale maps sheet height to bitmap height. For example, a 1000-unit sheet in
				// a 200-pixel-high bitmap gives 0.2, so the whole sheet fits vertically, and width
				// uses the same factor.
				float scale = (float)b.getHeight() / size.height;
				canvas.scale(scale, scale);

				PageBitmap pageBitmap = new PageBitmap(b, b.getWidth(), b.getHeight(), 1.0f);
				// Goes through this state's own draw, which checks for release first, and then
				// returns the filled bitmap.
				draw(canvas, false, new RenderingParameter(pageBitmap, scale, new RectF(0, 0, b.getWidth(), b.getHeight())));
				return b;
			}

			@Override
			public void setSelectionListener(SelectionListener l) {
			}

			@Override
			public boolean startSelectionAt(PointF touchedPoint) {
				return false;
			}

			@Override
			public void onShow() {
			}

			@Override
			public void onHide() {
			}

			@Override
			public void onTouchEvent(RelocatedMotionEvent e) {
			}

			@Override
			public void onSelectionMotion(SelectionMotionEvent e) {
			}

			@Override
			public void highlightSelection(String highlightId, int color) {
			}

			@Override
			public void setUserEventListener(UserEventListener l) {
			}

			@Override
			public void onScroll(PageView.ScrollState scrollState) {
			}
		};
	}
}
