/*
 * Abstract base for a page container that turns touch gestures into zooming, panning, link
 * focusing and page turns over a BookModel. Each gesture handler first fetches the model through
 * cancelAll and returns -1 when none is set. Otherwise it asks the Listener, which can veto an
 * action by returning false, and then drives ZoomController, the shared matrix, contentView's
 * matrix and offset, and panTracker. Every zoom path rebuilds the matrix around a pivot and sets
 * the controller scale before calling showPage, which recomputes the pan limits and scrollOffset
 * that the offset is then clamped against. Link navigation runs through Selection, and loading is
 * handed to a LoadTasks instance that sequences load states on background tasks.
 */
package jp.co.sydatra.ebook.core.view.container;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import jp.co.sydatra.animation.Layer;
import jp.co.sydatra.animation.geom.Bounds;
import jp.co.sydatra.animation.geom.Matrix;
import jp.co.sydatra.animation.geom.Size;
import jp.co.sydatra.animation.geom.Vector2;
import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.book.PageSpec.PageKind;
import jp.co.sydatra.ebook.core.book.PageSpec.PageLink;
import jp.co.sydatra.ebook.core.gesture.DragEvent;
import jp.co.sydatra.ebook.core.gesture.DragEvent.DragState;
import jp.co.sydatra.ebook.core.gesture.EdgeEvent;
import jp.co.sydatra.ebook.core.gesture.EdgeEvent.EdgeState;
import jp.co.sydatra.ebook.core.gesture.GestureRecognizer.TouchPhase;
import jp.co.sydatra.ebook.core.gesture.PinchEvent;
import jp.co.sydatra.ebook.core.gesture.PinchEvent.PinchState;
import jp.co.sydatra.ebook.core.gesture.SwipeEvent;
import jp.co.sydatra.ebook.core.gesture.SwipeEvent.SwipeState;
import jp.co.sydatra.ebook.core.gesture.TapEvent;
import jp.co.sydatra.ebook.core.gesture.TapEvent.TapState;
import jp.co.sydatra.ebook.core.gesture.TwoFingerEvent;
import jp.co.sydatra.ebook.core.gesture.TwoFingerEvent.TwoFingerState;
import jp.co.sydatra.ebook.core.render.RenderControl;
import jp.co.sydatra.ebook.core.render.page.image.PageImage;
import jp.co.sydatra.ebook.core.view.layer.ContentView;
import jp.co.sydatra.ebook.core.view.layer.PageView;
import jp.co.sydatra.ebook.core.view.layer.ViewBlocker;
import jp.co.sydatra.ebook.core.view.model.BookModel;
import jp.co.sydatra.ebook.core.view.model.PageInfo;
import jp.co.sydatra.ebook.core.view.model.PageItem;
import jp.co.sydatra.ebook.core.view.model.Selection;
import jp.co.sydatra.ebook.core.view.motion.MotionTracker;
import jp.co.sydatra.ebook.core.view.motion.MotionTracker.MotionListener;
import jp.co.sydatra.ebook.core.view.motion.ZoomController;
import jp.co.sydatra.ebook.core.view.motion.ZoomController.ZoomListener;

public abstract class BaseContainer implements Container, ZoomListener {
	/**
	 * Gesture thresholds in pixels. They are static, so each constructor call overwrites them for
	 * every instance, using the current display density.
	 */
	protected static float longSwipeDistance = 3000.0f;
	protected static float shortSwipeDistance = 500.0f;
	protected static float edgeTapDistance = 200.0f;
	protected static float flingSpeed = 1000.0f;
	protected static float tapSlop = 250.0f;

	/**
	 * A point that carries one index plus a set of indices. Both lookups scan the list linearly
	 * and return the first match, or null when nothing matches.
	 */
	public static class FitPoint extends PointF {
		protected FitPoint(float x, float y) {
			super(x, y);
		}

		protected int index;
		protected int[] indices;

		/**
		 * Matches a point when any entry of its indices array equals the index, not its own index
		 * field.
		 */
		protected static FitPoint findByIndices(ArrayList<FitPoint> points, int index) {
			for (FitPoint p: points) {
				for (int i: p.indices) {
					if (i == index) return p;
				}
			}
			return null;
		}

		protected static FitPoint findByIndex(ArrayList<FitPoint> points, int index) {
			for (FitPoint p: points) {
				if (p.index == index) return p;
			}
			return null;
		}
	}

	/**
	 * Drawing only updates visibility bookkeeping. Content counts as visible when there is no pan
	 * or fling velocity, no animation and no active zoom, and ViewBlocker is toggled only when
	 * that value changes.
	 */
	protected final ContentView contentView = new ContentView() {
		@Override
		public void draw(Layer layer, Canvas canvas) {
			if (bookModel != null) {
				final boolean visible = !(hasOffset() || isAnimating() || zoomController.isActive());
				if (contentVisible != visible) ViewBlocker.setBlocked(visible);
				contentVisible = visible;
			}
		}
	};

	protected BookModel bookModel;
	protected Listener listener;
	protected final LinkedList<PageView> pageViews = new LinkedList<PageView>();
	protected final MotionTracker flingTracker = new MotionTracker();
	protected final MotionTracker panTracker = new MotionTracker();
	/**
	 * Page position in content coordinates, recomputed by showPage. panTracker positions are
	 * stored relative to it, as the contentView offset minus scrollOffset.
	 */
	protected final float[] scrollOffset = new float[] { 0.0f, 0.0f };
	/**
	 * Stays -1 until showPage finds a PageInfo for an index.
	 */
	protected int currentPage = -1;
	protected final ZoomController zoomController = new ZoomController();
	protected boolean pinching = false;
	protected boolean flagP = false;
	protected boolean contentVisible = false;
	protected boolean flagR = false;
	protected boolean ready = false;
	protected boolean animating = false;
	protected long lastTime = 0;
	protected final RectF tmpRect = new RectF();
	/**
	 * Scratch matrix that every zoom path resets to identity and rebuilds before handing it to
	 * contentView.setMatrix.
	 */
	protected final Matrix matrix = new Matrix();
	protected final Selection selection = new Selection();

	/**
	 * Cached so that setDirection and setInteractive push a value to the page views only when it
	 * actually changes.
	 */
	private int direction = 2;
	private boolean interactive = true;
	private final LoadTasks loader = new LoadTasks(this);

	public BaseContainer(Listener listener) {
		setListener(listener);
		contentView.setOffset(new Vector2(0.0f, 0.0f));
		matrix.setIdentity();
		// At density 2 this yields longSwipeDistance 8000.5, shortSwipeDistance 800.05,
		// edgeTapDistance 100.5, flingSpeed 2000.5 and tapSlop 500.5.
		final float dp = App.density();
		longSwipeDistance = 4000.0f * dp + 0.5f;
		shortSwipeDistance = longSwipeDistance / 10;
		edgeTapDistance = 50.0f * dp + 0.5f;
		flingSpeed = 1000.0f * dp + 0.5f;
		tapSlop = 250.0f * dp + 0.5f;

		// Step callbacks are ignored while a selection is active, so a link-focused view is not
		// scrolled away; stop callbacks always run.
		flingTracker.setListener(new MotionListener() {
			@Override
			public void onStep() {
				if (!selection.isActive()) {
					flingStep();
					BaseContainer.this.listener.onChanged();
				}
			}

			@Override
			public void onStop() {
				flingEnd();
			}
		});
		panTracker.setListener(new MotionListener() {
			@Override
			public void onStep() {
				if (!selection.isActive()) {
					panStep();
					BaseContainer.this.listener.onChanged();
				}
			}

			@Override
			public void onStop() {
				panEnd();
			}
		});
		zoomController.setListener(this);
	}

	/**
	 * Acts only when a selection is active and the swipe has ended. Key 7 means the next page and
	 * 5 the previous page. The result is the key when the listener accepts the swipe, and 0
	 * otherwise.
	 */
	@Override
	public int handleSwipeEnd(SwipeEvent e, SwipeState state) {
		int key = 7;
		int result = 0;
		BookModel model = cancelAll();
		if (model == null) {
			result = -1;
		} else if (selection.isActive() && state.getPhase() == TouchPhase.Ended) {
			// flick direction: 1 left, 2 right, 4 down, 8 up, 0 none
			int dir;
			// Horizontal velocity takes precedence over vertical: velocity (-3, 10) gives dir 1,
			// because x is nonzero.
			if (state.getVelocity().x > 0) {
				dir = 2;
			} else if (state.getVelocity().x < 0) {
				dir = 1;
			} else if (state.getVelocity().y > 0) {
				dir = 4;
			} else if (state.getVelocity().y < 0) {
				dir = 8;
			} else {
				dir = 0;
			}
			// A left flick in an unreversed book picks the previous page, while a reversed book
			// mirrors this. A down flick keeps 7, an up flick gives 5, and no motion gives key 0,
			// which still leads to turnNextPage if accepted.
			switch (dir) {
			case 1:
				if (!bookModel.isReversed()) key = 5;
				break;
			case 2:
				if (bookModel.isReversed()) key = 5;
				break;
			case 4:
				break;
			case 8:
				key = 5;
				break;
			default:
				key = 0;
				break;
			}
			if (listener.onSwipeEnd(key, dir, state.getPoint().x, state.getPoint().y)) {
				if (key == 5) {
					turnPrevPage();
				} else {
					turnNextPage();
				}
				result = key;
			}
		}
		return result;
	}

	/**
	 * Only reports whether a model exists; tap actions are carried out through onTap.
	 */
	@Override
	public int handleTap(TapEvent e, TapState state) {
		final BookModel bookModel = cancelAll();
		return bookModel == null ? -1 : 0;
	}

	/**
	 * Began and Changed send the listener the two-finger midpoint with code 9: for points
	 * (100,200) and (300,400) that is (200,300).
	 */
	@Override
	public int handlePinch(PinchEvent e, PinchState state) {
		final BookModel bookModel = cancelAll();
		if (bookModel == null) return -1;

		PointF[] points = state.getPoints();
		int key = 0;
		float px, py;

		switch (state.getPhase()) {
		case Began:
			pinching = true;
			px = (points[0].x + points[1].x) / 2.0f;
			py = (points[0].y + points[1].y) / 2.0f;
			if (listener.onPinch(9, px, py)) {
				final Size size = contentView.getViewport().getBounds().getSize();
				// Scaling pivots on the viewport centre rather than on the fingers.
				zoomController.setPivot(size.getWidth() / 2.0f, size.getHeight() / 2.0f);
				zoomController.beginPinch(
						points[0].x, points[0].y,
						points[1].x, points[1].y);
				key = 0;
			}
			break;
		case Changed:
			px = (points[0].x + points[1].x) / 2.0f;
			py = (points[0].y + points[1].y) / 2.0f;
			if (listener.onPinch(9, px, py)) {
				zoomController.updatePinch(
						points[0].x, points[0].y,
						points[1].x, points[1].y);
				key = 0;
			}
			break;
		case Ended:
			// The centre is read before endPinch so the listener gets the pinch centre as it stood
			// before the gesture closed.
			final Vector2 center = zoomController.getPinchCenter();
			key = 0;
			zoomController.endPinch(
					points[0].x, points[0].y,
					points[1].x, points[1].y);
			if (listener.onPinch(15, center.getX(), center.getY())) {
				// Snaps back after the gesture: below the minimum scale it zooms to the minimum
				// around the viewport centre, and above the maximum it zooms to the maximum around
				// the pivot. Within 0.1 of 1 (for example 1.07) it resets to exactly 1.
				if (zoomController.getScale() < zoomController.getMinScale()) {
					final Size size = contentView.getViewport().getBounds().getSize();
					zoomAtPoint(zoomController.getMinScale(), size.getWidth() / 2.0f, size.getHeight() / 2.0f);
				} else if (zoomController.getScale() > zoomController.getMaxScale()) {
					final Vector2 pivot = zoomController.getPivot();
					zoomAtPoint(zoomController.getMaxScale(), pivot.getX(), pivot.getY());
				} else if (Math.abs(zoomController.getScale() - 1.0f) < 0.1f) {
					resetZoom();
				}
				key = 15;
			}
			break;
		}
		return key;
	}

	/**
	 * Drags are refused with -1 while a selection is active.
	 */
	@Override
	public int handleDrag(DragEvent e, DragState state) {
		final BookModel bookModel = cancelAll();
		if (bookModel == null || selection.isActive()) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * Two-finger drags are turned into a synthetic pinch.
	 */
	@Override
	public int handleTwoFingerDrag(TwoFingerEvent e, TwoFingerState state) {
		final BookModel bookModel = cancelAll();
		if (bookModel == null) return -1;

		final Size size = contentView.getViewport().getBounds().getSize();
		PointF focus = state.getFocus();
		PointF span = state.getSpan();
		// Two virtual touches straddle the focus, separated vertically by the viewport height plus
		// span.y. With height 1000, span.y 200 and focus y 500 they sit at y 1100 and -100, so
		// their distance is 1200; when span.y grows to 400 it becomes 1400, and the zoom follows
		// that change.
		PointF[] points = new PointF[] {
				new PointF(focus.x, focus.y + (size.getHeight() + span.y) / 2),
				new PointF(focus.x, focus.y - (size.getHeight() + span.y) / 2)
		};
		int key = 0;

		switch (state.getPhase()) {
		case Began:
			pinching = true;
			if (listener.onPinch(9, focus.x, focus.y)) {
				zoomController.setPivot(size.getWidth() / 2.0f, size.getHeight() / 2.0f);
				zoomController.beginPinch(
						points[0].x, points[0].y,
						points[1].x, points[1].y);
				key = 0;
			}
			break;
		case Changed:
			if (listener.onPinch(9, focus.x, focus.y)) {
				zoomController.updatePinch(
						points[0].x, points[0].y,
						points[1].x, points[1].y);
				key = 0;
			}
			break;
		case Ended:
			zoomController.endPinch(
					points[0].x, points[0].y,
					points[1].x, points[1].y);
			if (listener.onPinch(15, focus.x, focus.y)) {
				if (zoomController.getScale() < zoomController.getMinScale()) {
					zoomAtPoint(zoomController.getMinScale(), size.getWidth() / 2.0f, size.getHeight() / 2.0f);
				} else if (zoomController.getScale() > zoomController.getMaxScale()) {
					final Vector2 pivot = zoomController.getPivot();
					zoomAtPoint(zoomController.getMaxScale(), pivot.getX(), pivot.getY());
				} else if (Math.abs(zoomController.getScale() - 1.0f) < 0.1f) {
					resetZoom();
				}
				key = 15;
			}
			break;
		}
		return key;
	}

	/**
	 * Only active with a selection. The viewport is split into thirds: with width 900, px < 300 is
	 * the left third and px > 600 the right third. The middle third returns 0, and the side key is
	 * returned whether or not the listener accepts it.
	 */
	@Override
	public int handleEdgeSwipe(EdgeEvent e, EdgeState state) {
		int key = 0;
		final BookModel bookModel = cancelAll();
		if (bookModel == null) {
			key = -1;
		} else if (selection.isActive()) {
			final float size = contentView.getViewport().getBounds().getSize().getWidth() / 3.0f;
			final float px = state.getPoint().x;
			final float py = state.getPoint().y;
			if (px < size) {
				// An unreversed book treats the left third as the next page (7) and the right
				// third as the previous page (5); a reversed book swaps them.
				key = bookModel.isReversed() ? 5 : 7;
				if (listener.onEdgeSwipe(key, px, py)) {
					if (bookModel.isReversed()) {
						turnPrevPage();
					} else {
						turnNextPage();
					}
				}
			} else if (px > size * 2.0f) {
				key = bookModel.isReversed() ? 7 : 5;
				if (listener.onEdgeSwipe(key, px, py)) {
					if (bookModel.isReversed()) {
						turnNextPage();
					} else {
						turnPrevPage();
					}
				}
			} else {
				key = 0;
			}
		}
		return key;
	}

	/**
	 * Stops at the first page view that returns non-null. The argument object itself is returned
	 * in every case, so callers see a change only if a page view's mapPoint modifies it.
	 */
	public PointF mapPoint(int pageIndex, PointF point) {
		final Iterator<PageView> it = pageViews.iterator();
		while (it.hasNext()) {
			final PageView pv = it.next();
			if (pv.mapPoint(pageIndex, point) != null) return point;
		}
		return point;
	}

	public PageView findPageView(PageInfo pageInfo) {
		final Iterator<PageView> it = pageViews.iterator();
		while (it.hasNext()) {
			final PageView pv = it.next();
			// Compares by reference, not by equals.
			if (pv.getPageInfo() == pageInfo) return pv;
		}
		return null;
	}

	/**
	 * Returns the current model without cancelling anything; handlers use a null result to mean no
	 * book is loaded.
	 */
	public BookModel cancelAll() {
		return bookModel;
	}

	@Override
	public void zoomTo(float targetScale) {
		zoomController.setZoom(targetScale, zoomController.getMaxScale());
		if (targetScale > getZoom()) {
			resetZoom();
		}
	}

	@Override
	public void zoomInAt(float x, float y) {
		if (zoomController.getScale() != 2.0f) {
			matrix.setIdentity();
			matrix.translate(x, y, 0);
			matrix.scale(2.0f, 2.0f, 1.0f);
			matrix.translate(-x, -y, 0);

			contentView.setMatrix(matrix);
			zoomController.setScale(2.0f);
			showPage(currentPageIndex());
			listener.onChanged();
			listener.onScale(2.0f);
		}
	}

	public void zoomAtPoint(float scale, float px, float py) {
		// A manual zoom clears any link selection, since that focus no longer applies.
		if (selection.isActive()) {
			selection.clear();
			listener.onSelectionCleared();
		}
		matrix.setIdentity();
		matrix.translate(px, py, 0);
		matrix.scale(scale, scale, 1.0f);
		matrix.translate(-px, -py, 0);

		contentView.setMatrix(matrix);
		zoomController.setScale(scale);
		// showPage has to run first so the limits and scrollOffset reflect the new scale.
		showPage(currentPageIndex());

		final Vector2 newOffset = contentView.getOffset();
		float dx = newOffset.getX() - scrollOffset[0];
		float dy = newOffset.getY() - scrollOffset[1];
		final Size limit = panTracker.getLimit();
		// Clamps the relative offset into [0, limit]: with a limit width of 200, dx 250 becomes
		// 200 and dx -30 becomes 0.
		dx = Math.max(0, Math.min(dx, limit.getWidth()));
		dy = Math.max(0, Math.min(dy, limit.getHeight()));
		panTracker.setPosition(dx, dy);
		contentView.setOffset(dx + scrollOffset[0], dy + scrollOffset[1]);
		listener.onChanged();
		listener.onScale(scale);
	}

	@Override
	public void handleClick(int pageIndex, int linkIndex) {
		PageLink link = selection.findAt(pageIndex, linkIndex);
		if (link != null) {
			followLink(link);
		}
	}

	@Override
	public void onTap(PointF point) {
		int pageIndex = findPageIndex(point);
		if (pageIndex >= 0) {
			PageItem item = bookModel.getPageItem(pageIndex);
			// A page that continues a spread and has no links of its own falls back to the
			// previous index, so the links on the first half of the spread are tested.
			if (item.getSpec().getLinks() == null && item.getSpec().getKind() == PageKind.SPREAD_FROM_PREV) {
				pageIndex--;
				item = bookModel.getPageItem(pageIndex);
			}
			if (item.getSpec().getLinks() != null) {
				int linkIndex = 0;
				final RectF bounds = item.getBounds();
				// The tap point is mapped into page coordinates before hit testing.
				point = mapPoint(pageIndex, point);
				final RectF r = new RectF();
				for (PageLink l: item.getSpec().getLinks()) {
					// Hit rects are normalised to the item bounds: a left edge of 0.1 on bounds
					// 800 wide becomes 80.
					r.set(l.getHitRect());
					r.left *= bounds.width();
					r.right *= bounds.width();
					r.top *= bounds.height();
					r.bottom *= bounds.height();
					if (r.contains(point.x, point.y)) {
						handleClick(pageIndex, linkIndex);
						return;
					}
					++linkIndex;
				}
			}
		}
		// Reached both when no page or link was hit.
		selectCenterPage();
	}

	@SuppressLint("NewApi")
	public void followLink(PageLink link) {
		final int pageIndex = bookModel.indexOf(selection.getSelectedPage());
		final PageInfo pageInfo = bookModel.getPageInfo(pageIndex);
		if (pageInfo != null) {
			PageView pageView = findPageView(pageInfo);
			if (pageView == null) {
				pageView = createPageView(pageIndex);
			}
			PageImage image = null;
			RectF bounds = null;
			int pos = 0;
			// Finds the image and region of the selected page within the spread. If the id appears
			// more than once, the later item wins.
			for (PageItem item: pageInfo.getItems()) {
				if (selection.getSelectedPage() == item.getPageId()) {
					image = pageView.getImages()[pos];
					bounds = item.getRegion();
				}
				pos++;
			}
			if (image != null && bounds != null) {
				final RectF rect = link.getSourceRect();
				final float pageWidth = pageInfo.getSize()[0];
				final float pageHeight = pageInfo.getSize()[1];
				final float pageOffsetX = pageInfo.getOffset()[0];
				final float pageOffsetY = pageInfo.getOffset()[1];
				final Size size = contentView.getViewport().getBounds().getSize();
				// Fits the link's source rect in the viewport. With a viewport of 1000x800, a rect
				// of 0.5 by 0.25 and a region of 800x1200, the rect is 400x300, so the scale is
				// min(2.5, 2.67) = 2.5.
				final float scale = Math.min(
						size.getWidth() / (rect.width() * bounds.width()),
						size.getHeight() / (rect.height() * bounds.height()));
				float pivotX;
				float pivotY;
				// The pivot is the point that scaling leaves fixed. When the scaled extent equals
				// the page size, 0 is used in place of dividing by zero.
				if (pageWidth == (rect.width() * bounds.width())) {
					pivotX = 0;
				} else {
					pivotX = (((rect.left * bounds.width()) + bounds.left) * pageWidth) / (pageWidth - (rect.width() * bounds.width()));
				}
				if (pageHeight == (rect.height() * bounds.height())) {
					pivotY = 0;
				} else {
					pivotY = (((rect.top * bounds.height()) + bounds.top) * pageHeight) / (pageHeight - (rect.height() * bounds.height()));
				}
				final float focusX = bounds.left + rect.centerX() * bounds.width();
				final float focusY = bounds.top + rect.centerY() * bounds.height();
				// Scaling about the pivot maps a point f to f*s + (1-s)*pivot, so dx and dy are
				// the screen shift that brings the rect centre to the viewport centre.
				final float dx = (size.getWidth() / 2.0f) - (focusX * scale + (1.0f - scale) * pivotX);
				final float dy = (size.getHeight() / 2.0f) - (focusY * scale + (1.0f - scale) * pivotY);
				matrix.setIdentity();
				matrix.translate(pivotX, pivotY, 0);
				matrix.scale(scale, scale, 1.0f);
				matrix.translate(-pivotX, -pivotY, 0);
				contentView.setMatrix(matrix);
				zoomController.setScale(scale);
				// The offset is kept in unscaled page units, hence the division by the scale.
				contentView.setOffset(
						pageOffsetX - dx / scale,
						pageOffsetY - dy / scale);
				panTracker.setPosition(
						pageOffsetX - dx / scale,
						pageOffsetY - dy / scale);
				final RectF r = link.getHitRect();
				// The reported focus rect is in viewport coordinates, with its size multiplied by
				// the scale.
				final Vector2 p = image.map(new Vector2(
						r.left * bounds.width(),
						r.top * bounds.height()), contentView.getViewport());
				final float x = p.getX();
				final float y = p.getY();
				final float w = r.width() * bounds.width() * scale;
				final float h = r.height() * bounds.height() * scale;
				listener.onFocusRect(x, y, w, h);

				// Runs after the offset is set, so the pan limits and scrollOffset match the new
				// zoom.
				showPage(pageIndex);
				refreshPageViews();

				listener.onChanged();
				listener.onScale(scale);
				listener.onSelection(selection.getSelectedPage(), selection.getId());
			}
		}
	}

	@Override
	public void setBookModel(BookModel bookModel) {
		// The selection shares the model; refreshLayout then rebuilds the layout for it.
		this.bookModel = bookModel;
		selection.setBookModel(this.bookModel);
		refreshLayout();
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public void loadAsync(Loadable loadable) {
		loader.loadAsync(loadable);
	}

	public abstract void refreshLayout();

	@Override
	public boolean setAnimate(boolean value) {
		return false;
	}

	@Override
	public boolean supportsPageTurn(int direction) {
		return false;
	}

	@Override
	public int findPageIndex(PointF point) {
		// The first page view in list order that claims the point wins.
		for (PageView pageView: pageViews) {
			int pageIndex = pageView.hitTest(point);
			if (pageIndex >= 0) return pageIndex;
		}
		return -1;
	}

	@Override
	public int handleFlickEnd(EdgeEvent e, EdgeState state) {
		final BookModel bookModel = cancelAll();
		return bookModel == null ? -1 : 0;
	}

	@Override
	public PointF mapPointReverse(int pageIndex, PointF point) {
		final Iterator<PageView> it = pageViews.iterator();
		while (it.hasNext()) {
			final PageView pv = it.next();
			if (pv.mapPointReverse(pageIndex, point) != null) return point;
		}
		return point;
	}

	@Override
	public Listener getListener() {
		return listener;
	}

	@Override
	public void zoomEnd(float newZoom) {
		// Clears the busy flag, applies the final zoom around the pivot, then releases
		// RenderControl.
		RenderControl.get().setBusy(false);
		final Vector2 pivot = zoomController.getPivot();
		zoomAtPoint(newZoom, pivot.getX(), pivot.getY());
		RenderControl.release();
		listener.onChanged();
	}

	/**
	 * Does nothing, including leaving currentPage alone, when there is no PageInfo for the index.
	 */
	protected void showPage(int pageIndex) {
		final PageInfo pageInfo = bookModel.getPageInfo(pageIndex);
		if (pageInfo != null) {
			currentPage = pageIndex;

			final float scale = zoomController.getScale();
			final Size size = contentView.getViewport().getBounds().getSize();
			// Pan limit is the page size minus the visible extent, never negative. A page 1200
			// wide in a 1000 viewport gives 700 at scale 2; at scale 0.5 the scale is treated as
			// 1, giving 200.
			final float limitX = Math.max(pageInfo.getSize()[0] -
					size.getWidth() / Math.max(scale, 1.0f), 0.0f);
			final float limitY = Math.max(pageInfo.getSize()[1] -
					size.getHeight() / Math.max(scale, 1.0f), 0.0f);
			panTracker.setLimit(limitX, limitY);
			final Vector2 viewOffset = contentView.getOffset();
			float vx = viewOffset.getX();
			float vy = viewOffset.getY();
			// When zoomed in, scrollOffset also includes the view offset mapped back and divided
			// by the scale.
			if (scale > 1.0f) {
				final Vector2 offset = contentView.mapBack(
						viewOffset, contentView.getViewport());
				final float px = offset.getX() / scale;
				final float py = offset.getY() / scale;
				scrollOffset[0] = px + pageInfo.getOffset()[0];
				scrollOffset[1] = py + pageInfo.getOffset()[1];
			} else {
				scrollOffset[0] = pageInfo.getOffset()[0];
				scrollOffset[1] = pageInfo.getOffset()[1];
			}
			panTracker.setPosition(vx - scrollOffset[0], vy - scrollOffset[1]);
		}
	}

	protected PageView findVisiblePage() {
		pageViews.listIterator(pageViews.size());
		// Later page views in the list are checked first; the first one whose rect contains the
		// viewport centre, edges included, is returned.
		final ListIterator<PageView> it = pageViews.listIterator(pageViews.size());
		while (it.hasPrevious()) {
			final PageView pv = it.previous();
			if (pv.getPageInfo() == null) continue;
			final Size size = contentView.getViewport().getBounds().getSize();
			final Vector2 p = pv.toPageCoords(new Vector2(size.getWidth() / 2.0f, size.getHeight() / 2.0f), pv.getTransform());
			final float x = p.getX();
			final float y = p.getY();
			final Bounds rect = pv.getRect();
			if (x >= 0 && x <= rect.getSize().getWidth() && y >= 0 && y <= rect.getSize().getHeight()) {
				return pv;
			}
		}
		return null;
	}

	/**
	 * Returns null when there is no model or no info for the current page.
	 */
	@Override
	public int[] getSelectedIds() {
		int[] ids = null;
		if (bookModel != null) {
			final PageInfo info = bookModel.getPageInfo(currentPageIndex());
			if (info != null) {
				ids = info.getIds();
			}
		}
		return ids;
	}

	public int findCenterPageIndex() {
		int pageIndex;
		if (bookModel == null) {
			pageIndex = -1;
		} else {
			final Size size = contentView.getViewport().getBounds().getSize();
			// Hit-tests the viewport centre.
			final PointF pivot = new PointF(
					size.getWidth() / 2.0f,
					size.getHeight() / 2.0f);
			pageIndex = findPageIndex(pivot);
		}
		return pageIndex;
	}

	@Override
	public float getZoom() {
		return zoomController.getScale();
	}

	@Override
	public int getSelectionId() {
		return selection.isActive() ? selection.getId() : -1;
	}

	@Override
	public void resetZoom() {
		// Skipped when the scale is exactly 1. The scale-1 matrix is effectively the identity; the
		// steps that follow mirror zoomAtPoint, including the selection clear and the clamp.
		if (zoomController.getScale() != 1.0f) {
			if (selection.isActive()) {
				selection.clear();
				listener.onSelectionCleared();
			}
			final Size size = contentView.getViewport().getBounds().getSize();
			final float px = size.getWidth() / 2.0f;
			final float py = size.getHeight() / 2.0f;

			matrix.setIdentity();
			matrix.translate(px, py, 0);
			matrix.scale(1.0f, 1.0f, 1.0f);
			matrix.translate(-px, -py, 0);
			contentView.setMatrix(matrix);
			zoomController.setScale(1.0f);
			showPage(currentPageIndex());

			final Vector2 newOffset = contentView.getOffset();
			float dx = newOffset.getX() - scrollOffset[0];
			float dy = newOffset.getY() - scrollOffset[1];
			final Size offsetLimit = panTracker.getLimit();
			dx = Math.max(0, Math.min(dx, offsetLimit.getWidth()));
			dy = Math.max(0, Math.min(dy, offsetLimit.getHeight()));
			panTracker.setPosition(dx, dy);
			contentView.setOffset(dx + scrollOffset[0], dy + scrollOffset[1]);
			listener.onChanged();
			listener.onScale(1.0f);
		}
	}

	@Override
	public void selectCenterPage() {
		// Follows the selection's link for whichever page lies under the viewport centre, if there
		// is one.
		PageLink link = selection.findByIndex(findCenterPageIndex());
		if (link != null) {
			followLink(link);
		}
	}

	@Override
	public void turnPrevPage() {
		// Does nothing without a current link. With no previous link it falls back to resetZoom;
		// otherwise the render page is set around followLink and then released.
		PageLink current = selection.getCurrent();
		if (current != null) {
			long page = current.getPrevPage();
			PageLink link = selection.getPrev();
			if (link != null) {
				RenderControl.get().setPage(page);
				followLink(link);
				RenderControl.release();
			} else {
				resetZoom();
			}
		}
	}

	@Override
	public void turnNextPage() {
		// Same flow as turnPrevPage, in the forward direction.
		PageLink current = selection.getCurrent();
		if (current != null) {
			long page = current.getNextPage();
			PageLink link = selection.getNext();
			if (link != null) {
				RenderControl.get().setPage(page);
				followLink(link);
				RenderControl.release();
			} else {
				resetZoom();
			}
		}
	}

	@Override
	public void setInteractive(boolean value) {
		if (interactive != value) {
			interactive = value;
			for (PageView view: pageViews) {
				view.setInteractive(interactive);
			}
		}
	}

	@Override
	public void setDirection(int value) {
		if (direction != value) {
			direction = value;
			for (PageView view: pageViews) {
				view.setDirection(direction);
			}
		}
	}

	@Override
	public void prepareLoad(Loadable loadable) {
		// A task is started only when tryTransition(UNLOADED) reports false; that task waits for
		// UNLOADED and then publishes PREPARED.
		loader.loadIfNotState(loadable, LoadState.UNLOADED, LoadState.PREPARED);
	}

	@Override
	public void finishLoad(Loadable loadable) {
		loader.loadIfNotState(loadable, LoadState.PREPARED, LoadState.FINISHED);
	}

	@Override
	public void setScrollEnabled(boolean flag) {
		// Both trackers get the flag as both their enabled and their active state.
		flingTracker.setEnabled(flag);
		flingTracker.setActive(flag);
		panTracker.setEnabled(flag);
		panTracker.setActive(flag);
	}

	@Override
	public boolean isMoving() {
		final Vector2 v1 = panTracker.getVelocity();
		// Uses the squared speed, so this means a speed above 0.1. hasOffset is stricter and
		// counts any nonzero velocity.
		if (v1.getX() * v1.getX() + v1.getY() * v1.getY() > 0.01f) return true;
		final Vector2 v2 = flingTracker.getVelocity();
		if (v2.getX() * v2.getX() + v2.getY() * v2.getY() > 0.01f) return true;
		return false;
	}

	@Override
	public void onPageChanged(int pageIndex) {
		for (PageView pv: pageViews) pv.setPageIndex(pageIndex);
	}

	public boolean isZoomed() {
		return getZoom() > 1.0f;
	}

	public boolean hasOffset() {
		final Vector2 v1 = panTracker.getVelocity();
		if (v1.getX() != 0 || v1.getY() != 0) return true;
		final Vector2 v2 = flingTracker.getVelocity();
		if (v2.getX() != 0 || v2.getY() != 0) return true;
		return false;
	}

	@Override
	public void cancelLoads() {
		loader.cancelAll();
	}

	@Override
	public void recycleViews() {
		for (PageView view: pageViews) view.release();
	}

	@Override
	public boolean setFlagBoolean(boolean flag) {
		return false;
	}

	@Override
	public PointF mapPointForward(int pageIndex, PointF point) {
		final Iterator<PageView> it = pageViews.iterator();
		while (it.hasNext()) {
			final PageView pv = it.next();
			if (pv.mapPointForward(pageIndex, point) != null) return point;
		}
		return point;
	}

	@Override
	public ContentView getContentView() {
		return contentView;
	}
}
