/*
 * A RecyclerView that pages through image items in three ways: horizontally or vertically with a
 * PagerSnapHelper, or in VERTICAL_FREE mode as a continuous strip that the whole view pinch-scales
 * between 1x and 2x and pans sideways. dispatchTouchEvent sees every event first and passes it to
 * RecyclerView. It then records per-gesture state (edge flags, drag start, zoom state, offsets) in
 * fields that onInterceptTouchEvent, onTouchEvent and fling read to decide whether the pager or a
 * zoomed ZoomImageView moves. Drags past the first item or the trailing DradeDexMark go through
 * checkOverScroll to an OnOverScrollListener. onScaleBegin and onScale drive applyScale, and
 * settled positions are handed on through posted PagerUpdateRunnable tasks.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.quatenex.linemanga.android.BaseLineMangaViewActivity;
import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.viewer.BaseViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.linemangaview.DradeDexMark;

import app.dispatch3.UiDispatchRunnable;

import timber.log.Timber;

import app.viewer.callbacks.PagerLayoutListener;
import app.viewer.callbacks.PagerViewConsumer;
import app.viewer.callbacks.PagerUpdateRunnable;

public class RecyclerViewPager extends RecyclerView implements OnChildMovingListener {
    public static final int INITIAL_STATE = 0;
    /**
     * Set true once a VERTICAL_FREE drag has moved more than 10 px on screen from the down point.
     * Cleared on up, cancel and pointer up. While true with a scale above 1, each drag event
     * re-applies the translation.
     */
    public boolean hasDragged;
    public GestureDetector gestureDetector;
    /**
     * Vertical focus of the pinch, captured in onScaleBegin. applyScale uses it to size the
     * compensating vertical scroll when the scale factor changes.
     */
    public float scaleFocusY;
    public boolean isScaling;
    public ValueAnimator flingAnimator;
    public ValueAnimator zoomAnimator;
    /**
     * Wall-clock milliseconds of the previous fling animation frame. Each frame multiplies the
     * current velocity by the time elapsed since this value.
     */
    public long lastFlingFrameTime;
    public ArrayList<OnPageChangedListener> pageChangedListeners;
    /**
     * Centered child recorded when a drag starts, and cleared when the scroll goes idle.
     */
    public View dragStartView;
    public int horizontalScrollDistance;
    public int verticalScrollDistancePrev;
    public int verticalScrollDistanceNext;
    public ViewerType viewerType;
    /**
     * Set when a DradeDexMark attaches before it has any height. The shared layout listener is
     * registered on it in that case.
     */
    public boolean waitingForDradeDexLayout;
    /**
     * Last zoomed ItemViewer found at a horizontal touch down. The field keeps its old value when
     * none is zoomed, and it is cleared when a locked scroll settles.
     */
    public ItemViewer currentItemViewer;
    public OnScrolledListener onScrolledListener;
    /**
     * Set to NONE on up, cancel and pointer up, DRAG on moves, and ZOOM from a second pointer down
     * until a pointer lifts. A move never turns ZOOM back into DRAG.
     */
    public ZoomImageView.State touchState;
    /**
     * Current position captured at each touch down.
     */
    public int touchDownPosition;
    public int settledPosition;
    public boolean canEdgeScroll;
    public boolean overScrollHandled;
    public float dragDistanceX;
    public boolean edgeScrollAdjusted;
    public OnOverScrollListener onOverScrollListener;
    /**
     * Set to 1 on the first finger down, to 2 on an extra pointer down, and back to 0 on up,
     * cancel or any pointer up. Only value 2 is read, in onTouchEvent.
     */
    public int touchMode;
    public Context context;
    /**
     * Layout position of the centered child when a drag starts, or -1 when no child was centered.
     */
    public int dragStartPosition = -1;
    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * Recomputed on every move of a horizontal layout with a zoomed image. While true,
     * interception, RecyclerView's own move handling and flings are refused. Every down, up,
     * cancel and pointer up clears it.
     */
    public boolean blockPaging = false;
    public final PagerLayoutListener dradeDexLayoutListener = new PagerLayoutListener(this);
    /**
     * When true, onInterceptTouchEvent returns false so children keep the gesture. Set by a second
     * pointer, an edge adjustment or a zoom hand-off, and cleared on up and cancel.
     */
    public boolean interceptDisabled = false;
    public boolean zoomDragHandOff = false;
    /**
     * View-local position of the previous event reaching the end of dispatchTouchEvent. The
     * hand-off checks use it to tell the direction of each move.
     */
    public final PointF lastTouchPoint = new PointF();
    /**
     * View-local position of the current gesture's first finger. Drag and overscroll distances are
     * measured from it.
     */
    public final PointF downPoint = new PointF();
    public boolean touchHandledByChild = false;
    public boolean atStartEdge = false;
    public boolean atEndEdge = false;
    /**
     * Screen position of the previous move, compared with the new raw position to tell left or
     * right and up or down.
     */
    public final PointF lastRawPoint = new PointF();
    /**
     * When true, move events are swallowed in dispatchTouchEvent. A new touch down clears it.
     */
    public boolean scrollLocked = false;
    public float downRawX = 0.0f;
    public float downRawY = 0.0f;
    /**
     * Horizontal translation applied in VERTICAL_FREE mode. A drag sets it to baseOffsetX plus the
     * raw distance moved, and applyScale clamps it.
     */
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    /**
     * Translation at the start of the current drag. It is copied from offsetX when a finger lifts,
     * so the next drag continues from there.
     */
    public float baseOffsetX = 0.0f;
    public float baseOffsetY = 0.0f;
    public final GestureListener gestureListener = new GestureListener();
    /**
     * Scale last applied by applyScale, used to size the scroll correction when the factor
     * changes.
     */
    public float previousScaleFactor = 1.0f;
    /**
     * Pinch scale of the whole pager, kept between 1.0 and 2.0 by onScale.
     */
    public float scaleFactor = 1.0f;

    /**
     * Notified from checkOverScroll, at most once per gesture, when a drag goes a set distance
     * past the first item (start) or past the trailing DradeDexMark (end).
     */
    public interface OnOverScrollListener {
        void onOverScrollEnd();

        void onOverScrollStart();
    }

    /**
     * In the shown code it is called only from onScrolled in VERTICAL_FREE mode, with the current
     * position passed as both arguments.
     */
    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    /**
     * Called on every move once the drag is more than 50 px from the down point. The argument
     * tells whether any DradeDexMark child is attached.
     */
    public interface OnScrolledListener {
        void onDragged(boolean dradeDexVisible);
    }

    /**
     * Each constructor in the chain assigns context and calls initScrollDistances, so this path
     * loads the same three dimensions three times with the same result.
     */
    public RecyclerViewPager(BaseViewerActivity activity) {
        this(activity, null);
        this.context = activity;
        initScrollDistances();
    }

    public RecyclerViewPager(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        this.context = context;
        initScrollDistances();
    }

    public RecyclerViewPager(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // context must be set before initScrollDistances, which reads this.context to get the
        // resources.
        this.context = context;
        initScrollDistances();
    }

    /**
     * Static helper that scrolls pager toward position using the edges of layout. When layout is
     * null, or pager is already at position, it falls back to RecyclerView's own
     * smoothScrollToPosition. Moving forward scrolls so the pager's edge meets the far side of
     * layout. If both offsets come out 0 on a horizontal layout, it calls moveToNextPage whatever
     * the direction.
     */
    public static void smoothScrollToPage(RecyclerViewPager pager, LinearLayout layout, int position, int fromPosition) {
        if (layout != null && pager.getCurrentPosition() != position) {
            int dy;
            int targetX;
            int edgeX;
            // For example, going forward in a normal layout with pager left 0 and layout right
            // 1080 gives dx = 0 - 1080 = -1080. The scroll is then smoothScrollBy(1080, -dy).
            if (position > fromPosition) {
                if (((LinearLayoutManager) pager.getLayoutManager()).getReverseLayout()) {
                    dy = pager.getBottom() - layout.getBottom();
                    targetX = (position - fromPosition) * pager.getRight();
                    edgeX = layout.getLeft();
                } else {
                    dy = pager.getTop() - layout.getBottom();
                    targetX = pager.getLeft();
                    edgeX = layout.getRight();
                }
            } else if (((LinearLayoutManager) pager.getLayoutManager()).getReverseLayout()) {
                dy = pager.getTop() - layout.getBottom();
                targetX = pager.getLeft();
                edgeX = layout.getLeft();
            } else {
                dy = pager.getBottom() - layout.getBottom();
                targetX = pager.getRight();
                edgeX = layout.getRight();
            }
            int dx = targetX - edgeX;
            // Zero offsets mean layout already lines up with the target edge, so a whole-page step
            // is used instead of a zero-length scroll.
            if (dx == 0 && dy == 0 && pager.getLayoutManager().canScrollHorizontally()) {
                pager.moveToNextPage();
            } else {
                pager.smoothScrollBy(-dx, -dy);
            }
        } else {
            pager.superSmoothScrollToPosition(position);
        }
    }

    /**
     * Steps one page width in the given direction (TRUE means forward). It does nothing when the
     * centered child is not an ItemViewer or its image is zoomed, so a zoomed image keeps its pan.
     * A stored preference chooses between an instant scrollBy and an animated smoothScrollBy.
     */
    public final void scrollPage(Boolean bool) {
        int currentPosition = getCurrentPosition();
        View view = ViewUtils.findHorizontallyCenteredChild(this);
        if (!(view instanceof ItemViewer) || ((ItemViewer) view).getZoomImageView().isZoomed()) {
            return;
        }
        int width;
        // When paging forward from the last item, the step is 0 and no scroll happens.
        if (bool.booleanValue() && currentPosition == (getAdapter().getItemCount() - 1)) {
            width = 0;
        } else {
            width = getWidth();
        }
        PrefUtils prefUtils = PrefUtils.getInstance(this.context);
        // In a reverse layout, forward means a negative x scroll. With width 1080, paging forward
        // scrolls by -1080 and back by +1080. In a normal layout the signs are the other way
        // round.
        if (((LinearLayoutManager) getLayoutManager()).getReverseLayout()) {
            if (prefUtils.getBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE")) {
                if (bool.booleanValue()) {
                    width = -width;
                }
                scrollBy(width, 0);
                return;
            }
            if (bool.booleanValue()) {
                width = -width;
            }
            smoothScrollBy(width, 0);
        } else if (prefUtils.getBoolean("PREF_KEY_IS_VIEWER_PAGING_ANIMATION_DISABLE")) {
            if (!bool.booleanValue()) {
                width = -width;
            }
            scrollBy(width, 0);
        } else if (bool.booleanValue()) {
            smoothScrollBy(width, 0);
        } else {
            smoothScrollBy(-width, 0);
        }
    }

    /**
     * Loads the three drag thresholds, in pixels, that checkOverScroll compares against the
     * distance moved since the down point.
     */
    public final void initScrollDistances() {
        Resources resources = this.context.getResources();
        this.horizontalScrollDistance = resources.getDimensionPixelSize(R.dimen.viewer_horizontal_scroll_distance);
        this.verticalScrollDistancePrev = resources.getDimensionPixelSize(R.dimen.viewer_vertical_scroll_distance_prev);
        this.verticalScrollDistanceNext = resources.getDimensionPixelSize(R.dimen.viewer_vertical_scroll_distance_next);
    }

    public void setOnScrolledListener(OnScrolledListener onScrolledListener) {
        this.onScrolledListener = onScrolledListener;
    }

    public void setOnOverScrollListener(OnOverScrollListener onOverScrollListener) {
        this.onOverScrollListener = onOverScrollListener;
    }

    public void setScrollLocked(boolean locked) {
        this.scrollLocked = locked;
    }

    public void setViewerType(ViewerType viewerType) {
        this.viewerType = viewerType;
    }

    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        // Only when an adapter is set and layout params exist, the height is forced to one pixel
        // and a layout is requested. Further work is posted to run after the current message.
        super.setAdapter(adapter);
        if (adapter != null && getLayoutParams() != null) {
            getLayoutParams().height = 1;
            requestLayout();
            postDelayed(new UiDispatchRunnable(this, 10), 0L);
        }
    }

    public final boolean isAtScrollEnd() {
        // Also serves as "cannot scroll further down" for the vertical start and end edge checks.
        return !canScrollVertically(1);
    }

    /**
     * The resulting list is walked with PagerViewConsumer, using argument 0 in applyScale and 1 in
     * updateDradeDexViews.
     */
    private List<View> getDradeDexViews() {
        ArrayList<View> arrayList = new ArrayList<>();
        // For these two adapter types the stored field is added even if the view is not attached;
        // for the other two, only attached DradeDexMark children are collected. An adapter of any
        // other type yields an empty list.
        if (getAdapter() instanceof BaseLineMangaViewActivity.LayoutAdapter) {
            arrayList.add(((BaseLineMangaViewActivity.LayoutAdapter) getAdapter()).dradeDexView);
        }
        if (getAdapter() instanceof EpubGlobalLayoutAdapter) {
            arrayList.add(((EpubGlobalLayoutAdapter) getAdapter()).getFooterView());
        }
        if (getAdapter() instanceof EpubGlobalLayoutAdapter2) {
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    if (childAt instanceof DradeDexMark) {
                        arrayList.add(childAt);
                    }
                }
            }
        }
        if (getAdapter() instanceof BaseOriginalPeriodicViewerActivity.LayoutAdapter) {
            int childCount2 = getChildCount();
            if (childCount2 > 0) {
                for (int i2 = 0; i2 < childCount2; i2++) {
                    View childAt2 = getChildAt(i2);
                    if (childAt2 instanceof DradeDexMark) {
                        arrayList.add(childAt2);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns the first attached child only when every attached child is an ItemViewer without an
     * image and the first one's top is exactly 0. Any other child type, any child with an image,
     * no children, or a non-zero top gives null.
     */
    @Nullable
    private View getTopBoundaryViewIfNoneBoundImage() {
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (!(childAt instanceof ItemViewer)) {
                    return null;
                }
                if (((ItemViewer) childAt).hasImage) {
                    return null;
                }
            }
            View childAt2 = getChildAt(0);
            if (childAt2.getTop() == 0) {
                return childAt2;
            }
            return null;
        }
        return null;
    }

    @Override
    public final void onChildAttachedToWindow(@NonNull View view) {
        // A mark without height yet is handled later through the shared layout listener. One that
        // already has a height updates all marks at once.
        if (view instanceof DradeDexMark) {
            if (view.getHeight() == 0) {
                view.addOnLayoutChangeListener(this.dradeDexLayoutListener);
                this.waitingForDradeDexLayout = true;
                return;
            }
            updateDradeDexViews();
        }
    }

    @Override
    public final void onChildDetachedFromWindow(@NonNull View view) {
        if (view instanceof DradeDexMark) {
            // Removing the shared listener here stops a detached mark from calling back into the
            // pager.
            view.removeOnLayoutChangeListener(this.dradeDexLayoutListener);
        }
    }

    /**
     * VERTICAL_FREE keeps RecyclerView's normal interception. In the other modes, interception is
     * refused while a child owns the gesture, paging is blocked, or the only child's image is
     * panned away from every edge or is mid-pinch. That leaves the drag to the ZoomImageView.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.viewerType == ViewerType.VERTICAL_FREE) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        boolean pagingAllowed = true;
        // The zoom check only runs when exactly one child is attached, that is, when one page
        // fills the pager.
        if (getChildCount() == 1) {
            View view = ViewUtils.findVerticallyCenteredChild(this);
            if (view instanceof ItemViewer) {
                ZoomImageView zoomImageView = ((ItemViewer) view).getZoomImageView();
                if ((!zoomImageView.isAtLeftEdge() && !zoomImageView.isAtRightEdge() && !zoomImageView.isAtTopEdge() && !zoomImageView.isAtBottomEdge()) || zoomImageView.scaling) {
                    pagingAllowed = false;
                }
            }
        }
        if (this.interceptDisabled || !pagingAllowed || this.blockPaging) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    /**
     * Tracks finger count in touchMode before letting RecyclerView scroll. Once a child has taken
     * the gesture (touchHandledByChild), RecyclerView's handler is not called at all and false is
     * returned.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            this.touchMode = 1;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_POINTER_UP) {
            this.touchMode = 0;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // With two fingers down, at most one child attached and no DradeDexMark, any running
            // scroll is stopped so the pinch does not also move the list.
            if (this.touchMode == 2) {
                boolean hasDradeDex = false;
                int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    if (getChildAt(i) instanceof DradeDexMark) {
                        hasDradeDex = true;
                        break;
                    }
                }
                if (!hasDradeDex && getChildCount() <= 1) {
                    stopScroll();
                }
            }
            // Returning false here, before super, keeps RecyclerView from scrolling on this move
            // while a zoomed image consumes the drag or a pinch is in progress.
            if (this.blockPaging) {
                return false;
            }
            if (this.isScaling) {
                return false;
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            this.touchMode = 2;
        }
        if (this.touchHandledByChild || !super.onTouchEvent(motionEvent)) {
            return false;
        }
        return true;
    }

    @Override
    public final boolean fling(int velocityX, int velocityY) {
        if (this.blockPaging || this.isScaling) {
            return false;
        }
        return super.fling((int) (velocityX * 1.0f), (int) (velocityY * 1.0f));
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Moves are swallowed before any child sees them. The down that starts the next gesture
        // still passes and clears the lock below.
        if (this.scrollLocked && motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        // The event is dispatched to children and RecyclerView first, and its result is ignored,
        // so the bookkeeping below sees state after they reacted. The method returns true except
        // on the early false returns in the move branch.
        super.dispatchTouchEvent(motionEvent);
        // The detector is created lazily on the first VERTICAL_FREE dispatch. The same check at
        // the end of this call feeds it, so it is non-null there.
        if (this.viewerType == ViewerType.VERTICAL_FREE && this.gestureDetector == null) {
            this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
        }
        // Masking drops the pointer index.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        // These locals alias the shared PointF fields, so setting them updates the fields.
        PointF rawPoint = this.lastRawPoint;
        PointF startPoint = this.downPoint;
        PointF lastPoint = this.lastTouchPoint;
        // A new gesture resets the per-gesture flags and decides whether it starts on the first or
        // last boundary. Only a gesture that starts at such a boundary can report an overscroll
        // later.
        if (action == MotionEvent.ACTION_DOWN) {
            this.scrollLocked = false;
            this.blockPaging = false;
            if (this.viewerType == ViewerType.VERTICAL_FREE) {
                stopScroll();
            }
            this.atStartEdge = false;
            this.atEndEdge = false;
            rawPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
            this.edgeScrollAdjusted = false;
            // Horizontal case: start edge needs the centered ItemViewer at position 0, panned to
            // its start side, and flush with the pager's start side. Start is the right side in a
            // reverse layout. End edge needs a centered DradeDexMark at the last adapter position,
            // flush with the end side.
            if (getLayoutManager().canScrollHorizontally()) {
                View currentView = ViewUtils.findHorizontallyCenteredChild(this);
                if (((LinearLayoutManager) getLayoutManager()).getReverseLayout()) {
                    if ((currentView instanceof ItemViewer) && ((ItemViewer) currentView).getZoomImageView().isAtRightEdge() && getCurrentPosition() == 0 && currentView.getRight() == getRight()) {
                        this.atStartEdge = true;
                    }
                    if ((currentView instanceof DradeDexMark) && getCurrentPosition() == (getAdapter().getItemCount() - 1) && currentView.getLeft() == 0) {
                        this.atEndEdge = true;
                    }
                } else {
                    if ((currentView instanceof ItemViewer) && ((ItemViewer) currentView).getZoomImageView().isAtLeftEdge() && getCurrentPosition() == 0 && currentView.getLeft() == 0) {
                        this.atStartEdge = true;
                    }
                    if ((currentView instanceof DradeDexMark) && getCurrentPosition() == (getAdapter().getItemCount() - 1) && currentView.getRight() == getRight()) {
                        this.atEndEdge = true;
                    }
                }
                // Remembers the zoomed page for later. If nothing is zoomed, the previous value is
                // kept.
                ItemViewer itemViewer = ViewUtils.findZoomedItemViewer(this);
                if (itemViewer != null) {
                    this.currentItemViewer = itemViewer;
                }
            } else {
                // Vertical case: the first and last attached children are used instead of the
                // centered one. Start needs position 0 visible with no room to scroll toward the
                // start, and end needs the last position visible with no room to scroll toward the
                // end. In reverse layout, "toward the start" means downward.
                View firstChild = getChildCount() > 0 ? getChildAt(0) : null;
                int childCount = getChildCount();
                View lastChild = childCount > 0 ? getChildAt(childCount - 1) : null;
                if (((LinearLayoutManager) getLayoutManager()).getReverseLayout()) {
                    if ((firstChild instanceof ItemViewer) && ((ItemViewer) firstChild).getZoomImageView().isAtTopEdge() && ViewUtils.getFirstVisiblePosition(this) == 0 && isAtScrollEnd()) {
                        this.atStartEdge = true;
                    }
                    if ((lastChild instanceof DradeDexMark) && ViewUtils.getLastVisiblePosition(this) == (getAdapter().getItemCount() - 1) && !canScrollVertically(-1)) {
                        this.atEndEdge = true;
                    }
                } else {
                    if ((firstChild instanceof ItemViewer) && ((ItemViewer) firstChild).getZoomImageView().isAtTopEdge() && ViewUtils.getFirstVisiblePosition(this) == 0 && !canScrollVertically(-1)) {
                        this.atStartEdge = true;
                    }
                    if ((lastChild instanceof DradeDexMark) && ViewUtils.getLastVisiblePosition(this) == (getAdapter().getItemCount() - 1) && isAtScrollEnd()) {
                        this.atEndEdge = true;
                    }
                }
            }
            // Every gesture starts without a child owning it and without zoom hand-off. downPoint
            // and the raw down position set the origin for drag, overscroll and pan distances.
            this.touchDownPosition = getCurrentPosition();
            this.touchHandledByChild = false;
            this.zoomDragHandOff = false;
            startPoint.x = motionEvent.getX();
            startPoint.y = motionEvent.getY();
            this.overScrollHandled = false;
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Ending a gesture commits the pan, with base equal to current offset, and lifts every
            // paging block, so the next gesture starts unrestricted.
            this.touchState = ZoomImageView.State.NONE;
            this.hasDragged = false;
            this.baseOffsetX = this.offsetX;
            this.baseOffsetY = this.offsetY;
            this.blockPaging = false;
            this.interceptDisabled = false;
            this.isScaling = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // A visible video in the current item re-enables interception on each move, undoing
            // any earlier disable for this gesture.
            if (findViewHolderForAdapterPosition(getCurrentPosition()) instanceof BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) {
                BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = (BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) findViewHolderForAdapterPosition(getCurrentPosition());
                if (simpleViewHolder != null) {
                    View videoView = simpleViewHolder.getVideoView();
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        this.interceptDisabled = false;
                    }
                }
            }
            // Positive when the finger has moved left of the down point, negative when it moved
            // right.
            float deltaX = startPoint.x - motionEvent.getX();
            RecyclerView.LayoutManager layoutManager = getLayoutManager();
            boolean consumeScroll;
            // blockPaging becomes true when a zoomed image is panned away from both edges. It is
            // also true when deltaX's sign matches the edge flag the image reports (negative with
            // the right edge, positive with the left edge). With no zoomed image, or a vertical
            // layout, it is false.
            if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                ItemViewer itemViewer = ViewUtils.findZoomedItemViewer(this);
                if (itemViewer != null) {
                    ZoomImageView zoomImageView = itemViewer.getZoomImageView();
                    boolean atRightEdge = zoomImageView.isAtRightEdge();
                    boolean atLeftEdge = zoomImageView.isAtLeftEdge();
                    boolean movingRightAtEdge = deltaX < 0.0f && atRightEdge;
                    boolean movingLeftAtEdge = deltaX > 0.0f && atLeftEdge;
                    if (!zoomImageView.isZoomed() || (!movingRightAtEdge && !movingLeftAtEdge)) {
                        if (!zoomImageView.isZoomed() || zoomImageView.isAtRightEdge() || zoomImageView.isAtLeftEdge()
                                || !zoomImageView.isZoomed()) {
                            consumeScroll = false;
                        } else {
                            // Reads the image matrix translation. For example, translateX 40 with
                            // image width 900 and view width 1080 gives 940 < 1080. The image is
                            // then shifted right but narrower than the view, so paging is not
                            // blocked.
                            zoomImageView.imageMatrix.getValues(zoomImageView.matrixValues);
                            float translateX = zoomImageView.matrixValues[2];
                            if (translateX > 0.0f && (int) (zoomImageView.getImageWidth() + translateX) < zoomImageView.measuredWidth) {
                                consumeScroll = false;
                            } else {
                                consumeScroll = true;
                            }
                        }
                    } else {
                        consumeScroll = true;
                    }
                } else {
                    consumeScroll = false;
                }
            } else {
                consumeScroll = false;
            }
            this.blockPaging = consumeScroll;
            // Once interception is disabled without a zoom hand-off, the rest of the move handling
            // is skipped outside VERTICAL_FREE. lastTouchPoint is then not updated for this event.
            if (this.interceptDisabled && !this.zoomDragHandOff && this.viewerType != ViewerType.VERTICAL_FREE) {
                return false;
            }
            if (this.touchState != ZoomImageView.State.ZOOM) {
                this.touchState = ZoomImageView.State.DRAG;
            }
            // During a pinch outside VERTICAL_FREE, only the last point is tracked, so no drag,
            // overscroll or hand-off logic runs.
            if (this.touchState == ZoomImageView.State.ZOOM && this.viewerType != ViewerType.VERTICAL_FREE) {
                lastPoint.x = motionEvent.getX();
                lastPoint.y = motionEvent.getY();
                return false;
            }
            // Distances are from the down point, so the 50 px check below is on total drag, not
            // per-event motion. For example, moving 30 px right and 60 px down gives max 60 and
            // fires onDragged.
            this.dragDistanceX = Math.abs(startPoint.x - motionEvent.getX());
            float distanceY = Math.abs(startPoint.y - motionEvent.getY());
            float max = Math.max(this.dragDistanceX, distanceY);
            if (this.onScrolledListener != null && max > 50.0f) {
                boolean dradeDexVisible = false;
                for (int i = 0; i < getChildCount(); i++) {
                    if (getChildAt(i) instanceof DradeDexMark) {
                        dradeDexVisible = true;
                        break;
                    }
                }
                this.onScrolledListener.onDragged(dradeDexVisible);
            }
            // At most once per gesture, when a zoomed image already sits at an edge and the finger
            // keeps pushing in that direction, the pager scrolls so the item is flush with the
            // pager. For example, an item with left 120 gets scrollBy(120, 0). Interception is
            // then disabled for the rest of the gesture.
            if (!this.edgeScrollAdjusted) {
                boolean movingDown = motionEvent.getRawY() > rawPoint.y;
                boolean movingRight = motionEvent.getRawX() > rawPoint.x;
                ItemViewer itemViewer = ViewUtils.findZoomedItemViewer(this);
                boolean adjusted;
                if (itemViewer != null) {
                    RecyclerView.LayoutManager layoutManager2 = getLayoutManager();
                    if (layoutManager2 != null) {
                        ZoomImageView zoomImageView = itemViewer.getZoomImageView();
                        if (layoutManager2.canScrollHorizontally()) {
                            // Horizontal test: right edge with the finger moving right and the
                            // item's right at least its width, or left edge with the finger moving
                            // left and the item's left at most 0.
                            if ((!zoomImageView.isZoomed() || !zoomImageView.isAtRightEdge() || !movingRight
                                    || itemViewer.getRight() < itemViewer.getWidth()) && (!zoomImageView.isZoomed()
                                    || !zoomImageView.isAtLeftEdge() || movingRight || itemViewer.getLeft() > 0)) {
                                adjusted = false;
                            } else {
                                scrollBy(itemViewer.getLeft(), 0);
                                adjusted = true;
                            }
                        } else if ((!zoomImageView.isZoomed() || !zoomImageView.isAtBottomEdge() || !movingDown
                                || itemViewer.getBottom() < itemViewer.getHeight()) && (!zoomImageView.isZoomed()
                                || !zoomImageView.isAtTopEdge() || movingDown || itemViewer.getTop() > 0)) {
                            adjusted = false;
                        } else {
                            // Vertical counterpart: scrolls by the item's top so the page is flush
                            // with the pager's top.
                            scrollBy(0, itemViewer.getTop());
                            adjusted = true;
                        }
                    } else {
                        adjusted = false;
                    }
                } else {
                    adjusted = false;
                }
                this.edgeScrollAdjusted = adjusted;
            }
            if (this.edgeScrollAdjusted) {
                this.interceptDisabled = true;
            }
            // Updated after the direction tests so the next move compares against this one.
            rawPoint.set(motionEvent.getRawX(), motionEvent.getRawY());
            // Only single-finger drags outside VERTICAL_FREE reach the overscroll check and the
            // zoom hand-off, and the check stops once a callback has fired.
            if (this.touchState == ZoomImageView.State.DRAG && this.viewerType != ViewerType.VERTICAL_FREE) {
                View currentView = getLayoutManager().canScrollHorizontally() ? ViewUtils.findHorizontallyCenteredChild(this) : ViewUtils.findVerticallyCenteredChild(this);
                if (!this.overScrollHandled) {
                    checkOverScroll(motionEvent, currentView, this.atStartEdge, this.atEndEdge);
                }
                // The hand-off needs a zoomed image whose page is pushed against a pager edge
                // while the finger moves toward the image's unseen content, and zoomDragHandOff
                // must be set. The gesture then goes to the ZoomImageView and the pager stops
                // paging.
                if (currentView instanceof ItemViewer) {
                    ItemViewer itemViewer = (ItemViewer) currentView;
                    ZoomImageView zoomImageView = itemViewer.getZoomImageView();
                    if (getLayoutManager().canScrollVertically()) {
                        if (zoomImageView.isZoomed() && ((itemViewer.getTop() <= 0 && motionEvent.getY() - lastPoint.y < 0.0f && !zoomImageView.isAtBottomEdge()) || (itemViewer.getBottom() >= getHeight() && motionEvent.getY() - lastPoint.y > 0.0f && !zoomImageView.isAtTopEdge())) && this.zoomDragHandOff) {
                            // If the page is flush with neither pager edge, the pager first snaps
                            // to the position of the first vertically centered child.
                            if (itemViewer.getTop() != 0 && itemViewer.getBottom() != getHeight()) {
                                int childCount = getChildCount();
                                if (childCount > 0) {
                                    for (int i = 0; i < childCount; i++) {
                                        View childAt = getChildAt(i);
                                        if (ViewUtils.isVerticallyCentered(childAt, this)) {
                                            childCount = getChildAdapterPosition(childAt);
                                            break;
                                        }
                                    }
                                }
                                smoothScrollToPosition(childCount);
                            }
                            // Interception is disabled, the image is forced into DRAG and given
                            // this event directly. touchHandledByChild then makes onTouchEvent
                            // ignore later events in this gesture.
                            this.interceptDisabled = true;
                            onInterceptTouchEvent(motionEvent);
                            zoomImageView.setState(ZoomImageView.State.DRAG);
                            zoomImageView.onTouchEvent(motionEvent);
                            lastPoint.x = motionEvent.getX();
                            lastPoint.y = motionEvent.getY();
                            this.touchHandledByChild = true;
                            return false;
                        }
                    } else if (zoomImageView.isZoomed() && ((itemViewer.getLeft() <= 0 && motionEvent.getX() - lastPoint.x < 0.0f && !zoomImageView.isAtRightEdge()) || (itemViewer.getRight() >= getWidth() && motionEvent.getX() - lastPoint.x > 0.0f && !zoomImageView.isAtLeftEdge())) && this.zoomDragHandOff) {
                        // Horizontal counterpart of the hand-off above. Its snap is wrapped so any
                        // exception is printed and logged through NeloUtil instead of being
                        // thrown. touchHandledByChild is not set in this branch.
                        if (itemViewer.getLeft() != 0 && itemViewer.getRight() != getWidth()) {
                            try {
                                int childCount2 = getChildCount();
                                if (childCount2 > 0) {
                                    for (int i2 = 0; i2 < childCount2; i2++) {
                                        View childAt2 = getChildAt(i2);
                                        if (ViewUtils.isHorizontallyCentered(this, childAt2)) {
                                            childCount2 = getChildAdapterPosition(childAt2);
                                            break;
                                        }
                                    }
                                }
                                smoothScrollToPosition(childCount2);
                            } catch (Throwable th) {
                                th.printStackTrace();
                                NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR, th, null);
                            }
                        }
                        this.interceptDisabled = true;
                        onInterceptTouchEvent(motionEvent);
                        zoomImageView.setState(ZoomImageView.State.DRAG);
                        zoomImageView.onTouchEvent(motionEvent);
                        lastPoint.x = motionEvent.getX();
                        lastPoint.y = motionEvent.getY();
                        return false;
                    }
                }
            }
            // VERTICAL_FREE pans the whole pager: a pinch stops list scrolling, and a drag may
            // report overscroll.
            if (this.viewerType == ViewerType.VERTICAL_FREE) {
                ZoomImageView.State state = this.touchState;
                if (state == ZoomImageView.State.ZOOM) {
                    stopScroll();
                } else if (state == ZoomImageView.State.DRAG && !this.overScrollHandled) {
                    checkOverScroll(motionEvent, ViewUtils.findVerticallyCenteredChild(this), this.atStartEdge, this.atEndEdge);
                }
                float rawX = motionEvent.getRawX() - this.downRawX;
                float rawY = motionEvent.getRawY() - this.downRawY;
                // A drag counts only beyond 10 screen pixels. For example, rawX 6 and rawY 8 give
                // exactly 10, which is not enough.
                if (Math.sqrt(Math.pow(rawY, 2.0d) + Math.pow(rawX, 2.0d)) > 10.0d) {
                    this.hasDragged = true;
                }
                // The pan follows the finger from the offset left by the previous gesture.
                // applyScale clamps it later.
                if (this.touchState == ZoomImageView.State.DRAG) {
                    this.offsetX = this.baseOffsetX + rawX;
                    this.offsetY = this.baseOffsetY + rawY;
                }
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            // A second finger starts a pinch. Interception is disabled so the page's ZoomImageView
            // keeps the pinch, unless the current item has a video URL.
            this.touchState = ZoomImageView.State.ZOOM;
            boolean hasVideo = false;
            if (findViewHolderForAdapterPosition(getCurrentPosition()) instanceof BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) {
                BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder2 = (BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) findViewHolderForAdapterPosition(getCurrentPosition());
                if (simpleViewHolder2 != null) {
                    int currentPosition = getCurrentPosition();
                    if (!TextUtils.isEmpty(simpleViewHolder2.getOwnerAdapter().getVideoUrl(currentPosition))) {
                        hasVideo = true;
                    }
                }
            }
            // The video check only applies when the current holder is a SimpleViewHolder. Any
            // other holder disables interception.
            if (!hasVideo) {
                this.interceptDisabled = true;
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            // Like the up case, but interceptDisabled stays set, so the remaining finger still
            // cannot page.
            this.touchState = ZoomImageView.State.NONE;
            this.hasDragged = false;
            this.baseOffsetX = this.offsetX;
            this.baseOffsetY = this.offsetY;
            this.blockPaging = false;
            this.isScaling = false;
        }
        // Recorded for every event that reaches here, so the next move's direction is measured
        // from it.
        lastPoint.x = motionEvent.getX();
        lastPoint.y = motionEvent.getY();
        // The gesture detector turns VERTICAL_FREE flings into the horizontal pan animation in
        // GestureListener.
        if (this.viewerType == ViewerType.VERTICAL_FREE) {
            this.gestureDetector.onTouchEvent(motionEvent);
            // While zoomed and dragging, the translation is re-applied on every event so the
            // content follows the finger.
            if (this.touchState == ZoomImageView.State.DRAG && this.scaleFactor != 1.0f && this.hasDragged && !this.isScaling) {
                applyScale();
            }
        }
        return true;
    }

    /**
     * Jumps to position, then in a posted task aligns the reference child's top or bottom with the
     * pager's. alignTop takes precedence over alignBottom, and with neither set no alignment
     * scroll happens. A position past the end only sets stackFromEnd and does not scroll.
     */
    public final void scrollToPositionAligned(int position, boolean alignBottom, boolean alignTop) {
        if (getAdapter() == null) {
            return;
        }
        if (position >= getAdapter().getItemCount()) {
            ((LinearLayoutManager) getLayoutManager()).setStackFromEnd(true);
            return;
        }
        ((LinearLayoutManager) getLayoutManager()).setStackFromEnd(false);
        // stackFromEnd is cleared first so the jump lays items from the start.
        super.scrollToPosition(position);
        final RecyclerViewPager pager = this;
        // The update task is posted before the alignment task. Posted runnables run in order, so
        // it runs first.
        post(new PagerUpdateRunnable(this, position, 0));
        // Position 0 needs no alignment.
        if (position == 0) {
            return;
        }
        // Runs after the jump has been laid out. In a vertical layout, a top-anchored first child
        // without an image is preferred over the centered child.
        post(() -> {
            View view;
            if (pager.getLayoutManager().canScrollHorizontally()) {
                view = ViewUtils.findHorizontallyCenteredChild(pager);
            } else {
                view = pager.getTopBoundaryViewIfNoneBoundImage();
                if (view == null) {
                    view = ViewUtils.findVerticallyCenteredChild(pager);
                }
            }
            int offset;
            if (view != null) {
                // For example, with pager top 0 and view top -300, offset is 300. scrollBy(0,
                // -300) then moves the content down by 300. The correction is always vertical,
                // even in a horizontal layout.
                if (alignTop) {
                    offset = pager.getTop() - view.getTop();
                } else if (!alignBottom) {
                    offset = 0;
                } else {
                    offset = pager.getBottom() - view.getBottom();
                }
            } else {
                offset = 0;
            }
            // Skipped when the pager was detached before the task ran.
            if (pager.isAttachedToWindow()) {
                pager.scrollBy(0, -offset);
            }
        });
    }

    /**
     * Scrolls down by at most one screen within the centered ItemViewer. Nothing happens when the
     * centered child is another type or its image is zoomed.
     */
    public final void scrollToNextScreen() {
        int currentPosition = getCurrentPosition();
        View view = ViewUtils.findVerticallyCenteredChild(this);
        if (view instanceof ItemViewer) {
            ItemViewer itemViewer = (ItemViewer) view;
            if (!itemViewer.getZoomImageView().isZoomed()) {
                // Distance of the item's bottom below the pager, capped at one screen. For
                // example, with item bottom 2500, pager bottom 1800 and height 1800, the scroll is
                // 700. Exactly 0 means a full screen, unless at the last item. A negative value
                // scrolls upward.
                int bottom = itemViewer.getBottom() - getBottom();
                int min = Math.min(bottom, getHeight());
                if (bottom == 0) {
                    if (currentPosition == (getAdapter().getItemCount() - 1)) {
                        min = 0;
                    } else {
                        min = getHeight();
                    }
                }
                smoothScrollBy(0, min);
            }
        }
    }

    /**
     * Mirror of scrollToNextScreen: scrolls up by how far the centered page extends above the
     * pager, at most one screen. For example, top -500 with height 1800 scrolls -500.
     */
    public final void scrollToPreviousScreen() {
        int currentPosition = getCurrentPosition();
        View view = ViewUtils.findVerticallyCenteredChild(this);
        if (view instanceof ItemViewer) {
            ItemViewer itemViewer = (ItemViewer) view;
            if (!itemViewer.getZoomImageView().isZoomed()) {
                int top = -itemViewer.getTop();
                int min = Math.min(top, getHeight());
                // A page flush with the top goes back a full screen, except at position 0 where it
                // stays.
                if (top == 0) {
                    if (currentPosition == 0) {
                        min = 0;
                    } else {
                        min = getHeight();
                    }
                }
                smoothScrollBy(0, -min);
            }
        }
    }

    /**
     * Returns the adapter position of the first attached child, in child order, that ViewUtils
     * reports as centered on the scrolling axis. Without a layout manager it returns 0.
     */
    public int getCurrentPosition() {
        if (getLayoutManager() == null) {
            return 0;
        }
        if (getLayoutManager().canScrollHorizontally()) {
            int childCount = getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View childAt = getChildAt(i);
                    if (ViewUtils.isHorizontallyCentered(this, childAt)) {
                        return getChildAdapterPosition(childAt);
                    }
                }
                return childCount;
            }
            return childCount;
        }
        int childCount2 = getChildCount();
        if (childCount2 > 0) {
            for (int i2 = 0; i2 < childCount2; i2++) {
                View childAt2 = getChildAt(i2);
                if (ViewUtils.isVerticallyCentered(childAt2, this)) {
                    return getChildAdapterPosition(childAt2);
                }
            }
            return childCount2;
        }
        return childCount2;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // In the drag branch the last two calls discard their results, so only dragStartView and
        // dragStartPosition change.
        Timber.d("#VIDEO onScrollStateChanged:%s", Integer.valueOf(state));
        // The view and position at drag start are recorded here, or -1 when there is no current
        // view.
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            if (getLayoutManager().canScrollHorizontally()) {
                this.dragStartView = ViewUtils.findHorizontallyCenteredChild(this);
            } else {
                this.dragStartView = ViewUtils.findVerticallyCenteredChild(this);
            }
            View view = this.dragStartView;
            if (view != null) {
                this.dragStartPosition = getChildLayoutPosition(view);
                this.dragStartView.getLeft();
                this.dragStartView.getTop();
                return;
            }
            this.dragStartPosition = -1;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // Outside VERTICAL_FREE, the snapped view's position is handed to a posted
            // PagerUpdateRunnable. A locked scroll first clamps it into range, so with 10 items,
            // 12 becomes 9 and -3 becomes 0.
            if (this.viewerType != ViewerType.VERTICAL_FREE) {
                View findSnapView = this.snapHelper.findSnapView(getLayoutManager());
                // With no snap view, the method returns before dragStartView is cleared.
                if (findSnapView == null) {
                    return;
                }
                int position = getLayoutManager() == null ? 0 : getLayoutManager().getPosition(findSnapView);
                if (!this.scrollLocked) {
                    post(new PagerUpdateRunnable(this, position, 1));
                } else {
                    int itemCount = getAdapter().getItemCount();
                    if (position >= 0) {
                        if (position >= itemCount) {
                            position = itemCount - 1;
                        }
                    } else {
                        position = 0;
                    }
                    post(new PagerUpdateRunnable(this, position, 2));
                    this.currentItemViewer = null;
                }
            }
            // Reached in VERTICAL_FREE and after a snapped update.
            this.dragStartView = null;
        }
    }

    /**
     * Fires the start or end callback when the drag from downPoint passes the threshold for its
     * axis while the boundary item is fully in place. Every callback sets overScrollHandled, so
     * dispatchTouchEvent stops calling this until the next gesture. Without a listener nothing is
     * checked.
     */
    public final void checkOverScroll(MotionEvent motionEvent, View view, boolean startReached, boolean endReached) {
        if (this.onOverScrollListener == null) {
            return;
        }
        if (getLayoutManager().canScrollHorizontally()) {
            if (((LinearLayoutManager) getLayoutManager()).getReverseLayout()) {
                // Reverse horizontal start: the finger must move left by more than
                // horizontalScrollDistance. With a distance of 100, moving from x 500 to 380 gives
                // -120, which fires.
                if ((view instanceof ItemViewer) && ((ItemViewer) view).getZoomImageView().isAtRightEdge() && getCurrentPosition() == 0 && motionEvent.getX() - this.downPoint.x < (-this.horizontalScrollDistance) && view.getRight() == getRight() && startReached) {
                    this.onOverScrollListener.onOverScrollStart();
                    this.overScrollHandled = true;
                }
                // Reverse horizontal end uses the atEndEdge field rather than endReached, and also
                // requires the horizontal move to exceed the vertical one. The method returns here
                // whether or not it fired.
                if (this.atEndEdge && (view instanceof DradeDexMark) && getCurrentPosition() == (getAdapter().getItemCount() - 1)) {
                    float y = motionEvent.getY() - this.downPoint.y;
                    float x = motionEvent.getX();
                    PointF pointF = this.downPoint;
                    if (x - pointF.x > this.horizontalScrollDistance && Math.abs(motionEvent.getX() - pointF.x) > Math.abs(y)) {
                        this.onOverScrollListener.onOverScrollEnd();
                        this.overScrollHandled = true;
                        return;
                    }
                    return;
                }
                return;
            }
            // Normal horizontal start: at position 0 with the image at its left edge and the page
            // flush left, a rightward drag longer than the threshold fires onOverScrollStart.
            if ((view instanceof ItemViewer) && ((ItemViewer) view).getZoomImageView().isAtLeftEdge() && getCurrentPosition() == 0 && motionEvent.getX() - this.downPoint.x > this.horizontalScrollDistance && view.getLeft() == 0 && startReached) {
                this.onOverScrollListener.onOverScrollStart();
                this.overScrollHandled = true;
            }
            // Normal horizontal end: a leftward drag past the threshold on the last item, a flush
            // DradeDexMark.
            if ((view instanceof DradeDexMark) && getCurrentPosition() == (getAdapter().getItemCount() - 1) && motionEvent.getX() - this.downPoint.x < (-this.horizontalScrollDistance) && view.getRight() == getRight() && endReached) {
                this.onOverScrollListener.onOverScrollEnd();
                this.overScrollHandled = true;
            }
        } else {
            // Vertical layouts test the first and last attached children, and use separate
            // thresholds for start (prev) and end (next).
            View firstChild = getChildCount() > 0 ? getChildAt(0) : null;
            int childCount = getChildCount();
            View lastChild = childCount > 0 ? getChildAt(childCount - 1) : null;
            if (((LinearLayoutManager) getLayoutManager()).getReverseLayout()) {
                // Reverse vertical start requires the image at its bottom edge, no room to scroll
                // down, and an upward drag past verticalScrollDistancePrev.
                if ((firstChild instanceof ItemViewer) && ((ItemViewer) firstChild).getZoomImageView().isAtBottomEdge() && ViewUtils.getFirstVisiblePosition(this) == 0 && isAtScrollEnd() && startReached && motionEvent.getY() - this.downPoint.y < (-this.verticalScrollDistancePrev)) {
                    this.onOverScrollListener.onOverScrollStart();
                    this.overScrollHandled = true;
                }
                if ((lastChild instanceof DradeDexMark) && ViewUtils.getLastVisiblePosition(this) == (getAdapter().getItemCount() - 1) && !canScrollVertically(-1) && endReached && motionEvent.getY() - this.downPoint.y > this.verticalScrollDistanceNext) {
                    this.onOverScrollListener.onOverScrollEnd();
                    this.overScrollHandled = true;
                }
            } else {
                // Normal vertical start needs a downward drag past verticalScrollDistancePrev with
                // the first image at its top. Normal end needs an upward drag past
                // verticalScrollDistanceNext with the mark fully shown.
                if ((firstChild instanceof ItemViewer) && ((ItemViewer) firstChild).getZoomImageView().isAtTopEdge() && ViewUtils.getFirstVisiblePosition(this) == 0 && !canScrollVertically(-1) && startReached && motionEvent.getY() - this.downPoint.y > this.verticalScrollDistancePrev) {
                    this.onOverScrollListener.onOverScrollStart();
                    this.overScrollHandled = true;
                }
                if ((lastChild instanceof DradeDexMark) && ViewUtils.getLastVisiblePosition(this) == (getAdapter().getItemCount() - 1) && isAtScrollEnd() && endReached && motionEvent.getY() - this.downPoint.y < (-this.verticalScrollDistanceNext)) {
                    this.onOverScrollListener.onOverScrollEnd();
                    this.overScrollHandled = true;
                }
            }
        }
    }

    /**
     * Multiplies the current factor by the detector's step and clamps the result to [1, 2]. For
     * example, 1.5 × 1.6 = 2.4 becomes 2.0. The scale is applied only when the factor actually
     * changes and is not NaN.
     */
    public final void onScale(ScaleGestureDetector scaleGestureDetector) {
        float max = Math.max(1.0f, Math.min(this.scaleFactor * scaleGestureDetector.getScaleFactor(), 2.0f));
        if (!Float.isNaN(max) && this.scaleFactor != max) {
            this.scaleFactor = max;
            applyScale();
            updateDradeDexViews();
        }
    }

    /**
     * Moves the pivot to the pinch focus (top edge for y) and adjusts the offset so content does
     * not jump. For example, old pivot 540, focus 300 and scale 1.5 give (240 × -0.5) +
     * translation = translation - 120. isScaling stays set until a finger lifts.
     */
    public final void onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        float previousPivotX = getPivotX();
        setPivotX(scaleGestureDetector.getFocusX());
        setPivotY(0.0f);
        float translationX = getTranslationX();
        float focusX = previousPivotX - scaleGestureDetector.getFocusX();
        this.baseOffsetX = (focusX * (1.0f - getScaleX())) + translationX;
        this.offsetX = this.baseOffsetX;
        this.isScaling = true;
        this.scaleFocusY = scaleGestureDetector.getFocusY();
    }

    /**
     * DradeDexMark views are always refreshed. applyScale runs only when the factor was not
     * already 1.
     */
    public final void resetScale() {
        if (this.scaleFactor == 1.0f) {
            updateDradeDexViews();
            return;
        }
        this.scaleFactor = 1.0f;
        updateDradeDexViews();
        applyScale();
    }

    public float getScaleFactor() {
        return this.scaleFactor;
    }

    /**
     * Only VERTICAL_FREE applies whole-view scaling. It clamps offsetX to [(1 - s)(width -
     * pivotX), pivotX(s - 1)], corrects the vertical scroll for a factor change, and then updates
     * DradeDexMark views.
     */
    public final void applyScale() {
        if (this.viewerType != ViewerType.VERTICAL_FREE) {
            return;
        }
        setScaleX(this.scaleFactor);
        setScaleY(this.scaleFactor);
        float negatedOffset = this.offsetX * -1.0f;
        float minFactor = -(this.scaleFactor - 1.0f);
        // Keep the horizontal translation within the bounds of the scaled content.
        if (negatedOffset < getPivotX() * minFactor) {
            this.offsetX = getPivotX() * (this.scaleFactor - 1.0f);
        } else {
            float negatedOffset2 = this.offsetX * -1.0f;
            float scale = this.scaleFactor;
            if (negatedOffset2 > (getWidth() - getPivotX()) * (scale - 1.0f)) {
                this.offsetX = (1.0f - scale) * (getWidth() - getPivotX());
            }
        }
        // At scale 1 no pan is allowed, so the offset is forced to 0.
        if (this.scaleFactor == 1.0f) {
            this.offsetX = 0.0f;
            setTranslationX(0.0f);
        }
        setTranslationX(this.offsetX);
        float currentScale = this.scaleFactor;
        float previousScale = this.previousScaleFactor;
        if (currentScale != previousScale) {
            // For example, going from 1.0 to 1.5 with focus y 800 gives -(-0.5 × 800 / 2.5) = 160,
            // so the list scrolls 160 px. The cast truncates.
            scrollBy(0, (int) -((previousScale - currentScale) * this.scaleFocusY / (currentScale + 1.0f)));
        }
        getDradeDexViews().forEach(new PagerViewConsumer(this, 0));
        // Recorded after the correction, so the next call only corrects for the change since this
        // one.
        this.previousScaleFactor = this.scaleFactor;
    }

    @Override
    public final void onScrolled(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return;
        }
        if (this.viewerType == ViewerType.VERTICAL_FREE) {
            Iterator<OnPageChangedListener> it = this.pageChangedListeners.iterator();
            while (it.hasNext()) {
                OnPageChangedListener next = it.next();
                if (next != null) {
                    next.onPageChanged(getCurrentPosition(), getCurrentPosition());
                }
            }
        }
    }

    /**
     * The list is created on the first registration, and the same listener can be added more than
     * once.
     */
    public final void addOnPageChangedListener(OnPageChangedListener onPageChangedListener) {
        if (this.pageChangedListeners == null) {
            this.pageChangedListeners = new ArrayList<>();
        }
        this.pageChangedListeners.add(onPageChangedListener);
    }

    /**
     * Snapping is opt-in. onScrollStateChanged still calls findSnapView on the helper whether or
     * not it is attached.
     */
    public final void attachSnapHelper() {
        this.snapHelper.attachToRecyclerView(this);
    }

    public final void updateDradeDexViews() {
        getDradeDexViews().forEach(new PagerViewConsumer(this, 1));
    }

    public final void detachSnapHelper() {
        this.snapHelper.attachToRecyclerView(null);
    }

    public final void moveToNextPage() {
        // Both page-step methods go through scrollPage, so the zoom and last-item rules there
        // apply to each.
        scrollPage(Boolean.TRUE);
    }

    public final void moveToPreviousPage() {
        scrollPage(Boolean.FALSE);
    }

    /**
     * Gesture listener used only in VERTICAL_FREE, where dispatchTouchEvent feeds the detector. It
     * turns a horizontal fling into a decaying pan of offsetX.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        final RecyclerViewPager getPager() {
            return RecyclerViewPager.this;
        }

        @Override
        public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
            // A new fling cancels the previous animation so two animations never write offsetX at
            // once.
            if (getPager().flingAnimator != null) {
                getPager().flingAnimator.cancel();
            }
            getPager().lastFlingFrameTime = System.currentTimeMillis();
            // Only velocityX is used. The animated value falls from it to 0 over the 300 ms
            // duration set below.
            getPager().flingAnimator = ValueAnimator.ofFloat(velocityX, 0.0f);
            getPager().flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // While a pinch is active the frame is skipped, so the fling does not move the
                    // view against the fingers.
                    if (GestureListener.this.getPager().isScaling) {
                        return;
                    }
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    RecyclerViewPager pager = GestureListener.this.getPager();
                    // Pixels moved equal velocity × elapsed ms / 1000. For example, 2000 px/s over
                    // 16 ms adds 32 px, and applyScale then clamps the result.
                    pager.offsetX = pager.offsetX + ((floatValue * (System.currentTimeMillis() - GestureListener.this.getPager().lastFlingFrameTime)) / 1000.0f);
                    GestureListener.this.getPager().lastFlingFrameTime = System.currentTimeMillis();
                    GestureListener.this.getPager().applyScale();
                    // Syncing the base keeps the next drag starting from where the fling left the
                    // view.
                    GestureListener.this.getPager().baseOffsetX = GestureListener.this.getPager().offsetX;
                }
            });
            getPager().flingAnimator.setDuration(300L);
            getPager().flingAnimator.start();
            return super.onFling(motionEvent, motionEvent2, velocityX, velocityY);
        }
    }

    // Shifts the saved anchor position by one item and clears its offset before restoring.
    @Override
    public final void onRestoreInstanceState(Parcelable parcelable) {
        try {
            // The parcelable is expected to hold the layout manager's saved state under these
            // field names. If any lookup or access fails, the exception is printed and the state
            // is restored unchanged.
            Field declaredField = parcelable.getClass().getDeclaredField("mLayoutState");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(parcelable);
            Field offsetField = obj.getClass().getDeclaredField("mAnchorOffset");
            Field positionField = obj.getClass().getDeclaredField("mAnchorPosition");
            positionField.setAccessible(true);
            offsetField.setAccessible(true);
            // For example, anchor 5 with offset 120 restores at 4, while anchor 5 with offset 0 or
            // less restores at 6.
            if (offsetField.getInt(obj) > 0) {
                positionField.set(obj, Integer.valueOf(positionField.getInt(obj) - 1));
            } else {
                positionField.set(obj, Integer.valueOf(positionField.getInt(obj) + 1));
            }
            offsetField.setInt(obj, 0);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // Runs in every case, after the adjustment or after a failed one.
        super.onRestoreInstanceState(parcelable);
    }

    /**
     * Calls RecyclerView's smoothScrollToPosition directly, for the static smoothScrollToPage
     * fallback.
     */
    private void superSmoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
