/*
 * Lets a user reorder a GridView by dragging a cell: a touch on the handle view, or a long press
 * when no handle id is set, snapshots the cell into a floating drawable and hides the real cell.
 * Each time the snapshot crosses a neighbour's midpoint, a swap is recorded in
 * EditableWrapperAdapter, whose position map changes what the grid shows while the caller's
 * adapter stays untouched. On release the snapshot animates into its final cell and the recorded
 * swaps are replayed in order through OnDragSortListener or EditableAdapter.moveItem. Headers and
 * footers go through HeaderFooterViewGridAdapter, which wraps that wrapper and pads rows.
 */
package jp.quatenex.linemanga.android.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EditableGridView extends GridView {
    
    private static final String TAG = EditableGridView.class.getSimpleName();

    /**
     * Selects the old-platform paths (reflective column count, legacy view animations, postDelayed
     * auto-scroll steps) instead of the property-animator and scroll-state paths used on API 11
     * and later.
     */
    private static final boolean preHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * Set only before API 11, where getNumColumnsCompat reads GridView's private column count
     * through it; if the lookup fails it stays null and getNumColumnsCompat returns -1.
     */
    private Field numColumnsField;

    /**
     * The last pre-API-11 slide started on a displaced neighbour; a new swap cancels it and
     * fast-forwards it with a zero duration before starting the next one.
     */
    private Animation legacyAnimation;

    /**
     * Drag can start only while this is true; the XML constructor sets it true unless the
     * attribute says otherwise.
     */
    private boolean dragToSortEnabled;
    /**
     * Resource id of the view inside each cell that starts a drag on touch; 0 means no handle, and
     * then a long press starts the drag instead.
     */
    private int dragToSortHandle;

    /**
     * The drop animation being drawn; dispatchDraw applies its transformation to the floating
     * snapshot until it ends.
     */
    private Animation swapAnimation;
    
    /**
     * NOT_APPLICABLE means the current touch cannot become a drag, NONE means it began on a data
     * cell and may still become one through a long press, DRAGGING means a drag is running or its
     * drop is still pending.
     */
    private static final int DRAG_STATE_DRAGGING = 1;
    private static final int DRAG_STATE_NONE = 0;
    private static final int DRAG_STATE_NOT_APPLICABLE = -1;

    private int dragState = DRAG_STATE_NOT_APPLICABLE;
    /**
     * Id of the pointer that began the gesture; ACTION_MOVE reads coordinates only for this
     * pointer, and only lifting it ends the drag.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * Point the current finger delta is measured from; swapWithTarget moves it to the latest move
     * point after each swap so the delta restarts at zero.
     */
    private int downX = -1;
    private int downY = -1;
    /**
     * Latest coordinates of the active pointer, read by swapWithTarget.
     */
    private int moveX = -1;
    private int moveY = -1;
    /**
     * Vertical travel at or beyond this many pixels turns a pending touch into a scroll that can
     * no longer start a drag.
     */
    private int touchSlop;

    /**
     * Finger travel folded in by earlier swaps; the snapshot sits at cellBounds plus this offset
     * plus the current delta. Example: cell left 100, earlier travel 40, current delta 15 puts the
     * snapshot at 155.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * True from startDrag until the drop begins or the drag is cancelled; scroll callbacks check
     * it to keep swapping while the list scrolls.
     */
    private boolean dragActive = false;
    /**
     * Set by autoScroll when it started a scroll step, so the next idle scroll state or delayed
     * runnable runs another step.
     */
    private boolean autoScrolling = false;
    /**
     * Set after a swap completes and cleared when a new swap candidate is found; autoScroll does
     * nothing while it is false.
     */
    private boolean swapPending = false;

    /**
     * Copy of the last scroll state from internalScrollListener; settleDrag postpones the drop
     * while it is not idle.
     */
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * True when the finger lifted during a scroll; the drop then runs from the scroll-idle
     * callback or the pre-API-11 runnable, and up events meanwhile go to the grid untouched.
     */
    private boolean finishPending = false;

    /**
     * cellBounds is the dragged cell's rectangle at drag start and never moves; hoverBounds is
     * where the snapshot is drawn and is re-placed relative to cellBounds on each move.
     */
    private Rect cellBounds;
    private Rect hoverBounds;
    private Drawable hoverDrawable;

    /**
     * Animation clock time of the latest onDraw, used by dispatchDraw to sample the drop
     * animation.
     */
    private long drawTime;

    /**
     * Stable ids of the dragged item and its four grid neighbours; ids are kept instead of
     * positions because positions change with every swap and scroll. INVALID_ROW_ID marks a
     * missing neighbour.
     */
    private long hoverItemId = AdapterView.INVALID_ROW_ID;
    private long leftItemId = AdapterView.INVALID_ROW_ID;
    private long rightItemId = AdapterView.INVALID_ROW_ID;
    private long aboveItemId = AdapterView.INVALID_ROW_ID;
    private long belowItemId = AdapterView.INVALID_ROW_ID;

    /**
     * Grid position where the drag began; on drop it is compared with the final position to decide
     * whether swaps are replayed.
     */
    private int hoverPosition = AdapterView.INVALID_POSITION;

    /**
     * User listeners are kept here because the overridden setters never replace the internal
     * listeners installed in init; the internal ones forward to these.
     */
    private AdapterView.OnItemLongClickListener userLongClickListener;
    private AbsListView.OnScrollListener userScrollListener;

    /**
     * The adapter the grid actually shows, directly or inside HeaderFooterViewGridAdapter; it
     * carries the hidden id and the swap map.
     */
    private EditableWrapperAdapter wrapperAdapter;

    /**
     * Same object as editableAdapter seen through two types: one for counts and change
     * notifications, one for moveItem.
     */
    private BaseAdapter baseAdapter;
    private EditableAdapter editableAdapter;

    /**
     * Filled by the drop animation on each dispatchDraw; one instance serves every frame.
     */
    private Transformation transformation = new Transformation();

    /**
     * Fixed views for header and footer rows; these same lists are handed to
     * HeaderFooterViewGridAdapter, so views added later appear there once it is notified.
     */
    private ArrayList<FixedViewInfo> headerViews = new ArrayList<FixedViewInfo>();
    private ArrayList<FixedViewInfo> footerViews = new ArrayList<FixedViewInfo>();

    public EditableGridView(final Context context) {
        super(context);
        init();
    }

    public EditableGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();

        // With XML attributes present, dragging defaults to enabled, and the handle name has its
        // first '+' removed before being resolved in the app's package, so '@+id/grip' is looked
        // up as '@id/grip'.
        if (attrs != null) {
            String dragToSortEnabled = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "dragToSortEnabled");
            setDragToSortEnabled(dragToSortEnabled != null ? Boolean.valueOf(dragToSortEnabled) : true);

            final String dragToSortHandle = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "dragToSortHandle");
            if (dragToSortHandle != null) {
                setDragToSortHandle(getResources().getIdentifier(dragToSortHandle.replaceFirst("\\+", ""), null, context.getPackageName()));
            }
        }
    }

    private void init() {
        // Installed through super because this class's own setters only store user listeners and
        // would not install anything.
        super.setOnItemLongClickListener(internalLongClickListener);
        super.setOnScrollListener(internalScrollListener);

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        if (preHoneycomb) {
            try {
                // getNumColumns() is not available before API level 11, so read mNumColumns via reflection
                numColumnsField = GridView.class.getDeclaredField("mNumColumns");
                numColumnsField.setAccessible(true);
            } catch (final NoSuchFieldException e) {
            }
        } else {
            // From API 11 children may draw outside their own bounds while neighbours are
            // translated; the overridden setClipChildren keeps it that way.
            super.setClipChildren(false);
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The column count is read after measuring and pushed to the header/footer adapter so its
        // row layout matches the grid.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final ListAdapter adapter = getAdapter();

        // update the footer adapter with correct number of columns
        if (adapter != null && adapter instanceof HeaderFooterViewGridAdapter) {
            final int numColumns = getNumColumnsCompat();
            // Zero and the -1 of a failed pre-API-11 read are skipped, since setNumColumns rejects
            // counts below 1.
            if (numColumns > 0) {
                ((HeaderFooterViewGridAdapter) adapter).setNumColumns(numColumns);
            }
        }
    }

    @Override
    public void setClipChildren(final boolean clipChildren) {
        // On API 11 and later calls are ignored, so clipping stays off as set in init.
        if (preHoneycomb) {
            super.setClipChildren(clipChildren);
        }
    }

    /**
     * This full width fixed view layout can be used as the parent of a header or footer that includes
     * children that need to match_parent for a horizontal layout.
     */
    private class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(final Context context) {
            super(context);
        }

        /**
         * Measures the fixed view to the grid's inner width instead of the column width it is
         * given, keeping the incoming mode. Example: grid width 720 with 16 padding on each side
         * gives 688.
         */
        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            // width - left and right padding
            final int width = (EditableGridView.this.getMeasuredWidth() - EditableGridView.this.getPaddingLeft() - EditableGridView.this.getPaddingRight());
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }

    /**
     * Adds a new header view.
     *
     * NOTE: Once an adapter is set, header views can only be added if header or footer views
     * were already added before setAdapter was called.
     *
     * @param v The view to add.
     */
    public final void addHeaderView(final View v) {
        final ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderFooterViewGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        final FixedViewInfo info = new FixedViewInfo();
        // wrap the supplied view in a full width fixed view layout so that content views can use match_parent
        // for horizontal layout
        final FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        fl.addView(v);
        // info.view keeps the caller's view while container is what getView returns in the first
        // cell of the header row; the row is created unselectable, so it is not enabled.
        info.view = v;
        info.container = fl;
        info.data = null;
        info.selectable = false;
        headerViews.add(info);

        // in the case of re-adding a header view, or adding one later on, we need to notify the grid adapter
        if (adapter != null) {
            ((HeaderFooterViewGridAdapter) adapter).dataSetObservable.notifyChanged();
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    /**
     * Adds a new footer view.
     *
     * NOTE: Once an adapter is set, footer views can only be added if header or footer views
     * were already added before setAdapter was called.
     *
     * @param v The view to add.
     */
    public final void addFooterView(final View v) {
        final ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderFooterViewGridAdapter)) {
            throw new IllegalStateException("Cannot add footer view to grid -- setAdapter has already been called.");
        }
        final FixedViewInfo info = new FixedViewInfo();
        // wrap the supplied view in a full width fixed view layout so that content views can use match_parent
        // for horizontal layout
        final FrameLayout fl = new FullWidthFixedViewLayout(getContext());
        fl.addView(v);
        info.view = v;
        info.container = fl;
        info.data = null;
        info.selectable = false;
        // Footer rows come after the data rows, whose last row is padded out with filler cells
        // when footers exist.
        footerViews.add(info);

        // in the case of re-adding a footer view, or adding one later on, we need to notify the grid adapter
        if (adapter != null) {
            ((HeaderFooterViewGridAdapter) adapter).dataSetObservable.notifyChanged();
        }
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Null is accepted and clears both adapter references; any other adapter must be a
        // BaseAdapter implementing EditableAdapter with stable ids, because the drag tracks items
        // by id.
        if (adapter != null) {
            if (!(adapter instanceof BaseAdapter)) {
                throw new RuntimeException(adapter + " should be a " + BaseAdapter.class.getName());
            }
            if (!(adapter instanceof EditableAdapter)) {
                throw new RuntimeException(adapter + " must implements " + EditableAdapter.class.getName());
            }
            if (!adapter.hasStableIds()) {
                throw new RuntimeException(adapter + " should have stable ids");
            }
        }

        baseAdapter = (BaseAdapter) adapter;
        editableAdapter = (EditableAdapter) adapter;

        // The old wrapper's observer is detached so it stops forwarding changes from an adapter no
        // longer shown.
        if (wrapperAdapter != null) {
            wrapperAdapter.wrappedAdapter.unregisterDataSetObserver(wrapperAdapter.dataSetObserver);
        }

        if (baseAdapter != null) {
            wrapperAdapter = new EditableWrapperAdapter(baseAdapter);
        } else {
            wrapperAdapter = null;
        }

        // The header/footer adapter is used only when fixed views were added before this call; it
        // wraps the wrapper so data positions are offset by the header rows. Its default is one
        // column, so only larger counts are pushed here and onMeasure updates it later.
        if (headerViews.size() > 0 || footerViews.size() > 0) {
            final HeaderFooterViewGridAdapter gridAdapter = new HeaderFooterViewGridAdapter(headerViews, footerViews, wrapperAdapter);

            final int numColumns = getNumColumnsCompat();
            if (numColumns > 1) {
                gridAdapter.setNumColumns(numColumns);
            }

            super.setAdapter(gridAdapter);
        } else {
            super.setAdapter(wrapperAdapter);
        }
    }

    /**
     * Returns what the grid shows, HeaderFooterViewGridAdapter or EditableWrapperAdapter, not the
     * adapter passed to setAdapter; addHeaderView, addFooterView and onMeasure test for that type.
     */
    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    /** Told of each recorded swap on drop; when set, it moves the items instead of the grid. */
    public interface OnDragSortListener {
        void onDragSort(int from, int to);
    }

    private OnDragSortListener dragSortListener;

    public void setOnDragSortListener(final OnDragSortListener listener) {
        this.dragSortListener = listener;
    }

    public void setDragToSortEnabled(final boolean dragEnabled) {
        this.dragToSortEnabled = dragEnabled;
    }

    public void setDragToSortHandle(final int handle) {
        this.dragToSortHandle = handle;
    }

    public int getDragToSortHandle() {
        return this.dragToSortHandle;
    }

    /**
     * Stores the listener instead of replacing the internal one, which passes a long press on only
     * when the drag conditions don't hold.
     */
    @Override
    public void setOnItemLongClickListener(final AdapterView.OnItemLongClickListener userLongClickListener) {
        this.userLongClickListener = userLongClickListener;
    }

    /**
     * Stored and called first by internalScrollListener, which keeps handling drag scrolling
     * itself.
     */
    @Override
    public void setOnScrollListener(final AbsListView.OnScrollListener userScrollListener) {
        this.userScrollListener = userScrollListener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // While disabled, for example during the drop animation, touches bypass drag handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        final int action = event.getAction();
        final int actionMasked = action & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
        // Extra fingers leave drag state alone; the event goes to the grid.
        case MotionEvent.ACTION_POINTER_DOWN:
            break;

        case MotionEvent.ACTION_DOWN: {
            // Ignored while a drag or pending drop owns the state; a new gesture begins only from
            // NOT_APPLICABLE.
            if (dragState != DRAG_STATE_NOT_APPLICABLE) {
                break;
            }

            activePointerId = event.getPointerId(0);

            downX = (int) event.getX();
            downY = (int) event.getY();

            // Off any cell pointToPosition gives INVALID_POSITION, the child lookup yields null
            // and no handle is searched.
            final int position = pointToPosition(downX, downY);
            final View child = getChildForPosition(position);
            final View handle = child != null ? child.findViewById(dragToSortHandle) : null;
            final boolean useHandle = handle != null;

            boolean activateDrag = false;
            if (useHandle) {
                // The handle rect is converted from its parent's coordinates to the grid's by
                // adding each ancestor's offset until the grid is reached. Example: a handle at
                // (10,5) in a layout at (4,4) inside a cell at (200,300) ends at (214,309).
                final Rect handleHitRect = new Rect(handle.getLeft(), handle.getTop(), handle.getRight(), handle.getBottom());
                View v = handle;
                while (true) {
                    ViewGroup p = (ViewGroup) v.getParent();
                    v = p;
                    if (p == this) {
                        break;
                    }
                    handleHitRect.offset(p.getLeft(), p.getTop());
                }
                activateDrag = dragToSortEnabled && handleHitRect.contains(downX, downY);
            }

            // Touching the handle starts the drag at once and returns true without the grid seeing
            // the down event, so no click or scroll begins.
            if (activateDrag) {
                dragState = DRAG_STATE_DRAGGING;
                startDrag(downX, downY);
                return true;
            } else {
                // Without the handle, a touch on a data cell becomes NONE so a later long press
                // may start the drag; headers, footers and fillers stay NOT_APPLICABLE.
                if (isDataPosition(position)) {
                    dragState = DRAG_STATE_NONE;
                }
            }

            break;
        }

        case MotionEvent.ACTION_MOVE: {
            // With no tracked pointer no gesture was recorded since the last reset, so the move
            // goes to the grid.
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                break;
            }

            final int pointerIndex = event.findPointerIndex(activePointerId);

            moveX = (int) event.getX(pointerIndex);
            moveY = (int) event.getY(pointerIndex);

            switch (dragState) {
            case DRAG_STATE_NONE:
                // Vertical travel of at least touchSlop means the user is scrolling, so a long
                // press can no longer start a drag. Example: slop 16, down at y 200, move to y 218
                // disqualifies.
                if (Math.abs(moveY - downY) >= touchSlop) {
                    dragState = DRAG_STATE_NOT_APPLICABLE;
                }
                break;

            case DRAG_STATE_DRAGGING: {
                final int newX;
                final int newY;

                if (dragState == DRAG_STATE_DRAGGING) {
                    // The snapshot's offset from its start cell is the current finger delta plus
                    // travel folded in by earlier swaps.
                    newX = moveX - downX + offsetX;
                    newY = moveY - downY + offsetY;
                } else {
                    newX = 0;
                    newY = 0;
                }

                final Rect oldBounds = new Rect(hoverBounds);

                hoverBounds.offsetTo(cellBounds.left + newX, cellBounds.top + newY);
                hoverDrawable.setBounds(hoverBounds);

                // Old and new rectangles are unioned so one invalidate erases the previous
                // snapshot and paints the new one.
                final Rect totalBounds = oldBounds;
                totalBounds.union(hoverBounds);
                invalidate(totalBounds);

                // Swap check runs before auto-scroll so autoScroll sees swapPending from this
                // move; returning true keeps the grid from scrolling under the finger.
                if (dragState == DRAG_STATE_DRAGGING) {
                    swapWithTarget();
                    autoScroll();
                }

                return true;
            }
            }
            break;
        }

        case MotionEvent.ACTION_POINTER_UP: {
            // The pointer index sits in the action's upper bits; only lifting the pointer that
            // began the gesture ends the drag.
            final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

            final int pointerId = event.getPointerId(pointerIndex);

            if (pointerId != activePointerId) {
                break;
            }

            // While a drop waits for scrolling to stop, later up or cancel events fall through to
            // the grid without settling again.
            if (finishPending) {
                break;
            }

            // The grid handles the event first so its own press and long-press state is cleared;
            // settleDrag then chooses between dropping and cancelling.
            final boolean handled = super.onTouchEvent(event);

            settleDrag();

            return handled;
        }

        case MotionEvent.ACTION_CANCEL:
            if (finishPending) {
                break;
            }

            final boolean handled = super.onTouchEvent(event);

            // Cancel discards the drag: recorded swaps are dropped and the grid shows the original
            // order again.
            cancelDrag();

            return handled;

        case MotionEvent.ACTION_UP:
            if (finishPending) {
                break;
            }

            final boolean handled1 = super.onTouchEvent(event);
            settleDrag();
            return handled1;
        }

        return super.onTouchEvent(event);
    }

    private void settleDrag() {
        // With no drag running and no drop pending, only the touch state is reset through
        // cancelDrag.
        if (!dragActive && !finishPending) {
            cancelDrag();
            return;
        }

        switch (dragState) {
        case DRAG_STATE_DRAGGING: {
            activePointerId = MotionEvent.INVALID_POINTER_ID;
            dragActive = false;
            autoScrolling = false;

            // A release during a fling or auto-scroll is postponed; the scroll-idle callback or
            // the pre-API-11 runnable calls back in once the list stops.
            if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
                finishPending = true;
                break;
            }

            finishPending = false;

            TranslateAnimation dropAnimation = null;

            // The final cell is found by the hover id because swaps moved the item; position is
            // INVALID_POSITION when it is out of view.
            final View targetView = findViewByItemId(hoverItemId);
            final int position = targetView != null ? getPositionForView(targetView) : AdapterView.INVALID_POSITION;

            final Rect drawableBounds = hoverDrawable.getBounds();

            if (dragState == DRAG_STATE_DRAGGING && targetView != null) {
                // hoverBounds jumps to the target cell, and the animation starts offset by the
                // snapshot's distance from it and ends at zero. Example: snapshot left 130, target
                // left 100 gives deltaX 30, sliding from 130 to 100.
                hoverBounds.offsetTo(targetView.getLeft(), targetView.getTop());

                final int deltaX = drawableBounds.left - hoverBounds.left;
                final int deltaY = drawableBounds.top - hoverBounds.top;

                dropAnimation = new TranslateAnimation(deltaX, 0, deltaY, 0);
            }

            if (dropAnimation != null) {
                // Zero sizes suffice since only absolute deltas are used; starting now and
                // sampling once gives dispatchDraw a valid transformation on the first frame.
                dropAnimation.initialize(0, 0, 0, 0);
                dropAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(final Animation animation) {
                        // onTouchEvent skips drag handling while disabled, so no new drag starts
                        // before the data is reordered.
                        EditableGridView.this.setEnabled(false);
                    }

                    @Override
                    public void onAnimationRepeat(final Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(final Animation animation) {
                        wrapperAdapter.hiddenItemId = AdapterView.INVALID_ROW_ID;
                        invalidateViews();
                        EditableGridView.this.setEnabled(true);

                        // The recorded swaps are copied first because clearMappings empties this
                        // same list. The mappings are cleared on every drop, before any replay, so
                        // the wrapper stops remapping positions while the real adapter is
                        // reordered.
                        final List<Map.Entry<Integer, Integer>> mappings = new LinkedList<Map.Entry<Integer, Integer>>(wrapperAdapter.positionMappings);

                        wrapperAdapter.clearMappings();
                        wrapperAdapter.notifyDataSetChanged();

                        // The swaps are replayed, in the order they happened, only when the item
                        // ended in a different grid position than the one it started from.
                        if (dragState == DRAG_STATE_DRAGGING && hoverPosition != position) {
                            // replay the recorded swaps on the real adapter
                            for (final Map.Entry<Integer, Integer> mapping : mappings) {
                                // When set, the listener receives each swap instead of moveItem;
                                // indices are data positions with header cells already subtracted.
                                if (dragSortListener != null) {
                                    dragSortListener.onDragSort(mapping.getKey(), mapping.getValue());
                                } else {
                                    editableAdapter.moveItem(mapping.getKey(), mapping.getValue());
                                }
                            }

                            // The real adapter's notification reaches the grid because the
                            // wrappers register observers straight on it.
                            baseAdapter.notifyDataSetChanged();
                        }

                        hoverItemId = AdapterView.INVALID_ROW_ID;
                        rightItemId = AdapterView.INVALID_ROW_ID;
                        leftItemId = AdapterView.INVALID_ROW_ID;
                        belowItemId = AdapterView.INVALID_ROW_ID;
                        aboveItemId = AdapterView.INVALID_ROW_ID;

                        // Without a drawable, dispatchDraw stops painting the snapshot.
                        hoverDrawable = null;

                        invalidate();

                        dragState = DRAG_STATE_NOT_APPLICABLE;
                    }
                });
                dropAnimation.setInterpolator(new DecelerateInterpolator());
                // 150 ms, the same as the neighbour slide in swapWithTarget.
                dropAnimation.setDuration(150);
                dropAnimation.setFillAfter(true);
                dropAnimation.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                dropAnimation.startNow();
                dropAnimation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);

                swapAnimation = dropAnimation;

                invalidate();
            }

            break;
        }
        }
    }

    private void cancelDrag() {
        if (dragActive) {
            // Only a started drag has a hidden cell, swap map and snapshot to clear; clearing the
            // map restores the original order on screen and nothing reaches moveItem.
            wrapperAdapter.hiddenItemId = AdapterView.INVALID_ROW_ID;
            invalidateViews();

            wrapperAdapter.clearMappings();

            hoverItemId = AdapterView.INVALID_ROW_ID;
            rightItemId = AdapterView.INVALID_ROW_ID;
            leftItemId = AdapterView.INVALID_ROW_ID;
            belowItemId = AdapterView.INVALID_ROW_ID;
            aboveItemId = AdapterView.INVALID_ROW_ID;

            hoverDrawable = null;

            invalidate();
        }

        // Touch fields are reset in every case so the next ACTION_DOWN can begin a fresh gesture.
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        dragActive = false;
        autoScrolling = false;

        dragState = DRAG_STATE_NOT_APPLICABLE;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        drawTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // The snapshot is drawn after the children so it floats above every cell.
        super.dispatchDraw(canvas);

        if (hoverDrawable != null) {
            final Drawable drawable = hoverDrawable;

            final Animation animation = swapAnimation;

            // While the drop animation runs, a cell-sized rect at hoverBounds is mapped through
            // the animation's translation for drawTime and the grid is invalidated again for the
            // next frame; otherwise the drawable keeps the bounds set by ACTION_MOVE.
            if (animation != null && animation.hasStarted() && !animation.hasEnded() && animation.getTransformation(drawTime, transformation)) {
                final RectF rect = new RectF();

                final int left = hoverBounds.left;
                final int top = hoverBounds.top;
                rect.set(left, top, left + cellBounds.width(), top + cellBounds.height());

                transformation.getMatrix().mapRect(rect);

                drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);

                invalidate();
            }

            drawable.draw(canvas);
        }
    }

    private void setupHoverCell(final View v) {
        final int top = v.getTop();
        final int left = v.getLeft();

        final int width = v.getWidth();
        final int height = v.getHeight();

        // The bitmap has the cell's size; scaling by 1.05 about its centre draws the cell
        // enlarged, so the outermost edges fall outside the bitmap and are cut off.
        final Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas c = new Canvas(b);

        // The selected state is forced on only for the capture and then restored, so the snapshot
        // shows the selected look without changing the real cell.
        final boolean isSelected = v.isSelected();
        if (dragState == DRAG_STATE_DRAGGING) {
            v.setSelected(true);
        }

        c.scale(1.05f, 1.05f, width * 0.5f, height * 0.5f);
        v.draw(c);
        v.setSelected(isSelected);

        cellBounds = new Rect(left, top, left + width, top + height);
        hoverBounds = new Rect(cellBounds);

        final BitmapDrawable drawable = new BitmapDrawable(getResources(), b);
        // Alpha 192 of 255 makes the snapshot about three-quarters opaque, letting cells below
        // show through.
        drawable.setAlpha(192);
        drawable.setBounds(hoverBounds);

        hoverDrawable = drawable;
    }

    /**
     * Finds a view that is associated with the given item id in the current list.
     * @param itemId Item id.
     * @return Item view.
     */
    private View findViewByItemId(final long itemId) {
        final int firstVisiblePosition = getFirstVisiblePosition();

        // Only visible children are searched, comparing the id at each child's position; null
        // comes back once the item scrolls out of view.
        for (int i = 0; i < getChildCount(); ++i) {
            if (getItemIdAtPosition(firstVisiblePosition + i) == itemId) {
                return getChildAt(i);
            }
        }

        return null;
    }

    private View getChildForPosition(final int position) {
        // Maps an adapter position to a child index; getChildAt gives null for positions not on
        // screen.
        return getChildAt(position - getFirstVisiblePosition());
    }

    private void updateNeighbors(final long hoverItemId) {
        final View hoverView = findViewByItemId(hoverItemId);
        final int position = hoverView == null ? AdapterView.INVALID_POSITION : getPositionForView(hoverView);

        // Data positions run from firstPosition, after the full-width header rows, to
        // lastPosition; header rows fill whole rows, so the grid position gives the column
        // directly. Example: 3 columns, 1 header, 7 items gives 3..9; a hover at 6 is in column 0,
        // so no left, right 7, above 3, below 9.
        final int numColumns = getNumColumnsCompat();
        final int firstPosition = getHeaderViewsCount() * numColumns;
        final int lastPosition = firstPosition + baseAdapter.getCount() - 1;

        final int column = position % numColumns;

        // left
        final int leftPosition = position - 1;
        // Left and right neighbours must share the row, so column 0 has no left and the last
        // column no right.
        leftItemId = leftPosition >= firstPosition && column > 0 ? getItemIdAtPosition(leftPosition) : AdapterView.INVALID_ROW_ID;

        // right
        final int rightPosition = position + 1;
        rightItemId = rightPosition <= lastPosition && column < numColumns - 1 ? getItemIdAtPosition(rightPosition) : AdapterView.INVALID_ROW_ID;

        // above
        final int abovePosition = position - numColumns;
        aboveItemId = abovePosition >= firstPosition ? getItemIdAtPosition(abovePosition) : AdapterView.INVALID_ROW_ID;

        // below
        final int belowPosition = position + numColumns;
        belowItemId = belowPosition <= lastPosition ? getItemIdAtPosition(belowPosition) : AdapterView.INVALID_ROW_ID;
    }

    private boolean isDataPosition(final int position) {
        // True only for real items, excluding header rows, filler cells and footers;
        // INVALID_POSITION also falls outside.
        final int firstPosition = getHeaderViewsCount() * getNumColumnsCompat();
        final int lastPosition = firstPosition + baseAdapter.getCount() - 1;

        if (position >= firstPosition && position <= lastPosition) {
            final int row = (position - firstPosition) / getNumColumnsCompat();
            return true;
        }

        return false;
    }

    /**
     * Returns false outside data cells, which leaves the long press unconsumed.
     */
    private boolean startDrag(final int downX, final int downY) {
        // The position comes from the down point, so a long press drags the cell first touched.
        final int position = pointToPosition(downX, downY);

        if (isDataPosition(position)) {
            final View v = getChildForPosition(position);

            // Offsets restart at zero because the new snapshot sits exactly over its cell.
            offsetX = 0;
            offsetY = 0;

            setupHoverCell(v);

            hoverPosition = position;
            hoverItemId = getItemIdAtPosition(position);
            // Hiding by id keeps the real cell invisible wherever swaps move it, leaving a gap
            // under the snapshot.
            wrapperAdapter.hiddenItemId = hoverItemId;
            invalidateViews();

            dragActive = true;

            // Neighbours are looked up here and again after every swap or scroll.
            updateNeighbors(hoverItemId);

            return true;
        }

        return false;
    }

    private void swapWithTarget() {
        final int deltaX = moveX - downX;
        final int deltaY = moveY - downY;

        // newX/newY is the snapshot's current top-left: start cell plus earlier travel plus the
        // current delta.
        final int newX = cellBounds.left + offsetX + deltaX;
        final int newY = cellBounds.top + offsetY + deltaY;

        final View hoverView = findViewByItemId(hoverItemId);
        if (hoverView == null) {
            return;
        }

        final View leftView = findViewByItemId(leftItemId);
        final View rightView = findViewByItemId(rightItemId);
        final View aboveView = findViewByItemId(aboveItemId);
        final View belowView = findViewByItemId(belowItemId);

        // A swap fires when the snapshot's near edge crosses a neighbour's midpoint: its left edge
        // for the left neighbour, its right edge (newX plus width) for the right, and the same
        // vertically. Neighbours cut by the grid edge are skipped. Example: right neighbour at
        // 200, width 100, hover width 100 fires once newX passes 150.
        final boolean left = leftView != null && leftView.getLeft() >= 0 && newX < leftView.getLeft() + leftView.getWidth() / 2;
        final boolean right = rightView != null && rightView.getRight() <= getWidth() && newX > rightView.getLeft() + rightView.getWidth() / 2 - hoverView.getWidth();
        final boolean above = aboveView != null && aboveView.getTop() >= 0 && newY < aboveView.getTop() + aboveView.getHeight() / 2;
        final boolean below = belowView != null && belowView.getBottom() <= getHeight() && newY > belowView.getTop() + belowView.getHeight() / 2 - hoverView.getHeight();

        if (left || right || above || below) {
            swapPending = false;

            final View targetView;

            // One neighbour is taken per move, checked in the order left, right, above, below.
            if (left) {
                targetView = leftView;
            } else if (right) {
                targetView = rightView;
            } else if (above) {
                targetView = aboveView;
            } else {
                targetView = belowView;
            }

            final int targetPosition = getPositionForView(targetView);

            if (isDataPosition(targetPosition)) {
                int hoverPosition = getPositionForView(hoverView);

                // Each swap is recorded as data positions (grid position minus header cells) and
                // replayed in this order on drop.
                wrapperAdapter.positionMappings.add(new EditableWrapperAdapter.SimpleEntry<Integer, Integer>(hoverPosition - getHeaderViewsCount() * getNumColumnsCompat(), targetPosition - getHeaderViewsCount() * getNumColumnsCompat()));

                // swap
                if (wrapperAdapter.positionMap.get(hoverPosition - getHeaderViewsCount() * getNumColumnsCompat(), -1) == targetPosition - getHeaderViewsCount() * getNumColumnsCompat()) {
                    wrapperAdapter.positionMap.delete(hoverPosition - getHeaderViewsCount() * getNumColumnsCompat());
                } else if (wrapperAdapter.positionMap.get(targetPosition - getHeaderViewsCount() * getNumColumnsCompat(), -1) == hoverPosition - getHeaderViewsCount() * getNumColumnsCompat()) {
                    wrapperAdapter.positionMap.delete(targetPosition - getHeaderViewsCount() * getNumColumnsCompat());
                } else if (wrapperAdapter.positionMap.indexOfKey(targetPosition - getHeaderViewsCount() * getNumColumnsCompat()) >= 0) {
                    wrapperAdapter.positionMap.put(hoverPosition - getHeaderViewsCount() * getNumColumnsCompat(), wrapperAdapter.positionMap.get(targetPosition - getHeaderViewsCount() * getNumColumnsCompat()));
                    wrapperAdapter.positionMap.delete(targetPosition - getHeaderViewsCount() * getNumColumnsCompat());
                } else {
                    wrapperAdapter.positionMap.put(hoverPosition - getHeaderViewsCount() * getNumColumnsCompat(), targetPosition - getHeaderViewsCount() * getNumColumnsCompat());
                }

                swapPending = true;
                // The finger delta restarts here; the pre-draw callback below folds the old delta
                // into offsetX/offsetY, keeping the snapshot under the finger.
                downX = moveX;
                downY = moveY;

                // Invalidating the views re-binds every cell through the new map, so the displaced
                // neighbour now occupies the snapshot's old slot.
                wrapperAdapter.hiddenItemId = this.hoverItemId;
                invalidateViews();

                // The displaced neighbour's id and old top-left are kept so its slide can start
                // where it was drawn before the re-bind.
                final long compensationItemId = left ? leftItemId : right ? rightItemId : above ? aboveItemId : belowItemId;
                final int compensationX = targetView.getLeft();
                final int compensationY = targetView.getTop();

                final ViewTreeObserver observer = getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public boolean onPreDraw() {
                        // Runs once, on the first draw after the re-bind, when the neighbour has
                        // its new layout position.
                        observer.removeOnPreDrawListener(this);

                        offsetX += deltaX;
                        offsetY += deltaY;

                        final View compensationView = findViewByItemId(compensationItemId);
                        if (compensationView != null) {
                            final int actualX = compensationView.getLeft();
                            final int actualY = compensationView.getTop();

                            // The neighbour is shifted back by its jump and animated to zero, so
                            // it slides into its new cell over 150 ms. Example: old left 200, new
                            // left 100 gives startX 100.
                            final int startX = compensationX - actualX;
                            final int startY = compensationY - actualY;

                            if (preHoneycomb) {
                                if (legacyAnimation != null) {
                                    legacyAnimation.cancel();
                                    legacyAnimation.setDuration(0);
                                    legacyAnimation.startNow();
                                }

                                final TranslateAnimation animation = new TranslateAnimation(startX, 0, startY, 0);
                                animation.setInterpolator(new DecelerateInterpolator());
                                animation.setDuration(150);
                                compensationView.startAnimation(animation);

                                legacyAnimation = animation;
                            } else {
                                compensationView.setTranslationX(startX);
                                ObjectAnimator.ofFloat(compensationView, View.TRANSLATION_X, 0f).setDuration(150).start();

                                compensationView.setTranslationY(startY);
                                ObjectAnimator.ofFloat(compensationView, View.TRANSLATION_Y, 0f).setDuration(150).start();
                            }

                            // Returning false cancels this draw pass when the neighbour is not on
                            // screen.
                            return true;
                        }

                        return false;
                    }
                });

                // Neighbours are recomputed around the item's new position for the next move.
                updateNeighbors(hoverItemId);
            }
        }
    }

    private void autoScroll() {
        final int scrollOffsetY = computeVerticalScrollOffset();
        final int height = getHeight();
        final int scrollHeight = computeVerticalScrollExtent();
        final int scrollRange = computeVerticalScrollRange();

        final int upScrollDistance;
        final int downScrollDistance;

        final int maxScrollDistance = 20;

        final int top = hoverBounds.top;
        final int hoverHeight = hoverBounds.height();

        // upScrollDistance is how far the snapshot's top is above the grid, downScrollDistance how
        // far its bottom is below; each step is capped at 20 px. Example: top at -35 scrolls up
        // 20, top at -8 scrolls up 8.
        upScrollDistance = -top;
        downScrollDistance = (top + hoverHeight - height);

        // Cleared first and set again only if a scroll step starts below, which keeps the idle
        // callback or runnable calling back in.
        autoScrolling = false;

        // Scrolling up needs the snapshot touching the top edge with content above; scrolling down
        // needs its bottom at or past the bottom edge with content below.
        if (swapPending && top <= 0 && scrollOffsetY > 0) {
            final int scrollDistance = upScrollDistance >= maxScrollDistance ? maxScrollDistance : upScrollDistance;
            // On API 11 and later the step runs with duration 0 and the next one comes from
            // onScrollStateChanged at idle; older platforms scroll five times the distance over
            // 250 ms and schedule the next step themselves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                smoothScrollBy(-scrollDistance, 0);
            } else {
                smoothScrollBy(-scrollDistance * 5, 250);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable continues only while the drag is still auto-scrolling, and
                        // otherwise finishes a drop that was postponed during this scroll.
                        if (dragActive && autoScrolling) {
                            autoScroll();
                        } else if (finishPending) {
                            settleDrag();
                        }
                    }
                }, 250);
            }

            autoScrolling = true;
        }

        if (swapPending && downScrollDistance >= 0 && scrollOffsetY + scrollHeight < scrollRange) {
            final int scrollDistance = downScrollDistance >= maxScrollDistance ? maxScrollDistance : downScrollDistance;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                smoothScrollBy(scrollDistance, 0);
            } else {
                smoothScrollBy(scrollDistance * 5, 250);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dragActive && autoScrolling) {
                            autoScroll();
                        } else if (finishPending) {
                            settleDrag();
                        }
                    }
                }, 250);
            }

            autoScrolling = true;
        }
    }

    private AdapterView.OnItemLongClickListener internalLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            boolean started = false;
            // A long press starts a drag when sorting is on, no handle id is set and the touch
            // landed on a data cell without scrolling (state NONE); otherwise the user's listener
            // gets it. The result is returned so a started drag consumes the long click.
            if (dragToSortEnabled && dragToSortHandle == 0 && dragState == DRAG_STATE_NONE) {
                dragState = DRAG_STATE_DRAGGING;
                started = startDrag(downX, downY);
            } else if (userLongClickListener != null) {
                started = userLongClickListener.onItemLongClick(parent, view, position, id);
            }

            return started;
        }
    };

    /**
     * Returns the grid's column count, or -1 when the reflective read fails before API 11.
     */
    @SuppressLint("NewApi")
    public int getNumColumnsCompat() {
        int mNumColumns = -1;
        if (preHoneycomb) {
            try {
                mNumColumns = numColumnsField.getInt(this);
            } catch (final Exception e) {
            }
        } else {
            mNumColumns = getNumColumns();
        }
        return mNumColumns;
    }

    /**
     * ListAdapter used when header or footer views are added to the grid.
     */
    private static class HeaderFooterViewGridAdapter implements Filterable, WrapperListAdapter {

        // This ListAdapter is wrapped
        private final ListAdapter wrappedAdapter;
        /**
         * Own observable for header and footer changes; registerDataSetObserver adds grid
         * observers here and on the wrapped adapter, so both kinds of change reach the grid.
         * Positions run as header rows, data cells padded to whole rows, then footer rows, each
         * fixed view taking the first cell of its row.
         */
        final DataSetObservable dataSetObservable = new DataSetObservable();
        /**
         * Cells per row; each header and footer row occupies this many positions.
         */
        private int numColumns;

        // Indicates whether the wrapped adapter is filterable
        private final boolean isFilterable;

        ArrayList<FixedViewInfo> headerViewInfos;
        ArrayList<FixedViewInfo> footerViewInfos;

        /**
         * False as soon as any fixed view is unselectable, and add*View always creates
         * unselectable ones.
         */
        boolean allItemsEnabled;

        public HeaderFooterViewGridAdapter(final ArrayList<FixedViewInfo> headerViewInfos, final ArrayList<FixedViewInfo> footerViewInfos, final ListAdapter adapter) {
            this.numColumns = 1;
            this.wrappedAdapter = adapter;
            isFilterable = adapter instanceof Filterable;

            if (headerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos cannot be null");
            }
            this.headerViewInfos = headerViewInfos;

            if (footerViewInfos == null) {
                throw new IllegalArgumentException("footerViewInfos cannot be null");
            }
            this.footerViewInfos = footerViewInfos;

            allItemsEnabled = allFixedViewsEnabled(this.headerViewInfos) && allFixedViewsEnabled(this.footerViewInfos);
        }

        @Override
        public boolean isEmpty() {
            return (wrappedAdapter == null || wrappedAdapter.isEmpty()) && headerViewInfos.size() == 0 && footerViewInfos.size() == 0;
        }

        /**
         * The number of columns in the grid
         * @param numColumns The number of columns.
         */
        public final void setNumColumns(final int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }

            // Notifies only when the count changes, so repeated calls from onMeasure refresh
            // nothing when it stays the same.
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                dataSetObservable.notifyChanged();
            }
        }

        private static boolean allFixedViewsEnabled(final ArrayList<FixedViewInfo> items) {
            if (items != null) {
                for (final FixedViewInfo item : items) {
                    if (!item.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public int getCount() {
            // Count is all fixed rows times columns, plus data items, plus blanks to finish the
            // last data row when footers follow. Example: 1 header, 1 footer, 3 columns, 7 items
            // gives 6 + 7 + 2 = 15.
            int count = 0;
            count += (headerViewInfos.size() + footerViewInfos.size()) * numColumns;

            if (wrappedAdapter != null) {
                count += wrappedAdapter.getCount();

                // fill out the row
                if (footerViewInfos.size() != 0 && wrappedAdapter.getCount() != 0) {
                    count += numColumns - 1 - (wrappedAdapter.getCount() + numColumns - 1) % numColumns;
                }
            }

            return count;
        }

        @Override
        public boolean areAllItemsEnabled() {
            if (wrappedAdapter != null) {
                return allItemsEnabled && wrappedAdapter.areAllItemsEnabled();
            } else {
                return true;
            }
        }

        @Override
        public boolean isEnabled(final int position) {
            final int wrappedAdapterCount;
            if (wrappedAdapter != null) {
                wrappedAdapterCount = wrappedAdapter.getCount();
            } else {
                wrappedAdapterCount = 0;
            }

            // filler items should not be selectable
            final int fillerItems;
            // fillerItems is the data block rounded up to whole rows, not the number of blanks: 7
            // items in 3 columns give 9.
            if (wrappedAdapterCount != 0) {
                // fill out the row
                fillerItems = ((wrappedAdapterCount - 1) / numColumns + 1) * numColumns;
            } else {
                fillerItems = 0;
            }

            final int headerViewsSize = headerViewInfos.size() * numColumns;

            // first check to see if the position is part of the header views
            if (position < headerViewsSize) {
                // Only the first cell of a header row maps to the header; its spacer cells are
                // never enabled.
                return position % numColumns == 0 && headerViewInfos.get(position / numColumns).selectable;
            }

            // check if it's a wrapped adapter item
            if (position < headerViewsSize + fillerItems) {
                final int adjPosition = position - headerViewsSize;
                if (wrappedAdapter != null) {
                    if (adjPosition < wrappedAdapterCount) {
                        return wrappedAdapter.isEnabled(adjPosition);
                    } else if (adjPosition < fillerItems) {
                        // this is a filler item
                        return false;
                    }
                }
                throw new ArrayIndexOutOfBoundsException(position);
            }

            // must be a footer item
            return (position - (headerViewsSize + fillerItems)) % numColumns == 0 && footerViewInfos.get((position - (headerViewsSize + fillerItems)) / numColumns).selectable;
        }

        @Override
        public Object getItem(final int position) {
            final int wrappedAdapterCount;
            if (wrappedAdapter != null) {
                wrappedAdapterCount = wrappedAdapter.getCount();
            } else {
                wrappedAdapterCount = 0;
            }

            // filler items should not be selectable
            final int fillerItems;
            if (wrappedAdapterCount != 0) {
                // fill out the row
                fillerItems = ((wrappedAdapterCount - 1) / numColumns + 1) * numColumns;
            } else {
                fillerItems = 0;
            }

            final int headerViewsSize = headerViewInfos.size() * numColumns;

            // first check to see if the position is part of the header views
            if (position < headerViewsSize) {
                // Spacer cells return null; the row's first cell returns the header's data, which
                // add*View sets to null.
                return position % numColumns == 0 ? headerViewInfos.get(position / numColumns).data : null;
            }

            // check if it's a wrapped adapter item
            if (position < headerViewsSize + fillerItems) {
                final int adjPosition = position - headerViewsSize;
                if (wrappedAdapter != null) {
                    if (adjPosition < wrappedAdapterCount) {
                        return wrappedAdapter.getItem(adjPosition);
                    } else if (adjPosition < fillerItems) {
                        // this is a filler item
                        return null;
                    }
                }
                throw new ArrayIndexOutOfBoundsException(position);
            }

            // must be a footer view item
            return (position - (headerViewsSize + fillerItems)) % numColumns == 0 ? footerViewInfos.get((position - (headerViewsSize + fillerItems)) / numColumns).data : null;
        }

        @Override
        public long getItemId(final int position) {
            // Ids come from the wrapped adapter for data cells; header, filler and footer cells
            // get -1.
            final int headerViewsSize = headerViewInfos.size() * numColumns;
            if (wrappedAdapter != null && position >= headerViewsSize) {
                final int adjPosition = position - headerViewsSize;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.hasStableIds();
            }
            return false;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final int wrappedAdapterCount;
            if (wrappedAdapter != null) {
                wrappedAdapterCount = wrappedAdapter.getCount();
            } else {
                wrappedAdapterCount = 0;
            }

            // We need to account for filler items whose row has not filled out to the number of columns
            final int fillerItems;
            if (wrappedAdapterCount != 0) {
                // fill out the row
                fillerItems = ((wrappedAdapterCount - 1) / numColumns + 1) * numColumns;
            } else {
                fillerItems = 0;
            }

            final int headerViewsSize = headerViewInfos.size() * numColumns;

            // first check to see if the position is part of the header views
            if (position < headerViewsSize) {
                // we are viewing a header view. return the header view, or a blank view for the other columns
                final View container = headerViewInfos.get(position / numColumns).container;
                // the header view is always returned in the first column
                if (position % numColumns == 0) {
                    return container;
                } else {
                    // Spacers are invisible but take the fixed view's height, so every cell of the
                    // row is as tall as the header itself.
                    final View spacer;
                    if (convertView == null) {
                        spacer = new View(parent.getContext());
                    } else {
                        spacer = convertView;
                    }
                    spacer.setVisibility(View.INVISIBLE);
                    spacer.setMinimumHeight(container.getHeight());
                    spacer.requestLayout();
                    return spacer;
                }
            }

            // check if it's a wrapped adapter item
            if (position < headerViewsSize + fillerItems) {
                final int adjPosition = position - headerViewsSize;
                if (wrappedAdapter != null) {
                    if (adjPosition < wrappedAdapterCount) {
                        return wrappedAdapter.getView(adjPosition, convertView, parent);
                        // return a blank view if it needs to be filled
                    } else if (adjPosition < fillerItems) {
                        // A filler reuses the last item's view made invisible, so it is measured
                        // like a real cell.
                        final View v = wrappedAdapter.getView(wrappedAdapterCount - 1, convertView, parent);
                        v.setVisibility(View.INVISIBLE);
                        return v;
                    }
                }
                throw new ArrayIndexOutOfBoundsException(position);
            }

            // it's a footer view
            final View container = footerViewInfos.get((position - (headerViewsSize + fillerItems)) / numColumns).container;
            // the footer view is always returned in the first column
            if ((position - (headerViewsSize + fillerItems)) % numColumns == 0) {
                return container;
            } else {
                final View spacer;
                if (convertView == null) {
                    spacer = new View(parent.getContext());
                } else {
                    spacer = convertView;
                }
                spacer.setVisibility(View.INVISIBLE);
                spacer.setMinimumHeight(container.getHeight());
                spacer.requestLayout();
                return spacer;
            }
        }

        @Override
        public int getItemViewType(final int position) {
            final int wrappedAdapterCount;
            if (wrappedAdapter != null) {
                wrappedAdapterCount = wrappedAdapter.getCount();
            } else {
                wrappedAdapterCount = 0;
            }

            // We need to account for filler items whose row has not filled out to the number of columns
            final int fillerItems;
            if (wrappedAdapterCount != 0) {
                // fill out the row
                fillerItems = ((wrappedAdapterCount - 1) / numColumns + 1) * numColumns;
            } else {
                fillerItems = 0;
            }

            final int headerViewsSize = headerViewInfos.size() * numColumns;

            // first check to see if the position is part of the header views
            if (position < headerViewsSize) {
                // Spacers take the extra view type that getViewTypeCount reserves (the wrapped
                // count, or 1 without an adapter), so they recycle only among themselves; header
                // containers and fillers return -2.
                return position % numColumns != 0 ? wrappedAdapter == null ? 1 : wrappedAdapter.getViewTypeCount() : -2;
            }

            // check if it's a wrapped adapter item
            if (position < headerViewsSize + fillerItems) {
                final int adjPosition = position - headerViewsSize;
                if (wrappedAdapter != null) {
                    if (adjPosition < wrappedAdapterCount) {
                        return wrappedAdapter.getItemViewType(adjPosition);
                    } else if (adjPosition < fillerItems) {
                        return -2;
                    }
                }
                return -2;
            }

            // it's a footer view -- spacers in the other columns get their own view type
            return (position - (headerViewsSize + fillerItems)) % numColumns != 0 ? wrappedAdapter == null ? 1 : wrappedAdapter.getViewTypeCount() : -2;
        }

        @Override
        public int getViewTypeCount() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.getViewTypeCount() + 1;
            }
            return 2;
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            dataSetObservable.registerObserver(observer);

            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
            dataSetObservable.unregisterObserver(observer);

            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            if (isFilterable) {
                return ((Filterable) wrappedAdapter).getFilter();
            } else {
                return null;
            }
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }
    }

    private static class EditableWrapperAdapter extends BaseAdapter {

        private BaseAdapter wrappedAdapter;

        private DataSetObserver dataSetObserver;

        /**
         * Id of the dragged item; getView makes its cell invisible.
         */
        long hiddenItemId = AdapterView.INVALID_ROW_ID;
        /**
         * Swaps in the order they happened, as data positions, replayed on drop.
         */
        List<Map.Entry<Integer, Integer>> positionMappings = new LinkedList<Map.Entry<Integer, Integer>>();
        /**
         * Shown position to source position for the current drag; when empty the wrapped order is
         * shown as is.
         */
        SparseIntArray positionMap = new SparseIntArray();

        public EditableWrapperAdapter(final BaseAdapter wrappedAdapter) {
            if (this.wrappedAdapter != null && dataSetObserver != null) {
                this.wrappedAdapter.unregisterDataSetObserver(dataSetObserver);
            }

            this.wrappedAdapter = wrappedAdapter;

            // The observer forwards the wrapped adapter's change and invalidate events through
            // this adapter's own notify methods; setAdapter unregisters it when the wrapper is
            // replaced.
            if (dataSetObserver == null) {
                dataSetObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        super.onChanged();
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onInvalidated() {
                        super.onInvalidated();
                        notifyDataSetInvalidated();
                    }
                };
            }

            this.wrappedAdapter.registerDataSetObserver(dataSetObserver);
        }

        @Override
        public int getCount() {
            // Swaps only permute positions, so the count passes straight through.
            return wrappedAdapter.getCount();
        }

        @Override
        public Object getItem(final int position) {
            return wrappedAdapter.getItem(mapPosition(position));
        }

        @Override
        public long getItemId(final int position) {
            return wrappedAdapter.getItemId(mapPosition(position));
        }

        @Override
        public int getItemViewType(final int position) {
            return wrappedAdapter.getItemViewType(mapPosition(position));
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final View view = wrappedAdapter.getView(mapPosition(position), convertView, parent);

            // Visibility is set in both branches because a recycled view may still be hidden from
            // an earlier bind.
            if (getItemId(position) == hiddenItemId) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            return wrappedAdapter.getViewTypeCount();
        }

        @Override
        public boolean hasStableIds() {
            return wrappedAdapter.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return wrappedAdapter.isEmpty();
        }

        @Override
        public void registerDataSetObserver(final DataSetObserver observer) {
            // Observers go straight to the wrapped adapter, so its notifications reach the grid
            // directly.
            wrappedAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(final DataSetObserver observer) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }

        /**
         * A key returns its source directly; a position that is only a value is followed back
         * through the key pointing to it until none does. Example with {0→1, 1→2}: 2 → 1 → 0.
         * Positions in neither set map to themselves.
         */
        private int mapPosition(int position) {
            if (positionMap.indexOfKey(position) >= 0) {
                position = positionMap.get(position);
            } else if (positionMap.indexOfValue(position) >= 0) {
                while (positionMap.indexOfValue(position) >= 0) {
                    final int i = positionMap.indexOfValue(position);
                    position = positionMap.keyAt(i);
                }
            }

            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return wrappedAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return wrappedAdapter.isEnabled(position);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return wrappedAdapter.getDropDownView(position, convertView, parent);
        }

        /**
         * Clears the swap list and map together, restoring the unmodified order.
         */
        public final void clearMappings() {
            positionMappings.clear();
            positionMap.clear();
        }

        /**
         * Minimal Map.Entry for one recorded swap; equals and hashCode follow the Map.Entry
         * contract, comparing key and value and XORing their hashes.
         */
        public static class SimpleEntry<K, V> implements Serializable, Map.Entry<K, V> {
            private final K key;
            private V value;

            /**
             * Construct a new map entry.
             */
            public SimpleEntry(final K key, final V value) {
                this.key = key;
                this.value = value;
            }

            @Override
            public K getKey() {
                return key;
            }

            @Override
            public V getValue() {
                return value;
            }

            @Override
            public V setValue(final V newValue) {
                final V t = value;
                value = newValue;
                return t;
            }

            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }

                if (o instanceof Map.Entry) {
                    final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
                    return (key == null ? entry.getKey() == null : key.equals(entry.getKey())) && (value == null ? entry.getValue() == null : value.equals(entry.getValue()));
                }

                return false;
            }

            @Override
            public int hashCode() {
                return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
            }

            @Override
            public String toString() {
                return key + "=" + value;
            }
        }
    }

    private AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
        private int firstVisibleItem;
        private int visibleItemCount;
        // -1 until the first onScroll, which copies the current window in so that call sees no
        // change.
        private int lastFirstVisibleItem = -1;
        private int lastVisibleItemCount = -1;
        private int scrollState;

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            if (userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            this.firstVisibleItem = firstVisibleItem;
            this.visibleItemCount = visibleItemCount;

            lastFirstVisibleItem = lastFirstVisibleItem == -1 ? this.firstVisibleItem : lastFirstVisibleItem;
            lastVisibleItemCount = lastVisibleItemCount == -1 ? this.visibleItemCount : lastVisibleItemCount;

            // Scroll up.
            if (this.firstVisibleItem != lastFirstVisibleItem) {
                // The snapshot stays fixed on screen while content moves under it, so a changed
                // top or bottom of the visible window refreshes the neighbours, whose views may
                // have appeared or moved, and retries the swap.
                if (dragActive && hoverItemId != AdapterView.INVALID_ROW_ID) {
                    updateNeighbors(hoverItemId);
                    swapWithTarget();
                }
            }

            // Scroll down.
            if (this.firstVisibleItem + this.visibleItemCount != lastFirstVisibleItem + lastVisibleItemCount) {
                if (dragActive && hoverItemId != AdapterView.INVALID_ROW_ID) {
                    updateNeighbors(hoverItemId);
                    swapWithTarget();
                }
            }

            lastFirstVisibleItem = this.firstVisibleItem;
            lastVisibleItemCount = this.visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            if (userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, scrollState);
            }

            this.scrollState = scrollState;
            // Mirrored into the grid's field, which settleDrag checks before dropping.
            EditableGridView.this.scrollState = scrollState;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and later an idle state drives the next auto-scroll step or finishes a
                // postponed drop; older platforms rely on the runnables posted in autoScroll.
                if (visibleItemCount > 0 && this.scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (dragActive && autoScrolling) {
                        autoScroll();
                    } else if (finishPending) {
                        settleDrag();
                    }
                }
            }
        }
    };

    private static class FixedViewInfo {
        /**
         * view is the caller's view, container the full-width layout getView returns, data what
         * getItem returns for the row's first cell, selectable whether that cell is enabled.
         */
        public View view;
        public ViewGroup container;
        public Object data;
        public boolean selectable;
    }

    /**
     * Required of the adapter given to setAdapter; after a drop that changed the item's position,
     * with no OnDragSortListener set, moveItem is called once per recorded swap, in order, with
     * data positions that exclude header cells.
     */
    public interface EditableAdapter {

        /**
         * 한 셀을 옮긴다.
         *
         * @param from
         * @param to
         */
        void moveItem(final int from, final int to);
    }
}
