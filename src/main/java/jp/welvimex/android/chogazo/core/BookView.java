/*
 * Displays a book on an OpenGL surface and turns touch input into page scrolling, flinging, pinch
 * zoom and page changes on a BookPager. The UI thread handles gestures through onTouchEvent, which
 * feeds the scale and gesture detectors. Those detectors move the pager directly or start
 * flingScroller, and computeScroll advances flingScroller until it finishes. The GL thread runs
 * BookRenderer, which reads the same pager and takes BookPager.lock while it snapshots sheet
 * state, the lock the zoom paths also take while they change the pager. The view must get a pager
 * from createPager and a position from setPageIndex, and onSurfaceChanged must supply surfaceSize
 * before paging and rendering show content. Listener notifiers compare each new list of PageStatus
 * with the last one they reported so callers hear only about real changes.
 */
package jp.welvimex.android.chogazo.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.NullRunnable;

import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.chogazo.core.util.Gl;
import jp.welvimex.android.chogazo.core.util.GlPaint;
import jp.welvimex.android.ramen.GlHandler;
import jp.welvimex.android.ramen.GlRunnable;
import jp.welvimex.android.ramen.Ramen;
import jp.welvimex.android.ramen.Size;
import jp.welvimex.android.ramen.TiledLayer;

/**
 * Book（書籍）を閲覧するためのビュークラスです。
 */
public class BookView extends GLSurfaceView {

  /**
   * Opaque colour used as the starting value of backgroundColor, which onDrawFrame clears the
   * surface with while the pager is usable.
   */
  public static final int defaultBackgroundColor = Color.rgb(235, 235, 245);

  /**
   * Chooses how computeScroll applies flingScroller positions: true treats them as the centre
   * sheet's offset (panning a zoomed page), false treats them as pager scroll coordinates (scroll
   * mode, page slides and spring-back).
   */
  public boolean useSheetFling;
  /**
   * Set while computeScroll sees an active scroller, so the first idle call after it can send the
   * manipulation-complete notification exactly once.
   */
  public boolean scrolling;
  /**
   * Written by onSurfaceCreated on the GL thread and set back to null by GlPauseRunnable when the
   * view pauses.
   */
  public GL10 gl;
  /**
   * Null until the first onSurfaceChanged; it is written on the GL thread and read by gesture and
   * zoom code on the UI thread, which dereference it without a null check.
   */
  public Size surfaceSize;
  /**
   * Null when no book is shown; replaced only through createPager, which first releases the
   * previous pager.
   */
  public BookPager pager;
  public LoadIndicator loadIndicator;
  /**
   * Bitmap-backed textures shown in place of pages that fail to load; setErrorImage always uses
   * element 0.
   */
  public Image[] errorImages;
  public BlankPageData[] blankPageData;
  public Shadow shadow;
  public Gutter gutter;
  public @Nullable
  TapEventListener tapEventListener;
  public @Nullable
  OnDrawListener onDrawListener;
  public @Nullable
  OnDrawingAreaChangedListener onDrawingAreaChangedListener;
  public @Nullable
  PageManipulationCompleteListener pageManipulationCompleteListener;
  public @Nullable
  OnPageChangedListener onPageChangedListener;
  public @Nullable
  PinchGestureListener pinchGestureListener;
  public @Nullable
  OnAccessScrollListener onAccessScrollListener;
  public @Nullable
  ViewerStageChangeListener viewerStageChangeListener;

  /**
   * Holds the page index a drag started on and the fraction of the surface a drag must pass before
   * releasing it moves to the next page.
   */
  public final SpringBackManager springBackManager = new SpringBackManager();
  public final OnDrawingAreaChangedNotifier onDrawingAreaChangedNotifier = new OnDrawingAreaChangedNotifier();
  public final PageManipulationCompleteNotifier pageManipulationCompleteNotifier = new PageManipulationCompleteNotifier();
  public final OnPageDrawNotifier onPageDrawNotifier = new OnPageDrawNotifier();
  public final OnAccessScrollNotifier onAccessScrollNotifier = new OnAccessScrollNotifier();

  /**
   * Copy-on-write so that listeners can be added or removed while another thread iterates the set.
   */
  public final Set<OnErrorListener> errorListeners = new java.util.concurrent.CopyOnWriteArraySet<>();

  public final LoadExecutor loadExecutor = new LoadExecutor();
  /**
   * Used to hand results produced on the GL thread, such as draw-completion and surface-size
   * changes, back to the UI thread.
   */
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Lets other components run GL work on the render thread through this view's queueEvent.
   */
  public final GlHandler glHandler = new GlContextObtainedNotifier();

  public final class GlContextObtainedNotifier implements GlHandler {
    public final BookView view = BookView.this;

    /**
     * Wraps the runnable in an ActionRunnable and passes it to queueEvent, so it runs on the GL
     * thread where the context is current.
     */
    @Override
    public final void post(@NonNull final GlRunnable runnable) {
      queueEvent(new ActionRunnable(0, this, runnable));
    }
  }
  /**
   * GL work held back until a surface exists; onSurfaceCreated posts each entry to glHandler and
   * clears the list, and createPager drops any left over.
   */
  public final CopyOnWriteArrayList<GlRunnable> pendingGlRunnables = new CopyOnWriteArrayList<>();

  // 以下、PropertySet
  public int backgroundColor = defaultBackgroundColor;
  /**
   * Fill colour for each sheet's visible layout area; the value 0 (transparent) turns the fill off
   * in onDrawFrame.
   */
  public int pageLayoutAreaBackgroundColor = Color.TRANSPARENT;
  public boolean spreadMode = false;
  public boolean verticalScroll = false;
  public ScaleType scaleType = ScaleType.FIT_CENTER;
  public PageDrawingStyle pageDrawingStyle = PageDrawingStyle.ALL_AT_ONCE;
  public PageTransitionAnimation pageTransitionAnimation = PageTransitionAnimation.SLIDE;
  public PageChangingGesture pageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;
  public boolean lockScrollDirection = false;
  /**
   * Gap between pages in surface pixels; the spring-back calculation in onTouchEvent subtracts
   * half of it from the drag distance.
   */
  public int pageGap = 50;
  /**
   * Upper zoom bound; the lower bound is fixed at 1, and pinch and zoomToPoint both clamp to the
   * range [1, maxScale].
   */
  public float maxScale = 5f;
  public boolean keepScale = false;
  /**
   * Milliseconds used for page slides, spring-back and scroll-mode page navigation.
   */
  public int slideAnimationDuration = 250;
  /**
   * Copied into pager.marginBefore and pager.marginAfter by setPageIndex, so changing these
   * setters affects only pagers positioned afterwards.
   */
  public int continuousScrollPrevSheetCacheExtent = 1000;
  public int continuousScrollNextSheetCacheExtent = 5000;

  /**
   * One scroller drives flings, page slides and spring-back; useSheetFling tells computeScroll
   * which coordinate space its positions belong to.
   */
  public final OverScroller flingScroller;
  public final ZoomAnimation zoomAnimation;
  public final GestureDetector gestureDetector;
  public final ScaleGestureDetector scaleGestureDetector;
  public final int maxFlingVelocity;
  public final LinkHighlightManager linkHighlightManager;

  /**
   * 書籍閲覧画面を構築します。
   *
   * @param context 呼び出し元
   * @param attrs   XMLから渡される属性
   */
  public BookView(Context context, AttributeSet attrs) {
    // Must run first: the GLSurfaceView superclass sets up the surface before the detectors and
    // renderer are attached.
    super(context, attrs);
    this.flingScroller = new OverScroller(context, new DecelerateInterpolator(2f));
    this.zoomAnimation = new ZoomAnimation(this);
    this.gestureDetector = new GestureDetector(context, new GestureListener());
    this.scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
    this.maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    this.linkHighlightManager = new LinkHighlightManager(context);
    // setRenderMode needs the render thread that setRenderer creates, so these two calls must stay
    // in this order.
    setRenderer(new BookRenderer());
    // With RENDERMODE_WHEN_DIRTY, frames are drawn only when requested, which is why state changes
    // throughout the class call requestRender or requestRenderIfIdle.
    setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  /**
   * Spring-back state read when a drag in paged mode is released; startPage is compared against
   * the current index to tell whether the drag already crossed into another page.
   */
  public class SpringBackManager {
    public int startPage;
    /**
     * A value of 0.5 means a drag must cover more than half the surface width (height in vertical
     * mode), minus half the page gap, before release moves to the next page.
     */
    public float pageTransitionThreshold = 0.5f;
  }

  public enum TouchScrollDirection {
    /** 全方向 */
    FREE,
    /** 水平方向 */
    HORIZONTAL,
    /** 垂直方向 */
    VERTICAL
  }

  public enum ProgressionDirection {
    /** 開始位置から終了位置まで、左から右へ進む */
    LEFT_TO_RIGHT,
    /** 開始位置から終了位置まで、右から左へ進む */
    RIGHT_TO_LEFT,
    /** 開始位置から終了位置まで、上から下へ進む */
    TOP_TO_BOTTOM
  }

  public enum ViewerStage {
    LAYOUT,
    ARRANGING,
    READY
  }

  public enum ScaleType {
    /** 書籍ページが画面に収まるように描画します */
    FIT_CENTER,
    /** 書籍ページを画面幅に合わせて描画します */
    FIT_WIDTH,
    /** 書籍ページを画面高さに合わせて描画します */
    FIT_HEIGHT
  }

  public enum PageTransitionAnimation {
    /** スライドします */
    SLIDE,
    /** 連続スクロールします */
    SCROLL,
    /** なし */
    NONE
  }

  public enum PageChangingGesture {
    /** フリック、スワイプ両対応 */
    FLICK_AND_SWIPE,
    /** フリックのみ */
    FLICK,
    /** スワイプのみ */
    SWIPE,
    /** どちらにも対応しない */
    DISABLE
  }

  /**
   * In onDrawFrame, PER_PART and PER_LAYER draw each sheet immediately, and PER_PART also skips
   * the tile-readiness check. ALL_AT_ONCE draws a sheet's layout fill and content together only
   * once its page tiles are ready.
   */
  public enum PageDrawingStyle {
    PER_PART,
    PER_LAYER,
    ALL_AT_ONCE
  }

  /**
   * タップ系ジェスチャのメッセージを受け取るリスナです。
   */
  public interface TapEventListener {
    /** ダブルタップ時のメッセージを受け取ります。 */
    void onDoubleTap(@NonNull MotionEvent e);

    /** ロングプレス時のメッセージを受け取ります。 */
    void onLongPress(@NonNull MotionEvent e);

    /** シングルタップ時のメッセージを受け取ります。 */
    void onSingleTapConfirmed(@NonNull MotionEvent e);
  }

  public interface PageManipulationCompleteListener {
    /**
     * ズームの倍率が変更されたときに呼び出されます。
     *
     * @param pageStatuses 現在のページの状態一覧
     */
    void onPageLayoutChanged(@NonNull ArrayList<PageStatus> pageStatuses);

    /**
     * 表示中のページが変更されたときに呼び出されます。
     *
     * @param pageStatuses 現在のページの状態一覧
     */
    void onPageContentChanged(@NonNull ArrayList<PageStatus> pageStatuses);
  }

  public interface PinchGestureListener {
    /**
     * ピンチイン・アウトの終了時に実行されるコールバックです。
     */
    void onPinchEnd();

    /**
     * ピンチイン・アウトの開始時に実行されるコールバックです。
     */
    void onPinchStart();

    /**
     * ピンチイン・アウトの拡縮率が変化するたびに呼び出されます。<br>
     * {@link BookView#getZoomScale()}で拡縮率が取得できます。
     */
    void onPinching();
  }

  /**
   * Turns single-finger gestures into pans of a zoomed page, page flicks and swipes, or continuous
   * scrolling, depending on pageTransitionAnimation and pageChangingGesture.
   */
  public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * Fraction of maxFlingVelocity below which a paging-axis flick is ignored; with a maximum of
     * 8000 px/s, flicks slower than 800 px/s do not change the page.
     */
    private static final double FLING_THRESHOLD = 0.1d;

    /**
     * Null means undecided, and the first onScroll or onFling fills it in. lockScrollDirection
     * uses it to zero the movement across the chosen axis.
     */
    public TouchScrollDirection scrollDirection;

    @NonNull
    public TouchScrollDirection detectDirection(float distanceX, float distanceY) {
      final float x = Math.abs(distanceX);
      final float y = Math.abs(distanceY);
      if (x > y * 2f) {
        return TouchScrollDirection.HORIZONTAL;
      } else if (y > x * 2f) {
        return TouchScrollDirection.VERTICAL;
      } else {
        return TouchScrollDirection.FREE;
      }
    }

    @Override
    public final boolean onDoubleTap(@NonNull MotionEvent e) {
      final TapEventListener listener = tapEventListener;
      if (listener != null) {
        listener.onDoubleTap(e);
      }
      return true;
    }

    @Override
    public final boolean onDown(@NonNull MotionEvent e) {
      final BookPager pager = BookView.this.pager;
      // An unzoomed page or an unusable pager gets FREE at once; a zoomed page leaves the
      // direction null so the first movement of this touch decides it.
      scrollDirection = (!isPagerUsable(pager) || pager.getScale() == 1f)
          ? TouchScrollDirection.FREE : null;
      return super.onDown(e);
    }

    @Override
    public final boolean onFling(@Nullable MotionEvent e1, @NonNull MotionEvent e2,
                                 float velocityX, float velocityY) {
      // Velocities are classified like scroll distances; only the ratio of the magnitudes matters,
      // not the sign.
      if (scrollDirection == null) {
        scrollDirection = detectDirection(velocityX, velocityY);
      }

      // Zeroing the cross-axis velocity makes a locked gesture fling along one axis only.
      if (lockScrollDirection) {
        if (scrollDirection == TouchScrollDirection.HORIZONTAL) {
          velocityY = 0;
        } else if (scrollDirection == TouchScrollDirection.VERTICAL) {
          velocityX = 0;
        }
      }

      final BookPager pager = BookView.this.pager;
      // Flings during a zoom animation are consumed without effect, so the animator keeps sole
      // control of the pager.
      if (isPagerUsable(pager) && !zoomAnimation.isAnimating()) {
        // In scroll mode, a paging-axis fling that pushes past the first or last position is
        // reported as reaching the start or end instead of flinging; any other fling scrolls.
        if (isScrollMode()) {
          boolean startReached = false;
          boolean endReached = false;
          if (isScrollAxisDominant(velocityX, velocityY)) {
            if (verticalScroll) {
              startReached = velocityY > 0 && isAtLeadingEdge();
              endReached = velocityY < 0 && isAtTrailingEdge();
            } else {
              // A right-to-left book starts at the right, so the velocity signs that mean "toward
              // the start" are mirrored compared with left-to-right.
              if (pager.rightToLeft) {
                startReached = velocityX < 0 && isAtLeadingEdge();
                endReached = velocityX > 0 && isAtTrailingEdge();
              } else {
                startReached = velocityX > 0 && isAtLeadingEdge();
                endReached = velocityX < 0 && isAtTrailingEdge();
              }
            }
          }
          if (startReached) {
            notifyStartReached(true);
          } else if (endReached) {
            notifyEndReached(true);
          } else {
            flingPager(velocityX, velocityY);
          }
        } else {
          // In paged mode, a zoomed page that can still move in the fling direction is panned;
          // only when it cannot does the flick change the page.
          if (pager.canScrollBy(velocityX, velocityY)) {
            flingPager(velocityX, velocityY);
          } else if ((pageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE
              || pageChangingGesture == PageChangingGesture.FLICK)
              && isScrollAxisDominant(velocityX, velocityY)) {
            final int max = maxFlingVelocity;
            // A flick too slow along the paging axis is consumed but does nothing, so the page
            // stays where the drag left it.
            if (!verticalScroll && Math.abs(velocityX) / max < FLING_THRESHOLD
                || verticalScroll && Math.abs(velocityY) / max < FLING_THRESHOLD) {
              return true;
            }
            final float offsetX = pager.getOffsetX();
            final float offsetY = pager.getOffsetY();
            int index = pager.getCurrentPageIndex();
            // A page at rest picks its direction from the velocity alone: for a left-to-right
            // horizontal book, velocityX = -2000 (finger moving left) gives !(velocityX > 0) true,
            // so the index goes up by one.
            if (offsetX == 0 && offsetY == 0) {
              if (verticalScroll ? !(velocityY > 0) : pager.rightToLeft ? velocityX > 0
                  : !(velocityX > 0)) {
                index++;
              } else {
                index--;
              }
            } else if (offsetX > 0 && velocityX > 0 || offsetY > 0 && velocityY > 0) {
              if (!verticalScroll && pager.rightToLeft) {
                index++;
              } else {
                index--;
              }
            } else if (offsetX < 0 && velocityX < 0 || offsetY < 0 && velocityY < 0) {
              if (!verticalScroll && pager.rightToLeft) {
                index--;
              } else {
                index++;
              }
            }
            // Indexes outside 0..sheetCount-1 produce edge notifications with success true instead
            // of a scroll.
            if (index >= pager.getSheetCount()) {
              notifyEndReached(true);
            } else if (index < 0) {
              notifyStartReached(true);
            } else {
              // With NONE the duration is 0, so the next computeScroll jumps straight to the
              // target sheet.
              scrollToPageIndex(index, pageTransitionAnimation != PageTransitionAnimation.NONE
                  ? slideAnimationDuration : 0);
            }
          }
        }
      }
      return true;
    }

    @Override
    public final void onLongPress(@NonNull MotionEvent e) {
      final TapEventListener listener = tapEventListener;
      if (listener != null) {
        listener.onLongPress(e);
      }
    }

    @Override
    public final boolean onScroll(@Nullable final MotionEvent e1, @NonNull final MotionEvent e2,
                                  float distanceX, float distanceY) {

      // Scroll distances are the previous position minus the current one, so their signs are
      // opposite to the fling velocities for the same finger movement.
      if (scrollDirection == null) {
        scrollDirection = detectDirection(distanceX, distanceY);
      }

      if (lockScrollDirection) {
        if (scrollDirection == TouchScrollDirection.HORIZONTAL) {
          distanceY = 0;
        } else if (scrollDirection == TouchScrollDirection.VERTICAL) {
          distanceX = 0;
        }
      }

      final BookPager pager = BookView.this.pager;
      if (isPagerUsable(pager) && !zoomAnimation.isAnimating()) {
        if (isScrollMode()) {
          scrollByOffset(distanceX, distanceY);
        } else {
          // canScrollBy takes a movement vector, hence the negated distances; the new centre
          // offset is the current one moved by the finger.
          if (pager.canScrollBy(-distanceX, -distanceY)) {
            pager.applyOffset(pager.getCenterOffsetX() - distanceX,
                pager.getCenterOffsetY() - distanceY, true);
            // 中央のシート
            pager.sheets[4].refreshTilesForced(false);
            requestRender();
          } else if ((pageChangingGesture == PageChangingGesture.FLICK_AND_SWIPE
              || pageChangingGesture == PageChangingGesture.SWIPE)
              && pageTransitionAnimation != PageTransitionAnimation.NONE) {
            // Reached only when the page cannot pan further, the gesture setting allows swipes and
            // an animation other than NONE is chosen; the drag then slides the whole sheet.
            final float offset = pager.getOffset();
            if (verticalScroll) {
              if (offset > 0f && (offset - distanceY) < 0f
                  || offset < 0f && (offset - distanceY) > 0f) {
                // ページ境界を越えないようにする
                distanceY = offset;
              }
            } else {
              // Example: an offset of 10 and a distanceX of 25 would give -15, crossing rest, so
              // distanceX becomes 10 and the sheet stops exactly at rest for this event.
              if (offset > 0f && (offset - distanceX) < 0f
                  || offset < 0f && (offset - distanceX) > 0f) {
                distanceX = offset;
              }
            }
            scrollByOffset(distanceX, distanceY);
          }
        }
        // Sent for every handled scroll; the notifier drops it when the page statuses have not
        // changed.
        onDrawingAreaChangedNotifier.notifyAreaChanged();
      }
      return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
      final TapEventListener listener = tapEventListener;
      if (listener != null) {
        listener.onSingleTapConfirmed(e);
      }
      return true;
    }
  }

  /**
   * In paged mode, records the zoom and the centre offset relative to the pinch focus at the
   * start, so each onScale can scale from that fixed state instead of building on the previous
   * frame.
   */
  public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    public float startZoom;
    public final PointF startOffset = new PointF();

    @Override
    public final boolean onScaleBegin(@NonNull ScaleGestureDetector detector) {
      final BookPager pager = BookView.this.pager;
      // A pinch starts only on a ready centre sheet that is not a blank item and is not being
      // zoom-animated; returning false makes the detector ignore the rest of this pinch.
      if (!isPagerUsable(pager) || !pager.isCenterSheetReady()) {
        return false;
      }

      final SheetItem item = pager.getSheetItem(getCurrentPageIndex());
      if (item != null && item instanceof BlankSheetItem) {
        return false;
      }

      if (zoomAnimation.isAnimating()) {
        return false;
      }

      if (!isScrollMode()) {
        final float offset = pager.getOffset();
        // A page dragged more than 30 px from rest refuses the pinch; a smaller residual offset is
        // passed to scrollByOffset before the start state is recorded.
        if (offset > 30f || offset < -30f) {
          return false;
        }
        scrollByOffset(offset, offset);
        startZoom = pager.getScale();
        // Vector from the pinch focus to the centre offset, later multiplied by the zoom ratio so
        // the content under the fingers stays under them.
        startOffset.set(pager.getCenterOffsetX() - detector.getFocusX(),
            pager.getCenterOffsetY() - detector.getFocusY());
      }

      final PinchGestureListener listener = pinchGestureListener;
      if (listener != null) {
        getZoomScale();
        listener.onPinchStart();
      }

      return true;
    }

    @Override
    public final boolean onScale(@NonNull ScaleGestureDetector detector) {
      final BookPager pager = BookView.this.pager;
      if (!isPagerUsable(pager) || !pager.isCenterSheetReady()) {
        return true;
      }

      if (zoomAnimation.isAnimating()) {
        return true;
      }

      // Candidate zoom is the detector's per-event factor applied to the pager's current scale.
      final float scale = detector.getScaleFactor() * pager.getScale();

      // 最大のズーム縮尺より大きくしない
      if (scale > maxScale && pager.getScale() == maxScale) {
        return true;
      }

      // 最小のズーム縮尺より小さくしない
      if (scale < 1f && pager.getScale() == 1f) {
        return true;
      }

      // Clamps to [1, maxScale]; for example, with maxScale 5, a current scale of 4.5 and a factor
      // of 1.2, the result 5.4 becomes 5.
      final float newZoom = scale > maxScale ? maxScale : scale < 1f ? 1f : scale;

      // Same lock the renderer holds while it snapshots sheets, so a frame never sees the zoom and
      // the offset half applied.
      synchronized (BookPager.lock) {
        if (isScrollMode()) {
          // Scroll mode works in scroll coordinates relative to the focus, corrected by the gap
          // before that point and, when horizontal, by the surface width.
          float x = pager.scrollX - detector.getFocusX();
          float y = pager.scrollY - detector.getFocusY();
          float offset = pager.getGapBefore(x, y);
          if (verticalScroll) {
            y += offset;
          } else {
            x -= offset;
            x += surfaceSize.width;
          }
          // After the next two lines x and y equal x·(1−s) and y·(1−s), the shift that keeps the
          // focus point fixed while content scales by s; e.g. x = -100 and s = 2 give a shift of
          // 100.
          float s = newZoom / pager.getScale();
          x -= x * s;
          y -= y * s;

          pager.setZoom(newZoom);
          pager.onScroll(x, y);
          pager.setSheetsDirty(true);
        } else {
          // Ratio to the zoom at pinch start: with startZoom 1, newZoom 2 and startOffset (-200,
          // 0), the centre offset becomes focusX - 400.
          final float diff = newZoom / startZoom;

          final float newX = detector.getFocusX() + startOffset.x * diff;
          final float newY = detector.getFocusY() + startOffset.y * diff;

          pager.setZoom(newZoom);
          pager.applyOffset(newX, newY, true);
          pager.sheets[4].refreshTilesForced(true);
        }
        // Runs for both modes while the lock is still held, so sheets are rebuilt for the new zoom
        // before the next frame.
        pager.refreshSheets();
      }
      requestRender();
      onDrawingAreaChangedNotifier.notifyAreaChanged();

      final PinchGestureListener listener = pinchGestureListener;
      if (listener != null) {
        getZoomScale();
        listener.onPinching();
      }
      return true;
    }

    @Override
    public final void onScaleEnd(@NonNull ScaleGestureDetector detector) {
      // Blank pages are zoomed back to 1 before the listener is told, so the notification reports
      // the final scale.
      pageManipulationCompleteNotifier.resetBlankPageZoom();
      pageManipulationCompleteNotifier.notifyListener();
      final PinchGestureListener listener = pinchGestureListener;
      if (listener != null) {
        getZoomScale();
        listener.onPinchEnd();
      }
    }
  }

  /**
   * Stored in OnAccessScrollNotifier.pendingScrolls under location; notifyPageChangedListeners
   * turns scaleType into the FIT_WIDTH and FIT_HEIGHT flags for the listener.
   */
  public static class AccessScrollData {

    public final String location;
    public final ScaleType scaleType;

    public AccessScrollData(@NonNull String location, @NonNull ScaleType scaleType) {
      this.location = location;
      this.scaleType = scaleType;
    }
  }

  public interface OnAccessScrollListener {
    /**
     * アクセススクロールの完了を委譲します。
     *
     * @param location         完了した location
     * @param requestFitWidth  FIT_WIDTH が指定されていたか
     * @param requestFitHeight FIT_HEIGHT が指定されていたか
     */
    void onAccessScroll(@NonNull String location, boolean requestFitWidth,
                        boolean requestFitHeight);
  }

  public interface OnDrawListener {
    void onDrawBegin();

    void onDrawEnd();
  }

  /**
   * {@link Book}の描画範囲の状態を案内します。
   */
  public interface OnDrawingAreaChangedListener {
    /**
     * {@link Book}の描画範囲が変更されたときに呼び出されます。
     *
     * @param pageStatuses 現在の描画範囲の状態一覧
     */
    void onDrawingAreaChanged(@NonNull ArrayList<PageStatus> pageStatuses);
  }

  /**
   * Reports drawing-area changes only when the page statuses differ from the last report. It also
   * clears the link highlight when its page is no longer drawn at the same area.
   */
  public class OnDrawingAreaChangedNotifier {

    /**
     * Null forces the next call to report; the listener setter and createPager reset it.
     */
    public ArrayList<PageStatus> lastPageStatuses = null;

    public final void notifyAreaChanged() {
      final BookPager pager = BookView.this.pager;
      if (pager == null) {
        return;
      }

      final ArrayList<PageStatus> pageStatuses = pager.getPageStatuses();

      // samePageStatuses compares page indexes and drawing areas in order, so a repeat call with
      // no movement returns here.
      if (lastPageStatuses != null && samePageStatuses(pageStatuses, lastPageStatuses)) {
        return;
      }

      // ハイライトされているページの描画範囲が変更されたら消す
      final LinkHighlightData highlight = linkHighlightManager.highlight;
      if (highlight != null) {
        boolean found = false;
        for (final PageStatus ps : pageStatuses) {
          if (ps.pageIndex == highlight.pageStatus.pageIndex
              && ps.drawingArea.equals(highlight.pageStatus.drawingArea)) {
            found = true;
            break;
          }
        }
        if (!found) {
          linkHighlightManager.highlight = null;
          // A frame is requested so the outline disappears, unless an animation is already
          // producing frames.
          requestRenderIfIdle();
        }
      }

      final OnDrawingAreaChangedListener listener = onDrawingAreaChangedListener;
      if (listener != null) {
        listener.onDrawingAreaChanged(pageStatuses);
      }

      lastPageStatuses = pageStatuses;
    }
  }

  /**
   * Sends the end-of-manipulation callback: a changed scale reports onPageLayoutChanged, otherwise
   * changed statuses report onPageContentChanged.
   */
  public class PageManipulationCompleteNotifier {
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, which stops computeScroll from
     * notifying while a finger is still on the screen.
     */
    public boolean pendingNotify;
    public ArrayList<PageStatus> lastPageStatuses = null;
    /**
     * 0 cannot equal a scale clamped to at least 1, so the first call after a reset reports
     * onPageLayoutChanged.
     */
    public float lastScale = 0f;

    public final void notifyListener() {
      final BookPager pager = BookView.this.pager;
      final PageManipulationCompleteListener listener = BookView.this.pageManipulationCompleteListener;
      if (pager != null && listener != null) {
        final ArrayList<PageStatus> pageStatuses = pager.getPageStatuses();

        final float scale = pager.getScale();
        // The scale is checked first, so a zoom that also changed the visible pages reports only
        // the layout change.
        if (scale != lastScale) {
          listener.onPageLayoutChanged(pageStatuses);
        } else if (!samePageStatuses(pageStatuses, lastPageStatuses)) {
          listener.onPageContentChanged(pageStatuses);
        }

        lastPageStatuses = pageStatuses;
        lastScale = scale;
      }
    }

    /**
     * If the current item is a blank sheet and the view is zoomed, animates back to zoom 1 around
     * the surface centre; forceZoom bypasses zoomToPoint's own blank-page refusal.
     */
    public final void resetBlankPageZoom() {
      if (pager != null) {
        SheetItem item = pager.getSheetItem(getCurrentPageIndex());
        if (item != null && item instanceof BlankSheetItem) {
          final BookPager current = pager;
          if (isPagerUsable(current) && current.getScale() != 1f) {
            final Size size = surfaceSize;
            zoomToPoint(size.width / 2f, size.height / 2f, 1f, true);
          }
        }
      }
    }
  }

  /**
   * Equal only when both lists have the same length and, position by position, the same page index
   * and drawing area; key, sizes and link boxes are not compared.
   */
  public static boolean samePageStatuses(
      @NonNull ArrayList<PageStatus> lhs, @NonNull ArrayList<PageStatus> rhs) {

      if (lhs.size() != rhs.size()) {
          return false;
      }

      for (int i = 0, I = lhs.size(); i < I; ++i) {
          PageStatus pl = lhs.get(i);
          PageStatus pr = rhs.get(i);
          if (!(pl.pageIndex == pr.pageIndex && pl.drawingArea.equals(pr.drawingArea))) {
              return false;
          }
      }

      return true;
  }

  /**
   * Tracks the last draw-completion state sent, so onDrawFrame posts a notification only when that
   * state changes.
   */
  public class OnPageDrawNotifier {
    public final BookView view = BookView.this;
    /**
     * Null means nothing has been sent yet, so the first frame always notifies.
     */
    public Boolean lastAllDrawn; // 直前の通知状態
  }

  /**
   * 登録した location への移動が完了した時の通知に使う情報を保持します。
   */
  public class OnAccessScrollNotifier {

    // 呼び出しごとの情報を保持する
    public final HashMap<String, AccessScrollData> pendingScrolls = new HashMap<>();
  }

  /**
   * Immutable snapshot of one page on screen: where it is drawn in surface pixels and what share
   * of that area is visible.
   */
  public static class PageStatus {

    public final String key;
    public final int pageIndex;
    public final int errorImageIndex;
    public final Size surfaceSize;
    public final Size size;
    public final RectF drawingArea;
    public final RectF displayedArea;
    public final ArrayList<?> linkBoundingBoxes;
    public final boolean isBlankPage;

    public PageStatus(
      @NonNull String key,
      int pageIndex,
      int errorImageIndex,
      @NonNull Size surfaceSize,
      @NonNull Size size,
      @NonNull RectF drawingArea,
      @NonNull ArrayList<?> linkBoundingBoxes,
      boolean isBlankPage) {

      this.key = key;
      this.pageIndex = pageIndex;
      this.errorImageIndex = errorImageIndex;
      this.surfaceSize = surfaceSize;
      this.size = size;
      this.drawingArea = drawingArea;

      // Visible share in percent: a drawing area from left -50 to right 350 on a 300 px wide
      // surface has width 400, left 50 and right 350, giving 12.5 to 87.5.
      final float width = drawingArea.width();
      final float height = drawingArea.height();
      float left = 0.0F;
      float top = 0.0F;
      float right = width;
      float bottom = height;

      if (drawingArea.left < 0.0F) {
        left = -drawingArea.left;
      }

      if (drawingArea.top < 0.0F) {
        top = -drawingArea.top;
      }

      if (drawingArea.right > surfaceSize.width) {
        right = width - (drawingArea.right - surfaceSize.width);
      }

      if (drawingArea.bottom > surfaceSize.height) {
        bottom = height - (drawingArea.bottom - surfaceSize.height);
      }

      // 描画範囲のうち画面内に表示されている割合（%）
      this.displayedArea = new RectF(
        left / width * 100.0F,
        top / height * 100.0F,
        right / width * 100.0F,
        bottom / height * 100.0F);
      this.linkBoundingBoxes = linkBoundingBoxes;
      this.isBlankPage = isBlankPage;
    }

    /**
     * ページサイズに対する表示の拡大率を計算します。
     *
     * @return 表示されているページサイズの拡大率
     */
    public final float getDisplayScale() {
      // Drawn width over the page's own width; a 1200 px page drawn 600 px wide gives 0.5.
      // onTouchEvent uses this to map link boxes to screen pixels.
      return drawingArea.width() / size.width;
    }

    @Override
    @NonNull
    public final String toString() {

      StringBuilder b = new StringBuilder();

      b.append("PageStatus(key=").append(key);
      b.append(", pageIndex=").append(pageIndex);
      b.append(", errorImageIndex=").append(errorImageIndex);
      b.append(", surfaceSize=").append(surfaceSize);
      b.append(", size=").append(size);
      b.append(", drawingArea=").append(drawingArea);
      b.append(", displayedArea=").append(displayedArea);
      b.append(", linkBoundingBoxes=").append(linkBoundingBoxes);
      b.append(", isBlankPage=").append(isBlankPage);
      b.append(")");

      return b.toString();
    }
  }

  public interface OnPageChangedListener {
    /**
     * ページが切り替わった時に呼び出されます。
     *
     * @param renderIndex    現在のページインデックス
     * @param visibleIndices 表示範囲のページインデックス
     * @param atStart        開始位置か
     * @param atEnd          終了位置か
     */
    void onPageChanged(
      int renderIndex,
      @NonNull ArrayList<Integer> visibleIndices,
      boolean atStart,
      boolean atEnd);

    /**
     * 開始位置に到達したことを通知します。
     */
    void onStartReached();

    /**
     * 終了位置に到達したことを通知します。
     *
     * @param success ジェスチャによる到達の場合 true
     */
    void onEndReached(boolean success);
  }

  public interface ViewerStageChangeListener {
    void onViewerStageChanged(@NonNull ViewerStage stage);
  }

  /**
   * Pairs the page status at touch time with the link outline in surface pixels;
   * OnDrawingAreaChangedNotifier drops it once that page's drawing area changes.
   */
  public static class LinkHighlightData {
    public final PageStatus pageStatus;
    public final RectF bounds;

    public LinkHighlightData(@NonNull PageStatus pageStatus, @NonNull RectF bounds) {
      this.pageStatus = pageStatus;
      this.bounds = bounds;
    }
  }

  public class LinkHighlightManager {

    public LinkHighlightData highlight;
    /**
     * Semi-transparent orange by default; the value 0 turns the outline off in onDrawFrame.
     */
    public int highlightColor = Color.argb(128, 255, 153, 0);
    /**
     * Screen density, used to make the outline 2 dp wide before it is scaled by the zoom.
     */
    public final float density;

    public LinkHighlightManager(Context context) {
      density = context.getResources().getDisplayMetrics().density;
    }
  }

  public static class Highlight {

    @Override
    public final boolean equals(final Object o) {

      if (o instanceof Highlight) {
        throw new NullPointerException();
      }
      return false;
    }

    @Override
    public final int hashCode() {

      throw new NullPointerException();
    }

    @NonNull
    @Override
    public final String toString() {

      return "Highlight(id=null, pageIndex=0, color=0, rect=null)";
    }
  }

  /**
   * A scale of 0 removes the gutter; any other value builds a new Gutter, and the next idle frame
   * draws it.
   */
  public void setGutterScale(float gutterScale) throws IllegalArgumentException {

    if (gutterScale == 0.0f) {
      gutter = null;
    } else {
      gutter = new Gutter(getContext(), gutterScale);
    }
    requestRenderIfIdle();
  }

  /**
   * Reports the current gutter's gutterWidth, or 0 when there is no gutter.
   */
  public float getGutterScale() {

    final Gutter gutter = this.gutter;
    return (gutter != null) ? gutter.gutterWidth : 0;
  }

  @Nullable
  public Gutter getGutter() {

    return gutter;
  }

  /**
   * 見開きモードを変更します。
   *
   * @param b trueで見開きモードになります。
   */
  public void setSpreadMode(final boolean b) {

    applySpreadAndScaleType(b, scaleType);
  }

  public void setScaleType(@NonNull ScaleType type) {

    applySpreadAndScaleType(spreadMode, type);
  }

  /**
   * Any real change ends the current scroll through finishScroll(true); setting the same value
   * does nothing.
   */
  public void setKeepScale(final boolean b) {

    if (b != keepScale) {
      keepScale = b;
      final BookPager pager = this.pager;
      if (pager != null) {
        pager.finishScroll(true);
      }
    }
  }

  public void setVerticalScroll(final boolean b) {

    if (verticalScroll != b) {
      verticalScroll = b;
      final BookPager pager = this.pager;
      if (pager != null) {
        pager.finishScroll(true);
      }
    }
  }

  /**
   * ページレイアウト領域の背景色を設定します。<br/>
   * デフォルトは透明（{@link Color#TRANSPARENT}）です。
   *
   * @param color 色
   */
  public void setPageLayoutAreaBackgroundColor(@ColorInt final int color) {

    pageLayoutAreaBackgroundColor = color;
    requestRenderIfIdle();
  }

  @ColorInt
  public int getPageLayoutAreaBackgroundColor() {

    return pageLayoutAreaBackgroundColor;
  }

  /**
   * ページ描画スタイルを変更します。<br/>
   * デフォルト値は {@link PageDrawingStyle#ALL_AT_ONCE} です。
   *
   * @param drawingStyle ページ描画スタイル
   */
  public void setPageDrawingStyle(@NonNull final PageDrawingStyle drawingStyle) {

    pageDrawingStyle = drawingStyle;
    requestRenderIfIdle();
  }

  @NonNull
  public PageDrawingStyle getPageDrawingStyle() {

    return pageDrawingStyle;
  }

  /**
   * ページ遷移のためのジェスチャを変更します。
   *
   * @param pageTransitionGesture ページ遷移のためのジェスチャ、デフォルトは {@link PageChangingGesture#FLICK_AND_SWIPE}
   */
  public void setPageChangingGesture(@NonNull PageChangingGesture pageTransitionGesture) {

    pageChangingGesture = pageTransitionGesture;
  }

  @NonNull
  public PageChangingGesture getPageChangingGesture() {

    return pageChangingGesture;
  }

  public void setPageTransitionAnimation(@NonNull PageTransitionAnimation animation) {

    // The annotation is not enforced at runtime, so a null argument is rejected here with
    // IllegalArgumentException.
    if (animation == null) {
      throw new IllegalArgumentException("animation is null");
    }
    if (animation != pageTransitionAnimation) {
      pageTransitionAnimation = animation;
      final BookPager pager = this.pager;
      if (pager != null) {
        pager.finishScroll(true);
      }
    }
  }

  @NonNull
  public PageTransitionAnimation getPageTransitionAnimation() {

    return pageTransitionAnimation;
  }

  /**
   * Read on touch release in paged mode; see SpringBackManager.
   */
  public void setPageTransitionThreshold(
      @FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false) float threshold) {

    springBackManager.pageTransitionThreshold = threshold;
  }

  @FloatRange(from = 0.0, fromInclusive = false, to = 1.0, toInclusive = false)
  public float getPageTransitionThreshold() {

    return springBackManager.pageTransitionThreshold;
  }

  /**
   * スクロール時の縦横両方向へのスクロールをロックするか。<br/>
   * デフォルトはfalse<br/>
   *
   * @param b ロックするときはtrue、ロックしないときはfalse
   */
  public void setLockScrollDirection(final boolean b) {

    lockScrollDirection = b;
  }

  /**
   * ページ間スペースを変更します。
   *
   * @param gap 画面座標系で表される幅
   */
  public void setPageGap(final int gap) {

    // Negative gaps are rejected; a changed gap makes the pager finish its scroll so the spacing
    // is applied.
    if (gap < 0) {
      throw new IllegalArgumentException("page gap = " + gap);
    }
    if (gap != pageGap) {
      pageGap = gap;
      final BookPager pager = this.pager;
      if (pager != null) {
        pager.finishScroll(true);
      }
    }
  }

  public int getPageGap() {

    return pageGap;
  }

  /**
   * 最大ズーム率を設定します。
   *
   * @param maxScale 最大ズーム率、デフォルトは 5.0f
   */
  public void setMaxScale(@FloatRange(from = 1.0) float maxScale) {

    // Only later pinches and zoomToPoint calls clamp to the new bound; a current zoom above it is
    // left unchanged here.
    if (maxScale < 1f) {
      throw new IllegalArgumentException("scale=" + maxScale);
    }
    this.maxScale = maxScale;
  }

  public void setOnDrawListener(@Nullable final OnDrawListener listener) {

    onDrawListener = listener;
  }

  public void setBlankPageData(@Nullable final BlankPageData[] data) {

    blankPageData = data;
  }

  @Nullable
  public BlankPageData[] getBlankPageData() {

    return blankPageData;
  }

  public float getMaxScale() {

    return maxScale;
  }

  /**
   * 指定されたページのcfiを返します。
   * 未読み込み状態やインデックス値が不正な場合にはnullを返します。
   *
   * @param index ページインデックス
   * @return 指定されたページのcfi
   */
  @Nullable
  public final String getCfiOfPage(int index) {

    // Null when there is no pager, no sheet item at the index, or the item's page has no CFI.
    final BookPager pager = this.pager;
    if (pager == null) {
      return null;
    }

    final SheetItem item = pager.getSheetItem(index);
    final Cfi cfi = (item != null) ? item.pageItem.getCfi() : null;
    return (cfi != null) ? cfi.get() : null;
  }

  /**
   * ページング時のスライドアニメーションの時間を設定します。
   *
   * @param duration ミリ秒で設定、0以上
   */
  public void setSlideAnimationDuration(@IntRange(from = 0) final int duration) {

    if (duration < 0) {
      throw new IllegalArgumentException("duration=" + duration);
    }
    slideAnimationDuration = duration;
  }

  /**
   * スライドアニメーションの時間を取得します。
   *
   * @return ミリ秒で返す
   */
  public int getSlideAnimationDuration() {

    return slideAnimationDuration;
  }

  public boolean getLockScrollDirection() {

    return lockScrollDirection;
  }

  /**
   * 背景色を設定します。
   *
   * @param color 色
   */
  @Override
  public void setBackgroundColor(final @ColorInt int color) {

    // Stores the colour for the GL clear instead of calling the View implementation, so the view's
    // own background drawable is not touched.
    backgroundColor = color;
    requestRenderIfIdle();
  }

  /**
   * 連続スクロールモードで現在位置より前のシートをキャッシュする範囲を設定します。
   *
   * @param extent 0 以上
   */
  public void setContinuousScrollPrevSheetCacheExtent(final int extent) {

    if (extent < 0) {
      throw new IllegalArgumentException("extent=" + extent);
    }
    continuousScrollPrevSheetCacheExtent = extent;
  }

  public int getContinuousScrollPrevSheetCacheExtent() {

    return continuousScrollPrevSheetCacheExtent;
  }

  /**
   * 連続スクロールモードで現在位置より後のシートをキャッシュする範囲を設定します。
   *
   * @param extent 0 以上
   */
  public void setContinuousScrollNextSheetCacheExtent(final int extent) {

    if (extent < 0) {
      throw new IllegalArgumentException("extent=" + extent);
    }
    continuousScrollNextSheetCacheExtent = extent;
  }

  public int getContinuousScrollNextSheetCacheExtent() {

    return continuousScrollNextSheetCacheExtent;
  }

  public void setTapEventListener(@Nullable final TapEventListener listener) {

    tapEventListener = listener;
  }

  /**
   * {@link OnPageChangedListener} を登録します。
   *
   * @param listener {@link OnPageChangedListener}
   */
  public void setOnPageChangedListener(@Nullable final OnPageChangedListener listener) {

    onPageChangedListener = listener;
  }

  public void setPinchGestureListener(@Nullable final PinchGestureListener listener) {

    pinchGestureListener = listener;
  }

  /**
   * success is true for gesture-driven edges and false when navigatePage runs out of pages.
   */
  public final void notifyEndReached(boolean success) {

    final OnPageChangedListener listener = onPageChangedListener;
    if (listener == null) {
      return;
    }

    getProgressionDirection();
    listener.onEndReached(success);
  }

  public final void notifyStartReached(boolean success) {

    final OnPageChangedListener listener = onPageChangedListener;
    if (listener == null) {
      return;
    }

    getProgressionDirection();
    listener.onStartReached();
  }

  /**
   * {@link OnDrawingAreaChangedListener} を登録します。
   *
   * @param listener {@link OnDrawingAreaChangedListener}
   */
  public void setOnDrawingAreaChangedListener(@Nullable final OnDrawingAreaChangedListener listener) {

    // Clearing the cached statuses makes the new listener receive the current state on the next
    // change check.
    onDrawingAreaChangedListener = listener;
    onDrawingAreaChangedNotifier.lastPageStatuses = null;
  }

  @NonNull
  public OnDrawingAreaChangedNotifier getOnDrawingAreaChangedNotifier() {

    return onDrawingAreaChangedNotifier;
  }

  /**
   * {@link PageManipulationCompleteListener} を登録します。
   *
   * @param listener {@link PageManipulationCompleteListener}
   */
  public void setPageManipulationCompleteListener(
      @Nullable final PageManipulationCompleteListener listener) {

    // Resetting both cached values makes the next notifyListener report onPageLayoutChanged to the
    // new listener.
    pageManipulationCompleteListener = listener;
    // 情報更新のために状態を初期化
    pageManipulationCompleteNotifier.lastPageStatuses = null;
    pageManipulationCompleteNotifier.lastScale = 0f;
  }

  @NonNull
  public PageManipulationCompleteNotifier getPageManipulationCompleteNotifier() {

    return pageManipulationCompleteNotifier;
  }

  /**
   * Zooms to targetZoom around (targetX, targetY) with an animator. Without forceZoom, a blank
   * current page refuses, and a running zoom animation always refuses.
   */
  public final void zoomToPoint(
      float targetX, float targetY, float targetZoom, boolean forceZoom) {

    final BookPager current = this.pager;
    if (!forceZoom && current != null) {
      final SheetItem item = current.getSheetItem(getCurrentPageIndex());
      if (item != null && item instanceof BlankSheetItem) {
        return;
      }
    }

    // 最小ズーム率, 最大ズーム率を超える場合は修正
    if (targetZoom < 1f) {
      // Out-of-range targets are clamped, not rejected: 0.5 becomes 1, and 8 with maxScale 5
      // becomes 5.
      targetZoom = 1f;
    } else if (targetZoom > maxScale) {
      targetZoom = maxScale;
    }

    // ズーム中なら処理しない
    if (zoomAnimation.isAnimating()) {
      return;
    }

    // zoomAnimation was built with this view, so this reads the same pager as this.pager.
    final BookPager pager = zoomAnimation.bookView.getPager();
    // Nothing happens until the centre sheet is aligned; scroll mode uses the continuous-sheet
    // animator, and paged mode builds the content animator under BookPager.lock.
    if (pager != null && pager.isCenterSheetAligned()) {
      if (zoomAnimation.bookView.isScrollMode()) {
        zoomAnimation.animator = zoomAnimation.new ContinuousSheetZoomAnimator(pager, targetX,
            targetY, targetZoom);
      } else {
        synchronized (BookPager.lock) {
          zoomAnimation.animator = zoomAnimation.new ContentZoomAnimator(pager, targetX, targetY,
              targetZoom);
        }
      }
      // The animation starts as soon as the animator is assigned, so isAnimating becomes true for
      // later callers.
      zoomAnimation.animator.run();
    }
  }

  /**
   * 現在のズーム設定を返す。
   *
   * @return 現在のズーム率
   */
  public float getZoomScale() {

    final BookPager pager = this.pager;
    // Reports 1 while there is no usable pager, matching the minimum zoom.
    return (isPagerUsable(pager) ? pager.getScale() : 1f);
  }

  /**
   * BookView のシート数を返します。
   *
   * @return BookView のシート数
   */
  public int getPageCount() {

    final BookPager pager = this.pager;
    return (pager == null) ? 0 : pager.sheetItems.size();
  }

  /**
   * 余白を除いたページ数を取得します。
   *
   * @return 余白を除いたページ数
   */
  public int getPageCountWithoutBlankPage() {

    final BookPager pager = this.pager;
    if (pager == null) {
      return 0;
    } else {
      // Example: 10 sheet items with 2 blank pages gives 8; a null blankPages array counts as no
      // blank pages.
      return (pager.sheetItems.size() - ((pager.blankPages != null) ? pager.blankPages.length : 0));
    }
  }

  public int getCurrentPageIndex() {

    final BookPager pager = this.pager;
    return (pager == null) ? 0 : pager.currentIndex;
  }

  @Nullable
  public List<Integer> getCurrentPageIndexes() {

    final BookPager pager = this.pager;
    return (pager == null) ? null : pager.getVisibleIndices();
  }

  @Nullable
  public Book getBook() {

    final BookPager pager = this.pager;
    return (pager != null) ? pager.book : null;
  }

  @Nullable
  public BookPager getPager() {

    return pager;
  }

  @NonNull
  public GlHandler getGlHandler() {

    return glHandler;
  }

  @NonNull
  public LoadExecutor getLoadExecutor() {

    return loadExecutor;
  }

  @Nullable
  public LoadIndicator getLoadIndicator() {

    return loadIndicator;
  }

  @Nullable
  public Shadow getShadow() {

    return shadow;
  }

  public int getShadowSize() {

    final Shadow shadow = this.shadow;
    return (shadow != null) ? shadow.size : 0;
  }

  public final void notifyNavigationResult(
      boolean success, @Nullable final NullRunnable callback) {
  }

  /**
   * Passes pager.rightToLeft as isUp, so a right-to-left book steps to index + 1 and other books
   * to index - 1.
   */
  public final boolean moveToNextPage(@Nullable final NullRunnable callback) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return false;
    }

    return navigatePage(pager.rightToLeft, callback);
  }

  public final boolean moveToPreviousPage(@Nullable final NullRunnable callback) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return false;
    }

    return navigatePage(!pager.rightToLeft, callback);
  }

  /**
   * Moves one sheet from the current index: index + 1 when isUp, otherwise index - 1. Running out
   * of pages reports an edge and returns false; scroll mode animates the scroller to the sheet's
   * position, and paged mode slides to the page and places its offset at one edge.
   */
  public final boolean navigatePage(
      boolean isUp, @Nullable final NullRunnable callback) {

    final BookPager pager = this.pager;
    if (!isPagerUsable(pager) || isAnimating()) {
      notifyNavigationResult(false, callback);
      return false;
    }

    boolean success = false;

    int index = pager.getCurrentPageIndex() + (isUp ? 1 : -1);
    if (isScrollMode()) {
      // In scroll mode, already resting at the trailing or leading edge also counts as the end or
      // the start, even when the index is still in range.
      if (index >= pager.getSheetCount() || isUp && isAtTrailingEdge()) {
        notifyNavigationResult(false, callback);
        notifyEndReached(false);
        return false;
      } else if (index < 0 || !isUp && isAtLeadingEdge()) {
        notifyNavigationResult(false, callback);
        notifyStartReached(false);
        return false;
      }

      if (index >= 0 && index < pager.getSheetCount()) {
        int sx = (int) pager.scrollX;
        int sy = (int) pager.scrollY;
        int ex = (verticalScroll ? sx : (int) pager.getSheetPositionX(index, isUp));
        int ey = (int) (verticalScroll ? pager.getSheetPositionY(index, isUp) : pager.scrollY);
        int dx = ex - sx;
        int dy = ey - sy;
        int duration = slideAnimationDuration;
        // Scroll-mode animation runs in pager scroll coordinates, so computeScroll must not treat
        // the positions as sheet offsets.
        useSheetFling = false;
        flingScroller.startScroll(sx, sy, dx, dy, duration);
        postInvalidateOnAnimation();
        success = true;
      }
    } else {
      if (index >= pager.getSheetCount()) {
        notifyNavigationResult(false, callback);
        notifyEndReached(false);
        return false;
      } else if (index < 0) {
        notifyNavigationResult(false, callback);
        notifyStartReached(false);
        return false;
      }

      int duration = pageTransitionAnimation == PageTransitionAnimation.NONE ? 0 :
          slideAnimationDuration;
      success = scrollToPageIndex(index, duration);
      if (success) {
        final Sheet[] sheets = pager.sheets;
        // When the new page is zoomed, the offset is set to one extreme. Vertically, moving up
        // aligns the page bottom (the minimum Y offset) and moving down aligns the top (0).
        // Horizontally, moving against the reading direction uses the minimum X offset, otherwise
        // 0.
        if (verticalScroll) {
          float sx = pager.getCenterOffsetX();
          float sy = 0;
          if (isUp) {
            final Sheet center = sheets[4];
            final float pageHeight = pager.pageSize.height;
            sy = pageHeight - Math.max(center.scale(false) * pageHeight,
                center.maxHeight(false));
          }
          pager.applyOffset(sx, sy, true);
        } else {
          float sx = 0;
          if (isUp != pager.rightToLeft) {
            sx = pager.getSheetMinOffset(sheets[4]);
          }
          float sy = pager.getCenterOffsetY();
          pager.applyOffset(sx, sy, true);
        }
        sheets[4].refreshTilesForced(false);
        requestRender();
      }
    }

    notifyNavigationResult(success, callback);
    return success;
  }

  /**
   * ページをスクロールします。
   *
   * @param pageIndex スクロール先のページインデックス
   * @param duration  スクロールにかける時間（ミリ秒）
   * @return ページャーが利用できなければ false
   */
  public final boolean scrollToPageIndex(int pageIndex, int duration) {

    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return false;
    }

    // Animates from the current scroll position to the sheet's offset; a duration of 0 makes the
    // next computeScroll jump straight to the target.
    final int sx = (int) pager.scrollX;
    final int sy = (int) pager.scrollY;
    final int ex = (int) pager.getSheetOffsetX(pageIndex);
    final int ey = (int) pager.getSheetOffsetY(pageIndex);
    final int dx = ex - sx;
    final int dy = ey - sy;

    // Must be cleared before startScroll so computeScroll applies these positions as scroll
    // coordinates rather than centre-sheet offsets.
    useSheetFling = false;
    flingScroller.startScroll(sx, sy, dx, dy, duration);
    postInvalidateOnAnimation();

    return true;
  }

  /**
   * 書籍ページの描画範囲を返します。
   *
   * @return ページの描画範囲
   */
  @Nullable
  public List<PageStatus> getCurrentPageStatuses() {

    final BookPager pager = this.pager;
    if (pager == null) {
      return null;
    }
    return pager.getPageStatuses();
  }

  @Nullable
  public final PageStatus findPageStatusAt(float x, float y) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return null;
    }
    // The sheets are checked in array order and the first sheet with a page under the point wins.
    for (final Sheet sheet : pager.sheets) {
      final PageStatus status = pager.getPageStatus(sheet, sheet.getPageIndexAt(x, y));
      if (status != null) {
        return status;
      }
    }
    return null;
  }

  @Nullable
  public final ClickableMap.HitTestResult hitTestLink(float x, float y) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return null;
    }
    return pager.hitTest(x, y);
  }

  /**
   * Textures can be deleted only while the GL context is current, so the deletion runs as a
   * TextureDeleter on the GL thread.
   */
  public final void recycleTextures(@Nullable final BitmapTexture... textures) {

    if (textures == null) {
      return;
    }
    glHandler.post(new TextureDeleter(textures));
  }

  /**
   * Without a GL instance the upload is posted to the GL thread. With one (called on the GL
   * thread), each non-null texture whose first id is still 0 is created, so already uploaded
   * textures are skipped.
   */
  public final void loadTextures(@Nullable final GL10 gl, @Nullable final BitmapTexture... textures) {

    if (textures == null) {
      return;
    }
    if (gl == null) {
      glHandler.post(new TextureLoader(this, textures));
    } else {
      for (final BitmapTexture t : textures) {
        if (t != null) {
          final int[] textureIds = t.textureIds;
          // 0 marks a texture that has no GL name yet.
          if (textureIds[0] == 0) {
            Ramen.createTexture(gl, textureIds, 0, t.bitmap);
          }
        }
      }
      requestRenderIfIdle();
    }
  }

  public final void applySpreadAndScaleType(final boolean isSpreadMode, @NonNull final ScaleType type) {

    if (type == null) {
      throw new IllegalArgumentException("scaleType is null");
    }

    // Assigns both values together and re-lays out once, so a caller that changes spread mode and
    // scale type does not pay for two layouts.
    if (spreadMode != isSpreadMode || scaleType != type) {
      spreadMode = isSpreadMode;
      scaleType = type;
      final BookPager pager = this.pager;
      if (pager != null) {
        pager.finishScroll(true);
      }
    }
  }

  public final void seekToPageIndex(final int pageIndex) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return;
    }

    // The fling and the zoom animation are stopped first; otherwise their next step would
    // overwrite the jump.
    if (!flingScroller.isFinished()) {
      flingScroller.abortAnimation();
    }
    final ZoomAnimation.Animator animator = zoomAnimation.animator;
    if (animator != null) {
      animator.cancel();
    }
    // The jump and the sheet update happen under the lock the renderer uses, so no frame shows a
    // half-moved pager.
    synchronized (BookPager.lock) {
      pager.scrollToPage(pageIndex);
      if (!pager.bookView.isScrollMode()) {
        pager.updateSheets(false);
      }
    }
    pager.bookView.requestRender();
    onDrawingAreaChangedNotifier.notifyAreaChanged();
  }

  public final void scrollByOffset(float distanceX, float distanceY) {

    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return;
    }

    // The scroll is applied at once, and the pager's sheets are marked dirty with false before the
    // frame is requested.
    pager.onScroll(distanceX, distanceY);
    pager.setSheetsDirty(false);

    requestRender();
  }

  public final void flingPager(float velocityX, float velocityY) {

    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return;
    }

    // Scroll mode flings over the pager's scroll range, whose X bounds come from getMaxScrollX
    // (lower) and getMinScrollX (upper) and whose Y range runs from getMaxScrollY up to 0.
    if (isScrollMode()) {
      useSheetFling = false;
      flingScroller.fling((int) pager.scrollX, (int) pager.scrollY, (int) velocityX,
          (int) velocityY, (int) pager.getMaxScrollX(), (int) pager.getMinScrollX(),
          (int) pager.getMaxScrollY(), 0);
    } else {
      // Paged mode flings the zoomed centre sheet's offset, bounded by its minimum X offset and 0,
      // and by pageHeight minus the larger of its scaled and maximum heights, and 0.
      useSheetFling = true;
      final int startX = (int) pager.getCenterOffsetX();
      final int startY = (int) pager.getCenterOffsetY();
      final Sheet[] sheets = pager.sheets;
      final int minX = (int) pager.getSheetMinOffset(sheets[4]);
      final Sheet center = sheets[4];
      final float pageHeight = pager.pageSize.height;
      flingScroller.fling(startX, startY, (int) velocityX, (int) velocityY, minX, 0,
          (int) (pageHeight - Math.max(center.scale(false) * pageHeight, center.maxHeight(false))),
          0);
    }
    postInvalidateOnAnimation();
  }

  @Override
  public final void computeScroll() {

    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return;
    }

    // Each step applies the new position, requests a frame, schedules the next step with
    // postInvalidateOnAnimation and reports the drawing-area change.
    if (flingScroller.computeScrollOffset()) {
      scrolling = true;
      if (useSheetFling) {
        pager.applyOffset(flingScroller.getCurrX(), flingScroller.getCurrY(), true);
        pager.sheets[4].refreshTilesForced(false);
      } else {
        // onScroll expects a distance, so the difference between the old and new scroll position
        // is passed, matching the sign of gesture distances.
        pager.onScroll(pager.scrollX - flingScroller.getCurrX(),
            pager.scrollY - flingScroller.getCurrY());
        pager.setSheetsDirty(false);
      }
      requestRender();
      postInvalidateOnAnimation();
      onDrawingAreaChangedNotifier.notifyAreaChanged();
    } else if (scrolling) {
      // The first idle call after a scroll reports completion, but only if no finger is down and
      // no animation is running, so the touch-up handler is not duplicated.
      scrolling = false;
      final PageManipulationCompleteNotifier notifier = pageManipulationCompleteNotifier;
      if (!notifier.pendingNotify && !isAnimating()) {
        notifier.resetBlankPageZoom();
        notifier.notifyListener();
      }
    }
  }

  /**
   * レンダラーを停止します。
   */
  @Override
  public final void onPause() {

    // Textures and tile work are released before super.onPause pauses rendering; onSurfaceCreated
    // loads the textures again when a surface comes back.
    recycleTextures(loadIndicator, shadow);
    recycleTextures(errorImages);
    final BookPager pager = this.pager;
    if (pager != null) {
      pager.cancelTiles();
    }
    // Queued on the GL thread so gl is cleared in order with the texture deletions posted just
    // before.
    glHandler.post(new GlPauseRunnable());
    super.onPause();
  }

  /**
   * レンダラーを再開します。
   */
  @Override
  public final void onResume() {

    final BookPager pager = this.pager;
    if (pager != null) {
      // Restarts the tile loader only if it was not already loading, then marks it as loading so
      // setPageIndex does not restart it a second time.
      if (!pager.loadingTiles) {
        pager.tileLoader.restart();
      }
      pager.loadingTiles = true;
    }

    super.onResume();
  }

  public class GlPauseRunnable implements GlRunnable {

    @Override
    public final void run(@NonNull final GL10 gl) {

      BookView.this.gl = null;
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public final boolean onTouchEvent(final MotionEvent event) {

    // A new touch stops any running fling or slide. Releasing a dragged page in paged mode chooses
    // between moving on and springing back.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (!flingScroller.isFinished()) {
          flingScroller.abortAnimation();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL: {
        final BookPager pager = this.pager;
        if (isPagerUsable(pager) && !isScrollMode()) {
          float offset = pager.getOffset();
          if (offset != 0f) {
            boolean isR2L = pager.rightToLeft;
            int width = (verticalScroll ? surfaceSize.height : surfaceSize.width);
            int index = pager.getCurrentPageIndex();
            // Example: with a 1080 px wide surface, a 50 px gap and a 600 px offset, progress is
            // (600 - 25) / 1080 ≈ 0.53, above the default 0.5, so the page advances.
            float progress = (Math.abs(offset) - pageGap / 2f) / width;
            // If the current index has already changed during the drag, progress is measured from
            // the other side: 1 - progress.
            if (index != springBackManager.startPage) {
              progress = 1f - progress;
            }

            // The first branch moves one page in the drag direction; the second returns to
            // startPage. In every other case the index is left as it is and the scroll below only
            // settles the page.
            if (index == springBackManager.startPage && progress
                > springBackManager.pageTransitionThreshold) {
              // 次のページに遷移
              if (verticalScroll && offset < 0 || !verticalScroll && offset > 0 && isR2L
                  || !verticalScroll && offset < 0 && !isR2L) {
                index++;
              } else {
                index--;
              }
            } else if (index != springBackManager.startPage
                && progress <= springBackManager.pageTransitionThreshold) {
              // 現在のページに戻す
              index = springBackManager.startPage;
            }
            // Called for every non-zero offset, so even a release that keeps the page animates it
            // back to rest.
            scrollToPageIndex(index, slideAnimationDuration);
          }
        }
        break;
      }
    }

    // リンクのハイライト
    final float x = event.getX();
    final float y = event.getY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        final BookPager pager = this.pager;
        if (pager != null) {
          // Only a touch that lands on a link gets an outline, and the first sheet with a page
          // under the finger supplies the page status.
          final ClickableMap.HitTestResult result = pager.hitTest(x, y);
          if (result != null) {
            PageStatus status = null;
            for (final Sheet sheet : pager.sheets) {
              status = pager.getPageStatus(sheet, sheet.getPageIndexAt(x, y));
              if (status != null) {
                break;
              }
            }
            if (status != null) {
              final float scale = status.getDisplayScale();
              final RectF linkBounds = result.bounds;
              final RectF area = status.drawingArea;
              // Link bounds are in page coordinates and are mapped to the surface through the
              // display scale and the drawing-area origin: a link left of 40 at scale 0.5 on an
              // area starting at 100 lands at 120.
              final float left = linkBounds.left * scale + area.left;
              final float top = linkBounds.top * scale + area.top;
              final float right = linkBounds.width() * scale + left;
              final float bottom = linkBounds.height() * scale + top;
              linkHighlightManager.highlight = new LinkHighlightData(status,
                  new RectF(left, top, right, bottom));
              requestRenderIfIdle();
            }
          }
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        linkHighlightManager.highlight = null;
        requestRenderIfIdle();
        break;
      case MotionEvent.ACTION_MOVE: {
        final LinkHighlightData highlight = linkHighlightManager.highlight;
        // Sliding out of the link's box removes the outline before release, so a drag never leaves
        // a stale highlight.
        if (highlight != null && !highlight.bounds.contains(x, y)) {
          linkHighlightManager.highlight = null;
          requestRenderIfIdle();
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
        linkHighlightManager.highlight = null;
        requestRenderIfIdle();
        break;
    }

    // The scale detector sees every event. In paged mode the gesture detector is skipped while a
    // pinch is in progress, but in scroll mode it always runs.
    scaleGestureDetector.onTouchEvent(event);

    // ピンチ中はページスクロールを行わない
    if (isScrollMode() || !scaleGestureDetector.isInProgress()) {
      // Receives the event after the spring-back code above has already run for ACTION_UP.
      gestureDetector.onTouchEvent(event);
    }

    final PageManipulationCompleteNotifier notifier = pageManipulationCompleteNotifier;
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Blocks computeScroll from sending completion callbacks while the finger is down.
        notifier.pendingNotify = true;
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // On release, completion is sent here only if nothing is animating; a started fling or
        // slide reports later through computeScroll.
        notifier.pendingNotify = false;
        if (!isAnimating()) {
          notifier.resetBlankPageZoom();
          notifier.notifyListener();
        }
        break;
    }

    return true;
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public final boolean performClick() {

    return true;
  }

  public final boolean isAnimating() {

    // True while the scroller is moving or the zoom animator runs; navigation refuses to start and
    // render requests are skipped while it holds.
    return !flingScroller.isFinished() || zoomAnimation.isAnimating();
  }

  public static boolean isPagerUsable(@Nullable BookPager pager) {
    return pager != null && pager.isReady();
  }

  /**
   * Checks whether movement runs mainly along the paging axis; equal magnitudes count as not
   * dominant in both modes.
   */
  public final boolean isScrollAxisDominant(float distanceX, float distanceY) {
    final float x = Math.abs(distanceX);
    final float y = Math.abs(distanceY);
    if (verticalScroll) {
      return x < y;
    } else {
      return x > y;
    }
  }

  public final void notifyPageChangedListeners() {

    final BookPager pager = this.pager;
    final OnPageChangedListener listener = onPageChangedListener;

    if (pager == null || listener == null) {
      return;
    }

    final ArrayList<Integer> pageIndexes = pager.getVisibleIndices();
    // atStart and atEnd are true when the visible indexes include the first or the last sheet
    // item.
    listener.onPageChanged(getCurrentPageIndex(), pageIndexes, pageIndexes.contains(0),
        pageIndexes.contains(pager.sheetItems.size() - 1));

    final SheetItem item = pager.getSheetItem(getCurrentPageIndex());
    final String location = (item != null) ? item.pageItem.getLocation() : null;
    if (location != null) {
      // 指定したアクセススクロールが完了したか判定する
      final AccessScrollData d = onAccessScrollNotifier.pendingScrolls.remove(location);
      // remove() makes each registered location fire at most once, and only when it becomes the
      // current page.
      if (d != null) {
        final OnAccessScrollListener accessScrollListener = onAccessScrollListener;
        if (accessScrollListener != null) {
          accessScrollListener.onAccessScroll(d.location,
              d.scaleType == ScaleType.FIT_WIDTH, d.scaleType == ScaleType.FIT_HEIGHT);
        }
      }
    }
  }

  @Nullable
  public final BookPager createPager(@Nullable Book book) {

    // Animations are stopped before the old pager goes away, because their next step would
    // otherwise touch a released pager.
    if (!flingScroller.isFinished()) {
      flingScroller.abortAnimation();
    }
    final ZoomAnimation.Animator animator = zoomAnimation.animator;
    if (animator != null) {
      animator.cancel();
    }

    // Pending GL work and the link highlight belong to the old pager and are dropped with it.
    releasePager();
    pendingGlRunnables.clear();
    linkHighlightManager.highlight = null;
    requestRenderIfIdle();

    // Clearing the cached statuses and pending access scrolls makes the first reports for the new
    // book go through.
    onDrawingAreaChangedNotifier.lastPageStatuses = null;
    pageManipulationCompleteNotifier.lastPageStatuses = null;
    pageManipulationCompleteNotifier.lastScale = 0f;
    onAccessScrollNotifier.pendingScrolls.clear();

    // A null book leaves pager null, which clears the view.
    if (book != null) {
      pager = new BookPager(this, book);
    }

    return pager;
  }

  public final void releasePager() {
    final BookPager pager = this.pager;
    if (pager != null) {
      // Tile loading stops first. The size store then gets a SheetSizeTask on its main handler and
      // is detached and marked as not computed.
      pager.cancelTiles();
      final SheetSizeStore store = pager.sizeStore;
      store.mainHandler.post(new SheetSizeTask(store, 1));
      store.listener = null;
      store.allSizesKnown = false;
      store.sizesComputed = false;
    }
    this.pager = null;
  }

  /**
   * Tells the stage listener about a stage change of the given pager, unless the view has moved
   * on to another pager meanwhile.
   */
  public final void notifyViewerStageChanged(@Nullable BookPager pager, @NonNull ViewerStage stage) {
    final ViewerStageChangeListener listener = viewerStageChangeListener;
    // The identity check drops stages reported by a pager that createPager has already replaced.
    if (listener != null && pager == this.pager) {
      listener.onViewerStageChanged(stage);
    }
  }

  public final void relayoutPager() {
    final BookPager pager = this.pager;
    if (pager == null) {
      return;
    }
    // Sheet items are rebuilt before finishScroll so the re-layout uses the new items.
    pager.rebuildSheetItems();
    pager.finishScroll(true);
  }

  public void setContent(@Nullable Book book) {
    final BookPager pager = createPager(book);
    if (pager != null) {
      setPageIndex(pager, 0);
    }
    requestRender();
  }

  public final void setContent(@Nullable Book book, @NonNull String key) {
    final BookPager pager = createPager(book);
    if (pager != null) {
      // The key is tried as a key first and then as a location; when neither matches, the book
      // opens at index 0.
      int index = pager.indexOfKey(key);
      if (index == -1) {
        index = pager.indexOfLocation(key);
      }
      setPageIndex(pager, index == -1 ? 0 : index);
    }
    requestRender();
  }

  public final void setPageIndex(@NonNull BookPager pager, int pageIndex) {
    // Out-of-range indexes are clamped to the first or last sheet item instead of being rejected.
    if (pageIndex < 0) {
      pageIndex = 0;
    } else if (pageIndex >= pager.sheetItems.size()) {
      pageIndex = pager.sheetItems.size() - 1;
    }
    pager.currentIndex = pageIndex;
    // The cache extents are copied now, so later calls to their setters affect only the next pager
    // positioned here.
    pager.marginBefore = continuousScrollPrevSheetCacheExtent;
    pager.marginAfter = continuousScrollNextSheetCacheExtent;
    if (!pager.loadingTiles) {
      pager.tileLoader.restart();
    }
    pager.loadingTiles = true;
    final Size surfaceSize = this.surfaceSize;
    // Before the first surface change there is no size, so layout waits for onSurfaceChanged,
    // which calls setPageSize.
    if (surfaceSize != null) {
      pager.setPageSize(surfaceSize.width, surfaceSize.height);
      pager.finishScroll(true);
    }
  }

  public void setErrorImage(int pageIndex) {
    final BookPager pager = this.pager;
    // A null pager or a negative index is ignored; otherwise errorImages must hold at least one
    // image, or IllegalArgumentException is thrown.
    if (pager != null && pageIndex >= 0) {
      final Image[] images = errorImages;
      if (images == null) {
        throw new IllegalArgumentException("ErrorImages=null");
      }
      if (images.length <= 0) {
        throw new IllegalArgumentException("ErrorImages.length=" + images.length + ", imageIndex=0");
      }
      // The page always gets the first error image, whatever kind of failure occurred.
      pager.setPageImage(pageIndex, images[0]);
      requestRenderIfIdle();
    }
  }

  public void setErrorImages(@Nullable Bitmap[] bitmaps) throws IllegalArgumentException {
    // The old textures are deleted before they are replaced; an empty array is rejected after that
    // deletion has been queued.
    recycleTextures(errorImages);
    if (bitmaps == null) {
      errorImages = null;
      requestRenderIfIdle();
    } else {
      if (bitmaps.length == 0) {
        throw new IllegalArgumentException("length of bitmaps is 0");
      }
      final Image[] images = new Image[bitmaps.length];
      for (int i = 0; i < bitmaps.length; i++) {
        images[i] = new Image(bitmaps[i]);
      }
      errorImages = images;
      loadTextures(null, images);
    }
    // Each visible page's image is reset to null so it no longer shows a texture from the previous
    // set.
    final List<Integer> currentPageIndexes = getCurrentPageIndexes();
    if (currentPageIndexes != null) {
      for (final Integer index : currentPageIndexes) {
        final int pageIndex = index;
        final BookPager pager = this.pager;
        if (pager != null && pageIndex >= 0) {
          pager.setPageImage(pageIndex, null);
          requestRenderIfIdle();
        }
      }
    }
  }

  public void setLoadIndicator(@Nullable Bitmap[] bitmaps) throws IllegalArgumentException {
    recycleTextures(loadIndicator);
    if (bitmaps == null) {
      loadIndicator = null;
      requestRenderIfIdle();
    } else {
      // loadTextures with null gl posts the upload to the GL thread, which renders once it
      // finishes.
      loadIndicator = new LoadIndicator(bitmaps);
      loadTextures(null, loadIndicator);
    }
  }

  public void setShadowSize(int size) throws IllegalArgumentException {
    recycleTextures(shadow);
    // A size of 0 removes the shadow; any other size builds a new Shadow texture, uploaded on the
    // GL thread.
    if (size == 0) {
      shadow = null;
      requestRenderIfIdle();
    } else {
      shadow = new Shadow(size);
      loadTextures(null, shadow);
    }
  }

  public final boolean isLandscape() {
    // A square view counts as portrait.
    return getWidth() > getHeight();
  }

  public final boolean isSpreadFitWidth() {
    // True in spread mode with a scale type other than FIT_WIDTH, either in paged mode or in
    // horizontal scroll mode while in landscape.
    return spreadMode && scaleType != ScaleType.FIT_WIDTH
        && (!isScrollMode() || !verticalScroll && isLandscape());
  }

  public final boolean isScrollMode() {
    return pageTransitionAnimation == PageTransitionAnimation.SCROLL;
  }

  public final boolean isAtLeadingEdge() {
    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return false;
    }

    if (verticalScroll) {
      // In vertical mode the top is at scrollY 0 and the scroll value decreases toward
      // getMaxScrollY, the bottom.
      return pager.scrollY >= 0f;
    } else if (pager.rightToLeft) {
      return pager.scrollX <= pager.getMaxScrollX();
    } else {
      return pager.scrollX >= pager.getMinScrollX();
    }
  }

  public final boolean isAtTrailingEdge() {
    final BookPager pager = this.pager;
    if (!isPagerUsable(pager)) {
      return false;
    }

    if (verticalScroll) {
      return pager.scrollY <= pager.getMaxScrollY();
    } else if (pager.rightToLeft) {
      return pager.scrollX >= pager.getMinScrollX();
    } else {
      return pager.scrollX <= pager.getMaxScrollX();
    }
  }

  public final void requestRenderIfIdle() {

    // While a fling or zoom is running the request is skipped; the fling loop in computeScroll
    // already requests a frame each step.
    if (!isAnimating()) {
      requestRender();
    }
  }

  /**
   * リンク要素の外枠の表示色。デフォルトは半透明オレンジです。
   *
   * @param color 色{@link Color}
   */
  public void setLinkRectColor(@ColorInt final int color) {
    linkHighlightManager.highlightColor = color;
  }

  /**
   * リンク要素の外枠の表示色を取得します。
   *
   * @return 設定されている色
   */
  @ColorInt
  public int getLinkRectColor() {
    return linkHighlightManager.highlightColor;
  }

  public void setOnAccessScrollListener(@Nullable OnAccessScrollListener listener) {

    onAccessScrollListener = listener;
  }

  /**
   * Book の読み込み状態を通知するリスナです。
   *
   * @param listener {@link ViewerStageChangeListener }
   */
  public void setViewerStageChangeListener(
      @Nullable ViewerStageChangeListener listener) {

    viewerStageChangeListener = listener;
  }

  public interface OnErrorListener {
    void onLoadError(@NonNull final LoadError error, final int pageId);
  }

  @NonNull
  public ScaleType getScaleType() {
    // Scroll mode ignores the stored scale type: vertical scrolling fits width, horizontal
    // scrolling fits height in landscape and fits the whole page otherwise.
    if (isScrollMode()) {
      return verticalScroll ? ScaleType.FIT_WIDTH : isLandscape() ? ScaleType.FIT_HEIGHT
          : ScaleType.FIT_CENTER;
    } else {
      return scaleType;
    }
  }

  @NonNull
  public ProgressionDirection getProgressionDirection() {
    if (verticalScroll) {
      return ProgressionDirection.TOP_TO_BOTTOM;
    }
    final BookPager pager = this.pager;
    // Right-to-left is taken from the book itself here, while the gesture code reads
    // pager.rightToLeft.
    if (pager != null && pager.book.isRightToLeft()) {
      return ProgressionDirection.RIGHT_TO_LEFT;
    } else {
      return ProgressionDirection.LEFT_TO_RIGHT;
    }
  }

  public final int findPageIndexByKey(@NonNull String key) {

    final BookPager pager = this.pager;
    if (pager == null) {
      return -1;
    }

    // Despite the parameter name, the lookup is by location, which returns -1 when nothing
    // matches.
    return pager.indexOfLocation(key);
  }

  /**
   * 渡された cfi が指すページインデックスを返します。
   *
   * @param cfi エンコードされたCFI
   * @return cfi に対応するページインデックス ページャーが存在しない場合は -1
   */
  public final int getPageIndexForCfi(@NonNull String cfi) {
    if (cfi == null) {
      throw new IllegalArgumentException("cfi is null");
    }
    final BookPager pager = this.pager;
    if (pager == null) {
      return -1;
    } else {
      // The CFI is matched with indexOfKey, the same lookup setContent tries first.
      return pager.indexOfKey(cfi);
    }
  }

  @Nullable
  public List<Integer> getConnectedPageIndexes() {
    final BookPager pager = this.pager;
    if (pager == null) {
      return null;
    }
    final ArrayList<Integer> indexes = new ArrayList<>(3);
    for (final Sheet sheet : pager.sheets) {
      // Each sheet has two page positions, and a negative id marks an empty position; ids are
      // collected in sheet order, position 0 before 1.
      final int first = sheet.pageId(0);
      if (first >= 0) {
        indexes.add(first);
      }
      final int second = sheet.pageId(1);
      if (second >= 0) {
        indexes.add(second);
      }
    }
    return indexes;
  }

  public class BookRenderer implements GLSurfaceView.Renderer {
    public final BookView view = BookView.this;

    public void clearBackground(@NonNull GL10 gl, @ColorInt int color) {

      // Only RGB is used; alpha is forced to 1, so a transparent colour still clears to an opaque
      // colour.
      gl.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color)
          / 255f, 1f);
      gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
      final BookPager pager = BookView.this.pager;
      // With a usable pager, each sheet draws its layout fill, content, shadow, tile layers and
      // gutter as its tiles allow, or a load indicator in their place. The link outline and the
      // draw-completion notice follow.
      if (isPagerUsable(pager)) {
        clearBackground(gl, backgroundColor);
        synchronized (BookPager.lock) {
          for (final Sheet sheet : pager.sheets) {
            // Snapshots sheet state under the lock the UI thread's zoom and seek code uses, so the
            // rest of the frame draws from a consistent state.
            sheet.saveState();
          }
        }
        final LoadIndicator indicator = pager.bookView.getLoadIndicator();
        final Shadow shadow = pager.bookView.getShadow();
        final Gutter gutter = pager.bookView.getGutter();
        final PageDrawingStyle drawingStyle = pager.bookView.getPageDrawingStyle();
        final int layoutAreaColor = pager.bookView.getPageLayoutAreaBackgroundColor();
        boolean needsRedraw = false;
        for (final Sheet sheet : pager.sheets) {
          // Sheets whose pages are all empty are skipped entirely.
          boolean hasPage = false;
          for (final Page page : sheet.pages) {
            if (!page.isEmpty()) {
              hasPage = true;
              break;
            }
          }
          if (!hasPage) {
            continue;
          }

          // Styles other than ALL_AT_ONCE draw the layout fill and sheet content at once, so
          // loaded parts appear before the whole sheet is ready.
          if (drawingStyle != PageDrawingStyle.ALL_AT_ONCE) {
            if (layoutAreaColor != 0) {
              final Size size = sheet.getPageSize();
              final RectF bounds = sheet.visibleRect();
              if (size != null && bounds != null) {
                final GlPaint paint = new GlPaint();
                paint.color = layoutAreaColor;
                final float left = bounds.left;
                final float top = bounds.top;
                final float width = bounds.width();
                final float height = bounds.height();
                gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
                Gl.setColor(gl, paint.color);
                if (paint.style == GlPaint.Style.FILL) {
                  Ramen.drawQuad(gl, size, left, top, width, height);
                } else {
                  // 枠線を上下左右の4つの矩形で描画する
                  float strokeWidth = paint.strokeWidth;
                  // Example outline with width 100, height 60 and stroke 4: halfStroke 2, band
                  // thickness 4, outerWidth 104 and inset 2, so bands of height 4 sit at top-2 and
                  // top+58, and 56-high side columns fill the space between them.
                  final float halfStroke = strokeWidth / 2f;
                  float horizontalThickness = (strokeWidth + height) / 2f;
                  if (!(strokeWidth > horizontalThickness)) {
                    horizontalThickness = strokeWidth;
                  }
                  final float outerWidth = strokeWidth + width;
                  final float maxThickness = outerWidth / 2f;
                  if (strokeWidth > maxThickness) {
                    strokeWidth = maxThickness;
                  }
                  final float inset = horizontalThickness - halfStroke;
                  final float innerHeight = height - inset * 2f;
                  final float outerLeft = left - halfStroke;
                  Ramen.drawQuad(gl, size, outerLeft, top - halfStroke, outerWidth, horizontalThickness);
                  Ramen.drawQuad(gl, size, outerLeft, height + top - inset, outerWidth, horizontalThickness);
                  final float innerTop = top + inset;
                  Ramen.drawQuad(gl, size, outerLeft, innerTop, strokeWidth, innerHeight);
                  Ramen.drawQuad(gl, size, left + width - (strokeWidth - halfStroke), innerTop,
                      strokeWidth, innerHeight);
                }
              }
            }
            sheet.draw(gl);
          }

          // 表示中で、全ページのタイルが揃っているか
          boolean ready = sheet.visibleRect() != null;
          // A page counts as not ready when its base tile is missing and its layer is either not
          // ready, not running or still has tile requests queued; PER_PART skips this check.
          if (ready && drawingStyle != PageDrawingStyle.PER_PART) {
            for (final Page page : sheet.pages) {
              if (!page.isEmpty() && page.contentState != Page.ContentState.BLANK) {
                final TiledLayer layer = page.tiledLayer;
                if ((layer.baseTile == null || page.getBaseTile() == null)
                    && (!page.isLayerReady() || page.tiledLayer.loadState != TiledLayer.TileLoadState.RUNNING
                    || !layer.requests.isEmpty())) {
                  ready = false;
                  break;
                }
              }
            }
          }

          // A ready sheet draws its layout fill and content now under ALL_AT_ONCE, then its
          // shadow, tile layers and gutter under every style.
          if (ready) {
            if (drawingStyle == PageDrawingStyle.ALL_AT_ONCE) {
              if (layoutAreaColor != 0) {
                final Size size = sheet.getPageSize();
                final RectF bounds = sheet.visibleRect();
                if (size != null && bounds != null) {
                  final GlPaint paint = new GlPaint();
                  paint.color = layoutAreaColor;
                  final float left = bounds.left;
                  final float top = bounds.top;
                  final float width = bounds.width();
                  final float height = bounds.height();
                  gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
                  Gl.setColor(gl, paint.color);
                  if (paint.style == GlPaint.Style.FILL) {
                    Ramen.drawQuad(gl, size, left, top, width, height);
                  } else {
                    // Same four-band outline as in the per-layer branch above.
                    float strokeWidth = paint.strokeWidth;
                    final float halfStroke = strokeWidth / 2f;
                    float horizontalThickness = (strokeWidth + height) / 2f;
                    if (!(strokeWidth > horizontalThickness)) {
                      horizontalThickness = strokeWidth;
                    }
                    final float outerWidth = strokeWidth + width;
                    final float maxThickness = outerWidth / 2f;
                    if (strokeWidth > maxThickness) {
                      strokeWidth = maxThickness;
                    }
                    final float inset = horizontalThickness - halfStroke;
                    final float innerHeight = height - 2f * inset;
                    final float outerLeft = left - halfStroke;
                    Ramen.drawQuad(gl, size, outerLeft, top - halfStroke, outerWidth, horizontalThickness);
                    Ramen.drawQuad(gl, size, outerLeft, height + top - inset, outerWidth, horizontalThickness);
                    final float innerTop = top + inset;
                    Ramen.drawQuad(gl, size, outerLeft, innerTop, strokeWidth, innerHeight);
                    Ramen.drawQuad(gl, size, left + width - (strokeWidth - halfStroke), innerTop,
                        strokeWidth, innerHeight);
                  }
                }
              }
              sheet.draw(gl);
            }

            // シートの影
            if (shadow != null) {
              gl.glColor4f(1f, 1f, 1f, 1f);
              final Size size = sheet.getPageSize();
              final Page[] pages = sheet.pages;
              float left;
              // The shadow encloses the leftmost and topmost non-empty page, with left and top
              // falling back to 0 when both pages are empty.
              if (!pages[0].isEmpty() && !pages[1].isEmpty()) {
                left = Math.min(pages[0].getPositionX(), pages[1].getPositionX());
              } else if (!pages[0].isEmpty()) {
                left = pages[0].getPositionX();
              } else if (!pages[1].isEmpty()) {
                left = pages[1].getPositionX();
              } else {
                left = 0f;
              }
              float top;
              if (!pages[0].isEmpty() && !pages[1].isEmpty()) {
                top = Math.min(pages[0].tiledLayer.position.y, pages[1].tiledLayer.position.y);
              } else if (!pages[0].isEmpty()) {
                top = pages[0].tiledLayer.position.y;
              } else if (!pages[1].isEmpty()) {
                top = pages[1].tiledLayer.position.y;
              } else {
                top = 0f;
              }
              // The width is the sum of scaled page widths only when the sheet is scaled;
              // otherwise it stays 0 and the check below skips the shadow.
              float width = 0f;
              if (sheet.isScaled) {
                for (final Page page : sheet.pages) {
                  width += page.getScaledWidth(true);
                }
              }
              final float height = sheet.maxHeight(true);
              if (size != null && !(width <= 0f) && !(height <= 0f)) {
                final int[] textureIds = shadow.textureIds;
                final int textureId = textureIds[0];
                // A texture id of 0 means the shadow has not been uploaded yet, so this frame
                // draws no shadow.
                if (textureId != 0) {
                  final Bitmap bitmap = shadow.bitmap;
                  final RectF[] drawRects = shadow.drawRects;
                  final RectF[] textureRects = shadow.textureRects;
                  final float shadowSize = shadow.size;
                  // The corners use drawRects and textureRects 4 to 7, placed at top-left,
                  // top-right, bottom-right and bottom-left just outside the sheet.
                  final float outerLeft = left - shadowSize;
                  final float outerTop = top - shadowSize;
                  // 四隅
                  Ramen.drawTexture(gl, textureId, bitmap.getWidth(), size, drawRects[4],
                      textureRects[4], outerLeft, outerTop);
                  final float right = left + width;
                  Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, drawRects[5],
                      textureRects[5], right, outerTop);
                  final float bottom = top + height;
                  Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, drawRects[6],
                      textureRects[6], right, bottom);
                  Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, drawRects[7],
                      textureRects[7], outerLeft, bottom);
                  // 上下の辺
                  for (float remaining = width; remaining > 1f; remaining -= drawRects[1].width()) {
                    // Each pass draws one tile of the top and bottom edges. A width of 250 with
                    // 100-wide tiles draws pieces at 0, 100 and 200, the last trimmed to 50; a
                    // remainder of 1 px or less is not drawn.
                    RectF topRect = drawRects[1];
                    RectF bottomRect = drawRects[3];
                    RectF topTexture = textureRects[1];
                    RectF bottomTexture = textureRects[3];
                    // The final partial tile trims both the quad and the texture source to the
                    // remaining length, so the shadow texture is cut rather than stretched.
                    if (remaining < topRect.width()) {
                      topRect = new RectF(0f, 0f, remaining, drawRects[1].height());
                      final RectF topSource = textureRects[1];
                      topTexture = new RectF(topSource.left, topSource.top, topSource.left + remaining,
                          topSource.bottom);
                      final RectF bottomSource = textureRects[3];
                      bottomTexture = new RectF(bottomSource.left, bottomSource.top,
                          bottomSource.left + remaining, bottomSource.bottom);
                      bottomRect = topRect;
                    }
                    final float x = width - remaining + left;
                    Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, topRect, topTexture,
                        x, outerTop);
                    Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, bottomRect,
                        bottomTexture, x, bottom);
                  }
                  // 左右の辺
                  for (float remaining = height; remaining > 1f; remaining -= drawRects[0].height()) {
                    // The left and right edges are tiled the same way down the sheet height, and a
                    // short final tile is trimmed to the remaining height.
                    RectF leftRect = drawRects[0];
                    RectF rightRect = drawRects[2];
                    RectF leftTexture = textureRects[0];
                    RectF rightTexture = textureRects[2];
                    if (remaining < leftRect.height()) {
                      leftRect = new RectF(0f, 0f, drawRects[0].width(), remaining);
                      final RectF leftSource = textureRects[0];
                      leftTexture = new RectF(leftSource.left, leftSource.top, leftSource.right,
                          leftSource.top + remaining);
                      final RectF rightSource = textureRects[2];
                      rightTexture = new RectF(rightSource.left, rightSource.top, rightSource.right,
                          rightSource.top + remaining);
                      rightRect = leftRect;
                    }
                    final float y = height - remaining + top;
                    Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, leftRect, leftTexture,
                        outerLeft, y);
                    Ramen.drawTexture(gl, textureIds[0], bitmap.getWidth(), size, rightRect,
                        rightTexture, right, y);
                  }
                }
              }
            }

            for (int position = 0; position < 2; position++) {
              gl.glColor4f(1f, 1f, 1f, 1f);
              // Tile layers are drawn only for pages whose layer is ready and running.
              final Page page = sheet.pages[position];
              if (page.isLayerReady()) {
                final TiledLayer layer = page.tiledLayer;
                if (layer.loadState == TiledLayer.TileLoadState.RUNNING && layer.draw(gl)) {
                  final int pageIndex = sheet.pageId(position);
                  if (pageIndex != -1) {
                    for (final Highlight highlight : pager.highlights) {
                      if (pageIndex != 0 || sheet.getImage(pageIndex) != null) {
                        continue;
                      }
                      final Page[] pages = sheet.pages;
                      float contentWidth = 0f;
                      if (sheet.wasFullyLoaded) {
                        for (final Page target : pages) {
                          if (target.matchesIndex(pageIndex)) {
                            contentWidth = target.getScaledWidth(true);
                            break;
                          }
                        }
                      }
                      float pageWidth = 0f;
                      if (sheet.isScaled) {
                        for (final Page target : pages) {
                          if (target.matchesIndex(pageIndex)) {
                            pageWidth = target.getScaledWidth(true);
                            break;
                          }
                        }
                      }
                      float pageHeight = 0f;
                      if (sheet.isScaled) {
                        for (final Page target : pages) {
                          if (target.matchesIndex(pageIndex)) {
                            pageHeight = target.getScaledHeight(true);
                            break;
                          }
                        }
                      }
                      if (contentWidth != 0f && pageWidth != 0f && pageHeight != 0f) {
                        throw new NullPointerException();
                      }
                    }
                  }
                }
              }
            }

            // ノド
            if (gutter != null) {
              // One gutter is drawn per sheet, at the seam: at the right edge of a LEFT-layout
              // page or at the left edge of a RIGHT-layout page, whichever comes first.
              final RectF bounds = sheet.visibleRect();
              if (bounds != null) {
                final float sheetWidth = sheet.totalWidth(true);
                for (final Page page : sheet.pages) {
                  final float pageWidth = page.getScaledWidth(true);
                  // A page that fills the whole sheet width has no seam and gets no gutter.
                  if (pageWidth != 0f && !(pageWidth >= sheetWidth)) {
                    final SheetLayout layout = page.sheetLayout;
                    if (layout == SheetLayout.LEFT) {
                      gutter.drawGutter(gl, sheet.getPageSize(), page.getPositionX() + pageWidth, bounds.top,
                          sheet.scale(false), sheetWidth);
                      break;
                    }
                    if (layout == SheetLayout.RIGHT) {
                      gutter.drawGutter(gl, sheet.getPageSize(), page.getPositionX(), bounds.top,
                          sheet.scale(false), sheetWidth);
                      break;
                    }
                  }
                }
              }
            }
          } else {
            // An unready sheet still draws its content under ALL_AT_ONCE, with the load indicator
            // drawn over it at the sheet's saved position.
            if (drawingStyle == PageDrawingStyle.ALL_AT_ONCE) {
              sheet.draw(gl);
            }
            boolean indicatorDrawn = false;
            if (indicator != null) {
              final Size size = sheet.getPageSize();
              if (size != null) {
                gl.glColor4f(1f, 1f, 1f, 1f);
                indicatorDrawn = indicator.draw(gl, size, sheet.savedX, sheet.savedY, size.width,
                    size.height);
              }
            }
            // Any indicator drawn keeps frames coming, so the indicator animation advances while
            // tiles load.
            needsRedraw |= indicatorDrawn;
          }
        }
        if (indicator != null) {
          // Advanced once per frame, not once per sheet, wrapping after rects.length × columns
          // frames; 4 rects and 2 columns cycle through 0 to 7.
          indicator.frameIndex = ++indicator.frameIndex % (indicator.rects.length
              * indicator.columns);
        }
        if (needsRedraw) {
          requestRenderIfIdle();
        }

        // リンクのハイライト枠
        final LinkHighlightManager manager = linkHighlightManager;
        final LinkHighlightData highlightData = manager.highlight;
        // The outline needs a highlight, a known surface size and a non-zero colour.
        if (highlightData != null && surfaceSize != null && manager.highlightColor != 0) {
          final GlPaint paint = new GlPaint();
          paint.color = manager.highlightColor;
          // The stroke grows with zoom: a density of 3 at zoom 2 gives 2 × 3 × 2 = 12 px.
          final float baseWidth = manager.density * 2f;
          paint.strokeWidth = getZoomScale() * baseWidth;
          paint.style = GlPaint.Style.STROKE;
          final Size size = surfaceSize;
          final RectF bounds = highlightData.bounds;
          final float left = bounds.left;
          final float top = bounds.top;
          final float width = bounds.width();
          final float height = bounds.height();
          gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
          Gl.setColor(gl, paint.color);
          if (paint.style == GlPaint.Style.FILL) {
            Ramen.drawQuad(gl, size, left, top, width, height);
          } else {
            float strokeWidth = paint.strokeWidth;
            final float halfStroke = strokeWidth / 2f;
            float horizontalThickness = (strokeWidth + height) / 2f;
            if (!(strokeWidth > horizontalThickness)) {
              horizontalThickness = strokeWidth;
            }
            final float outerWidth = strokeWidth + width;
            final float maxThickness = outerWidth / 2f;
            if (strokeWidth > maxThickness) {
              strokeWidth = maxThickness;
            }
            final float inset = horizontalThickness - halfStroke;
            final float innerHeight = height - 2f * inset;
            final float outerLeft = left - halfStroke;
            Ramen.drawQuad(gl, size, outerLeft, top - halfStroke, outerWidth, horizontalThickness);
            Ramen.drawQuad(gl, size, outerLeft, height + top - inset, outerWidth, horizontalThickness);
            final float innerTop = top + inset;
            Ramen.drawQuad(gl, size, outerLeft, innerTop, strokeWidth, innerHeight);
            Ramen.drawQuad(gl, size, left + width - (strokeWidth - halfStroke), innerTop,
                strokeWidth, innerHeight);
          }
        }
      } else {
        // ページャーが使えない間は背景とロードインジケータのみ描画する
        if (pageDrawingStyle != PageDrawingStyle.ALL_AT_ONCE && pageLayoutAreaBackgroundColor != Color.TRANSPARENT) {
          // The layout-area colour is used as the clear colour only for styles other than
          // ALL_AT_ONCE and only when it is not transparent.
          clearBackground(gl, pageLayoutAreaBackgroundColor);
        } else {
          clearBackground(gl, backgroundColor);
        }
        final LoadIndicator indicator = loadIndicator;
        if (indicator != null) {
          gl.glColor4f(1f, 1f, 1f, 1f);
          final Size size = surfaceSize;
          indicator.draw(gl, size, 0f, 0f, size.width, size.height);
          indicator.frameIndex = ++indicator.frameIndex % (indicator.rects.length
              * indicator.columns);
          requestRenderIfIdle();
        }
      }

      // 中央シートの全ページが描画済みかを通知する
      final OnPageDrawNotifier notifier = onPageDrawNotifier;
      final BookPager currentPager = BookView.this.pager;
      // allDrawn is true when the centre sheet is fully loaded and every non-empty, non-blank
      // page's layer is running or has failed; failed pages count as finished.
      boolean allDrawn = false;
      if (currentPager != null) {
        final Sheet sheet = currentPager.sheets[4];
        if (currentPager.isReady() && sheet.wasFullyLoaded) {
          allDrawn = true;
          for (final Page page : sheet.pages) {
            if (!page.isEmpty() && page.contentState != Page.ContentState.BLANK) {
              final TiledLayer.TileLoadState state = page.tiledLayer.loadState;
              if (state != TiledLayer.TileLoadState.PREPARING_SIZE_FAILED
                  && state != TiledLayer.TileLoadState.PREPARING_BASE_TILE_FAILED
                  && state != TiledLayer.TileLoadState.RUNNING) {
                allDrawn = false;
                break;
              }
            }
          }
        }
      }
      // Posts only on a change: with lastAllDrawn TRUE and allDrawn true, the first clause is
      // false and nothing is sent, while a null lastAllDrawn always sends.
      if ((!allDrawn || notifier.lastAllDrawn != Boolean.TRUE)
          && (allDrawn || notifier.lastAllDrawn != Boolean.FALSE)) {
        notifier.lastAllDrawn = allDrawn;
        mainHandler.post(new NotifyRunnable(notifier, currentPager, allDrawn, 0));
      }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, final int width, final int height) {

      // Runs on the GL thread, which publishes the size that UI-thread gesture code later reads.
      surfaceSize = new Size(width, height);
      gl.glViewport(0, 0, width, height);
      final BookPager pager = BookView.this.pager;
      // Without a pager, there is nothing to lay out, and a frame is requested to show the
      // background.
      if (pager == null) {
        requestRender();
        return;
      }

      // The page size is updated here on the GL thread; the remaining work is handed to the main
      // thread through an ActionRunnable.
      pager.setPageSize(width, height);
      mainHandler.post(new ActionRunnable(1, BookRenderer.this, pager));
    }

    @Override
    public final void onSurfaceCreated(final GL10 gl, EGLConfig config) {

      // Runs whenever a new EGL context is created, including after pause and resume, so all GL
      // objects are built again here.
      BookView.this.gl = gl;
      GL11 gl11 = (GL11) gl;

      // One shared quad whose vertices hold 3 position floats and 2 texture-coordinate floats, 5
      // floats or 20 bytes each.
      Buffer textureBuffer = Ramen.createFloatBuffer(Ramen.QUAD_VERTICES);

      // テクスチャを有効化
      gl11.glEnable(GL10.GL_TEXTURE_2D);
      // 配列の有効化
      gl11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
      // Both vertex and texture-coordinate arrays stay enabled for every later draw call.
      gl11.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
      // 頂点バッファ生成
      int[] tmp = new int[1];
      gl11.glGenBuffers(1, tmp, 0);
      // glBufferData takes a byte size, so the element capacity is multiplied by 4, the size of a
      // float.
      gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, tmp[0]);
      gl11.glBufferData(GL11.GL_ARRAY_BUFFER, textureBuffer.capacity() * 4, textureBuffer,
          GL11.GL_STATIC_DRAW);
      // 頂点座標とテクスチャ座標を設定
      gl11.glVertexPointer(3, GL11.GL_FLOAT, 20, 0);
      gl11.glTexCoordPointer(2, GL11.GL_FLOAT, 20, 12);
      // The pointers were set while the buffer was bound, so they keep referring to it after the
      // binding is cleared.
      gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, 0);

      // 描画設定
      gl.glEnable(GL11.GL_BLEND);
      // Standard alpha blending, so the semi-transparent highlight and shadow textures blend over
      // the pages.
      gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

      // サーフェスが再生成される場合があるため未処理の関数オブジェクトを再生
      for (final GlRunnable r : pendingGlRunnables) {
        // Posting through glHandler queues each saved runnable behind this callback instead of
        // running it in the middle of setup.
        glHandler.post(r);
      }
      pendingGlRunnables.clear();

      // サーフェスが再生成される場合があるためアクティブなテクスチャを再ロード
      loadTextures(gl, loadIndicator, shadow);
      // Uploads happen directly because gl is passed in; textures whose first id is already set
      // are skipped by loadTextures.
      loadTextures(gl, errorImages);
    }
  }

}
