/*
 * Renders a PDF through FoxitProxy as bitmaps drawn into the canvas, with an optional WebView
 * layer loaded from the secondary location and drawn beneath them. Rendering starts once the page
 * size is known: from the WebView layer's view rect when that layer exists, otherwise from the
 * Foxit size future. In both cases the bounds are normalized to a width of 10800, with the height
 * following the aspect ratio. draw reuses a finished bitmap when its scale matches, and otherwise
 * cancels the old task and starts a new bitmap task for the clip bounds. Text and selection
 * queries go to the WebView layer through a view matrix; most other Renderer operations do nothing
 * or return null.
 */
package com.talbeza.android.nfbookreader.epub;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Message;

import com.talbeza.android.foxit.DIBitmap;
import com.talbeza.android.foxit.FoxitException;
import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.Log;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;
import com.talbeza.android.nfbookreader.rendering.HighlightGestureListener;
import com.talbeza.android.nfbookreader.rendering.ImageQuality;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.ScalingMethod;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SingleTapHandler;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.guava.base.Function;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;

final class PdfRenderer extends Renderer {
	/**
	 * Turns relocated touches into single-tap callbacks on userEventListener.
	 */
	private final SingleTapHandler singleTapHandler;

	private UserEventListener userEventListener;
	private final WebViewController webViewController;
	private final FoxitProxy foxitProxy;
	/**
	 * Created only when the source cannot be opened, so null means no failure was recorded.
	 */
	private Set<String> failedSources;

	/**
	 * The listener set up below depends on which layer exists. With a secondary location,
	 * readiness of the WebView layer starts rendering; without one, the Foxit size future does.
	 */
	public PdfRenderer(RenderingParameter parameter, Context context, int generation, WebView.FileScrambleListener scrambleListener) {
		super(parameter);

		singleTapHandler = new SingleTapHandler();
		Uri contentUri = Uri.parse(parameter.sourceLocation);
		PdfFile pdfFile = new PdfFile(contentUri, context.getContentResolver());
		// An unreadable source is recorded. getMissingResources then reports these sources.
		if (!isReadable(pdfFile)) {
			if (failedSources == null) failedSources = new HashSet<>();
			failedSources.add(parameter.sourceLocation);
		}

		// Directory under the app's data folder, handed to FoxitProxy together with the PDF file.
		String libDirPath = context.getApplicationInfo().dataDir + "/lib";
		foxitProxy = new FoxitProxy(pdfFile, libDirPath);
		if (parameter.secondaryLocation == null) {
			this.webViewController = null;
		} else {
			// The layer reuses the view size, vertical flag, fonts, language, style sheet and
			// header size. It takes the secondary location as its source and has no secondary of
			// its own.
			RenderingParameter webViewLayerParameter = new RenderingParameter(
					RenderingParameter.RendererType.WEBVIEW,
					parameter.secondaryLocation, null,
					parameter.width, parameter.height,
					parameter.vertical, parameter.height,
					parameter.fontFace, parameter.language, parameter.fontFamily, parameter.styleSheetLocation,
					parameter.headerTextSize);
			WebView webView = new WebView(context);
			webViewController = new WebViewController(webView,
					webViewLayerParameter, PaginationType.NONE, new WebViewController.HighlightManager() {
						@Override
						public boolean shouldUseScriptHighlights(Renderer renderer) {
							return false;
						}
					},
					generation, scrambleListener, false);
		}

		if (webViewController != null) {
			webViewController.addRenderingListener(new RenderingListener() {
				@Override
				public void onRenderingReady(Renderer renderer) {
					// A renderer that was shut down before the layer became ready does not start.
					if (!renderer.shutDown) {
						Renderer.RenderingSummary summary = webViewController.summary;
						// Example: a 1080 by 1920 view rect gives 1920 / 1080 × 10800 = 19200, so
						// the bounds are 10800 by 19200.
						int adjustedHeight = Math.round((float)summary.viewRect.height() / (float)summary.viewRect.width() * 10800.0F);
						Rect adjustedBounds = new Rect(0, 0, 10800, adjustedHeight);
						startRendering(new RenderingSummary(
								true, PaginationType.NONE, -1, adjustedBounds, null));
					}
				}
			});
		} else {
			// The callback runs on the LooperExecutor instance.
			Futures.addCallback(foxitProxy.sizeFuture, new FutureCallback<Rect>() {
				@Override
				public void onSuccess(Rect size) {
					// Example: a 600 by 800 page gives 800 / 600 × 10800 = 14400.
					int height = Math.round((float)size.height() / (float)size.width() * 10800.0F);
					Rect adjustedBounds = new Rect(0, 0, 10800, height);
					startRendering(new RenderingSummary(
							true, PaginationType.NONE, -1, adjustedBounds, null));
				}
				@Override
				public void onFailure(Throwable t) {
					// Only the log level differs by failure type; every case, cancellation
					// included, goes on to start rendering below.
					if (t instanceof FoxitException) {
						Log.e();
					} else if (t instanceof CancellationException) {
						// キャンセルされた場合は何もしない
					} else if (t instanceof OutOfMemoryError) {
						Log.e();  // とりあえずログに残す
					} else {
						Log.w();
					}

					Rect size = new Rect();
					// An empty Rect makes this 0f / 0f, which is NaN, and Math.round of NaN is 0,
					// so rendering starts with 10800 by 0 bounds.
					int height = Math.round((float)size.height() / (float)size.width() * 10800.0F);
					Rect adjustedBounds = new Rect(0, 0, 10800, height);
					startRendering(new RenderingSummary(true, PaginationType.NONE, -1, adjustedBounds, null));
				}
			}, LooperExecutor.getInstance());
		}
	}

	private static boolean isReadable(PdfFile pdfFile) {
		boolean ret;
		try {
			// The stream is opened only to test access. A FileNotFoundException from a missing or
			// inaccessible URI is an IOException, so it yields false.
			InputStream in = pdfFile.openInputStream();
			in.close();
			ret = true;
		} catch (IOException e) {
			ret = false;
		}
		return ret;
	}

	/**
	 * Requires the WebView layer. Maps its view rect into this renderer's view rect, scaling
	 * uniformly and centering; for example, 1080 by 1920 into 10800 by 19200 scales by 10.
	 */
	private Matrix createViewMatrix() {
		RectF srcRect = new RectF(webViewController.summary.viewRect);
		RectF dstRect = new RectF(summary.viewRect);
		Matrix viewMatrix = new Matrix();
		viewMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER);
		return viewMatrix;
	}

	@Override
	protected void onShutDown() {
		// Closes Foxit before shutting down the WebView layer, if there is one.
		foxitProxy.close();
		if (webViewController != null) {
			webViewController.shutDown();
		}
	}

	@Override
	public PaginationType getPaginationType() {
		return PaginationType.NONE;
	}

	@Override
	public Set<String> getMissingResources() {
		// null until rendering has started. Otherwise returns the failed sources if any, else the
		// WebView layer's missing resources, else an empty set.
		return !started ? null : failedSources != null ? Collections.unmodifiableSet(failedSources) : webViewController == null ? Collections.<String>emptySet() : webViewController.getMissingResources();
	}

	@Override
	public void pauseAudio() {
	}

	@Override
	public void removeExtraHighlights() {
	}

	@Override
	public Rect[] searchRects(String query, String options) {
		return new Rect[0];
	}

	@Override
	public DrawResult draw(Canvas canvas, float scale, SearchState searchState) {
		// The WebView layer is drawn first, so the PDF bitmap is painted over it.
		if (webViewController != null) {
			int checkPoint = canvas.save();
			canvas.scale(scale, scale);
			Matrix viewMatrix = createViewMatrix();
			canvas.concat(viewMatrix);
			// Reads back the full canvas matrix, including any transform already on the canvas, to
			// get the combined scale in MSCALE_X.
			canvas.getMatrix(viewMatrix);
			float[] values = new float[9];
			viewMatrix.getValues(values);
			float wvScale = values[Matrix.MSCALE_X];
			float wvReverseScale = 1f / wvScale;
			// Undoing the combined scale and passing it to the layer lets the layer apply that
			// scale itself. For example, scale 0.1 and a view scale of 10 give 1, so nothing
			// changes.
			canvas.scale(wvReverseScale, wvReverseScale);
			webViewController.draw(canvas, wvScale, searchState);
			canvas.restoreToCount(checkPoint);
		}

		DrawResult drawResult;
		FoxitProxy.BitmapRenderingController controller = foxitProxy.renderingController;
		Rect redrawBounds = canvas.getClipBounds();
		// An empty clip has nothing to paint, so no bitmap task is started.
		if (redrawBounds.isEmpty()) {
			drawResult = new DrawResult();
		} else {
			FoxitBitmapRendering current = controller.rendering;
			if (current != null) {
				// A task that is still running is handed back as the pending future instead of
				// starting another.
				if (!current.bitmapFuture.isDone()) {
					return new DrawResult(current.createCancellableFuture(),
							ImageQuality.POOR, ScalingMethod.TILED);
				}
				DIBitmap bitmap;
				// A cancelled or failed task leaves bitmap null, which falls through to a new task
				// below.
				if (current.cancelled) {
					bitmap = null;
				} else {
					try {
						bitmap = Futures.getUnchecked(current.bitmapFuture);
					} catch (RuntimeException | Error e) {
						Log.w();
						bitmap = null;
					}
				}
				// The finished bitmap is reused only when isUnitRatio accepts its scale against
				// the requested one.
				if (bitmap != null && FoxitProxy.BitmapRenderingController.isUnitRatio(current.scale, scale)) {
					// 可能なら再利用する。
					Rect currentBounds = current.bounds;
					// ビットマップを縦に分割して描画する。
					int offsetX = currentBounds.left;
					int offsetY = currentBounds.top;
					int bitmapWidth = bitmap.width;
					int bitmapHeight = bitmap.height;
					// Slices are at least 16 rows and about one sixteenth of the height. 1000 rows
					// gives (1000 + 15) / 16 = 63, drawn as 15 slices of 63 and a last one of 55;
					// 100 rows gives 16-row slices, the last holding 4.
					int sliceHeight = Math.max(16, (bitmapHeight + 15) / 16);
					// One pixel buffer sized for a full slice is reused for every slice; the last,
					// shorter slice fills only its first rows.
					int[] pixels = new int[bitmapWidth * sliceHeight];
					Rect clip = new Rect();
					clip.left = 0;
					clip.right = bitmapWidth;
					for (int y = 0; y * sliceHeight < bitmapHeight; y++) {
						clip.top = y * sliceHeight;
						clip.bottom = Math.min(clip.top + sliceHeight, bitmapHeight);
						if (!clip.isEmpty()) {
							bitmap.nativeGetColors(pixels, 0, bitmapWidth, clip);
						}
						// Each slice is placed at the bitmap's bounds offset plus its row
						// position.
						canvas.drawBitmap(pixels,
							0, bitmapWidth,
							offsetX + clip.left, offsetY + clip.top,
							clip.width(), clip.height(), true, null);
					}
					// Drawing is finished only when the old bitmap covers the whole clip.
					// Otherwise what was painted stays, and a new task is started for the clip.
					if (currentBounds.contains(redrawBounds)) {
						return new DrawResult(ScalingMethod.TILED);
					}
				}
			}
			// Any pending task is cancelled before the replacement for the current clip and scale
			// is stored in the shared controller.
			controller.cancelRendering();
			controller.rendering = new FoxitBitmapRendering(foxitProxy.new BitmapRenderingTask(redrawBounds, scale));
			// Until the new bitmap is ready, the result reports poor quality together with the new
			// task's future.
			drawResult = new DrawResult(controller.rendering.createCancellableFuture(),
					ImageQuality.POOR, ScalingMethod.TILED);
		}
		return drawResult;
	}

	@Override
	public String getLocation() {
		return null;
	}

	@Override
	public void setSelectionHighlightColor(int color) {
	}

	@Override
	public void getFragmentPosition(String fragment, Message callback) {
		// 結果は常に null として返す
		callback.obj = null;
		callback.sendToTarget();
	}

	@Override
	public ListenableFuture<WebView.BookmarkData> getBookmarkData(Rect imageBounds) {
		return Futures.immediateFuture(null);
	}

	@Override
	public ListenableFuture<Point> findPointFor(int nodeIndex, int offset) {
		return Futures.immediateFuture(null);
	}

	@Override
	public void setVideoSettingCallback(VideoSettingCallback videoSettingCallback) {

	}

	@Override
	public void addHighlights(JSONArray highlights) {
	}

	@Override
	public void applyHighlight(String highlightId, int color, String cfi) {
	}

	@Override
	public void removeHighlightById(String highlightId) {
	}

	@Override
	public void setHighlightGestureListener(HighlightGestureListener listener) {
	}

	@Override
	public ListenableFuture<String> getTextAt(PointF point) {
		ListenableFuture<String> ret;
		if (webViewController == null) {
			ret = Futures.immediateFuture(null);
		} else {
			Matrix viewMatrix = createViewMatrix();
			Matrix viewMatrixInverse = new Matrix();
			viewMatrix.invert(viewMatrixInverse);
			// Maps the point from this renderer's coordinates into the WebView layer's coordinates
			// with the inverse view matrix.
			point = GraphicsUtils.mapPoint(viewMatrixInverse, point);
			ret = webViewController.getTextAt(point);
		}
		return ret;
	}

	@Override
	public ListenableFuture<Path> getSelectionPath(PointF point) {
		ListenableFuture<Path> ret;
		if (webViewController == null) {
			ret = Futures.immediateFuture(null);
		} else {
			final Matrix viewMatrix = createViewMatrix();
			Matrix viewMatrixInverse = new Matrix();
			viewMatrix.invert(viewMatrixInverse);
			point = GraphicsUtils.mapPoint(viewMatrixInverse, point);
			ListenableFuture<Path> result = webViewController.getSelectionPath(point);
			// The returned path is mapped back into this renderer's coordinates on the
			// LooperExecutor; a null path passes through unchanged.
			ret = Futures.transform(result, new Function<Path, Path>() {
				@Override
				public Path apply(Path path) {
					if (path != null) {
						path.transform(viewMatrix);
					}
					return path;
				}
			}, LooperExecutor.getInstance());
		}
		return ret;
	}

	@Override
	public String getTextIn(Rect boundingBox) {
		return null;
	}

	@Override
	public ListenableFuture<String> getLinkAt(PointF point) {
		return Futures.immediateFuture(null);
	}

	@Override
	public ListenableFuture<Rect> getRectOf(String anchorId) {
		return Futures.immediateFuture(null);
	}

	@Override
	public ListenableFuture<String> getImageAt(PointF point) {
		return Futures.immediateFuture(null);
	}

	@Override
	public void addExtraHighlight(ExtraHighlight extraHighlight) {
	}

	@Override
	public void clearSelection() {
	}

	@Override
	public boolean selectWordAt(Rect boundingBox, PointF point) {
		return false;
	}

	@Override
	public void dispatchRelocatedMotionEvent(RelocatedMotionEvent relocatedMotionEvent) {
		// Touches are dropped until a listener is set.
		if (userEventListener != null) {
			singleTapHandler.handleTouch(relocatedMotionEvent, userEventListener);
		}
	}

	@Override
	public void dispatchSelectionMotionEvent(SelectionMotionEvent selectionMotionEvent) {
	}

	@Override
	public void setUserEventListener(UserEventListener userEventListener) {
		this.userEventListener = userEventListener;
	}

	@Override
	public void setContentMessageListener(ContentMessage.ContentMessageListener listener) {
	}

	@Override
	public void handleContentMessage(ContentMessage contentMessage) {
	}

	@Override
	public void setScrollState(PageView.ScrollState scrollState) {
	}

	@Override
	public void setTouchEventsEnabled(boolean enabled) {
	}

	/**
	 * Wraps a content URI for Foxit; equality depends on the URI alone.
	 */
	private static final class PdfFile implements FoxitProxy.PdfFile {
		private final Uri uri;
		private final ContentResolver resolver;

		public PdfFile(Uri uri, ContentResolver resolver) {
			this.uri = Preconditions.checkNotNull(uri);
			this.resolver = Preconditions.checkNotNull(resolver);
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof PdfFile && uri.equals(((PdfFile)o).uri);
		}

		@Override
		public InputStream getInput() throws IOException {
			return openInputStream();
		}

		public InputStream openInputStream() throws FileNotFoundException {
			return resolver.openInputStream(uri);
		}
	}
}
