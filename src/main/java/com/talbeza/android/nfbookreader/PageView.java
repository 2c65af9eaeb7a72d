/*
 * Shows a book's rendered sheets on a SurfaceView and turns touch, scale and scroll input into
 * page moves, zooming, page-curl animation, link lookup and text-selection events. Work that needs
 * the book is sent to a ContentOperatorProxy as numbered messages on its operatorHandler, and
 * queries such as page references block on a TaskBroker or future until the operator answers.
 * Redraws are queued as message 1 on messageHandler. redraw() then refreshes layout state when the
 * page or sheet changed and paints the previous, current and next sheets through a Drawer, using
 * SheetPlacer's pageMatrix and scroll offsets. One CallbackImpl instance is shared by CurlView,
 * ContentOperatorProxy and SheetPlacer, so rendering, scrolling and curl events all come back
 * through it. Most content setters store a value on the proxy, cancel queued messages with the
 * same code, and then send the new value.
 */
package com.talbeza.android.nfbookreader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.talbeza.android.nfbookreader.rendering.ContentOperatorProxy;
import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.RenderedSheet;
import com.talbeza.android.nfbookreader.rendering.ScaleSetting;
import com.talbeza.android.nfbookreader.rendering.ScaledSheetTiler;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SheetImage;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;
import com.talbeza.android.nfbookreader.scalescroll.Drawer;
import com.talbeza.android.nfbookreader.scalescroll.ScrollAction;
import com.talbeza.android.nfbookreader.scalescroll.ScrollIndicator;
import com.talbeza.android.nfbookreader.scalescroll.SheetPlacer;
import com.talbeza.android.nfbookreader.scalescroll.SheetScaleScroller;
import com.talbeza.android.nfbookreader.scalescroll.SheetScrollAnimator;
import com.talbeza.android.nfbookreader.scalescroll.SheetScroller;
import com.talbeza.guava.base.Function;
import com.talbeza.guava.base.Objects;
import com.talbeza.guava.collect.Lists;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.io.Serializable;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Registers itself as its own SurfaceHolder callback in the constructor, so the surface lifecycle
 * methods decide when sheets are invalidated, when the view size is known and when redraw can lock
 * a canvas.
 */
public class PageView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Called from redraw when contentOperator.targetPageNo differs from the page last drawn,
     * before currentPageNo is updated.
     */
    public interface OnPageChangedListener extends EventListener {
        void onPageChanged();
    }

    public interface ScaleListener extends EventListener {}

    public interface PageChangeFailureListener extends EventListener {}

    public interface BadContentListener extends EventListener {}

    /**
     * Stored on the proxy and passed to the operator with message code 10 by setAnalysisListener.
     */
    public interface AnalysisListener extends EventListener {
        void onAnalysisStart();
        void onAnalysisEnd();
    }

    /**
     * onSheetDrawn fires at the end of redraw's layout refresh; onDrawComplete fires through
     * notifyDrawComplete when a book is reset, when sheets are cleared, or when a page is
     * requested whose sheet is not yet rendered.
     */
    public interface DrawListener extends EventListener {
        void onSheetDrawn();
        void onDrawComplete();
    }

    public interface LowResolutionModeListener extends EventListener {}

    public interface SelectionListener extends EventListener {}

    public interface HighlightListener extends EventListener {}

    public interface CustomViewListener extends EventListener {}

    public interface CustomViewHiddenCallback extends EventListener {}

    /**
     * Handed to SheetPlacer as its scaleListener by setScalingListener.
     */
    public interface ScaleProgressListener {
        void onStart();

        void onProgress(ScaleProperties scaleProperties);

        void onEnd(ScaleProperties scaleProperties);
    }

    /**
     * Adds setters to VideoSettingCallback, so the view can change the poster and progress view
     * after the callback is registered with the proxy in the constructor.
     */
    private interface SettableVideoSettingCallback extends VideoSettingCallback {
        void setDefaultVideoPoster(Bitmap bitmap);
        void setVideoLoadingProgressView(View view);
    }

    /**
     * The chosen value is stored here and sent to the operator with message code 50 by
     * setAudioPlayingType.
     */
    public enum  AudioPlayingType {
        PAUSE_ON_PAGE_CHANGE,

        PAUSE_ON_FILE_CHANGE;
    }

    /**
     * CURL lets isCurlAnimationActive turn on the page-curl gestures. NONE and
     * SLIDE_WITHOUT_ANIMATION make updateAnimationDuration pass 0 to the scroll animator instead
     * of slideAnimationDuration.
     */
    public enum AnimationType {
        @Deprecated UNKNOWN,

        SLIDE_WITHOUT_ANIMATION,

        CURL,

        SLIDE,

        NONE,
    }

    /**
     * Recorded by onScrollStateChanged and read by onFlingStart to decide whether to report
     * SCROLL_FINISHED to the proxy.
     */
    public enum ScrollState {
        SCROLL_START_TO_LEFT,
        SCROLL_START_TO_RIGHT,
        SCROLL_FINISHED
    };

    /**
     * pendingDirection returns to this value after each page change. BACKWARD puts a newly shown
     * sheet at minOffsetX, its starting edge.
     */
    private static final LogicalDirection defaultDirection = LogicalDirection.BACKWARD;
    /**
     * Fallback that redraw uses when the current sheet carries no ScaleSetting of its own.
     */
    private static final ScaleSetting defaultScaleSetting = new ScaleSetting(1f, 0f, Float.POSITIVE_INFINITY, true);

    private OnPageChangedListener onPageChangedListener = null;
    private PageChangeFailureListener pageChangeFailureListener = null;
    private BadContentListener badContentListener = null;
    private DrawListener drawListener = null;
    private OutOfMemoryErrorHandler outOfMemoryErrorHandler = null;
    private LowResolutionModeListener lowResolutionModeListener = null;
    private SelectionListener selectionListener = null;
    private HighlightListener highlightListener = null;
    private CustomViewListener customViewListener = null;
    private UserEventListener userEventListener = null;
    /**
     * True unless the sheet's scale setting says scalable is false. canStartScale needs this
     * together with pinchEnabled before a pinch may begin.
     */
    boolean fitPage;
    boolean pinchEnabled = true;

    private int slideAnimationDuration;
    private AnimationType animationType = AnimationType.CURL;
    /**
     * Picks the branch that moveInDirection takes when moving with animation but without the curl.
     */
    private ScrollAction goNeighborPageScrollAction = ScrollAction.SWITCH_SHEET;

    /**
     * Page number that redraw last laid out. surfaceChanged sets it to Integer.MIN_VALUE, so the
     * next redraw treats whatever page is targeted as a page change.
     */
    private int currentPageNo;

    /**
     * Shared with CallbackImpl. Nearly every content operation goes through its operatorHandler as
     * a numbered message.
     */
    final ContentOperatorProxy contentOperator;

    private CurlView curlView;

    final SheetPlacer sheetPlacer;

    /**
     * Last state given to onScrollStateChanged; null after a fling starts from a state that was
     * not yet reported twice.
     */
    private ScrollState scrollState;
    /**
     * True when onScrollStateChanged receives the same state twice in a row.
     */
    private boolean scrollEnded = false;
    /**
     * Set on page change and when a sheet for the target page is rendered. redraw clears it after
     * refreshing sizes, scale limits and scroll position.
     */
    private boolean layoutDirty = true;
    /**
     * True for 300 ms after a horizontal scroll change. While it is set, redraw draws sheets
     * without bitmap filtering.
     */
    private boolean scrollChangedRecently = false;

    /**
     * Edge of the next sheet at which scrolling starts after a committed move. moveInDirection
     * stores the opposite of the move: FORWARD stores BACKWARD, so the new sheet starts at
     * minOffsetX; BACKWARD stores FORWARD, so the previous sheet is shown from its end at
     * maxOffsetX.
     */
    private LogicalDirection pendingDirection = defaultDirection;
    private final ScrollIndicator scrollIndicator = new ScrollIndicator();

    /**
     * Fills the gaps of extraScrollDistance before and after the current sheet. It is transparent
     * until setInterpageSpaceColor is called.
     */
    private final Paint interpageSpacePaint;


    /**
     * Routes touch events to the selection path, message 34, instead of scrolling.
     * onSelectionCleared resets it to false.
     */
    private boolean textSelectionActive = false;

    /**
     * Filled by onSelectionChanged from the operator's selection state and cleared by
     * onSelectionCleared.
     */
    private String selectedText;
    private RectF startHandleBounds;
    private RectF endHandleBounds;

    private SelectionHandleParameters startSelectionParameters;

    private SelectionHandleParameters endSelectionParameters;

    private SelectionHandle startSelectionHandle;
    private SelectionHandle endSelectionHandle;

    /**
     * Set by highlightAt and cleared by clearHighlight. A highlight path that arrives through
     * message 2 after clearing is dropped.
     */
    private boolean highlightPending;

    /**
     * Drawn over the current sheet in the sheet's own pixel coordinates.
     */
    private Path highlightPath;

    private Paint highlightPaint;

    private GestureDetector gestureDetector;

    /**
     * Largest scale the current sheet allows, never below 1. Together with maxClampedScale it
     * feeds updateScaleLimits.
     */
    private float maxScale = Float.POSITIVE_INFINITY;

    /**
     * User-set cap on the scaleScroller's maxScale, raised to at least 1 by setMaxClampedScale.
     */
    private float maxClampedScale = 4f;

    /**
     * Fills the whole surface before sheets are drawn, and is used to clear it in surfaceChanged.
     */
    private int defaultColor = Color.BLACK;

    private ProgressDialogManager progressDialogManager = null;

    private ScaleListener scaleListener = null;
    private final Paint scalingFramePaint;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that built the view. Codes 1, 2 and 3 are handled below.
     */
    protected final Handler messageHandler;


    private ContentMessage.ContentMessageListener messageListener = null;

    private ContentMessage lastContentMessage = null;

    private boolean userEventsEnabled = false;

    private boolean keepScale = false;

    /**
     * Fields are volatile, so a read on any thread sees the last value set through the view's
     * setters.
     */
    private SettableVideoSettingCallback videoSettingCallback = new SettableVideoSettingCallback() {
	    private volatile Bitmap bitmap = null;
	    private volatile View view = null;

	    @Override
	    public final Bitmap getDefaultVideoPoster() {
		    return bitmap;
	    }

	    @Override
	    public final void setDefaultVideoPoster(Bitmap bitmap) {
		    this.bitmap = bitmap;
	    }

	    @Override
	    public final View getVideoLoadingProgressView() {
		    return view;
	    }

	    @Override
	    public final void setVideoLoadingProgressView(View view) {
		    this.view = view;
	    }
    };

	private AudioPlayingType audioPlayingType = AudioPlayingType.PAUSE_ON_PAGE_CHANGE;

    public PageView(Context context) {
        this(context, null);
    }
    /**
     * The order here matters: the callback, proxy, curl view and placer are created before
     * setVideoSettingListener sends the callback to the proxy's handler.
     */
    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        interpageSpacePaint = new Paint();
        interpageSpacePaint.setColor(Color.TRANSPARENT);
        interpageSpacePaint.setStyle(Paint.Style.FILL);

        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes 1 and 3 are posted only by this view. Code 2 is posted by the TaskBroker
                // that highlightAt creates once the path is computed.
                switch (msg.what) {
                    // redraw request
                    case 1:
                        redraw();
                        break;

                    // highlight path is ready
                    case 2:
                        TaskBroker broker = (TaskBroker)msg.obj;
                        // The highlight may have been cleared while the operator was computing it;
                        // in that case the finished path is ignored.
                        if (!highlightPending) {
                            break;
                        }
                        try {
                            // The broker has already finished when this message arrives, so this
                            // read does not wait. Any failure is turned into an AssertionError.
                            highlightPath = (Path)broker.getUninterruptibly();
                        } catch(ExecutionException e) {
                            throw new AssertionError(e);
                        }
                        requestRedraw();
                        break;

                    // end of the period right after a scroll change
                    case 3:
                        // Sent 300 ms after the last horizontal scroll change. Clearing the flag
                        // triggers a redraw with bitmap filtering turned on again.
                        setScrollChangedRecently(false);
                        break;
                }
            }
        };

        this.setFocusable(true);

        // Scrollbars are enabled so that awakenScrollBars, the compute*Scroll* overrides and
        // onDrawScrollBars in redraw have bars to show.
        this.setHorizontalScrollBarEnabled(true);
        this.setVerticalScrollBarEnabled(true);

        this.setStartSelectionHandle(new DefaultSelectionHandle(this, DefaultSelectionHandle.Type.START));
        this.setEndSelectionHandle(new DefaultSelectionHandle(this, DefaultSelectionHandle.Type.END));

        SurfaceHolder holder = this.getHolder();
        holder.addCallback(this);

        float density = this.getResources().getDisplayMetrics().density;

	    // One callback object serves the proxy, the curl view and the placer, so all three report
	    // back into this view's state.
	    CallbackImpl callback = new CallbackImpl();
        contentOperator = new ContentOperatorProxy(context, callback);

        // The curl view draws on the same SurfaceHolder. redraw skips its own canvas drawing while
        // the curl is animating.
        curlView = new CurlView(callback, this.getHolder(), density);

        final Context tContext = context;
	    sheetPlacer = new SheetPlacer(tContext, callback);
	    // The getter reports the animator's initial overscroll duration until
	    // setSlideAnimationDuration is called.
	    slideAnimationDuration = sheetPlacer.scaleScroller.animator.savedOverscroll;

        float scale = tContext.getResources().getDisplayMetrics().density;
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 density-independent pixels, rounded: at density 1.5 it is 9 px, at
        // density 2 it is 12 px. It stays transparent until setScalingFrameColor.
        paint.setStrokeWidth(Math.round(scale * 6));
        scalingFramePaint = paint;

        // Sends the callback to the operator with message code 39 so the operator can read the
        // poster and progress view later.
        this.setVideoSettingListener(videoSettingCallback);
    }

    /**
     * Runs on messageHandler for each queued code-1 message. It has three stages: handle a missing
     * current sheet; refresh layout when the page changed or layoutDirty is set; then draw, either
     * through the curl view or directly on a locked canvas.
     */
    private void redraw() {
        if (contentOperator.currentSheet() == null) {
            ProgressDialogManager.Situation situation = ProgressDialogManager.Situation.DRAWING_CURRENT;
            updateProgressDialog();
            // The target page has no rendered sheet yet, so listeners are told the draw is
            // complete even though nothing is painted for it.
            if (contentOperator.targetPageNo != currentPageNo) {
                notifyDrawComplete();
            }
        } else {
            int newCurrPageNo = contentOperator.targetPageNo;
            boolean pageChanged = newCurrPageNo != currentPageNo;

            if (pageChanged) {
                if (onPageChangedListener != null) {
                    OnPageChangedListener listener = onPageChangedListener;
                    canRequestForward();
                    if (getPageNoManager().hasLeadingPage()) {
                        Boolean hasPrev = contentOperator.move(LogicalDirection.BACKWARD, false);
                        if (hasPrev != null) {
                            hasPrev.booleanValue();
                        }
                    }
                    // The listener runs before currentPageNo is assigned, but getCurrentPageNo
                    // already returns the new target page.
                    listener.onPageChanged();
                }

                currentPageNo = newCurrPageNo;
                // A page change always forces the layout refresh below.
                layoutDirty = true;
            }
            if (layoutDirty) {
                layoutDirty = false;
                PageProgressionDirection direction = contentOperator.pageProgressionDirection;
                // Only horizontal progressions change the curl orientation: LEFT_TO_RIGHT sets
                // reversed, RIGHT_TO_LEFT clears it, and a vertical progression leaves it as it
                // was.
                if (direction.isHorizontal()) {
                    switch (direction) {
                        case LEFT_TO_RIGHT:
                            curlView.reversed = true;
                            break;
                        case RIGHT_TO_LEFT:
                            curlView.reversed = false;
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                }
                SheetPlacer placer = sheetPlacer;
                if (direction == null) {
                    throw new NullPointerException();
                }
                // The page matrix is rebuilt only when the progression direction actually changed.
                if (direction != placer.progressionDirection) {
                    placer.progressionDirection = direction;
                    placer.updateMatrix();
                }

                RenderedSheet sheet = contentOperator.currentSheet();
                Size2D sheetSize;
                if (sheet != null) {
                    sheetSize = sheet.image.size;
                } else {
                    sheetSize = new Size2D(0, 0);
                }
                // Both the placer and the scroll indicator must learn the new sheet size before
                // snapToBounds and the scroll positioning below use it.
                sheetPlacer.setSheetSize(sheetSize);
                scrollIndicator.setContentSize(sheetSize);
                if (pageChanged) {
                    ScrollIndicator indicator = scrollIndicator;
                    Object key = sheet.firstPageNo;
                    // The indicator is shown only when add reports that this sheet's firstPageNo
                    // key was added anew.
                    indicator.visible = indicator.tokens.add(key);
                    indicator.updateIndicators();
                }

                ScaleSetting scaleSetting = sheet.scaleSetting;
                if (scaleSetting == null) {
                    scaleSetting = defaultScaleSetting;
                }
                maxScale = scaleSetting.maximumScale;
                // Written as a negated test so that NaN also becomes 1. A sheet maximum of 0.5
                // becomes 1, so zooming out never goes below the fitted size.
                if (!(maxScale >= 1f)) {
                    maxScale = 1f;
                }
                Boolean scalable = scaleSetting.scalable;
                // A null scalable flag counts as scalable.
                fitPage = scalable == null || scalable;
                updateScaleLimits();

                if (pageChanged) {
                    boolean resetCrossScroll = !getKeepScale();
                    SheetScroller scroller = sheetPlacer.scaleScroller.animator.scroller;
                    // Puts the new sheet at the edge given by pendingDirection. For example, after
                    // a BACKWARD move pendingDirection is FORWARD, so the previous sheet appears
                    // scrolled to maxOffsetX, its end.
                    switch (pendingDirection) {
                        case FORWARD:
                            scroller.setScrollX(scroller.maxOffsetX);
                            break;
                        case BACKWARD:
                            scroller.setScrollX(scroller.minOffsetX);
                            break;
                        default:
                            break;
                    }
                    // Unless keepScale is set, the vertical scroll also goes back to the top of
                    // the new sheet.
                    if (resetCrossScroll) {
                        scroller.setScrollY(0f);
                    }
                    pendingDirection = defaultDirection;
                }
                // Snaps the scroll position into the bounds of the new sheet and view size after
                // all the values above have changed.
                sheetPlacer.snapToBounds();
                if (pageChanged) {
                    // The tiler is refreshed only on a page change. Scale changes refresh it
                    // through setScaleAtPoint, onScaleEnd and onFlingStart.
                    updateScaledSheetTiler();
                }
                awakenScrollBars();
                if (drawListener != null) {
                    drawListener.onSheetDrawn();
                }
            }
        }

        // While the curl animates, the curl view owns the surface. If a finger is still down and
        // no release animation runs, the last drag point is replayed so the curl is drawn again
        // with the freshly prepared bitmap.
        if (curlView.animating) {
            curlView.prepareBitmap(curlView.reversed);
            if (curlView.touchActive && !curlView.animator.running) {
                Point touchLast = curlView.touchLast;
                if (touchLast != null) {
                    curlView.onDrag(touchLast);
                }
            }
        } else if (contentOperator.currentSheet() != null) {
            SurfaceHolder holder = getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    RenderedSheet leftBitmap = contentOperator.previousSheet();
                    RenderedSheet currentBitmap = contentOperator.currentSheet();
                    RenderedSheet rightBitmap = contentOperator.nextSheet();
                    if (currentBitmap != null) {
                        canvas.drawColor(PageView.this.getDefaultColor());
                        Drawer drawer = new Drawer(canvas);
                        drawer.previousSheet = leftBitmap;
                        drawer.currentSheet = currentBitmap;
                        drawer.nextSheet = rightBitmap;
                        drawer.sheets = PageView.this.getScaledSheets();
                        Paint paint = new Paint();
                        // Filtering is turned off while a scroll change is recent, an auto-scroll
                        // runs or a pinch is in progress, which makes drawing cheaper while
                        // content moves.
                        if (!(scrollChangedRecently || sheetPlacer.isAutoScrolling() || sheetPlacer.scaleGestureDetector.isInProgress())) {
                            paint.setFilterBitmap(true);
                        }
                        drawer.sheetPaint = paint;
                        drawer.backgroundPaint = interpageSpacePaint;
                        drawer.path = highlightPath;
                        drawer.paint = getHighlightPaint();
                        drawer.selectionStartHandle = startSelectionHandle;
                        drawer.selectionStartRect = startHandleBounds;
                        drawer.selectionEndHandle = endSelectionHandle;
                        drawer.selectionEndRect = endHandleBounds;
                        drawer.startHandleParameters = startSelectionParameters;
                        drawer.endHandleParameters = endSelectionParameters;

                        SheetPlacer placer = sheetPlacer;
                        boolean keepScale = getKeepScale();

                        // space before the current sheet
                        SheetScrollAnimator animator = placer.scaleScroller.animator;
                        // The gap before the sheet runs from -extraScrollDistance to 0 in sheet
                        // coordinates and ±65536 vertically to cover any height. With a 20 px gap
                        // and scrollX 0 it spans x from -20 to 0 before pageMatrix maps it to the
                        // view.
                        float left = -animator.scroller.extraScrollDistance;
                        RectF leftSpace = new RectF(left, -65536f, 0f, 65536f);
                        leftSpace.offset(-animator.scrollX, -animator.scrollY);
                        placer.pageMatrix.mapRect(leftSpace);
                        drawer.fillRect(leftSpace);

                        // space after the current sheet
                        SheetScrollAnimator animator1 = placer.scaleScroller.animator;
                        float space = animator1.scroller.extraScrollDistance;
                        // The gap after the sheet starts at the content width. With content width
                        // 1000 and a 20 px gap it spans x from 1000 to 1020 before the scroll
                        // offset is applied.
                        RectF rightSpace = new RectF(0f, -65536f, space, 65536f);
                        rightSpace.offset(animator1.scroller.contentSize.width, 0f);
                        rightSpace.offset(-animator1.scrollX, -animator1.scrollY);
                        placer.pageMatrix.mapRect(rightSpace);
                        drawer.fillRect(rightSpace);

                        Size2D previousSize = Drawer.getSize(drawer.previousSheet);
                        if (previousSize != null) {
                            // For progressions that swap axes, the neighbour's size is transposed
                            // so that its width runs along the scroll axis.
                            Size2D size = SheetPlacer.needsAxisSwap(placer.progressionDirection) ? GraphicsUtils.transpose(previousSize) : previousSize;
                            SheetScaleScroller scaleScroller = placer.scaleScroller;
                            SizeF sizeF = size.toSizeF();
                            if (keepScale) {
                                sizeF = sizeF.scale(scaleScroller.scale);
                            }
                            SheetScrollAnimator sheetAnimator = scaleScroller.animator;
                            RectF rect = sizeF.toRectF();
                            // The previous sheet ends one gap before x = 0. A 600 px wide
                            // neighbour with a 20 px gap occupies x from -620 to -20.
                            rect.offset(-sizeF.width - sheetAnimator.scroller.extraScrollDistance, 0f);
                            // With keepScale the neighbour is scaled and follows the vertical
                            // scroll. Without it, the neighbour is drawn at natural size and
                            // aligned to the top.
                            rect.offset(-sheetAnimator.scrollX, keepScale ? -sheetAnimator.scrollY : 0f);
                            placer.pageMatrix.mapRect(rect);
                            drawer.drawSheetClipped(drawer.previousSheet, rect);
                        }

                        Size2D nextSize = Drawer.getSize(drawer.nextSheet);
                        if (nextSize != null) {
                            Size2D size = SheetPlacer.needsAxisSwap(placer.progressionDirection) ? GraphicsUtils.transpose(nextSize) : nextSize;
                            SheetScaleScroller scaleScroller = placer.scaleScroller;
                            SizeF sizeF = size.toSizeF();
                            SizeF scaledSize = keepScale ? sizeF.scale(scaleScroller.scale) : sizeF;
                            SheetScrollAnimator sheetAnimator = scaleScroller.animator;
                            RectF rect = scaledSize.toRectF();
                            // The next sheet starts one gap after the current content width, for
                            // example at 1020 for width 1000 and a 20 px gap.
                            rect.offset(sheetAnimator.scroller.contentSize.width + sheetAnimator.scroller.extraScrollDistance, 0f);
                            rect.offset(-sheetAnimator.scrollX, keepScale ? -sheetAnimator.scrollY : 0f);
                            placer.pageMatrix.mapRect(rect);
                            drawer.drawSheetClipped(drawer.nextSheet, rect);
                        }

                        Size2D currentSize = Drawer.getSize(drawer.currentSheet);
                        if (currentSize != null) {
                            RectF rect = placer.scaleScroller.getVisibleRect();
                            placer.pageMatrix.mapRect(rect);
                            Matrix matrix = new Matrix();
                            // Maps the sheet's pixel rectangle onto its visible rectangle in view
                            // coordinates. The highlight path and overlapping tiles are then drawn
                            // in sheet pixels under this matrix.
                            matrix.setRectToRect(currentSize.toRectF(), rect, Matrix.ScaleToFit.FILL);
                            int save = drawer.canvas.save();
                            drawer.canvas.concat(matrix);
                            drawer.drawSheet(drawer.currentSheet);
                            drawer.drawOverlappingSheets();
                            Path path = drawer.path;
                            Paint pathPaint = drawer.paint;
                            if (path != null && pathPaint != null) {
                                drawer.canvas.drawPath(path, pathPaint);
                            }
                            // The selection handles are drawn after the canvas matrix is restored;
                            // the matrix is passed in so they can still be placed at sheet
                            // positions.
                            drawer.canvas.restoreToCount(save);
                            drawer.drawSelectionHandle(drawer.selectionStartHandle, drawer.selectionStartRect, matrix, drawer.startHandleParameters);
                            drawer.drawSelectionHandle(drawer.selectionEndHandle, drawer.selectionEndRect, matrix, drawer.endHandleParameters);
                        }

                        // A frame is drawn only while zoomed away from scale 1.
                        if (placer.scaleScroller.scale != 1f) {
                            Rect viewRect = contentOperator.viewSize.toRect();
                            Paint framePaint = scalingFramePaint;
                            if (framePaint != null) {
                                RectF frame = new RectF(viewRect);
                                // Insetting by half the stroke width keeps the whole stroke inside
                                // the view: a 12 px stroke is inset by 6 px.
                                float inset = framePaint.getStrokeWidth() / 2f;
                                frame.inset(inset, inset);
                                drawer.canvas.drawRect(frame, framePaint);
                            }
                        }

                        ScrollIndicator indicator = scrollIndicator;
                        if (indicator.visible) {
                            // Only one custom indicator is drawn, and the horizontal one wins when
                            // both axes can scroll.
                            if (indicator.canScrollHorizontally()) {
                                if (indicator.horizontalIndicator != null) {
                                    indicator.horizontalIndicator.draw(canvas);
                                }
                            } else if (indicator.canScrollVertically() && indicator.verticalIndicator != null) {
                                indicator.verticalIndicator.draw(canvas);
                            }
                        }
                        // Draws the View's own scrollbars, sized by the compute*Scroll* overrides
                        // below, onto the same surface canvas.
                        onDrawScrollBars(canvas);
                    }
                } finally {
                    // Runs even if drawing throws, so the surface canvas is always released.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public AnimationType getAnimationType(){
        return animationType;
    }

    public void setAnimationType(AnimationType animationType){


        // Null is rejected so that updateAnimationDuration and isCurlAnimationActive can switch on
        // the type.
        if(animationType == null) throw new NullPointerException();
        this.animationType = animationType;
        updateAnimationDuration();
    }

    public ScrollAction getGoNeighborPageScrollAction(){
        return goNeighborPageScrollAction;
    }

    public void setGoNeighborPageScrollAction(ScrollAction scrollAction){
        if(scrollAction == null) throw new NullPointerException();
        this.goNeighborPageScrollAction = scrollAction;
    }

    public int getSlideAnimationDuration(){
        return slideAnimationDuration;
    }

    /**
     * Stores the duration even for types that draw without animation, so it applies again once the
     * type changes back to CURL or SLIDE.
     */
    public void setSlideAnimationDuration(int elapsedMillis){
        slideAnimationDuration = elapsedMillis;
        updateAnimationDuration();
    }

    /**
     * Gives the scroll animator its overscroll duration, which is 0 for NONE and
     * SLIDE_WITHOUT_ANIMATION. For example, with 300 ms stored and type NONE the animator gets 0;
     * switching to SLIDE restores 300.
     */
    private void updateAnimationDuration(){
        int duration = slideAnimationDuration;
        switch(getAnimationType()){
            case NONE:
            case SLIDE_WITHOUT_ANIMATION:
                duration = 0;
                break;
            case UNKNOWN:
            default:
                break;
        }
        SheetScrollAnimator animator = sheetPlacer.scaleScroller.animator;
        animator.savedOverscroll = duration;
        animator.applyOverscroll();
    }

    /**
     * Turns snapping and fling together on or off, then applies the overscroll setting again.
     */
    public void setScrollAnimationEnabled(boolean flag){
        SheetScrollAnimator animator = sheetPlacer.scaleScroller.animator;
        animator.snapEnabled = flag;
        animator.scroller.flingEnabled = flag;
        animator.applyOverscroll();
    }

	public float getPageSwitchThresholdRatio() {
		return sheetPlacer.scaleScroller.animator.scroller.snapRatio;
	}

	public void setPageSwitchThresholdRatio(float value) {
		SheetScroller scroller = sheetPlacer.scaleScroller.animator.scroller;
		// Accepts 0 through 1 inclusive. NaN fails both comparisons and is rejected.
		if (!(0f <= value) || !(value <= 1f)) {
			throw new IllegalArgumentException();
		}
		scroller.snapRatio = value;
	}

	public void setSheetSwitchByFlingEnabledWhenScalling(boolean flag) {
		sheetPlacer.scaleScroller.sheetSwitchByFlingWhenScaled = flag;
	}

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }
    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    /**
     * Rectangles of the pages in the current sheet, or null while no sheet is rendered.
     */
    public Rect[] getCurrentPageBounds(){
        RenderedSheet sheet = contentOperator.currentSheet();
        return sheet != null ? sheet.image.rects : null;
    }

    /**
     * Every invalidate overload also queues a surface redraw, because sheet content is painted on
     * the surface by redraw rather than in onDraw.
     */
    @Override
    public void invalidate(){
        requestRedraw();
        super.invalidate();
    }

    @Override
    public void invalidate(int l, int t, int r, int b){
        requestRedraw();
        super.invalidate(l, t, r, b);
    }

    @Override
    public void invalidate(Rect dirty){
        requestRedraw();
        super.invalidate(dirty);
    }

    /**
     * Merges repeated requests: a code-1 message is posted only when none is waiting. The null
     * check matters if invalidate runs inside the superclass constructor, before messageHandler is
     * assigned.
     */
    public final void requestRedraw(){
        if(messageHandler != null && !messageHandler.hasMessages(1)){
            messageHandler.sendEmptyMessage(1);
        }
    }

    final void notifyDrawComplete(){
        if(drawListener != null) {
            drawListener.onDrawComplete();
        }
    }

    /**
     * Minimum scale is 1. The gesture maximum is min(maxClampedScale, maxScale) and must be finite
     * and at least 1, otherwise IllegalArgumentException. The hard limit is maxScale itself. For
     * example, cap 4 and sheet maximum 10 give maxScale 4 and maxScaleLimit 10.
     */
    private void updateScaleLimits() {
        sheetPlacer.scaleScroller.minScale = 1f;

        SheetPlacer placer = sheetPlacer;
        float clampedScale = Math.min(maxClampedScale, maxScale);
        SheetScaleScroller scaleScroller = placer.scaleScroller;
        if (!(1f <= clampedScale) || !(clampedScale <= Float.MAX_VALUE)) {
            throw new IllegalArgumentException();
        }
        scaleScroller.maxScale = clampedScale;

        float scale = maxScale;
        SheetScaleScroller scaleScroller1 = sheetPlacer.scaleScroller;
        if (!(1f <= scale)) {
            throw new IllegalArgumentException();
        }
        scaleScroller1.maxScaleLimit = scale;
    }

    /**
     * Overlay sheets drawn over the current one when zoomed in. The result is null at scale 1 or
     * below, empty with no current sheet, the pending sheet for PLAIN scaling, and the tiler's
     * tiles for TILED scaling.
     */
    private Iterable<RenderedSheet> getScaledSheets() {
        Iterable<RenderedSheet> result;
        if (this.getScale() <= 1f) {
            result = null;
        } else {
            ContentOperatorProxy prop = this.contentOperator;
            RenderedSheet sheet = prop.currentSheet();
            if (sheet == null) {
                result = Collections.emptyList();
            } else {
                switch (sheet.image.drawResult.scalingMethod) {
                    case PLAIN:
                        result = prop.pendingSheet == null ?
                                Collections.<RenderedSheet>emptyList() : Collections.singleton(prop.pendingSheet);
                        break;
                    case TILED:
                        result = prop.tiler;
                        break;
                    default:
                        throw new AssertionError();
                }
            }
        }
        return result;
    }

    /**
     * Each call cancels the pending code-3 timer. A true value starts a new 300 ms timer, so a
     * steady stream of scrolls keeps the flag set until 300 ms after the last one.
     */
    private void setScrollChangedRecently(boolean scrollChanged){
        messageHandler.removeMessages(3);
        if(scrollChanged){
            messageHandler.sendEmptyMessageDelayed(3, 300L);
        }

	    boolean prev = scrollChangedRecently;
        scrollChangedRecently = scrollChanged;

        // Redraws only on a change from true to false, so the sheet is repainted with filtering
        // turned back on.
        if (prev && !scrollChanged){
            requestRedraw();
        }
    }

    public void setContents(Book book){
        loadBook(book, null);
    }

    /**
     * Resets the view before anything else, then stores the book on the proxy and replaces any
     * queued code-4 message with the new book. The proxy is reset and pagination starts at the
     * given reference.
     */
    public void loadBook(final Book book, final Serializable reference) {
        this.resetForBook(book == null ? false : true);

        ContentOperatorProxy prop = this.contentOperator;
        prop.book = book;
        prop.operatorHandler.cancelMessages(4);
        prop.operatorHandler.sendWithObject(4, book);
        prop.reset();
        prop.paginate(reference);
    }

    private void updateProgressDialog() {
        if (progressDialogManager == null || getBook() != null) {
        }
    }

    /**
     * Returns to scale 1 and removes any curl. When a book is present, draw-complete is reported.
     * Finally a foreign thread is flagged cancelled.
     */
    private void resetForBook(boolean causedByBookChanged){
	    setScale(1f);
	    curlView.reset();
	    if (causedByBookChanged) {
		    ProgressDialogManager.Situation situation = ProgressDialogManager.Situation.BOOK_CREATION;
		    updateProgressDialog();
		    notifyDrawComplete();
	    }

	    cancelThread(contentOperator.foreignThread);
    }

    protected void onPageChanged(){
    }

    protected void onLayoutChanged(){
    }

    public ProgressDialogManager getProgressDialogManager() {
        return progressDialogManager;
    }
    public void setProgressDialogManager(ProgressDialogManager progressDialogManager) {
        this.progressDialogManager = progressDialogManager;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Forces the next redraw to count as a page change, so layout, scroll position and tiles
        // are set up again for the new size.
        currentPageNo = Integer.MIN_VALUE;

        resetForBook(getBook() != null);

        CurlView curl = curlView;
        curl.width = width;
        curl.height = height;
        curl.releaseBitmap();

        Size2D viewSize = new Size2D(width, height);
        final Size2D zeroSize = new Size2D(0, 0);

        ContentOperatorProxy prop = contentOperator;
        // Cached sheets are invalidated only when the size actually differs from the proxy's
        // stored view size.
        if (!viewSize.sameAs(prop.viewSize)) {
            prop.viewSize = viewSize;
            prop.invalidateAll(true);
        }

        sheetPlacer.setViewSize(viewSize);

        // The sheet size stays zero until the next redraw reads it from the current sheet.
        sheetPlacer.setSheetSize(zeroSize);

        scrollIndicator.viewSize = viewSize;
        scrollIndicator.updateIndicators();
        scrollIndicator.setContentSize(zeroSize);

        SurfaceHolder surfaceHolder = this.getHolder();
        // Clears the surface to the default color right away, so no stale pixels show before
        // sheets arrive.
        Canvas canvas = surfaceHolder.lockCanvas();
        if(canvas != null) {
            canvas.drawColor(defaultColor);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ContentOperatorProxy prop = this.contentOperator;
        // Marks the surface usable and invalidates all sheets so they are rendered again for it.
        prop.surfaceAvailable = true;
        prop.invalidateAll(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	    // The tiler is disabled before invalidateAll so no tiles are requested for a surface that no
	    // longer exists.
	    curlView.reset();
	    ContentOperatorProxy prop = this.contentOperator;
	    prop.surfaceAvailable = false;
	    prop.tiler.setActive(false);
	    prop.invalidateAll(true);
	    prop.clearSheets();
    }

    /**
     * Cancellation only sets the thread's cancelled flag; the thread has to check it. A null
     * thread is ignored.
     */
    private static void cancelThread(CancellableThread thread){
        if(thread != null){
            thread.cancelled = true;
        }
    }

    public Book getBook(){
        return contentOperator.book;
    }

    public PageNoManager getPageNoManager(){
        return contentOperator.pageNoManager;
    }

    /**
     * True only when a trailing page is reported and move answers a definite false. A null
     * answer gives false.
     */
    public final boolean canRequestForward(){
        boolean result = false;
        if (getPageNoManager().hasTrailingPage()) {
            Boolean hasNext = this.contentOperator.move(LogicalDirection.FORWARD, false);
            if (hasNext != null && !hasNext) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Stops scrolling, resets scale and curl, then seeks. While the proxy is still requesting a
     * reference or paginating, it returns false and changes nothing. Otherwise it cancels any seek
     * and, if the page is in range, sets the target, posts code 1 with the page number, clears
     * sheets and points the tiler at the new page.
     */
    public final boolean goToPageNo(int pageNo){
        boolean succeeded = false;

	    sheetPlacer.stopScroll();

        setScale(1f);

	    curlView.reset();

	    pendingDirection = defaultDirection;

        ContentOperatorProxy prop = this.contentOperator;
        switch(prop.seekState){
            case REQUESTING_REFERENCE:
            case PAGINATING:
                break;
            case RESOLVING_REFERENCE:
            case IDLE:
                prop.cancelSeek();
                if (!prop.isPageInRange(pageNo)) {
                    break;
                }
                prop.targetPageNo = pageNo;
                prop.operatorHandler.sendWithArgs(1, pageNo, 0);
                prop.clearSheets();
                prop.areSheetsReady();
                prop.tiler.setPageIndex(pageNo);
                succeeded = true;
                break;
            default:
                throw new AssertionError();
        }

        // The requested page has nothing to show yet, so draw-complete is reported right away.
        if (succeeded && this.contentOperator.currentSheet() == null) {
            notifyDrawComplete();
            ProgressDialogManager.Situation situation = ProgressDialogManager.Situation.DRAWING_CURRENT;
            updateProgressDialog();
        }
        return succeeded;
    }

    /**
     * Blocks the caller until the operator completes the broker for code 18. An ExecutionException
     * becomes an AssertionError, and a cancellation is not caught here.
     */
    private Index requestCaptionedPageReference() {
        TaskBroker<Void, Index> broker = new TaskBroker<Void, Index>(null);
        contentOperator.operatorHandler.sendWithObject(18, broker);

        try {
            return broker.getUninterruptibly();

        } catch(ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    public Index getCaptionedPageReference() {
        return requestCaptionedPageReference();
    }

    /**
     * Returns null when there is no captioned reference.
     */
    public Serializable getPageReference() {
        Index pageRef = requestCaptionedPageReference();
        return pageRef == null ? null : pageRef.reference;
    }

    /**
     * Blocks in Futures.getUnchecked until the operator sets the future it received with code 42.
     */
    public List<Index> getCaptionedPageReferenceList() {
        ContentOperatorProxy prop = contentOperator;
        SettableFuture<List<Index>> future = SettableFuture.create();
        prop.operatorHandler.sendWithObject(42, future);
        return Futures.getUnchecked(future);
    }

    public List<Serializable> getPageReferenceList() {
        // Maps each captioned Index to its reference.
        return Lists.transform(getCaptionedPageReferenceList(), new Function<Index, Serializable>() {
            @Override public Serializable apply(Index input) {
                return input.reference;
            }
        });
    }

    /**
     * Blocks until the operator answers code 19. The Integer result is unboxed, so a null answer
     * would throw NullPointerException.
     */
    public final int getPageNoByReference(Serializable serializable) {
        TaskBroker<Serializable, Integer> broker = new TaskBroker<Serializable, Integer>(serializable);
        ContentOperatorProxy prop = contentOperator;
        prop.operatorHandler.sendWithObject(19, broker);

        try {
            return broker.getUninterruptibly();

        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Unlike the other blocking queries, a cancelled request returns null here instead of
     * throwing.
     */
    public List<Index> getIndexList() {
        TaskBroker<Void, List<Index>> broker = new TaskBroker<Void, List<Index>>(null);
        ContentOperatorProxy prop = contentOperator;
        prop.operatorHandler.sendWithObject(24, broker);
        try {
            return broker.getUninterruptibly();
        } catch(CancellationException e) {
            return null;
        } catch(ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the target page, which can be ahead of the page last drawn while its sheet is still
     * rendering.
     */
    public int getCurrentPageNo() {
        return contentOperator.targetPageNo;
    }

    /**
     * A sheet can hold several pages, so this returns every page number from its first to its
     * last. With no sheet in the current slot it returns only the target page.
     */
    public int[] getCurrentPageNos() {
	    ContentOperatorProxy prop = this.contentOperator;
	    RenderedSheet currentTile = prop.sheets[prop.currentIndex];
	    return currentTile != null?
        ContentOperatorProxy.pageRange(currentTile.firstPageNo, currentTile.lastPageNo) : new int[]{prop.targetPageNo};
    }

    public PageProgressionDirection getPageProgressionDirection(){
        return sheetPlacer.progressionDirection;
    }

    /**
     * Resets the scale unless keepScale is set, then uses one of three modes. A non-animated move
     * commits through the proxy. The curl mode fakes a short drag. The scroll mode follows
     * goNeighborPageScrollAction. Returns whether a move or scroll was started.
     */
    public final boolean moveInDirection(LogicalDirection direction, boolean animated){
        boolean succeeded = false;
        if(!getKeepScale()){
            setScale(1f);
        }

        if (!animated) {
            // On a committed move, pendingDirection is set to the opposite direction, so redraw
            // shows the new sheet from the edge that meets the old one.
            Boolean moved = contentOperator.move(direction, true);
            if (moved != null && moved.booleanValue()) {
                LogicalDirection opposite;
                switch (direction) {
                    case FORWARD:
                        opposite = LogicalDirection.BACKWARD;
                        break;
                    case BACKWARD:
                        opposite = LogicalDirection.FORWARD;
                        break;
                    default:
                        throw new AssertionError();
                }
                pendingDirection = opposite;
                requestRedraw();
                succeeded = true;
            }
        } else if (isCurlAnimationActive()) {
            // A second request is ignored while a curl is already animating.
            if (!curlView.animating) {
                sheetPlacer.stopScroll();

                RenderedSheet neighborSheet = null;
                switch(direction){
                case FORWARD:
                    neighborSheet = contentOperator.nextSheet();
                    break;
                case BACKWARD:
                    neighborSheet = contentOperator.previousSheet();
                    break;
                default:
                    break;
                }

                // The neighbour sheet is not rendered yet, so no curl starts and false is
                // returned.
                if (neighborSheet == null) {
                    ProgressDialogManager.Situation situation = ProgressDialogManager.Situation.DRAWING_NEIGHBOR;
                    updateProgressDialog();
                }else{
                    int direct;

                    switch(direction){
                    case BACKWARD:
                        direct = -1;
                        break;
                    case FORWARD:
                        direct = 1;
                        break;
                    default:
                        throw new AssertionError();
                    }
                    // Converts the logical direction into a screen direction. FORWARD gives 1, and
                    // becomes -1 when reversed is set for left-to-right books.
                    if (curlView.reversed) {
                        direct = -direct;
                    }
                    if (!curlView.callback.isTurnAllowed(direction)) {
                        curlView.callback.onCurlCleared();
                    } else {
                        Point point;
                        // Fakes a 5 px drag along the bottom edge: for direction 1 the touch
                        // starts at x 0 and moves to x 5, otherwise from 5 to 0. startAnimation
                        // then finishes the turn.
                        if (direct == 1) {
                            point = new Point(5, curlView.height);
                            curlView.touchDown = new Point(0, curlView.height);
                        } else {
                            point = new Point(0, curlView.height);
                            curlView.touchDown = new Point(5, curlView.height);
                        }
                        // Portrait views, taller than wide, ask startCurl to update a single
                        // region.
                        boolean updateSingleRegion = curlView.height > curlView.width;
	                    curlView.startCurl(updateSingleRegion, direct, curlView.reversed);
                        curlView.onDrag(point);
	                    curlView.startAnimation(true);
                        succeeded = true;
                    }
                }
            }
        } else {
            SheetPlacer placer = sheetPlacer;
            ScrollAction action = goNeighborPageScrollAction;
            SheetScroller scroller = placer.scaleScroller.animator.scroller;
            if (direction == null) {
                throw new NullPointerException();
            }
            // Requests made while an auto-scroll is running are ignored and return false.
            if (!scroller.isAutoScrolling()) {
                switch (action) {
                    case SWITCH_SHEET:
                        succeeded = scroller.scrollToSheet(direction);
                        break;
                    case SWITCH_PAGE: {
                        // Scrolls to the neighbouring page inside the current sheet when it has
                        // one, and falls back to switching sheets when it has none.
                        RectF pageRect = scroller.callback.getSheetRect(direction);
                        if (pageRect == null) {
                            succeeded = scroller.scrollToSheet(direction);
                            break;
                        }
                        float target = 0f;
                        switch (direction) {
                            case FORWARD:
                                target = pageRect.left;
                                break;
                            case BACKWARD:
                                // Aligns the page's right edge with the view's right edge. A page
                                // ending at 1200 in an 800 px view gives target 400, which is then
                                // clamped into the scroll range.
                                target = pageRect.right - scroller.pageSize.width;
                                break;
                            default:
                                break;
                        }
                        float clamped = scroller.clampScrollX(target);
                        succeeded = scroller.startAutoScroll(SheetScroller.AutoScrollType.KEEP_CURRENT_SHEET, clamped, scroller.scrollY);
                        break;
                    }
                    case SCROLL_TO_END_OR_SWITCH_SHEET: {
                        // Switches sheets once within half a view of the end. With a view width of
                        // 800 and a maxOffsetX of 2000, a forward request past 1600 switches;
                        // otherwise it scrolls to 2000. Odd widths round down.
                        int halfWidth = scroller.pageSize.width / 2;
                        switch (direction) {
                            case FORWARD:
                                if (scroller.scrollX > scroller.maxOffsetX - halfWidth) {
                                    succeeded = scroller.scrollToSheet(direction);
                                    break;
                                }
                                succeeded = scroller.startAutoScroll(SheetScroller.AutoScrollType.KEEP_CURRENT_SHEET, scroller.maxOffsetX, scroller.scrollY);
                                break;
                            case BACKWARD:
                                // Mirror of the forward case: with minOffsetX 0 and an 800 px
                                // view, a backward request below 400 switches sheets; otherwise it
                                // scrolls to 0.
                                if (scroller.scrollX < halfWidth + scroller.minOffsetX) {
                                    succeeded = scroller.scrollToSheet(direction);
                                    break;
                                }
                                succeeded = scroller.startAutoScroll(SheetScroller.AutoScrollType.KEEP_CURRENT_SHEET, scroller.minOffsetX, scroller.scrollY);
                                break;
                            default:
                                throw new AssertionError();
                        }
                        break;
                    }
                    default:
                        throw new AssertionError();
                }
            }
        }
        return succeeded;
    }

    public final boolean moveInPhysicalDirection(PhysicalDirection direction, boolean animated) {
        // Converts a screen direction into a logical one using the progression direction. Returns
        // false when there is no logical equivalent.
        LogicalDirection logicalDirection = sheetPlacer.progressionDirection.toLogicalDirection(direction);
        if (logicalDirection == null) {
            return false;
        }
        return moveInDirection(logicalDirection, animated);
    }

    public String getContentsPreviewID(){
        return this.contentOperator.contentsPreviewID;
    }

    /**
     * Like the other content setters, it stores the value on the proxy and replaces any queued
     * message of the same code with the new value.
     */
    public void setContentsPreviewID(String contentPreviewID){
        ContentOperatorProxy prop = this.contentOperator;
        prop.contentsPreviewID = contentPreviewID;
        prop.operatorHandler.cancelMessages(7);
        prop.operatorHandler.sendWithObject(7, contentPreviewID);
    }

    public void setLoadingImage(Drawable drawable) {
        ContentOperatorProxy prop = this.contentOperator;
        prop.loadingImage = drawable;
        prop.operatorHandler.cancelMessages(8);
        prop.operatorHandler.sendWithObject(8, drawable);
    }

    public void setLoadingImageBackgroundColor(int color){
        ContentOperatorProxy prop = this.contentOperator;
        prop.loadingImageBackgroundColor = color;
        prop.operatorHandler.cancelMessages(9);
        prop.operatorHandler.sendWithArgs(9, color, 0);
    }

    /**
     * Turning interaction off reports draw-complete and drops the sheets. Turning it on resets the
     * view and invalidates all sheets so they are rendered again.
     */
    public final void setPageInteractive(boolean interactive){
        this.curlView.reset();
        if (!interactive){
            this.notifyDrawComplete();
            this.contentOperator.clearSheets();
        }else{
            this.resetForBook(this.getBook() == null ? false : true);
            this.contentOperator.invalidateAll(true);
        }
    }


    /**
     * The curl is used only for the CURL type, when the content fits the view on both axes, no
     * auto-scroll runs, and pages progress horizontally. For example, a zoomed-in sheet can
     * scroll, so touches drive scrolling instead of the curl.
     */
    private boolean isCurlAnimationActive() {
        if(getAnimationType() != AnimationType.CURL) return false;

        SheetScroller scroller = sheetPlacer.scaleScroller.animator.scroller;
        boolean hasScrollablePane = scroller.canScrollHorizontally() || scroller.canScrollVertically();
        return !hasScrollablePane && !sheetPlacer.isAutoScrolling() && sheetPlacer.progressionDirection.isHorizontal();
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        // An external gesture detector sees every event first, whatever mode follows.
        if(gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (textSelectionActive) {
            PointF contentPoint = new PointF(event.getX(), event.getY());

            if (isPointInContent(contentPoint)) {
                if (startHandleBounds != null) {
                    // Copies the latest handle bounds into the handle parameters before the hit
                    // tests, so containsPoint checks the bounds last reported by the operator.
                    startSelectionParameters.rect = startHandleBounds;
                }
                boolean startHandleSelected = startSelectionHandle != null && startHandleBounds != null && startSelectionHandle.containsPoint(contentPoint, startSelectionParameters);
                if (endHandleBounds != null) {
                    endSelectionParameters.rect = endHandleBounds;
                }
                boolean endHandleSelected = endSelectionHandle != null && endHandleBounds != null && endSelectionHandle.containsPoint(contentPoint, endSelectionParameters);

                // The event is copied with obtain because the operator reads it later, on its
                // handler, after this call has returned.
                MotionEvent detachedEvent = MotionEvent.obtain(event);
                ContentOperatorProxy prop = contentOperator;
                SelectionMotionEvent selectionEvent = new SelectionMotionEvent(detachedEvent, contentPoint, startHandleSelected, endHandleSelected);
                prop.operatorHandler.sendWithObject(34, selectionEvent);
            }
        }

        else {
            PointF contentPoint = new PointF(event.getX(), event.getY());

            if (isPointInContent(contentPoint)) {
                MotionEvent detachedEvent = MotionEvent.obtain(event);
                ContentOperatorProxy prop = contentOperator;
                RelocatedMotionEvent relocatedEvent = new RelocatedMotionEvent(detachedEvent, contentPoint);
                prop.operatorHandler.sendWithObject(36, relocatedEvent);
            }

            SheetPlacer placer = this.sheetPlacer;
            placer.scaleGestureDetector.onTouchEvent(event);
            boolean consumed = placer.gestureDetector.onTouchEvent(event);
            // When the placer's gesture detector ignores a release, a zero-velocity fling lets the
            // scroller settle. A cancel puts the scale back into its limits, ends the touch,
            // resets the direction lock and scrolls back to the current sheet.
            if(!consumed) {
                switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    placer.mapEventPoint(event);
                    placer.scaleScroller.fling(0f, 0f);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    placer.scaleScroller.clampScale();
                    SheetScrollAnimator animator = placer.scaleScroller.animator;
                    animator.endTouch();
                    SheetScroller sp = animator.scroller;
                    sp.directionLocker.reset();
                    if (!sp.isAutoScrolling()) {
                        sp.autoScrollCurrentSheet();
                    }
                    break;
                default:
                    break;
                }
            }

            if (isCurlAnimationActive()) {
                // If a neighbour slot is still empty, curl gestures are ignored until the sheets
                // are rendered.
                if(contentOperator.hasEmptySlot()) {
                    ProgressDialogManager.Situation situation = ProgressDialogManager.Situation.DRAWING_NEIGHBOR;
                    updateProgressDialog();
                } else {
                    // Touches are ignored while a curl release animation runs. The action is
                    // compared without masking, so only single-pointer UP, MOVE and CANCEL match.
                    if (!curlView.animator.running) {
                        Point nextPoint = new Point((int)event.getX(), (int)event.getY());
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                curlView.pressed = false;
                                if (curlView.touchActive) curlView.startAnimation(false);
                                curlView.clearTouch();
                                break;
                            // The first MOVE records touchDown and the second records touchLast;
                            // neither draws. After that, moves within 5 px of touchDown on both
                            // axes are ignored.
                            case MotionEvent.ACTION_MOVE:
                                if (!curlView.pressed) {
                                    curlView.pressed = true;
                                    curlView.touchDown = nextPoint;
                                    break;
                                }
                                if (curlView.touchLast == null){
                                    curlView.touchLast = nextPoint;
                                    break;
                                }
                                // ignore moves that stay within the slop of the touch-down point
                                if (Math.abs(nextPoint.x - curlView.touchDown.x) <= 5
                                        && Math.abs(nextPoint.y - curlView.touchDown.y) <= 5) {
                                    break;
                                }
                                if (!curlView.touchActive) {
                                    // The direction comes from horizontal movement since the last
                                    // point: left gives -1, right gives 1, and no horizontal
                                    // change waits for the next move. With reversed set, a move
                                    // from x 300 to 280 gives -1, which is negated to 1, so the
                                    // page turns FORWARD.
                                    int curlDirection = curlView.touchLast.x - nextPoint.x > 0 ? -1 : 0;
                                    if (nextPoint.x - curlView.touchLast.x > 0) curlDirection = 1;
                                    if (curlDirection == 0) break;
                                    LogicalDirection page = null;
                                    switch (curlView.reversed ? -curlDirection : curlDirection) {
                                        case -1: page = LogicalDirection.BACKWARD; break;
                                        case 1: page = LogicalDirection.FORWARD; break;
                                        default: break;
                                    }
                                    // A turn the proxy does not allow clears the curl instead of
                                    // starting it.
                                    if (!curlView.callback.isTurnAllowed(page)) {
                                        curlView.callback.onCurlCleared();
                                        break;
                                    }
                                    curlView.touchActive = true;
                                    boolean updateSingleRegion = curlView.height > curlView.width;
                                    curlView.startCurl(updateSingleRegion, curlDirection, curlView.reversed);
                                }
                                curlView.onDrag(nextPoint);
                                curlView.touchLast = nextPoint;
                                break;
                            case MotionEvent.ACTION_CANCEL:
                                curlView.reset();
                                break;
                            default :
                                break;
                        }
                    }
                    // A running curl hides any highlight, because the sheet under it is moving.
                    if(curlView.animating){
                        clearHighlight();
                    }
                }
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setPinchEnabled(boolean pinchEnabled) {
        this.pinchEnabled = pinchEnabled;
    }

    @Deprecated
    public void setMaxZoomRate(float rate) {
        setMaxClampedScale(rate);
    }

    @Deprecated
    public float getMaxZoomRate() {
        return getMaxClampedScale();
    }

    public float getMaxClampedScale() {
        return maxClampedScale;
    }

    public void setMaxClampedScale(float scale) {
        // Values below 1, and NaN, become 1; for example 0.5 gives 1. The scroller limits are then
        // recomputed.
        maxClampedScale = !(scale >= 1f) ? 1f : scale;
        updateScaleLimits();
    }

    protected float getMinDynamicScale() {
        return sheetPlacer.scaleScroller.minScaleLimit;
    }

    public void setMinDynamicScale(float scale) {
        SheetScaleScroller scaleScroller = sheetPlacer.scaleScroller;
        // Accepts 0 through 1; NaN is rejected.
        if (!(0f <= scale) || !(scale <= 1f)) {
            throw new IllegalArgumentException();
        }
        scaleScroller.minScaleLimit = scale;
    }

    /**
     * Converts a view point, in place, into the sheet's pixel coordinates: map to page space, add
     * the scroll, check it against the scaled content, divide by the scale, then mirror for
     * right-to-left and transpose for axis-swapped progressions. For example, page point (50,30)
     * with scroll (100,0) and scale 2 gives (75,15). On false the point is left partly converted.
     */
    private boolean isPointInContent(PointF point) {
        boolean inside = false;
        SheetPlacer placer = this.sheetPlacer;
        placer.mapToPage(point);
        SheetScaleScroller scaleScroller = placer.scaleScroller;
        SheetScrollAnimator animator = scaleScroller.animator;
        point.offset(animator.scrollX, animator.scrollY);
        SizeF size = animator.scroller.contentSize;
        boolean inBounds;
        if (!(0f <= point.x && point.x <= size.width && 0f <= point.y && point.y <= size.height)) {
            inBounds = false;
        } else {
            float scale = scaleScroller.scale;
            point.x /= scale;
            point.y /= scale;
            inBounds = true;
        }
        if (inBounds) {
            if (SheetPlacer.isRightToLeft(placer.progressionDirection)) {
                point.x = placer.scaleScroller.contentSize.width - point.x;
            }
            if (SheetPlacer.needsAxisSwap(placer.progressionDirection)) {
                GraphicsUtils.transpose(point);
            }
            inside = true;
        }
        return inside;
    }

    public float getScale() {
        return sheetPlacer.scaleScroller.scale;
    }

    public void setDefaultColor(int color) {
        this.defaultColor = color;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    /**
     * Asynchronous: the operator computes the path for code 20, and the broker then posts message
     * 2 with itself, which stores the path and redraws.
     */
    public final void highlightAt(float viewX, float viewY) {
        PointF contentPoint = new PointF(viewX, viewY);
        if (!isPointInContent(contentPoint)) {
            highlightPending = false;
        } else {
            highlightPending = true;
            TaskBroker<PointF, Path> broker = new TaskBroker<PointF, Path>(contentPoint);
            broker.sendWhenDone(this.messageHandler.obtainMessage(2, broker));
            contentOperator.operatorHandler.sendWithObject(20, broker);
        }
    }

    public final void clearHighlight() {
        boolean pending = this.highlightPending;
        Path path = this.highlightPath;
        this.highlightPending = false;
        this.highlightPath = null;
        // A redraw is requested only if a highlight was actually shown.
        if (pending && path != null) {
            requestRedraw();
        }
    }

    public void setHighlightPaint(Paint paint) {
        this.highlightPaint = paint;
        // A new paint needs a redraw only while a highlight is visible.
        if (highlightPending && highlightPath != null) {
            requestRedraw();
        }
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

	/**
	 * Blocks until the operator answers code 21. Returns null for points outside the content.
	 */
	public final LinkTarget getLinkTargetAt(float viewX, float viewY)
	{
		PointF contentPoint = new PointF(viewX, viewY);
		if (!isPointInContent(contentPoint)) return null;

		TaskBroker<PointF, LinkTarget> broker = new TaskBroker<>(contentPoint);
		ContentOperatorProxy prop = contentOperator;
		prop.operatorHandler.sendWithObject(21, broker);
		try {
			return broker.getUninterruptibly();
		} catch (ExecutionException e) {
			throw new AssertionError(e);
		}
	}
	

    public ScaleListener getScaleListener() {
        return scaleListener;
    }
    public void setScaleListener(ScaleListener scaleListener) {
        this.scaleListener = scaleListener;
    }

    public int getScalingFrameColor() {
        return scalingFramePaint.getColor();
    }

    public void setScalingFrameColor(int color) {
        scalingFramePaint.setColor(color);
    }


    public int getInterpageSpace() {
        // The gap is stored as a float and returned truncated to an int.
        return (int) sheetPlacer.scaleScroller.animator.scroller.extraScrollDistance;
    }

    public void setInterpageSpace(int interpageSpace) {
        // Negative gaps are rejected. The value is both the blank space drawn between sheets and
        // the extra scroll distance.
        if (interpageSpace < 0) throw new IllegalArgumentException();
        sheetPlacer.scaleScroller.animator.scroller.extraScrollDistance = interpageSpace;
    }

    public int getInterpageSpaceColor() {
        return (int) interpageSpacePaint.getColor();
    }

    public void setInterpageSpaceColor(int color) {
        interpageSpacePaint.setColor(color);
    }

    public boolean getGutterIsDrawn() {
        return contentOperator.gutterIsDrawn;
    }

    public void setGutterIsDrawn(boolean isDrawn)
    {
        ContentOperatorProxy prop = this.contentOperator;
        prop.gutterIsDrawn = isDrawn;
        prop.operatorHandler.cancelMessages(6);
        prop.operatorHandler.sendWithObject(6, Boolean.valueOf(isDrawn));
    }

    /**
     * The visible rect is tracked only while zoomed in, above scale 1. When the scale or rect
     * differs from the proxy's last values, the pending sheet is released and the values go to the
     * tiler, which rebuilds tiles only if they also differ from its own.
     */
    private void updateScaledSheetTiler() {
        float scale = this.getScale();
        RectF visibleRect = scale > 1f ? sheetPlacer.getVisibleRect() : null;

        ContentOperatorProxy prop = contentOperator;
        final float oldScale = prop.scale;
        final RectF oldVisibleRect = prop.viewportRect;
        prop.scale = scale;
        prop.viewportRect = visibleRect;

        if (scale != oldScale || !Objects.equal(visibleRect, oldVisibleRect)) {
            prop.releasePendingSheet();
            ScaledSheetTiler tiler = prop.tiler;
            final float oldTileScale = tiler.scale;
            final RectF oldTileVisibleRect = tiler.viewport;
            tiler.scale = scale;
            tiler.viewport = visibleRect;

            if (scale != oldTileScale || !Objects.equal(visibleRect, oldTileVisibleRect)) {
                tiler.updateTiles();
            }
        }
    }

    @Deprecated
    public void setZoomScale(float scale) {
	    setScale(scale);
    }

    public void setScale(float scale) {
        setScaleAtPoint(scale, null);
    }

    /**
     * A given pivot is in view coordinates and is mapped to page space before zooming around it;
     * null zooms around the center. The scroll position is then snapped and the tiler updated for
     * the new scale.
     */
    final public void setScaleAtPoint(float scale, PointF pageCenter) {
        if(pageCenter != null) {
            SheetPlacer placer = sheetPlacer;
            PointF pivot = new PointF(pageCenter.x, pageCenter.y);
            placer.mapToPage(pivot);
            placer.scaleScroller.zoomAt(scale, pivot);
        } else {

            sheetPlacer.scaleScroller.zoomToCenter(scale);
        }

        sheetPlacer.snapToBounds();

        updateScaledSheetTiler();
    }

    public boolean getScrollDirectionIsLocked(){
        // Reads the scroller's wrapAround flag.
        return sheetPlacer.scaleScroller.animator.scroller.wrapAround;
    }

    public void setScrollDirectionIsLocked(boolean isLocked){
        sheetPlacer.scaleScroller.animator.scroller.wrapAround = isLocked;
    }

    public void setUserEventListenerEnabled(boolean userEventListenerEnabled) {
        this.userEventsEnabled = userEventListenerEnabled;
        contentOperator.operatorHandler.sendWithObject(49, Boolean.valueOf(userEventListenerEnabled));
    }

    @Override
    public void computeScroll() {
	    // Called by the View system while scrolling is in progress; it advances the sheet
	    // scroller's animation.
	    sheetPlacer.scaleScroller.animator.scroller.computeScroll(false);
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The six compute*Scroll* overrides swap axes for progressions that need it, so the
        // horizontal bar always follows the on-screen horizontal axis. In those cases it reports
        // the scroller's vertical range, offset and extent.
        return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection)?
        sheetPlacer.scaleScroller.getContentHeight(): sheetPlacer.scaleScroller.getContentWidth();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection) ? sheetPlacer.scaleScroller.getScrollY(): sheetPlacer.getScrollOffset();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection) ? sheetPlacer.scaleScroller.getViewHeight(): sheetPlacer.scaleScroller.getViewWidth();
    }

    @Override
    protected int computeVerticalScrollRange() {
	    return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection)
			    ? sheetPlacer.scaleScroller.getContentWidth()
			    : sheetPlacer.scaleScroller.getContentHeight();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection)?
		sheetPlacer.getScrollOffset(): sheetPlacer.scaleScroller.getScrollY();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return SheetPlacer.needsAxisSwap(sheetPlacer.progressionDirection)?
		sheetPlacer.scaleScroller.getViewWidth(): sheetPlacer.scaleScroller.getViewHeight();
    }

    @Override
    protected boolean awakenScrollBars() {
        // Shows the scrollbars and fades them after 500 ms.
        return awakenScrollBars(500);
    }


    public Drawable getHorizontalScrollIndicator() {
        return scrollIndicator.horizontalIndicator;
    }

    /**
     * The previous indicator is unhooked first. The new one gets this view as its callback, so its
     * invalidations come back here. A null drawable throws.
     */
    public void setHorizontalScrollIndicator(Drawable drawable) {
        releaseScrollIndicator(getHorizontalScrollIndicator());
        drawable.setCallback(this);
        scrollIndicator.horizontalIndicator = drawable;
        scrollIndicator.updateIndicators();
    }

    public Drawable getVerticalScrollIndicator() {
        return scrollIndicator.verticalIndicator;
    }

    public void setVerticalScrollIndicator(Drawable drawable) {
        releaseScrollIndicator(getVerticalScrollIndicator());
        drawable.setCallback(this);
        scrollIndicator.verticalIndicator = drawable;
        scrollIndicator.updateIndicators();
    }

    private void releaseScrollIndicator(Drawable drawable) {
        if(drawable != null) {
            drawable.setCallback(null);
            unscheduleDrawable(drawable);
        }
    }
    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // Accepts the two custom indicators so their invalidations and scheduled animations are
        // honoured, and defers to the superclass for any other drawable.
        return drawable == null
                || !drawable.equals(getHorizontalScrollIndicator()) && !drawable.equals(getVerticalScrollIndicator())
                ? super.verifyDrawable(drawable) : true;
    }

    public SearchManager getSearchManager() {
        return contentOperator.searchManager;
    }

    public String getSelectedText() {
        // Returns null unless text selection is active.
        return !textSelectionActive ? null : selectedText;
    }

    public SelectionHandle getStartSelectionHandle() {
        return startSelectionHandle;
    }

    public void setStartSelectionHandle(SelectionHandle handle) {
        startSelectionHandle = handle;
    }

    public SelectionHandle getEndSelectionHandle() {
        return endSelectionHandle;
    }

    public void setEndSelectionHandle(SelectionHandle handle) {
        endSelectionHandle = handle;
    }

    public int getSelectionHighlightColor() {
        return contentOperator.highlightColor;
    }

    public void setSelectionHighlightColor(int color) {
        ContentOperatorProxy prop = this.contentOperator;
        prop.highlightColor = color;
        prop.operatorHandler.cancelMessages(35);
        prop.operatorHandler.sendWithArgs(35, color, 0);
    }

    public OnPageChangedListener getOnPageChangedListener() {
        return onPageChangedListener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    public PageChangeFailureListener getPageChangeFailureListener() {
        return pageChangeFailureListener;
    }

    public void setPageChangeFailureListener(PageChangeFailureListener listener) {
        pageChangeFailureListener = listener;
    }

    public void setBadContentListener(BadContentListener listener) {
        badContentListener = listener;
    }

    public AnalysisListener getAnalysisListener() {
        return contentOperator.analysisListener;
    }

    public void setAnalysisListener(AnalysisListener listener) {
        ContentOperatorProxy prop = this.contentOperator;
        prop.analysisListener = listener;
        prop.operatorHandler.cancelMessages(10);
        prop.operatorHandler.sendWithObject(10, listener);
    }

    public DrawListener getDrawListener() {
        return drawListener;
    }

    public void setDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    public void setOutOfMemoryErrorHandler(OutOfMemoryErrorHandler handler) {
        outOfMemoryErrorHandler = handler;
    }

    public LowResolutionModeListener getLowResolutionModeListener() {
        return lowResolutionModeListener;
    }

    public void setLowResolutionModeListener(LowResolutionModeListener listener) {
        lowResolutionModeListener = listener;
    }

    public SelectionListener getSelectionListener() {
        return selectionListener;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public HighlightListener getHighlightListener() {
        return highlightListener;
    }

    public void setHighlightListener(HighlightListener listener) {
        highlightListener = listener;
    }

    public UserEventListener getUserEventListener() {
        return userEventListener;
    }

    public void setUserEventListener(UserEventListener listener) {
        userEventListener = listener;
    }

    public void setCustomViewListener(CustomViewListener listener) {
        customViewListener = listener;
    }

    public Bitmap getDefaultVideoPoster() {
        return videoSettingCallback.getDefaultVideoPoster();
    }

    public void setDefaultVideoPoster(Bitmap bitmap) {
        videoSettingCallback.setDefaultVideoPoster(bitmap);
    }

    public View getVideoLoadingProgressView() {
        return videoSettingCallback.getVideoLoadingProgressView();
    }

    public void setVideoLoadingProgressView(View view) {
        videoSettingCallback.setVideoLoadingProgressView(view);
    }

    /**
     * Used only from the constructor, to give the proxy the view's own settable callback.
     */
    private void setVideoSettingListener(VideoSettingCallback callback) {
        ContentOperatorProxy prop = this.contentOperator;
        prop.videoSettingCallback = callback;
        prop.operatorHandler.cancelMessages(39);
        prop.operatorHandler.sendWithObject(39, callback);
    }

    /**
     * The previous foreign thread is flagged cancelled before it is replaced.
     */
    public void setForeignThread(CancellableThread foreignThread){
        cancelThread(this.contentOperator.foreignThread);
        ContentOperatorProxy prop = this.contentOperator;
        prop.foreignThread = foreignThread;
        prop.operatorHandler.cancelMessages(11);
        prop.operatorHandler.sendWithObject(11, foreignThread);
    }

    public void setMessageListener(ContentMessage.ContentMessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setScalingListener(ScaleProgressListener listener) {
        this.sheetPlacer.scaleListener = listener;
    }

	public void setKeepScale(boolean keepScale)
	{
		this.keepScale = keepScale;
	}

	public boolean getKeepScale()
	{
		return keepScale;
	}

	public void setAudioPlayingType(AudioPlayingType audioPlayingType)
	{
		this.audioPlayingType = audioPlayingType;
		contentOperator.operatorHandler.sendWithObject(50, audioPlayingType);
	}

	public AudioPlayingType getAudioPlayingType()
	{
		return audioPlayingType;
	}

	/**
	 * The single callback shared by CurlView, ContentOperatorProxy and SheetPlacer. Its methods
	 * reach this view's fields directly.
	 */
	private final class CallbackImpl implements CurlView.Callback, ContentOperatorProxy.Callback, SheetPlacer.Callback {
        public void onLowResolutionMode() {
            if (lowResolutionModeListener != null) {
                LowResolutionModeListener listener = lowResolutionModeListener;
            }
        }

        public void onOutOfMemoryError() {
            if (outOfMemoryErrorHandler != null) {
                OutOfMemoryErrorHandler handler = outOfMemoryErrorHandler;
            }
        }

        public void notifyPageChanged() {
            PageView.this.onPageChanged();
        }

        public void onBadContent() {
            if (badContentListener != null) {
                BadContentListener listener = badContentListener;
            }
        }

        @Override
        public void onError(String errorMessage) {
            if (badContentListener != null) {
                BadContentListener listener = badContentListener;
            }
        }

        public void notifyLayoutChanged(boolean shouldInvalidatePeer) {
            PageView.this.onLayoutChanged();
        }

        @Override
        public void onSheetRendered(RenderedSheet sheet) {
            int pageNo = PageView.this.contentOperator.targetPageNo;
            // A sheet covering the target page marks the layout dirty, so redraw reads its size
            // and scale setting again.
            if (sheet.isForPage(pageNo)) {
                PageView.this.layoutDirty = true;
            }

            // Redraws when the target differs from the drawn page or every slot is filled. A
            // neighbour finishing while the current page is unchanged and a slot is still empty
            // triggers no redraw.
            if (pageNo != PageView.this.currentPageNo || !contentOperator.hasEmptySlot()) {
                PageView.this.requestRedraw();

                if (progressDialogManager != null && !contentOperator.hasEmptySlot()) {
                    new StringBuilder("PAGE_LOADED: pagenum=").append(currentPageNo);
                    Log.debug();
                }
            }
        }

        @Override public void onSheetUpdated() {
            PageView.this.requestRedraw();
        }

        /**
         * Page numbers pushed by the operator go through the same seek path as user jumps.
         */
        @Override public void onPageNoChanged(int value) {
            PageView.this.goToPageNo(value);
        }

        /**
         * cached.start and cached.end are dereferenced, so the operator must supply both.
         */
        @Override public void onSelectionChanged(com.talbeza.android.nfbookreader.rendering.SelectionListener.SelectionState cached) {
            PageView.this.startSelectionParameters = cached.start;
            PageView.this.endSelectionParameters = cached.end;
            PageView.this.startHandleBounds = startSelectionParameters.rect;
            PageView.this.endHandleBounds = endSelectionParameters.rect;
            PageView.this.selectedText = cached.text;

            if (selectionListener != null) {
                SelectionListener listener = selectionListener;
            }
        }

        public void onSelectionCleared(String selectedText) {
            if (selectedText == null) {
                String previousText = PageView.this.selectedText;
            }
            // Clearing the selection ends selection mode, so later touches go back to scrolling
            // and the curl.
            PageView.this.textSelectionActive = false;
            PageView.this.startHandleBounds = PageView.this.endHandleBounds = null;
            PageView.this.selectedText = null;
            PageView.this.startSelectionParameters = PageView.this.endSelectionParameters = null;

            if (selectionListener != null) {
                SelectionListener listener = selectionListener;
            }
        }

        @Override public void onCustomViewAdded(com.talbeza.android.nfbookreader.rendering.CustomViewListener.CustomViewContainer viewReference) {
            if (customViewListener != null) {
                CustomViewListener listener = customViewListener;
                new CustomViewHiddenCallback() {};
            }
        }

        public void onHideCustomView() {
            if (customViewListener != null) {
                CustomViewListener listener = customViewListener;
            }
        }

        @Override public void onHighlightAdded(String text){
            if(highlightListener != null){
                HighlightListener listener = highlightListener;
            }
        }

        public void onHighlightChanged(String text){
            if(highlightListener != null){
                HighlightListener listener = highlightListener;
            }
        }

        @Override public void onHighlightRemoved(String text){
            if(highlightListener != null){
                HighlightListener listener = highlightListener;
            }
        }



        /**
         * Asks the proxy without committing; a null answer counts as not allowed.
         */
        @Override public boolean isTurnAllowed(LogicalDirection direction) {
	        Boolean allowed = PageView.this.contentOperator.move(direction, false);
	        return allowed != null && allowed;
        }

        @Override public void onCurlCleared() {
        }



        /**
         * Finds the page rectangle that contains the point. If none does, the index becomes -1
         * when the point lies before the first page, the page count when it lies after the last,
         * and 0 otherwise. It then steps one page in the given direction. For example, with three
         * pages and the point in page 1, FORWARD returns page 2; from page 2 it returns null.
         */
        @Override
        public Rect getPageBounds(LogicalDirection direction, int curlX, int curlY) {
            ContentOperatorProxy prop = contentOperator;
            RenderedSheet sheet = prop.sheets[prop.currentIndex];
            if (sheet == null) return null;
            SheetImage image = sheet.image;
            PageProgressionDirection progression = prop.pageProgressionDirection;
            Rect[] bounds = image.rects;
            int index = 0;
            search:
            while (true) {
                if (index >= bounds.length) {
                    // the point is on no page: check whether it lies before the first or after the last one
                    switch (progression) {
                        case LEFT_TO_RIGHT:
                            if (curlX < bounds[0].left) {
                                index = -1;
                                break search;
                            }
                            if (curlX >= bounds[bounds.length - 1].right) {
                                index = bounds.length;
                                break search;
                            }
                            break;
                        // Right-to-left pages are ordered from right to left, so "before" means to
                        // the right of the first page. If neither horizontal test matches, the
                        // vertical tests of TOP_TO_BOTTOM also run.
                        case RIGHT_TO_LEFT:
                            if (curlX >= bounds[0].right) {
                                index = -1;
                                break search;
                            }
                            if (curlX < bounds[bounds.length - 1].left) {
                                index = bounds.length;
                                break search;
                            }
                            // no break: the vertical bounds are checked as well
                        case TOP_TO_BOTTOM:
                            if (curlY < bounds[0].top) {
                                index = -1;
                                break search;
                            }
                            if (curlY >= bounds[bounds.length - 1].bottom) {
                                index = bounds.length;
                                break search;
                            }
                            break;
                        default:
                            break;
                    }
                    index = 0;
                    break;
                }
                if (bounds[index].contains(curlX, curlY)) {
                    break;
                }
                index++;
            }
            switch (direction) {
                case BACKWARD:
                    index--;
                    break;
                case FORWARD:
                    index++;
                    break;
                default:
                    break;
            }
            return index >= 0 && bounds.length > index ? bounds[index] : null;
        }

        /**
         * A finished curl commits the move without animation. This also sets pendingDirection and
         * requests a redraw.
         */
        @Override public void onPageChanged(LogicalDirection direction) {
            PageView.this.moveInDirection(direction, false);
        }

        public void onCurlCancelled() {
        }

        @Override public boolean isScalingEnabled() {
            // Pinch scaling is refused while a curl animation runs.
            return !curlView.animator.running;
        }

        @Override public boolean canStartScale() {
            boolean allowed;
            // Scaling also needs pinch enabled and a scalable sheet. Allowing it has the side
            // effect of resetting the curl and clearing the highlight.
            if (isScalingEnabled() && pinchEnabled && fitPage) {
                onScaleStart();
                allowed = true;
            } else {
                allowed = false;
            }
            return allowed;
        }

        public void onScaleStart() {
            curlView.reset();
            clearHighlight();
            PageView.this.getScaleListener();
        }

        @Override public void onScaleEnd() {
            updateScaledSheetTiler();
        }

        @Override
        public boolean canScroll() {
            return !PageView.this.isCurlAnimationActive();
        }

        /**
         * Only horizontal changes mark the scroll as recent and redraw. Any change resets the curl
         * and clears the highlight.
         */
        @Override public void onScrollingChanged(boolean isX) {
            curlView.reset();
            clearHighlight();
            if (isX) {
                setScrollChangedRecently(true);
                PageView.this.requestRedraw();
                awakenScrollBars();
            }
        }

        @Override
        public void onFlingStart() {
            updateScaledSheetTiler();

            // Reports SCROLL_FINISHED when no state is recorded, the state is already finished, or
            // the same state came twice. Otherwise it only forgets the state.
            if (scrollState == null
                    || (scrollState == ScrollState.SCROLL_FINISHED) || scrollEnded) {
                contentOperator.setScrollState(ScrollState.SCROLL_FINISHED);
            } else {
                scrollState = null;
            }

        }

        @Override
        public void onFlingEnd() {
            invalidate();

        }

        @Override public void onPageTurned(PhysicalDirection dir){
            PageView.this.requestRedraw();
            moveInPhysicalDirection(dir, false);
        }

        @Override public RenderedSheet getCurrentSheet() {
            return contentOperator.currentSheet();
        }

        @Override
        public RenderedSheet getLeftSheet() {
            return contentOperator.previousSheet();
        }

        @Override
        public RenderedSheet getRightSheet() {
            return PageView.this.contentOperator.nextSheet();
        }

        @Override
        public Bitmap getPageBitmap() {
            // The curl view takes its page bitmaps from the proxy and gives them back through
            // recycleBitmap.
            return contentOperator.allocateBitmap();
        }

        @Override
        public void recycleBitmap(Bitmap bitmap) {
            contentOperator.recycleBitmap(bitmap);
        }

        /**
         * Maps an event from sheet pixel coordinates back to view coordinates, the reverse of
         * isPointInContent: transpose, mirror for right-to-left, multiply by scale, check against
         * the scaled content, subtract the scroll, then apply pageMatrix. For example, (75,15) at
         * scale 2 with scroll (100,0) becomes (50,30) before the matrix. Events outside the
         * content are dropped, and the event's location is changed in place.
         */
        @Override
        public void onUserEvent(BookContentMotionEvent event) {
            if(userEventListener == null) return;

            MotionEvent contentEvent = event.motionEvent;
            if(contentEvent != null) {
                PointF point = new PointF(contentEvent.getX(), contentEvent.getY());

                SheetPlacer placer = sheetPlacer;
                if (SheetPlacer.needsAxisSwap(placer.progressionDirection)) {
                    GraphicsUtils.transpose(point);
                }
                if (SheetPlacer.isRightToLeft(placer.progressionDirection)) {
                    point.x = placer.scaleScroller.contentSize.width - point.x;
                }

                SheetScaleScroller scroller = placer.scaleScroller;
                float scale = scroller.scale;
                point.x *= scale;
                point.y = scale * point.y;

                SheetScrollAnimator animator = scroller.animator;
                SizeF bounds = animator.scroller.contentSize;
                boolean inBounds = 0f <= point.x && point.x <= bounds.width && 0f <= point.y && point.y <= bounds.height;
                point.offset(-animator.scrollX, -animator.scrollY);

                boolean done = false;

                if(inBounds) {
                    float[] pts = new float[] {
                            point.x, point.y
                    };
                    placer.pageMatrix.mapPoints(pts);
                    point.set(pts[0], pts[1]);

                    done = true;
                }
                if(!done) return;

                contentEvent.setLocation(point.x, point.y);
            }
            userEventListener.onUserEvent(event);
        }

        @Override
        public void onContentMessage(ContentMessage message) {
            if(messageListener != null){
                messageListener.onContentMessage(message);
            }
        }

        @Override public void onRenderStarted() {
        }

        @Override public void onRenderFinished() {
        }

        @Override public void onPaginationStarted() {
        }

        @Override public void onSeekResult(boolean success) {
        }

        @Override public void onReferenceResolved() {
        }

        @Override public void onScaleChanged() {
        }

        @Override public void onScrollEnded() {
        }

        @Override public void onScrollStart() {
        }

        @Override public void onHighlightTapped(String id) {
        }

        @Override public void onUrlOpened(String url) {
        }

        @Override public void onExternalDocumentUrlRequested(String url) {
        }

        @Override public void onUrlLoadRequested(String url) {
        }

	    /**
	     * Remembers whether the same state was reported twice in a row before storing the new
	     * state and forwarding it to the proxy.
	     */
	    @Override
	    public void onScrollStateChanged(ScrollState state)
	    {
		    if (scrollState == state) {
			    scrollEnded = true;
		    } else {
			    scrollEnded = false;
		    }
		    scrollState = state;
		    contentOperator.setScrollState(state);
	    }

    }

    /** Stops scrolling and resets scale and curl, as before a jump to another page. */
    protected final void prepareForJump() {
        // Runs the same four preparation steps as the start of goToPageNo.
        sheetPlacer.stopScroll();
        setScale(1f);
        curlView.reset();
        pendingDirection = defaultDirection;
    }
}
