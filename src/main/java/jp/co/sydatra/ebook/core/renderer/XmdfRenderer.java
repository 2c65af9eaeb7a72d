/*
 * Drives a native page-layout engine for one book and adapts its output to the app's renderer
 * interface. reflow sets the view size, loads fonts only when they change, asks the native parser
 * to lay the book out, and fills bookInfo with the title, author, episodes and binding. When the
 * parse returns a nonzero command id, page counting continues in the background, and
 * finishPageCount later refreshes the episodes and status for that same id. Pages are rendered
 * into one shared bitmap that is scaled onto the target canvas. Public add* methods let the native
 * side report episodes, anchors, images and glyphs into the layout and into anchorResult.
 */
package jp.co.sydatra.ebook.core.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.page.PageInfo;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.co.sydatra.ebook.core.renderer.Renderer.PageLink;
import jp.co.sydatra.ebook.core.renderer.Renderer.PageLink.LinkType;
import jp.co.sydatra.ebook.core.renderer.Renderer.RendererException;
import jp.co.sydatra.ebook.core.renderer.io.ResettableInputStream;
import jp.co.sydatra.ebook.core.renderer.text.ImageAttribute;
import jp.co.sydatra.ebook.core.renderer.text.TextAttribute;
import jp.co.sydatra.ebook.core.util.Logger;

public class XmdfRenderer extends BaseRenderer {

	private native void render(Bitmap bitmap, int pageIndex);
	private native void renderThumbnail(Bitmap bitmap, int[] pageSize);
	private native int[] getBaseSize();
	private native int[] getPageSize(int pageIndex);
	private native int parse(int viewWidth, int viewHeight, float scale, int binding, long charIndex, int flags);
	private native void close();
	private native int getPageCount();
	public native long getCharIndexAtPage(int pageIndex);
	private native int getPageAtCharIndex(long charIndex);
	private native int getBinding();
	private native int getInitialBinding();
	private native String getBookTitle();
	private native String getBookAuthor();
	private native void getIndexList();
	private native long getMainCharacterCount();
	private native long search(String query, int fromIndex);
	private native long next(String query, int fromIndex);
	private native long prev(String query, int fromIndex);
	private native boolean tapToPage(int pageIndex, int x, int y);
	private native boolean touchToPage(int pageIndex, int x, int y);
	private native boolean isComic();
	private native boolean isForceBinding();
	private native void loadFontFromFontStream(ResettableInputStream stream, String type, boolean isSubtypeFont);

	/**
	 * Filled only through addEpisode and cleared before each parse or index refresh; the two lists
	 * stay index-aligned.
	 */
	private List<String> episodeNames;
	private List<Long> episodeCharIndexes;

	private Paint paint;
	private Point viewSize;
	private HBFont mainFont;
	private HBFont subFont;

	/**
	 * Nonzero while a background reflow is running; finishPageCount accepts results only for the
	 * id stored here.
	 */
	private int reflowCmdId;
	private ScheduledExecutorService scheduler;
	private int currentPage;
	/**
	 * Target that addAnchorResultIndex and addAnchorResultUrl write into, so it must be non-null
	 * while a touch is being dispatched.
	 */
	private PageLink anchorResult;
	private Runnable reflowTask;
	private Bitmap pageBitmap;

	/**
	 * Scale sentinel NEGATIVE_INFINITY yields 1. Modes 1 and 2 use 1.1 for bold and 1.32
	 * otherwise, and any other mode uses 1.1. For example, scale 2, mode 1, not bold gives 2.64.
	 */
	private float computeScale(float scale, boolean bold, int mode) {
		if (scale == Float.NEGATIVE_INFINITY) {
			return 1;
		} else if(mode == 1 || mode == 2) {
			return (bold) ? 1.1f * scale : 1.32f * scale;
		}
		return 1.1f * scale;
	}

	private void loadFont(FontManager2.FontSource fontSource, boolean isSubtypeFont) throws RendererException {
		try {
			// The wrapper lets the native loader rewind and skip through the font data; an
			// IOException here becomes a PARSE_CONTENT_ERROR.
			loadFontFromFontStream(new ResettableFontStream(this, fontSource.getStream()), fontSource.getType(), isSubtypeFont);
		} catch (IOException e) {
			Logger.error(e);
			throw new RendererException(RendererException.ErrorCode.PARSE_CONTENT_ERROR, "Failed to load font.", e);
		}
	}

	@Override
	public int getPageIndex(long charIndex) {
		return getPageAtCharIndex(charIndex);
	}

	@Override
	public int reflow(RenderRequest request) throws RendererException {
		// Cached PageInfo entries describe the old layout, so they are dropped before any size or
		// font change.
		pageCache.clear();

		Rect rect = request.getRect();
		int width = rect.width();
		int height = rect.height();
		bookInfo.setSize(width, height);
		viewSize = new Point(width, height);

		// viewSize must be set before this point, and the page bitmap size is later taken from it.
		prepareLayout();

		HBFont fontConfig = request.getMainFont();
		// Fonts are reloaded only when the requested config differs from the one last loaded; a
		// null request falls back to the default font.
		if (mainFont == null || !mainFont.contentEquals(fontConfig)) {
			if (fontConfig == null) {
				fontConfig = FontManager2.getDefaultFont();
			}
			loadFont(FontManager2.getFontSource(fontConfig), false);
			mainFont = fontConfig;
		}
		fontConfig = request.getSubFont();
		if (subFont == null || !subFont.contentEquals(fontConfig)) {
			if (fontConfig == null) {
				fontConfig = FontManager2.getDefaultFont();
			}
			loadFont(FontManager2.getFontSource(fontConfig), true);
			subFont = fontConfig;
		}

		// Cleared before parse so that addEpisode calls made during parsing start from an empty
		// list.
		episodeNames.clear();
		episodeCharIndexes.clear();

		int binding = request.getBinding();
		if (binding == 0) {
			binding = getInitialBinding();
		}

		int width1 = viewSize.x;
		int height1 = viewSize.y;

		// Comics are parsed at the book's own base page size instead of the view size.
		if (isComic()) {
			int[] size = getBaseSize();
			width1 = size[0];
			height1 = size[1];
		}

		float scale = computeScale(request.getScale(), request.isBold(), request.getMode());
		long charIndex = request.getCharIndex();
		reflowCmdId = parse(width1, height1, scale, binding, charIndex, request.getFlags());

		// A nonzero id means layout continues in the background and the page count is not final
		// yet.
		boolean asynchronous = reflowCmdId != 0;

		// A negative page for the start character is clamped to the first page.
		int pageIndex = getPageAtCharIndex(charIndex);
		if (pageIndex < 0) {
			pageIndex = 0;
		}

		String[] episodes = episodeNames.toArray(new String[episodeNames.size()]);
		long[] ids = new long[episodeCharIndexes.size()];
		for (int i = 0; i < episodeCharIndexes.size(); ++i) {
			ids[i] = episodeCharIndexes.get(i);
		}

		bookInfo.setMode(1);
		bookInfo.setTitle(getBookTitle());
		bookInfo.setAuthor(getBookAuthor());
		bookInfo.setEpisodes(episodes, ids);
		bookInfo.setScale(request.getScale());
		bookInfo.setBinding(getBinding());

		// Status 1 marks the layout as still counting; finishPageCount resets it to 0.
		bookInfo.setStatus((asynchronous) ? 1 : 0);
		if (asynchronous) {
			Logger.debug("backgroundReflow - asyncCmdId=" + reflowCmdId);
		}

		bookInfo.setMainCharacterCount(getMainCharacterCount());

		if (isComic()) {
			//　コミックファイル
			int[] baseSize = getBaseSize();
			// For comics viewSize is replaced by the base size, so ensureBitmap allocates at page
			// resolution.
			viewSize.set(baseSize[0], baseSize[1]);
			bookInfo.setSize(baseSize[0], baseSize[1]);
			bookInfo.setForceBinding(true);
			bookInfo.setCenter(true);
			bookInfo.setDirection(0);
			bookInfo.setMargin(0);
			bookInfo.setSingle(false);

		} else {
			bookInfo.setCenter(false);
			bookInfo.setDirection(1);
			bookInfo.setMargin(2);
			bookInfo.setSingle(true);
		}

		// This final value replaces the one set in the comic branch.
		bookInfo.setForceBinding(isForceBinding());

		if (asynchronous) {
			Logger.debug("reflow start! ");
			// The background task starts 100 ms after reflow returns.
			scheduler.schedule(reflowTask, 100, TimeUnit.MILLISECONDS);
		}

		return pageIndex;
	}

	@Override
	public long findText(String query, int fromIndex) {
		layout.setQuery(query);
		return search(query, fromIndex);
	}

	@Override
	public Bitmap createThumbnail(int width, int height) {
		try {
			loadFont(FontManager2.getFontSource(FontManager2.getDefaultFont()), false);
		} catch (RendererException e) {
			Logger.error(e);
		}
		Bitmap src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int[] pageSize = new int[2];
		renderThumbnail(src, pageSize);
		Bitmap thumb = null;
		// Returns null when the native call reports a zero width or height; otherwise it crops the
		// rendered area to the reported page size.
		if (pageSize[0] != 0 && pageSize[1] != 0) {
			thumb = Bitmap.createBitmap(src, 0, 0, pageSize[0], pageSize[1]);
			src.recycle();
		}
		return thumb;
	}

	@Override
	public PageLink dispatchTouch(int pageIndex, PointF point, boolean tapOrTouch) {
		PageLink touchResult = null;
		if (layout.isPageValid(pageIndex)) {
			// currentPage is set before the native touch call so that addAnchorRect files its
			// rectangles under this page.
			currentPage = pageIndex;
			layout.beginPage();

			// A fresh anchorResult is created before the native call so that anchor callbacks have
			// somewhere to write.
			anchorResult = new PageLink();
			if (point != null) {
				if (tapOrTouch) {
					if (!touchToPage(pageIndex, (int) point.x, (int) point.y)) {
						anchorResult = null;
					}
				} else {
					tapToPage(pageIndex, (int) point.x, (int) point.y);
				}
				touchResult = layout.findLink(pageIndex, point, tapOrTouch);
				// A layout link wins only when it is an annotation; otherwise the native anchor
				// result, possibly null, is returned.
				if (touchResult == null || touchResult.getType() != PageLink.LinkType.ANNOTATION) {
					touchResult = anchorResult;
				}
			}
		}

		return touchResult;
	}

	@Override
	public void reset() {
		// Clearing the fonts forces the next reflow to reload both.
		mainFont = null;
		subFont = null;
		reflowCmdId = 0;

		if (!keepOpen) {
			close();
		}

		super.reset();
	}

	@Override
	public void ensureBitmap(int level) {
		// The level argument is not used. The bitmap is allocated once at viewSize and is not
		// resized here; a new size applies only after releaseBitmap.
		if (pageBitmap == null) {
			pageBitmap = App.createBitmap(viewSize.x, viewSize.y, App.getBitmapConfig());
		}
	}

	@Override
	public void releaseBitmap() {
		if (pageBitmap != null) {
			pageBitmap.recycle();
			pageBitmap = null;
		}
	}

	@Override
	public void drawPage(Canvas canvas, RectF dst, boolean eraseBackground, int pageIndex) {
		Bitmap texture = renderPage(pageIndex);
		if (texture != null) {
			// Scale factors map the texture onto dst; for example, a 540-wide texture drawn into a
			// 1080-wide dst gives sx = 2.
			float sx = (float) dst.width() / texture.getWidth();
			float sy = (float) dst.height() / texture.getHeight();
	
			// Modes 0 and 1 draw the whole page through paint and its color filter. Other modes
			// draw the layout's clip region without paint and the rest with paint.
			switch (displayMode) {
			case 0:
			case 1:
				canvas.save();
				canvas.scale(sx, sy);
				canvas.drawBitmap(texture, 0, 0, paint);
				canvas.restore();
				break;
			default:
				Path path = layout.getClip(pageIndex).getPath();

				canvas.save();
				canvas.scale(sx, sy);
				canvas.clipPath(path);
				canvas.drawBitmap(texture, 0, 0, null);
				canvas.restore();

				canvas.save();
				canvas.scale(sx, sy);
				canvas.clipPath(path, Region.Op.DIFFERENCE);
				canvas.drawBitmap(texture, 0, 0, paint);
				canvas.restore();
				break;
			}
		} else {
			canvas.drawColor(Color.WHITE);
		}
	}

	public void addAnchorRect(int x0, int y0, int x1, int y1) {
		layout.addAnchorRect(currentPage, x0, y0, x1, y1);
	}

	public void addAnchorResultIndex(long index) {
		anchorResult.setIndex(index);
	}

	public void addAnchorResultUrl(String url) {
		anchorResult.setTarget(url, LinkType.URL);
	}

	public void addEpisode(String name, long charIndex) {
		episodeNames.add(name);
		episodeCharIndexes.add(charIndex);
	}

	public void addImage(int x0, int y0, int x1, int y1) {
		Rect dstRect = new Rect(x0, y0, x1, y1);
		ImageAttribute image = new ImageAttribute(dstRect);
		layout.addAttribute(image);
	}

	public void addText(int utf16, int height, int textsize, int x0, int y0, int x1, int y1, boolean isVertical) {
		char[] glyph = new char[] { (char) utf16 };
		Rect dstRect = new Rect(x0, y0, x1, y1);
		// The upper 32 bits hold height and the lower 32 hold textsize; height 3 and textsize 5
		// give 12884901893.
		long charIndex = ((long) height << 32) | textsize;
		TextAttribute text = new TextAttribute(glyph, dstRect, charIndex);
		layout.addAttribute(text);
	}

	@Override
	public long findNext(String query, int fromIndex) {
		layout.setQuery(query);
		return next(query, fromIndex);
	}

	@Override
	public long findPrev(String query, int fromIndex) {
		layout.setQuery(query);
		return prev(query, fromIndex);
	}

	@Override
	public boolean applyColorFilter(int color) {
		boolean applied = false;
		// Comics keep their colors: the filter is not applied and false is returned.
		if (!isComic()) {
			super.applyColorFilter(color);
			paint.setColorFilter(ColorFilters.fromColor(color));
			applied = true;
		}
		return applied;
	}

	@Override
	public PageInfo getPage(int pageIndex) {
		PageInfo page = null;

		int pageCount = countPages();

		// Indexes at or past the page count yield null. Neighbors use -1 for no next page, and
		// pageIndex - 1 is -1 on the first page.
		if (pageIndex < pageCount) {
			page = pageCache.get(pageIndex);
			if (page == null) {
				int next = (pageIndex < pageCount - 1) ? pageIndex + 1 : -1;
				page = new PageInfo();
				page.setNeighbors(pageIndex, pageIndex - 1, next);
				long charIndex = getCharIndexAtPage(pageIndex);
				page.setCharIndex(charIndex);
				page.setPage(pageIndex);
				page.setDocument(bookInfo.getDocument());
				int[] pageSize = getPageSize(pageIndex);
				page.setSize(pageSize[0], pageSize[1]);
				pageCache.put(pageIndex, page);
			}
		}

		return page;
	}

	@Override
	public int countPages() {
		return getPageCount();
	}

	public Bitmap renderPage(int pageIndex) {
		// Every call renders into the same shared bitmap, so the previous page's pixels are
		// overwritten.
		ensureBitmap(0);
		layout.selectPage(pageIndex);
		render(pageBitmap, pageIndex);

		return pageBitmap;
	}

	// Called when background page counting finishes; ignores results of outdated reflows.
	public void finishPageCount(final int pageCount, int cmdId) {
		if (cmdId == reflowCmdId) {
			pageCache.clear();
			episodeNames.clear();
			episodeCharIndexes.clear();
			// The episode lists are read right after this call, and addEpisode is the only method
			// here that fills them.
			getIndexList();

			String[] episodes = episodeNames.toArray(new String[episodeNames.size()]);
			long[] ids = new long[episodeCharIndexes.size()];
			for (int i = 0; i < episodeCharIndexes.size(); ++i) {
				ids[i] = episodeCharIndexes.get(i);
			}
			bookInfo.setEpisodes(episodes, ids);
			bookInfo.setStatus(0);

			if (listener != null) {
				// The listener is notified on the app handler's thread, not on the thread that
				// finished counting.
				App.getHandler().post(new Runnable() {
					@Override
					public void run() {
						listener.onPageCountFinished(pageCount);
					}
				});
			}
		}
	}

	public void setNombreEnabled(boolean enabled, int pageIndex) {
		// Page numbers are enabled only when requested and the book's nombre type is 0. The page
		// must already be in pageCache, which getPage fills.
		boolean nombreEnabled = enabled & bookInfo.getNombreType() == 0;
		pageCache.get(pageIndex).setNombreEnabled(nombreEnabled);
	}

	protected XmdfRenderer() {
		// Uses null and false for the base renderer's constructor arguments.
		super(null, false);
	}

	/**
	 * Adapts a font stream to the resettable interface used by the native font loader; reset seeks
	 * back to 0.
	 */
	static class ResettableFontStream implements ResettableInputStream {

		private FontManager2.FontStream fontSource = null;
		final XmdfRenderer owner;

		ResettableFontStream(XmdfRenderer owner, FontManager2.FontStream fontSource) {
			this.owner = owner;
			this.fontSource = fontSource;
		}

		@Override
		public void close() throws IOException {
			fontSource.close();
			fontSource = null;
		}

		@Override
		public int length() {
			// The long length is narrowed to int.
			return (int) fontSource.length();
		}

		@Override
		public int read(ByteBuffer dst) throws IOException {
			return fontSource.read(dst);
		}

		@Override
		public void reset() throws IOException {
			fontSource.seek(0);
		}

		@Override
		public int skip(int n) throws IOException {
			// Returns the distance actually moved, so if the seek lands short of position + n, the
			// smaller count is reported.
			long position = fontSource.position();
			long newPosition = fontSource.seek(position + n).position();
			return (int) (newPosition - position);
		}
	}

	static {
		// The native methods above can be called only after these libraries are loaded during
		// class initialization.
		System.loadLibrary("gnustl_shared");
		System.loadLibrary("skialocal");
		System.loadLibrary("xmdf_skia");
	}
}
