/*
 * Book page view that adds bookmark-URI access, link taps and touch highlighting on top of
 * PageView. On a page change it turns OMF display settings on or off, depending on whether an
 * EPUB's parameters name a page view type. On a layout change it picks how neighbour-page moves
 * scroll, using the resolved page view type. Taps go through GestureListener: a single tap on a
 * relative link jumps there through setPageReference, and a double tap toggles the scale between 1
 * and 2. Touch down highlights under the finger with a stroked paint, and up or cancel clears it.
 */
package com.talbeza.android.nfbookreader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talbeza.android.nfbookreader.epub.BookEPUB;
import com.talbeza.android.nfbookreader.rendering.ContentOperatorProxy;
import com.talbeza.android.nfbookreader.scalescroll.ScrollAction;

import java.io.Serializable;
import java.util.EventListener;
import java.util.List;

public class BookPageView extends PageView
{
	/** Highlight Option の Default の色 (Paint Option) */
	public static final int HIGHLIGHT_COLOR = Color.argb(0x80, 0xff, 0x99, 0x00);

	/** OMFを有効にした際に用いる Frame の色 */
	private static final int SCALING_FRAME_COLOR = Color.rgb(0xff, 0x80, 0x00);

	private ExternalLinkListener externalLinkListener;

	public BookPageView(Context context) {
		this(context, null);
	}

	public BookPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener keeps a reference to this view so taps can call back into its link, jump
		// and scale methods.
		setGestureDetector(new GestureDetector(context, new GestureListener(this), null, true));
		setHorizontalScrollIndicator(getDefaultHorizontalScrollIndicator());
		setVerticalScrollIndicator(getDefaultVerticalScrollIndicator());
	}

	private Drawable getDefaultHorizontalScrollIndicator() {
		Drawable res = getResources().getDrawable(StaticConfig.horizontalScrollDrawableId);
		// Each indicator is wrapped anew on every call, so the horizontal and vertical views get
		// separate drawables.
		return new FadeInFadeOutDrawable(res);
	}

	private Drawable getDefaultVerticalScrollIndicator() {
		Drawable res = getResources().getDrawable(StaticConfig.verticalScrollDrawableId);
		return new FadeInFadeOutDrawable(res);
	}

	/**
	 * Convenience method which loads a book with an initial bookmark.
	 * @param book the book to be displayed.
	 * @param bookmarkUri book's bookmark, or null.
	 */
	public void loadBook(Book book, String bookmarkUri) {
		loadBook(book, (Serializable)bookmarkUri);
	}

	@Override
	protected final void onPageChanged() {
		Book currentBook = getBook();
		if(currentBook instanceof BookEPUB) {
			BookEPUB epub = (BookEPUB)currentBook;
			// OMF is on only for an EPUB whose parameters carry a page view type. Every other book gets
			// the plain settings.
			setOMFEnabled(epub.parameterBuilder.pageViewType != null);
		} else {
			setOMFEnabled(false);
		}
	}

	private void setOMFEnabled(boolean omfEnabled) {
		// On: minimum scale 1, orange frame, 20 spacing between pages. Off: StaticConfig offset,
		// colour 0 (fully transparent), no spacing.
		setMinDynamicScale(omfEnabled ? 1f : StaticConfig.initialOffset);
		setScalingFrameColor(omfEnabled ? SCALING_FRAME_COLOR : 0);
		setInterpageSpace(omfEnabled ? 20 : 0);
	}

	@Override
	protected final void onLayoutChanged() {
		BookEPUB.OMFPageViewType pageViewType = getCurrentOMFPageViewType();
		
		// 取得できない場合は PORTRAIT_SINGLE とみなす
		if(pageViewType == null) {
			pageViewType = BookEPUB.OMFPageViewType.PORTRAIT_SINGLE;
		}
		// PORTRAIT_SINGLE and any unlisted type switch by sheet, LANDSCAPE_SINGLE first scrolls to
		// the end, and PORTRAIT_DOUBLE switches by page.
		switch (pageViewType) {
		case PORTRAIT_SINGLE:
			setGoNeighborPageScrollAction(ScrollAction.SWITCH_SHEET);
			break;
		case LANDSCAPE_SINGLE:
			setGoNeighborPageScrollAction(ScrollAction.SCROLL_TO_END_OR_SWITCH_SHEET);
			break;
		case PORTRAIT_DOUBLE:
			setGoNeighborPageScrollAction(ScrollAction.SWITCH_PAGE);
			break;
		default:
			setGoNeighborPageScrollAction(ScrollAction.SWITCH_SHEET);
			break;
		}
	}

	private BookEPUB.OMFPageViewType getCurrentOMFPageViewType() {
		Book currentBook = getBook();
		if (!(currentBook instanceof BookEPUB)) {
			return null;
		}
		// Uses resolvePageViewType(), not the raw pageViewType field that onPageChanged tests.
		return ((BookEPUB)currentBook).parameterBuilder.resolvePageViewType();
	}

	/**
	 * Obtains and returns the bookmarkUri representing the current displayed position in the book.
	 * @return bookmarkUri (String)
	 */
	public String getBookmarkURI() {
		Serializable pageReference = getPageReference();
		// References that are not Strings yield null rather than failing.
		return (pageReference instanceof String) ? (String)pageReference : null;
	}

	/**
	 * Obtains and returns bookmarkUris representing the displayed position in the book for each page.
	 * @return bookmarkUri array (String[])
	 */
	public String[] getBookmarkURIs() {
		List<Serializable> pageReferenceList = getPageReferenceList();
		int size = pageReferenceList.size();
		// One slot per page reference, in list order; a non-String reference leaves null in its
		// slot.
		String[] uriList = new String[size];
		for (int i = 0; i < size; ++i) {
			Serializable pageReference = pageReferenceList.get(i);
			uriList[i] = (pageReference instanceof String) ? (String)pageReference : null;
		}
		return uriList;
	}

	/**
	 * Displays the content specified by bookmarkUri.
	 * @param bookmarkUri a bookmarkUri of the content to be displayed
	 */
	public final void setPageReference(String bookmarkUri) {
		// Runs before the proxy state is read, so the jump starts from a prepared view.
		super.prepareForJump();
		ContentOperatorProxy proxy = this.contentOperator;
		// 現在の状態に応じて参照の要求方法を変える
		switch (proxy.seekState) {
		case REQUESTING_REFERENCE:
			proxy.paginate(bookmarkUri);
			break;
		case PAGINATING:
			// During pagination it only records bookmarkUri in seekReference and issues no
			// request.
			proxy.seekReference = bookmarkUri;
			break;
		case RESOLVING_REFERENCE:
		case IDLE:
			proxy.resolveReference(bookmarkUri);
			break;
		// Any other seek state ignores the request.
		default:
			break;
		}
	}

	/**
	 * 引数位置にあるリンクの URL を取得する。
	 * @param x タッチした箇所の座標 x
	 * @param y タッチした箇所の座標 y
	 * @return リンクの URL。存在しない場合は null。
	 */
	public final String getLinkUriAt(float x, float y) {
		LinkTarget linkTarget = getLinkTargetAt(x, y);
		if(linkTarget == null) {
			return null;
		}
		// An explicit URL wins over the page reference; a non-String reference gives null.
		if(linkTarget.url != null) {
			return linkTarget.url;
		}
		return (linkTarget.pageReference instanceof String) ? (String)linkTarget.pageReference : null;
	}

	public ExternalLinkListener getExternalLinkListener() {
		return externalLinkListener;
	}

	public void setExternalLinkListener(ExternalLinkListener externalLinkListener) {
		this.externalLinkListener = externalLinkListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		{
			// ドラッグして選択しているときの color
			Paint paint = getHighlightPaint();
			if(paint == null) {
				paint = new Paint();
			}
			// Colour, style and width are reset on every down, even on an existing paint, so the
			// drag highlight is always a width-3 stroke in HIGHLIGHT_COLOR.
			paint.setColor(HIGHLIGHT_COLOR);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3);
			setHighlightPaint(paint);
			highlightAt(event.getX(), event.getY());
			break;
		}
		case MotionEvent.ACTION_UP :
		case MotionEvent.ACTION_CANCEL :
		{
			clearHighlight();
			break;
		}
		}
		// The highlight work never consumes the event; the result comes from PageView's own
		// handling.
		return super.onTouchEvent(event);
	}

	public interface ExternalLinkListener extends EventListener {
	}

	public static class GestureListener extends GestureDetector.SimpleOnGestureListener {
		public final BookPageView pageView;

		public GestureListener(BookPageView pageView) {
			// Fails at construction, since every callback dereferences pageView.
			if(pageView == null) {
				throw new NullPointerException();
			}
			this.pageView = pageView;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			String uri = pageView.getLinkUriAt(e.getX(), e.getY());
			if(uri == null) {
				return false;
			}

			// A URI with a scheme counts as external and is left alone; a relative one such as
			// "chapter2.xhtml#p3" is a jump inside the book.
			if(Uri.parse(uri).isAbsolute()) {
				// 外部リンクのときは何もしない
			}
			else {
				// 内部リンクのとき
				pageView.setPageReference(uri);
			}

			// Returns true for external links too, so any tap on a link is reported as handled.
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Exact float match: only a scale of exactly 1 zooms to 2 around the tap; any other
			// scale, e.g. 1.5, goes back to 1.
			if(pageView.getScale() == 1f) {
				pageView.setScaleAtPoint(2f, new PointF(e.getX(), e.getY()));
			} else {
				pageView.setScale(1.0f);
			}
			return true;
		}
	}
}
