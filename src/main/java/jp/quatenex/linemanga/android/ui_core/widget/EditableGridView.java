/*
 * Makes a grid whose cells the user can drag to reorder, with optional header and footer rows that
 * each span the full width. A press on a drag handle, or a long press when no handle is
 * configured, captures the cell as a translucent image that dispatchDraw paints above the
 * children, while EditableWrapperAdapter hides the original cell by its stable id. Each move
 * shifts the image and calls commitReorder, which compares it with the four neighbouring cells and
 * folds every swap into the wrapper's position map, so the grid shows the new order before the
 * data changes; scrollOnEdge and the internal scroll listener keep this working near the edges. On
 * release, finishDrag slides the image into its final cell and then replays the swaps to the
 * EditableAdapter and reports the overall move. HeaderFooterViewGridAdapter pads fixed rows and
 * the last item row with filler cells so header-adjusted positions line up with columns.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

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
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Drag state lives in the public fields below. Item ids rather than positions identify the dragged
 * cell and its neighbours, because positions shift as swaps are recorded; that is why setAdapter
 * demands stable ids.
 */
public class EditableGridView extends GridView {
    /**
     * The caller's adapter, kept as a BaseAdapter for getCount and notifyDataSetChanged;
     * editableAdapter is the same object seen through the EditableAdapter interface, and
     * setAdapter sets both together.
     */
    public BaseAdapter adapter;
    public boolean autoScrolling;
    /**
     * Bounds of the dragged cell when its image was captured. They stay fixed during the drag and
     * act as the origin: the image's top-left is cellBounds plus dragOffset plus the finger's
     * travel since touchDown.
     */
    public Rect cellBounds;
    /**
     * Image shift carried over from earlier swaps. After a swap commitReorder restarts the travel
     * at the current finger point and its pre-draw callback adds the travel covered so far here,
     * so the computed position does not jump. Example: 60 px of travel right at a swap gives
     * dragOffsetX += 60 and fresh travel of 0.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    /**
     * Grid position, header cells included, where the drag began. On drop it is compared with the
     * item's final position to decide whether anything moved.
     */
    public int dragPosition;
    // -1: idle, 0: pressed on a sortable item, 1: dragging
    public int dragState;
    public boolean dragToSortEnabled;
    /**
     * Resource id of the drag handle inside each cell. When it is 0, a drag starts from a long
     * press on the cell instead.
     */
    public int dragToSortHandle;
    public EditableAdapter editableAdapter;
    /**
     * True from a successful beginDrag until finishDrag or resetDrag ends it; the scroll listener
     * checks it before re-testing swaps.
     */
    public boolean dragActive;
    /**
     * Set when the finger lifts while the grid is still scrolling. The drop is then finished from
     * onScrollStateChanged once scrolling is idle, and up, cancel and pointer-up events pass
     * straight through in the meantime.
     */
    public boolean dropPending;
    public ArrayList<FixedViewInfo> footerInfos;
    public ArrayList<FixedViewInfo> headerInfos;
    public OnScrollListener internalScrollListener;
    /**
     * Animation clock reading from the latest onDraw; dispatchDraw samples the drop slide at this
     * time.
     */
    public long lastDrawTime;
    /**
     * Id of the pointer that began the press, or -1. Moves read coordinates only for this pointer,
     * and a pointer-up finishes the drag only when it is this one.
     */
    public int pointerId;
    /**
     * Latest scroll state reported to the internal scroll listener; 0 is idle. finishDrag
     * postpones the drop while it is non-zero.
     */
    public int scrollState;
    /**
     * Gate for scrollOnEdge. commitReorder sets it true once it has recorded a swap, and sets it
     * false when it finds an overlap, restoring true only if the target position is valid.
     */
    public boolean swapInProgress;
    public int touchDownX;
    public int touchDownY;
    public int touchSlop;
    public int touchX;
    public int touchY;
    public OnItemLongClickListener userLongClickListener;
    public OnScrollListener userScrollListener;
    public TranslateAnimation slideAnimation;
    public Transformation transformation;
    public EditableWrapperAdapter wrapperAdapter;

    /**
     * Stable ids of the dragged item and of its four grid neighbours; Long.MIN_VALUE means none.
     * findViewByItemId turns them back into visible views on every move.
     */
    public long draggedItemId;
    public long leftItemId;
    public long rightItemId;
    public long upItemId;
    public long downItemId;
    /**
     * Translucent image of the dragged cell, painted over the children; null when no drag image is
     * shown. hoverBounds holds where it is drawn now.
     */
    public Drawable hoverDrawable;
    public Rect hoverBounds;

    public EditableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every sentinel starts in place: -1 for state, positions, pointer and touch points,
        // Long.MIN_VALUE for item ids.
        this.dragState = -1;
        this.pointerId = -1;
        this.touchDownX = -1;
        this.touchDownY = -1;
        this.touchX = -1;
        this.touchY = -1;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.dragActive = false;
        this.autoScrolling = false;
        this.swapInProgress = false;
        this.scrollState = 0;
        this.dropPending = false;
        this.draggedItemId = Long.MIN_VALUE;
        this.leftItemId = Long.MIN_VALUE;
        this.rightItemId = Long.MIN_VALUE;
        this.upItemId = Long.MIN_VALUE;
        this.downItemId = Long.MIN_VALUE;
        this.dragPosition = -1;
        this.transformation = new Transformation();
        this.headerInfos = new ArrayList<>();
        this.footerInfos = new ArrayList<>();
        // Installed on the superclass so long presses reach this code first. With no handle
        // configured, a press already marked sortable turns into a drag from the touch-down point;
        // any other long press goes to the listener the caller supplied, or returns false.
        OnItemLongClickListener longClickListener = new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (EditableGridView.this.dragToSortEnabled && EditableGridView.this.dragToSortHandle == 0 && EditableGridView.this.dragState == 0) {
                    EditableGridView.this.dragState = 1;
                    return EditableGridView.this.beginDrag(EditableGridView.this.touchDownX, EditableGridView.this.touchDownY);
                }

                if (EditableGridView.this.userLongClickListener != null) {
                    return EditableGridView.this.userLongClickListener.onItemLongClick(adapterView, view, position, id);
                }
                return false;
            }
        };
        // The internal listener re-tests swaps as content scrolls and forwards each call to the
        // caller's scroll listener.
        this.internalScrollListener = new InternalScrollListener();
        // super is called because this class's own setters only store the caller's listeners.
        super.setOnItemLongClickListener(longClickListener);
        super.setOnScrollListener(this.internalScrollListener);
        // touchSlop is how far a pressed finger may move vertically before a pending long-press
        // drag is given up.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Children are left unclipped so full-width header views and cells animated with
        // translations can draw past their cells; the setClipChildren override ignores later
        // calls.
        super.setClipChildren(false);
        if (attrs != null) {
            // Both attributes come from the app namespace. dragToSortEnabled defaults to true when
            // absent, and Boolean.valueOf turns anything but a case-insensitive "true" into false.
            String attAttr = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "dragToSortEnabled");
            setDragToSortEnabled(attAttr != null ? Boolean.valueOf(attAttr).booleanValue() : true);
            String attr = attrs.getAttributeValue("http://schemas.android.com/apk/lib/jp.quatenex.linemanga.android", "dragToSortHandle");
            if (attr != null) {
                // The first '+' is removed before the name is resolved with getIdentifier; a name
                // that does not resolve yields 0, which selects long-press mode.
                attr = attr.replaceFirst("\\+", "");
                setDragToSortHandle(getResources().getIdentifier(attr, null, context.getPackageName()));
            }
        }
    }

    /**
     * Captures the cell into an ARGB_8888 bitmap the size of the view. The selected state is
     * forced on only while dragState is 1, so callers set dragState before beginDrag, and it is
     * restored right after drawing. Alpha 192 of 255 leaves the image about three quarters opaque.
     * hoverBounds starts as a copy of cellBounds so it can move while cellBounds keeps the origin.
     */
    private void setupHoverCell(View view) {
        int top = view.getTop();
        int left = view.getLeft();
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        boolean selected = view.isSelected();
        if (this.dragState == 1) {
            view.setSelected(true);
        }
        canvas.scale(1.0f, 1.0f, ((float) w) * 0.05f, ((float) h) * 0.05f);
        view.draw(canvas);
        view.setSelected(selected);
        this.cellBounds = new Rect(left, top, left + w, top + h);
        this.hoverBounds = new Rect(this.cellBounds);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAlpha(192);
        drawable.setBounds(this.hoverBounds);
        this.hoverDrawable = drawable;
    }

    /**
     * Footers may be added before setAdapter, or afterwards only if setAdapter installed the
     * header/footer adapter because headers or footers already existed; any other case throws. The
     * view is wrapped in a full-width container and its row is never selectable.
     */
    public final void addFooterView(View v) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || (adapter instanceof HeaderFooterViewGridAdapter)) {
            FixedViewInfo info = new FixedViewInfo();
            ViewGroup fv = new FullWidthFixedViewLayout(getContext());
            fv.addView(v);
            info.view = v;
            info.container = fv;
            info.data = null;
            info.selectable = false;
            this.footerInfos.add(info);
            // An installed header/footer adapter shares this list, so it already holds the new
            // entry and only needs notifying to lay out the new row.
            if (adapter != null) {
                ((HeaderFooterViewGridAdapter) adapter).notifyChanged();
                return;
            }
            return;
        }
        throw new IllegalStateException("Cannot add footer view to grid -- setAdapter has already been called.");
    }

    /**
     * Same rules as addFooterView, except the caller chooses whether the header row is selectable,
     * which the adapter's isEnabled reports for its first cell.
     */
    public final void addHeaderView(View v, boolean isSelectable) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || (adapter instanceof HeaderFooterViewGridAdapter)) {
            FixedViewInfo info = new FixedViewInfo();
            ViewGroup fv = new FullWidthFixedViewLayout(getContext());
            fv.addView(v);
            info.view = v;
            info.container = fv;
            info.data = null;
            info.selectable = isSelectable;
            this.headerInfos.add(info);
            if (adapter != null) {
                ((HeaderFooterViewGridAdapter) adapter).notifyChanged();
                return;
            }
            return;
        }
        throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
    }

    /**
     * Scans only attached children, pairing child index i with position firstVisiblePosition + i
     * and reading ids through the grid's adapter, so the answer reflects remapping already in the
     * wrapper. Returns null when no visible child carries the id.
     */
    public final View findViewByItemId(long itemId) {
        int firstVisiblePosition = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            if (getItemIdAtPosition(firstVisiblePosition + i) == itemId) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Scrolls at most 20 px per call when the image reaches an edge, and only after a swap has
     * been recorded. Examples: image top at -35 with content above scrolls up 20; at -8 it scrolls
     * up 8; image bottom 12 px past the grid's bottom scrolls down 12. autoScrolling records that
     * a scroll started, so the scroll listener calls this again when scrolling settles, continuing
     * while the finger stays at the edge.
     */
    public final void scrollOnEdge() {
        int offset = computeVerticalScrollOffset();
        int height = getHeight();
        int extent = computeVerticalScrollExtent();
        int range = computeVerticalScrollRange();
        int hoverViewTop = this.hoverBounds.top;
        int hoverHeight = this.hoverBounds.height();
        this.autoScrolling = false;
        int max_scroll = 20;
        // offset > 0 means content lies above the visible part; at a top of exactly 0 the distance
        // is 0 but autoScrolling is still set.
        if (this.swapInProgress && hoverViewTop <= 0 && offset > 0) {
            int scroll = -hoverViewTop;
            if (scroll >= 20) {
                scroll = 20;
            }
            smoothScrollBy(-scroll, 0);
            this.autoScrolling = true;
        }
        if (this.swapInProgress) {
            hoverViewTop += hoverHeight;
            // offset + extent < range means content lies below the visible part.
            if (hoverViewTop >= height && offset + extent < range) {
                int scroll2 = hoverViewTop - height;
                if (scroll2 < 20) {
                    max_scroll = scroll2;
                }
                smoothScrollBy(max_scroll, 0);
                this.autoScrolling = true;
            }
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (this.hoverDrawable != null) {
            Drawable hoverDrawable = this.hoverDrawable;
            Animation animation = this.slideAnimation;
            if (animation != null && this.slideAnimation.hasStarted() && !this.slideAnimation.hasEnded() && this.slideAnimation.getTransformation(this.lastDrawTime, this.transformation)) {
                RectF r = new RectF();
                r.set((float) this.hoverBounds.left, (float) this.hoverBounds.top, (float) (this.hoverBounds.left + this.cellBounds.width()), (float) (this.hoverBounds.top + this.cellBounds.height()));
                this.transformation.getMatrix().mapRect(r);
                hoverDrawable.setBounds((int) r.left, (int) r.top, (int) r.right, (int) r.bottom);
                invalidate();
            }
            hoverDrawable.draw(canvas);
        }
    }

    /**
     * Called on every drag move and from the scroll listener. A swap fires when the image passes
     * the centre of a neighbour lying fully on screen along that axis: left when its left edge is
     * left of the left neighbour's centre; right when its left edge exceeds the right neighbour's
     * centre minus the dragged width, meaning its right edge has passed that centre. Example: 100
     * px cells, right neighbour at 100, centre 150, threshold 50, so a left edge of 51 swaps.
     */
    public final void commitReorder() {
        final int touchDX = this.touchX - this.touchDownX;
        final int touchDY = this.touchY - this.touchDownY;
        int dragLeft = (this.cellBounds.left + this.dragOffsetX) + touchDX;
        int dragTop = (this.cellBounds.top + this.dragOffsetY) + touchDY;
        View draggedView = findViewByItemId(this.draggedItemId);
        if (draggedView != null) {
            View leftView = findViewByItemId(this.leftItemId);
            View rightView = findViewByItemId(this.rightItemId);
            View upView = findViewByItemId(this.upItemId);
            View downView = findViewByItemId(this.downItemId);
            boolean overLeft = leftView != null && leftView.getLeft() >= 0 && dragLeft < leftView.getLeft() + (leftView.getWidth() / 2);
            boolean overRight = rightView != null && rightView.getRight() <= getWidth() && dragLeft > (rightView.getLeft() + (rightView.getWidth() / 2)) - draggedView.getWidth();
            boolean overUp = upView != null && upView.getTop() >= 0 && dragTop < upView.getTop() + (upView.getHeight() / 2);
            boolean overDown = downView != null && downView.getBottom() <= getHeight() && dragTop > (downView.getTop() + (downView.getHeight() / 2)) - draggedView.getHeight();
            if (overLeft || overRight || overUp || overDown) {
                this.swapInProgress = false;
                // When several overlaps hold, left wins, then right, up and down.
                View target = overLeft ? leftView : overRight ? rightView : overUp ? upView : downView;
                int position = getPositionForView(target);
                if (isValidPosition(position)) {
                    // Grid positions include header rows of headerCount × columns cells;
                    // subtracting them gives positions in the caller's data. Example: 1 header, 3
                    // columns, grid position 7 gives 4.
                    int fromPosition = getPositionForView(draggedView) - (getHeaderViewsCount() * getNumColumnsCompat());
                    int toPosition = position - (getHeaderViewsCount() * getNumColumnsCompat());
                    EditableWrapperAdapter wrapper = this.wrapperAdapter;
                    // Each swap is appended in order for replay to recordMove on drop, and folded
                    // into positionMap, which makes the wrapper show items in their swapped places
                    // without touching the data.
                    wrapper.moves.add(new EditableWrapperAdapter.SimpleEntry(Integer.valueOf(fromPosition), Integer.valueOf(toPosition)));
                    // Traced with mapPosition: from an empty map, swap 2→3 stores {2:3}, so
                    // display 2 shows item 3 and display 3 shows item 2. A following swap 3→2
                    // finds get(2)==3 and deletes that key, restoring plain order. A following
                    // swap 3→4 instead stores {2:3, 3:4}: displays 2 and 3 show items 3 and 4, and
                    // display 4 shows item 2, the dragged one.
                    if (wrapper.positionMap.get(fromPosition, -1) == toPosition) {
                        wrapper.positionMap.delete(fromPosition);
                    } else if (wrapper.positionMap.get(toPosition, -1) == fromPosition) {
                        wrapper.positionMap.delete(toPosition);
                    } else if (wrapper.positionMap.indexOfKey(toPosition) >= 0) {
                        wrapper.positionMap.put(fromPosition, wrapper.positionMap.get(toPosition));
                        wrapper.positionMap.delete(toPosition);
                    } else {
                        wrapper.positionMap.put(fromPosition, toPosition);
                    }
                    // Resetting touchDown restarts the travel measure at the swap point; the
                    // travel covered so far moves into dragOffset in the pre-draw callback.
                    this.swapInProgress = true;
                    this.touchDownX = this.touchX;
                    this.touchDownY = this.touchY;
                    this.wrapperAdapter.hiddenItemId = this.draggedItemId;
                    // The dragged id stays hidden while invalidateViews rebinds every child
                    // through the updated mapping.
                    invalidateViews();
                    final long overId = overLeft ? this.leftItemId : overRight ? this.rightItemId : overUp ? this.upItemId : this.downItemId;
                    final int targetLeft = target.getLeft();
                    final int targetTop = target.getTop();
                    final ViewTreeObserver observer = getViewTreeObserver();
                    // Runs once, just before the next frame after the rebind: it removes itself,
                    // finds the view now showing the overtaken neighbour, offsets it back to where
                    // that neighbour stood before the swap, and animates both translations to 0
                    // over 150 ms so it slides into the freed cell. Returning false when the item
                    // is off screen cancels that drawing pass.
                    ViewTreeObserver.OnPreDrawListener animatedMovesListener = new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        @SuppressLint("NewApi")
                        public boolean onPreDraw() {
                            observer.removeOnPreDrawListener(this);
                            EditableGridView.this.dragOffsetX = EditableGridView.this.dragOffsetX + touchDX;
                            EditableGridView.this.dragOffsetY = EditableGridView.this.dragOffsetY + touchDY;
                            View v = EditableGridView.this.findViewByItemId(overId);
                            if (v == null) {
                                return false;
                            }
                            int dx = targetLeft - v.getLeft();
                            int dt = targetTop - v.getTop();
                            v.setTranslationX((float) dx);
                            ObjectAnimator.ofFloat(v, View.TRANSLATION_X, new float[]{0.0f}).setDuration(150).start();
                            v.setTranslationY((float) dt);
                            ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, new float[]{0.0f}).setDuration(150).start();
                            return true;
                        }
                    };
                    observer.addOnPreDrawListener(animatedMovesListener);
                    // Neighbours are reloaded around the dragged item's new slot so the next move
                    // tests the right cells.
                    updateNeighbors(this.draggedItemId);
                }
            }
        }
    }

    /**
     * Returns false, leaving state unchanged, when (x, y) is not over one of the caller's items,
     * so headers, fillers, footers and gaps never start a drag. Otherwise it captures the cell,
     * records its position and id, hides the original through the wrapper's hiddenItemId and loads
     * the neighbour ids. Callers set dragState to 1 beforehand.
     */
    public final boolean beginDrag(int x, int y) {
        int dragPosition = pointToPosition(x, y);
        if (!isValidPosition(dragPosition)) {
            return false;
        }
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        setupHoverCell(getChildAt(dragPosition - getFirstVisiblePosition()));
        this.dragPosition = dragPosition;
        this.draggedItemId = getItemIdAtPosition(dragPosition);
        this.wrapperAdapter.hiddenItemId = this.draggedItemId;
        invalidateViews();
        this.dragActive = true;
        updateNeighbors(this.draggedItemId);
        return true;
    }

    /**
     * Accepts only positions of the caller's items, from headerCount × columns through that plus
     * getCount − 1. Example: 1 header, 3 columns, 5 items gives 3 to 7; pointToPosition's -1 for a
     * miss falls below. Each passing check also calls onDragStarted, including the touch-down
     * check and the one before every swap.
     */
    public final boolean isValidPosition(int position) {
        int offset = getHeaderViewsCount() * getNumColumnsCompat();
        int lastPosition = offset + (this.adapter.getCount() - 1);
        if (position < offset || position > lastPosition) {
            return false;
        }
        EditableAdapter editableAdapter = this.editableAdapter;
        getHeaderViewsCount();
        getNumColumnsCompat();
        editableAdapter.onDragStarted();
        return true;
    }

    /**
     * Abandons a drag without reporting it: recorded moves and the position map are discarded, so
     * neither recordMove nor moveItem runs and the data keeps its order. Visual cleanup happens
     * only when a drag was active, but pointer and state fields are reset in every case. Used for
     * cancel events and when finishDrag finds nothing to finish.
     */
    public final void resetDrag() {
        if (this.dragActive) {
            this.wrapperAdapter.hiddenItemId = Long.MIN_VALUE;
            invalidateViews();
            this.wrapperAdapter.moves.clear();
            this.wrapperAdapter.positionMap.clear();
            this.draggedItemId = Long.MIN_VALUE;
            this.rightItemId = Long.MIN_VALUE;
            this.leftItemId = Long.MIN_VALUE;
            this.downItemId = Long.MIN_VALUE;
            this.upItemId = Long.MIN_VALUE;
            this.hoverDrawable = null;
            invalidate();
        }
        this.pointerId = -1;
        this.dragActive = false;
        this.autoScrolling = false;
        this.dragState = -1;
    }

    /**
     * Ends a drag when the tracked finger lifts. With neither an active drag nor a pending drop it
     * just resets. While the grid scrolls it marks the drop pending and returns, and the scroll
     * listener calls it again once idle. Otherwise it slides the image from where the finger left
     * it into the cell the dragged item now occupies, committing the result when the slide ends.
     */
    public final void finishDrag() {
        if (this.dragActive || this.dropPending) {
            if (this.dragState == 1) {
                this.pointerId = -1;
                this.dragActive = false;
                this.autoScrolling = false;
                if (this.scrollState != 0) {
                    // Drop once scrolling has stopped
                    this.dropPending = true;
                    return;
                }
                this.dropPending = false;
                View v = findViewByItemId(this.draggedItemId);
                // The hidden view's grid position is the item's final place after all swaps.
                final int startPosition = v != null ? getPositionForView(v) : AdapterView.INVALID_POSITION;
                Rect endBounds = this.hoverDrawable.getBounds();
                int duration = 150;
                TranslateAnimation slideAnim = null;
                if (this.dragState == 1 && v != null) {
                    // hoverBounds moves to the destination cell and the slide runs from the
                    // current offset to zero. Example: image at (230, 410), cell at (200, 400):
                    // the translation starts at (30, 10) and decelerates to (0, 0).
                    this.hoverBounds.offsetTo(v.getLeft(), v.getTop());
                    int dx = endBounds.left - this.hoverBounds.left;
                    int dy = endBounds.top - this.hoverBounds.top;
                    float fromXDelta = (float) dx;
                    slideAnim = new TranslateAnimation(fromXDelta, 0.0f, (float) dy, 0.0f);
                }
                if (slideAnim != null) {
                    TranslateAnimation transaltionAnim = slideAnim;
                    // The deltas are absolute pixel values, so initialize needs no real sizes.
                    transaltionAnim.initialize(0, 0, 0, 0);
                    Animation.AnimationListener anim_listener = new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Disabling the grid during the slide sends every touch event straight
                            // to the superclass, so no new drag can start.
                            EditableGridView.this.setEnabled(false);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The cell is unhidden before the data changes so the rebound views
                            // are visible.
                            EditableGridView.this.wrapperAdapter.hiddenItemId = Long.MIN_VALUE;
                            EditableGridView.this.invalidateViews();
                            EditableGridView.this.setEnabled(true);
                            // startPosition is the item's final grid position. The display
                            // mapping is cleared first. If it differs from the start, each swap is
                            // replayed to recordMove in order, and moveItem gets start and end
                            // with header cells subtracted.
                            List<Map.Entry<Integer, Integer>> moves = new LinkedList<Map.Entry<Integer, Integer>>(EditableGridView.this.wrapperAdapter.moves);
                            EditableGridView.this.wrapperAdapter.moves.clear();
                            EditableGridView.this.wrapperAdapter.positionMap.clear();
                            EditableGridView.this.wrapperAdapter.notifyDataSetChanged();
                            // Nothing is reported when the item ends where it started, even if it
                            // was swapped away and back.
                            if (EditableGridView.this.dragState == 1 && EditableGridView.this.dragPosition != startPosition) {
                                for (Map.Entry<Integer, Integer> entry : moves) {
                                    EditableGridView.this.editableAdapter.recordMove(((Integer) entry.getKey()).intValue(), ((Integer) entry.getValue()).intValue());
                                }

                                // The caller's adapter is notified after the recorded moves are
                                // replayed and before the overall move is reported.
                                EditableGridView.this.adapter.notifyDataSetChanged();
                                // Example: with 1 header row and 3 columns, dragPosition 4 and
                                // final position 7 give from 1 and to 4.
                                int from = EditableGridView.this.dragPosition - (EditableGridView.this.getHeaderViewsCount() * EditableGridView.this.getNumColumnsCompat());
                                int to = startPosition - (EditableGridView.this.getHeaderViewsCount() * EditableGridView.this.getNumColumnsCompat());
                                // A drag-sort listener, when set, replaces moveItem; only one of
                                // the two receives the overall move.
                                if (EditableGridView.this.dragSortListener != null) {
                                    EditableGridView.this.dragSortListener.onDragSort(from, to);
                                } else {
                                    EditableGridView.this.editableAdapter.moveItem(from, to);
                                }
                            }
                            // Ids, image and state are cleared last, leaving the grid idle for the
                            // next press.
                            EditableGridView.this.draggedItemId = Long.MIN_VALUE;
                            EditableGridView.this.rightItemId = Long.MIN_VALUE;
                            EditableGridView.this.leftItemId = Long.MIN_VALUE;
                            EditableGridView.this.downItemId = Long.MIN_VALUE;
                            EditableGridView.this.upItemId = Long.MIN_VALUE;
                            EditableGridView.this.hoverDrawable = null;
                            EditableGridView.this.invalidate();
                            EditableGridView.this.dragState = -1;
                        }
                    };
                    transaltionAnim.setAnimationListener(anim_listener);
                    transaltionAnim.setInterpolator(new DecelerateInterpolator());
                    transaltionAnim.setDuration((long) duration);
                    transaltionAnim.setFillAfter(true);
                    transaltionAnim.setStartTime(AnimationUtils.currentAnimationTimeMillis());
                    transaltionAnim.startNow();
                    transaltionAnim.getTransformation(AnimationUtils.currentAnimationTimeMillis(), this.transformation);
                    this.slideAnimation = transaltionAnim;
                    invalidate();
                    return;
                }
                return;
            }
            return;
        }
        resetDrag();
    }

    /**
     * Removes the first entry holding this exact view instance; any later duplicates stay.
     */
    public final void removeFixedView(View v, ArrayList<FixedViewInfo> where) {
        int len = where.size();
        for (int i = 0; i < len; i++) {
            if (where.get(i).view == v) {
                where.remove(i);
                return;
            }
        }
    }

    /**
     * Returns true only when the installed adapter held the footer; that adapter is expected to be
     * the header/footer adapter. Built by setAdapter, it shares this view's lists, so removing the
     * entry there also removes it from footerInfos. Selectability is recomputed and observers
     * notified so the grid drops the row. With no adapter only the local list changes and the
     * result is false.
     */
    public final boolean removeFooterView(View v) {
        if (this.footerInfos.size() > 0) {
            boolean result = false;
            ListAdapter adapter = getAdapter();
            if (adapter != null) {
                HeaderFooterViewGridAdapter gridAdapter = (HeaderFooterViewGridAdapter) adapter;
                for (int i = 0; i < gridAdapter.footerInfos.size(); i++) {
                    if (gridAdapter.footerInfos.get(i).view == v) {
                        gridAdapter.footerInfos.remove(i);
                        gridAdapter.allItemsEnabled = gridAdapter.allSelectable(gridAdapter.headerInfos) && gridAdapter.allSelectable(gridAdapter.footerInfos);
                        gridAdapter.observable.notifyChanged();
                        result = true;
                        break;
                    }
                }
            }
            removeFixedView(v, this.footerInfos);
            return result;
        }
        return false;
    }

    /**
     * Same steps as removeFooterView, applied to header rows.
     */
    public final boolean removeHeaderView(View v) {
        if (this.headerInfos.size() > 0) {
            boolean result = false;
            ListAdapter adapter = getAdapter();
            if (adapter != null) {
                HeaderFooterViewGridAdapter gridAdapter = (HeaderFooterViewGridAdapter) adapter;
                for (int i = 0; i < gridAdapter.headerInfos.size(); i++) {
                    if (gridAdapter.headerInfos.get(i).view == v) {
                        gridAdapter.headerInfos.remove(i);
                        gridAdapter.allItemsEnabled = gridAdapter.allSelectable(gridAdapter.headerInfos) && gridAdapter.allSelectable(gridAdapter.footerInfos);
                        gridAdapter.observable.notifyChanged();
                        result = true;
                        break;
                    }
                }
            }
            removeFixedView(v, this.headerInfos);
            return result;
        }
        return false;
    }

    /**
     * Works in grid positions; the column is position modulo columns, which holds because header
     * rows fill whole rows. Left and right neighbours must share the row, up and down are one row
     * away, and all must be among the caller's items. Example: 3 columns, 1 header, 5 items at
     * 3–7, item at 5 in column 2: left is 4, right none as it is the last column, up 2 is a header
     * cell so none, down 8 is past the items so none.
     */
    public final void updateNeighbors(long itemId) {
        int itemPosition;
        View view = findViewByItemId(itemId);
        if (view == null) {
            itemPosition = -1;
        } else {
            itemPosition = getPositionForView(view);
        }
        int itemColumn = itemPosition % getNumColumnsCompat();
        int firstFreePosition = getHeaderViewsCount() * getNumColumnsCompat();
        int lastFreePosition = firstFreePosition + (this.adapter.getCount() - 1);
        this.leftItemId = (itemPosition - 1 < firstFreePosition || itemColumn <= 0) ? Long.MIN_VALUE : getItemIdAtPosition(itemPosition - 1);
        this.rightItemId = (itemPosition + 1 > lastFreePosition || itemColumn >= getNumColumnsCompat() - 1) ? Long.MIN_VALUE : getItemIdAtPosition(itemPosition + 1);
        this.upItemId = itemPosition - getNumColumnsCompat() >= firstFreePosition ? getItemIdAtPosition(itemPosition - getNumColumnsCompat()) : Long.MIN_VALUE;
        this.downItemId = itemPosition + getNumColumnsCompat() <= lastFreePosition ? getItemIdAtPosition(itemPosition + getNumColumnsCompat()) : Long.MIN_VALUE;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.lastDrawTime = AnimationUtils.currentAnimationTimeMillis();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null && (adapter instanceof HeaderFooterViewGridAdapter)) {
            int columnCount = getNumColumnsCompat();
            if (columnCount >= 1) {
                ((HeaderFooterViewGridAdapter) adapter).setNumColumns(columnCount);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        boolean ret;
        switch (event.getAction() & 255) {
            case 0:
                // A new press is considered only when no drag is in progress.
                if (this.dragState == -1) {
                    this.pointerId = event.getPointerId(0);
                    this.touchDownX = (int) event.getX();
                    this.touchDownY = (int) event.getY();
                    int itemPosition = pointToPosition(this.touchDownX, this.touchDownY);
                    View tagView;
                    View item = getChildAt(itemPosition - getFirstVisiblePosition());
                    if (item != null) {
                        tagView = item.findViewById(this.dragToSortHandle);
                    } else {
                        tagView = null;
                    }
                    // Touching the handle starts the drag at once and consumes the event, so the
                    // superclass never sees this down and no click or long press follows.
                    if (tagView != null && this.dragToSortEnabled) {
                        // Bounds of the drag handle in this view's coordinates
                        Rect tagBounds = new Rect(tagView.getLeft(), tagView.getTop(), tagView.getRight(), tagView.getBottom());
                        // Climbs from the handle's parent to this grid, adding each ancestor's
                        // offset, so the handle must be a descendant of the grid.
                        ViewParent tagParent = tagView.getParent();
                        while (tagParent != this) {
                            tagBounds.offset(((ViewGroup) tagParent).getLeft(), ((ViewGroup) tagParent).getTop());
                            tagParent = tagParent.getParent();
                        }
                        if (tagBounds.contains(this.touchDownX, this.touchDownY)) {
                            this.dragState = 1;
                            beginDrag(this.touchDownX, this.touchDownY);
                            return true;
                        }
                    }
                    // Otherwise a press on one of the caller's items is marked 0 so a later long
                    // press can start the drag.
                    if (isValidPosition(itemPosition)) {
                        this.dragState = 0;
                    }
                }
                return super.onTouchEvent(event);
            case 1:
                // While a drop waits for scrolling to stop, the lift is passed on without
                // finishing again.
                if (!this.dropPending) {
                    ret = super.onTouchEvent(event);
                    finishDrag();
                    return ret;
                }
                return super.onTouchEvent(event);
            case 2:
                ret = false;
                if (this.pointerId != -1) {
                    int pointerIndex = event.findPointerIndex(this.pointerId);
                    this.touchX = (int) event.getX(pointerIndex);
                    this.touchY = (int) event.getY(pointerIndex);
                    switch (this.dragState) {
                        case 0:
                            // Vertical movement beyond the touch slop means the user is scrolling,
                            // so the pending long-press drag is dropped; horizontal movement does
                            // not cancel it.
                            if (Math.abs(this.touchY - this.touchDownY) >= this.touchSlop) {
                                this.dragState = -1;
                                break;
                            }
                            break;
                        case 1:
                            int offsetX;
                            int offsetY;
                            if (this.dragState == 1) {
                                offsetX = (this.touchX - this.touchDownX) + this.dragOffsetX;
                                offsetY = (this.touchY - this.touchDownY) + this.dragOffsetY;
                            } else {
                                offsetX = 0;
                                offsetY = 0;
                            }
                            // The image moves to cellBounds offset by the carried drag offset plus
                            // the finger's travel.
                            int left = this.cellBounds.left + offsetX;
                            int top = this.cellBounds.top + offsetY;
                            Rect rect = new Rect(this.hoverBounds);
                            this.hoverBounds.offsetTo(left, top);
                            this.hoverDrawable.setBounds(this.hoverBounds);
                            // Invalidating the union of old and new bounds erases the previous
                            // image as well as drawing the new one.
                            rect.union(this.hoverBounds);
                            invalidate(rect);
                            if (this.dragState == 1) {
                                commitReorder();
                                scrollOnEdge();
                            }
                            // Consuming the move keeps the grid from scrolling under the drag;
                            // scrolling then comes only from scrollOnEdge.
                            ret = true;
                            break;
                    }
                }
                if (ret) {
                    return true;
                }
                return super.onTouchEvent(event);
            case 3:
                if (!this.dropPending) {
                    ret = super.onTouchEvent(event);
                    resetDrag();
                    return ret;
                }
                return super.onTouchEvent(event);
            case 6:
                // The pointer index is held in bits 8–15 of the action.
                int pointerIndex = (event.getAction() & 65280) >> 8;
                if (event.getPointerId(pointerIndex) == this.pointerId && !this.dropPending) {
                    ret = super.onTouchEvent(event);
                    finishDrag();
                    return ret;
                }
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public ListAdapter getAdapter() {
        return super.getAdapter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter must be a BaseAdapter implementing EditableAdapter with stable ids, since
        // the drag tracks items by id across remapped positions; null is allowed and clears the
        // adapter. The old wrapper is detached from its wrapped adapter, and a non-null adapter
        // gets a fresh EditableWrapperAdapter.
        if (adapter != null) {
            if (!(adapter instanceof BaseAdapter)) {
                throw new RuntimeException(adapter + " should be a " + BaseAdapter.class.getSimpleName());
            } else if (!(adapter instanceof EditableAdapter)) {
                throw new RuntimeException(adapter + " must implements " + EditableAdapter.class.getSimpleName());
            } else if (!adapter.hasStableIds()) {
                throw new RuntimeException(adapter + " should have stable ids");
            }
        }
        this.adapter = (BaseAdapter) adapter;
        this.editableAdapter = (EditableAdapter) adapter;
        if (this.wrapperAdapter != null) {
            this.wrapperAdapter.wrapped.unregisterDataSetObserver(this.wrapperAdapter.observer);
        }
        this.wrapperAdapter = this.adapter != null ? new EditableWrapperAdapter(this.adapter) : null;
        // With no headers or footers the wrapper is installed directly, and addHeaderView and
        // addFooterView throw from then on.
        if (!(this.headerInfos.size() > 0 || this.footerInfos.size() > 0)) {
            super.setAdapter(this.wrapperAdapter);
            return;
        }
        // The header/footer adapter receives this view's own lists, so later add and remove calls
        // change its rows directly. A column count of 1 or less leaves its default of 1 until
        // onMeasure supplies the real value.
        HeaderFooterViewGridAdapter hadapter = new HeaderFooterViewGridAdapter(this.headerInfos, this.footerInfos, this.wrapperAdapter);
        int numColumns = getNumColumnsCompat();
        if (numColumns > 1) {
            hadapter.setNumColumns(numColumns);
        }
        super.setAdapter(hadapter);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
    }

    /**
     * Receives the overall from and to data positions on drop, header cells subtracted, in place
     * of EditableAdapter.moveItem.
     */
    public interface OnDragSortListener {
        void onDragSort(int from, int to);
    }

    private OnDragSortListener dragSortListener;

    public void setOnDragSortListener(OnDragSortListener listener) {
        this.dragSortListener = listener;
    }

    public void setDragToSortEnabled(boolean enabled) {
        this.dragToSortEnabled = enabled;
    }

    public void setDragToSortHandle(int dragToSortHandle) {
        this.dragToSortHandle = dragToSortHandle;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.userLongClickListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    public int getDragToSortHandle() {
        return this.dragToSortHandle;
    }

    public int getFooterViewsCount() {
        return this.footerInfos.size();
    }

    public int getHeaderViewsCount() {
        return this.headerInfos.size();
    }

    /**
     * Single source of the column count for every row and column calculation in this class.
     */
    public int getNumColumnsCompat() {
        return getNumColumns();
    }

    /**
     * One header or footer row: the caller's view, the full-width container the grid shows, the
     * data getItem returns for the row's first cell, and whether that cell is enabled. The add
     * methods here set data to null.
     */
    public static class FixedViewInfo {
        public View view;
        public ViewGroup container;
        public Object data;
        public boolean selectable;
    }

    /**
     * Occupies the first cell of a fixed row and measures its content at the grid's inner width,
     * keeping the mode of the cell's width spec, so the view spans the whole row; with clipping
     * off it draws across the filler cells beside it.
     */
    public class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(EditableGridView.this.getMeasuredWidth() - EditableGridView.this.getPaddingLeft() - EditableGridView.this.getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec)), heightMeasureSpec);
        }
    }

    /**
     * During a drag, scrolling moves cells under the stationary image, so whenever the first
     * visible index or the end of the visible range changes, the neighbours are reloaded and a
     * swap is tested.
     */
    private class InternalScrollListener implements OnScrollListener {
        private int firstVisibleItem;
        private int prevFirstVisible;
        private int prevVisibleCount;
        private int visibleItemCount;

        private InternalScrollListener() {
            // -1 marks no previous values; the first onScroll copies the current ones so it does
            // not count as a change.
            this.prevFirstVisible = -1;
            this.prevVisibleCount = -1;
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            if (EditableGridView.this.userScrollListener != null) {
                EditableGridView.this.userScrollListener.onScroll(view, first, visible, total);
            }
            this.firstVisibleItem = first;
            this.visibleItemCount = visible;
            if (this.prevFirstVisible == -1) {
                this.prevFirstVisible = first;
            }
            if (this.prevVisibleCount == -1) {
                this.prevVisibleCount = visible;
            }
            if (this.firstVisibleItem != this.prevFirstVisible && EditableGridView.this.dragActive && EditableGridView.this.draggedItemId != Long.MIN_VALUE) {
                EditableGridView.this.updateNeighbors(EditableGridView.this.draggedItemId);
                EditableGridView.this.commitReorder();
            }
            if (this.firstVisibleItem + this.visibleItemCount != this.prevFirstVisible + this.prevVisibleCount && EditableGridView.this.dragActive && EditableGridView.this.draggedItemId != Long.MIN_VALUE) {
                EditableGridView.this.updateNeighbors(EditableGridView.this.draggedItemId);
                EditableGridView.this.commitReorder();
            }
            this.prevFirstVisible = this.firstVisibleItem;
            this.prevVisibleCount = this.visibleItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (EditableGridView.this.userScrollListener != null) {
                EditableGridView.this.userScrollListener.onScrollStateChanged(view, scrollState);
            }
            EditableGridView.this.scrollState = scrollState;
            if (this.visibleItemCount > 0 && scrollState == 0) {
                if (EditableGridView.this.dragActive && EditableGridView.this.autoScrolling) {
                    EditableGridView.this.scrollOnEdge();
                } else if (EditableGridView.this.dropPending) {
                    EditableGridView.this.finishDrag();
                }
            }
        }
    }

    /**
     * Lays cells out as header rows, the wrapped items padded to whole rows, then footer rows.
     * Each fixed row takes numColumns cells: the first holds the container, the rest are invisible
     * fillers. Every position calculation below relies on numColumns matching the grid's real
     * column count, which setAdapter and onMeasure keep updated.
     */
    public static class HeaderFooterViewGridAdapter implements WrapperListAdapter, Filterable {
        public boolean allItemsEnabled;
        public final ListAdapter wrappedAdapter;
        public final boolean wrappedFilterable;
        public ArrayList<FixedViewInfo> headerInfos;
        public ArrayList<FixedViewInfo> footerInfos;
        public int numColumns;
        public final DataSetObservable observable;

        public HeaderFooterViewGridAdapter(ArrayList<FixedViewInfo> headerViewInfos, ArrayList<FixedViewInfo> footerViewInfos, ListAdapter adapter) {
            super();
            this.numColumns = 1;
            this.observable = new DataSetObservable();
            this.wrappedAdapter = adapter;
            this.wrappedFilterable = adapter instanceof Filterable;
            if (headerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos cannot be null");
            } else {
                this.headerInfos = headerViewInfos;
                if (footerViewInfos == null) {
                    throw new IllegalArgumentException("footerViewInfos cannot be null");
                } else {
                    this.footerInfos = footerViewInfos;
                    // allItemsEnabled is true only when every header and footer row is selectable.
                    this.allItemsEnabled = allSelectable(headerViewInfos) ? allSelectable(this.footerInfos) : false;
                }
            }
        }

        /**
         * A null list counts as all selectable.
         */
        public final boolean allSelectable(ArrayList<FixedViewInfo> infos) {
            if (infos != null) {
                for (FixedViewInfo info : infos) {
                    if (!info.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public final boolean areAllItemsEnabled() {
            // With no wrapped adapter this is true whatever the rows' selectability.
            return this.wrappedAdapter == null || this.allItemsEnabled && this.wrappedAdapter.areAllItemsEnabled();
        }

        @Override
        public final boolean isEmpty() {
            return (this.wrappedAdapter == null || this.wrappedAdapter.isEmpty()) && getHeaderCount() == 0 && getFooterCount() == 0;
        }

        public final void setNumColumns(int numColumns) {
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            } else if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyChanged();
            }
        }

        @Override
        public final int getCount() {
            int size;
            if (this.wrappedAdapter != null) {
                size = (this.wrappedAdapter.getCount() + ((getHeaderCount() + getFooterCount()) * this.numColumns)) + ((getFooterCount() == 0 || this.wrappedAdapter.getCount() == 0) ? 0 : (this.numColumns - 1) - (((this.numColumns + this.wrappedAdapter.getCount()) - 1) % this.numColumns));
            } else {
                size = (getHeaderCount() + getFooterCount()) * this.numColumns;
            }
            return size;
        }

        @Override
        public final Filter getFilter() {
            return this.wrappedFilterable ? ((Filterable) this.wrappedAdapter).getFilter() : null;
        }

        @Override
        public final Object getItem(int position) {
            int wrappedCount;
            int wrappedItemCount;
            if (this.wrappedAdapter != null) {
                wrappedCount = this.wrappedAdapter.getCount();
            } else {
                wrappedCount = 0;
            }
            if (wrappedCount != 0) {
                wrappedItemCount = this.numColumns * (((this.numColumns + wrappedCount) - 1) / this.numColumns);
            } else {
                wrappedItemCount = 0;
            }
            int startOfWrapped = getHeaderCount() * this.numColumns;
            if (position < startOfWrapped) {
                if (position % this.numColumns == 0) {
                    return this.headerInfos.get(position / this.numColumns).data;
                }
                return null;
            }
            int endOfWrapped = startOfWrapped + wrappedItemCount;
            if (position >= endOfWrapped) {
                int footerPosition = position - endOfWrapped;
                if (footerPosition % this.numColumns == 0) {
                    return this.footerInfos.get(footerPosition / this.numColumns).data;
                }
                return null;
            }
            int wrappedPosition = position - startOfWrapped;
            if (this.wrappedAdapter != null) {
                if (wrappedPosition < wrappedCount) {
                    return this.wrappedAdapter.getItem(wrappedPosition);
                }
                if (wrappedPosition < wrappedItemCount) {
                    return null;
                }
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public final long getItemId(int position) {
            int startOfWrapped = getHeaderCount() * this.numColumns;
            return (this.wrappedAdapter == null || position < startOfWrapped) ? -1 : ((position - startOfWrapped) < this.wrappedAdapter.getCount() ? this.wrappedAdapter.getItemId(position - startOfWrapped) : -1);
        }

        @Override
        public final int getItemViewType(int position) {
            int wrappedCount;
            int wrappedItemCount;
            if (this.wrappedAdapter != null) {
                wrappedCount = this.wrappedAdapter.getCount();
            } else {
                wrappedCount = 0;
            }
            if (wrappedCount != 0) {
                wrappedItemCount = this.numColumns * (((this.numColumns + wrappedCount) - 1) / this.numColumns);
            } else {
                wrappedItemCount = 0;
            }
            int headerItems = getHeaderCount() * this.numColumns;
            if ((position < headerItems && position % this.numColumns != 0) || (position >= (headerItems + wrappedItemCount) && (position - (headerItems + wrappedItemCount)) % this.numColumns != 0)) {
                return this.wrappedAdapter != null ? this.wrappedAdapter.getViewTypeCount() : 1;
            } else if (this.wrappedAdapter != null && position >= headerItems && position - headerItems < wrappedCount) {
                return this.wrappedAdapter.getItemViewType(position - headerItems);
            } else {
                return -2;
            }
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            int wrappedCount;
            int wrappedItemCount;
            if (this.wrappedAdapter != null) {
                wrappedCount = this.wrappedAdapter.getCount();
            } else {
                wrappedCount = 0;
            }
            if (wrappedCount != 0) {
                wrappedItemCount = this.numColumns * (((this.numColumns + wrappedCount) - 1) / this.numColumns);
            } else {
                wrappedItemCount = 0;
            }
            int startOfWrapped = getHeaderCount() * this.numColumns;
            if (position < startOfWrapped) {
                View container = this.headerInfos.get(position / this.numColumns).container;
                if (position % this.numColumns == 0) {
                    return container;
                }
                // Invisible filler that keeps the header row's height
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                convertView.setVisibility(View.INVISIBLE);
                convertView.setMinimumHeight(container.getHeight());
                convertView.requestLayout();
                return convertView;
            }
            int endOfWrapped = startOfWrapped + wrappedItemCount;
            if (position >= endOfWrapped) {
                int footerPosition = position - endOfWrapped;
                View container2 = this.footerInfos.get(footerPosition / this.numColumns).container;
                if (footerPosition % this.numColumns == 0) {
                    return container2;
                }
                if (convertView == null) {
                    convertView = new View(parent.getContext());
                }
                convertView.setVisibility(View.INVISIBLE);
                convertView.setMinimumHeight(container2.getHeight());
                convertView.requestLayout();
                return convertView;
            }
            int wrappedPosition = position - startOfWrapped;
            if (this.wrappedAdapter != null) {
                if (wrappedPosition < wrappedCount) {
                    return this.wrappedAdapter.getView(wrappedPosition, convertView, parent);
                }
                // Padding cells borrow a view for the last item and hide it, filling the row
                // without showing anything.
                if (wrappedPosition < wrappedItemCount) {
                    View emptyView = this.wrappedAdapter.getView(wrappedCount - 1, convertView, parent);
                    emptyView.setVisibility(View.INVISIBLE);
                    return emptyView;
                }
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public final int getViewTypeCount() {
            return this.wrappedAdapter != null ? this.wrappedAdapter.getViewTypeCount() + 1 : 2;
        }

        @Override
        public final boolean hasStableIds() {
            return this.wrappedAdapter != null ? this.wrappedAdapter.hasStableIds() : false;
        }

        @Override
        public final boolean isEnabled(int position) {
            int wrappedCount;
            if (this.wrappedAdapter != null) {
                wrappedCount = this.wrappedAdapter.getCount();
            } else {
                wrappedCount = 0;
            }
            int numWrapped;
            if (wrappedCount == 0) {
                numWrapped = 0;
            } else {
                numWrapped = this.numColumns * (((this.numColumns + wrappedCount) - 1) / this.numColumns);
            }
            int startOfWrapped = getHeaderCount() * this.numColumns;
            if (position < startOfWrapped) {
                return position % this.numColumns == 0 && this.headerInfos.get(position / this.numColumns).selectable;
            }
            int endOfWrapped = startOfWrapped + numWrapped;
            if (position >= endOfWrapped) {
                int footerPosition = position - endOfWrapped;
                return footerPosition % this.numColumns == 0 && this.footerInfos.get(footerPosition / this.numColumns).selectable;
            }
            int wrappedPosition = position - startOfWrapped;
            if (this.wrappedAdapter != null) {
                if (wrappedPosition < wrappedCount) {
                    return this.wrappedAdapter.isEnabled(wrappedPosition);
                }
                if (wrappedPosition < numWrapped) {
                    return false;
                }
            }
            throw new ArrayIndexOutOfBoundsException(position);
        }

        @Override
        public final void registerDataSetObserver(DataSetObserver observer) {
            this.observable.registerObserver(observer);
            if (this.wrappedAdapter != null) {
                this.wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {
            this.observable.unregisterObserver(observer);
            if (this.wrappedAdapter != null) {
                this.wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public final ListAdapter getWrappedAdapter() {
            return this.wrappedAdapter;
        }

        public final int getHeaderCount() {
            return this.headerInfos.size();
        }

        public final int getFooterCount() {
            return this.footerInfos.size();
        }

        public final void notifyChanged() {
            this.observable.notifyChanged();
        }
    }

    /**
     * Contract for the caller's adapter. onDragStarted runs each time a position passes
     * isValidPosition. After a drop that changed the order, recordMove receives each swap in
     * order, then moveItem receives the overall move unless a drag-sort listener is set; all are
     * data positions with header cells removed.
     */
    public interface EditableAdapter {
        void onDragStarted();

        void moveItem(int fromPosition, int toPosition);

        void recordMove(int fromPosition, int toPosition);
    }

    /**
     * Sits between the grid and the caller's adapter. positionMap remaps displayed positions so
     * swaps show before the data changes, moves keeps the swaps in order, and hiddenItemId makes
     * the dragged item's cell invisible while its image is drawn elsewhere.
     */
    public static class EditableWrapperAdapter extends BaseAdapter {
        public long hiddenItemId;
        public LinkedList moves;
        public SparseIntArray positionMap;
        public DataSetObserver observer;
        public BaseAdapter wrapped;

        /**
         * Map.Entry used for the moves list. Equality compares key and value with equals, treating
         * nulls as equal to nulls, and the hash is the key's hash XOR the value's, with null
         * counted as 0.
         */
        public static class SimpleEntry<K, V> implements Map.Entry<K, V>, Serializable {
            public final K key;
            public V value;

            public SimpleEntry(K key, V value) {
                this.key = key;
                this.value = value;
            }

            @Override
            public final boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry e = (Map.Entry) o;
                return (this.key == null ? e.getKey() == null : this.key.equals(e.getKey())) && (this.value == null ? e.getValue() == null : this.value.equals(e.getValue()));
            }

            @Override
            public final int hashCode() {
                int hashCode;
                int hashCode2 = 0;
                if (this.key == null) {
                    hashCode = 0;
                } else {
                    hashCode = this.key.hashCode();
                }
                if (this.value != null) {
                    hashCode2 = this.value.hashCode();
                }
                return hashCode ^ hashCode2;
            }

            @Override
            public final V setValue(V newValue) {
                V oldValue = this.value;
                this.value = newValue;
                return oldValue;
            }

            @Override
            public final K getKey() {
                return this.key;
            }

            @Override
            public final V getValue() {
                return this.value;
            }

            @Override
            public final String toString() {
                return this.key + "=" + this.value;
            }
        }

        public EditableWrapperAdapter(BaseAdapter wrapped) {
            this.hiddenItemId = Long.MIN_VALUE;
            this.moves = new LinkedList<>();
            this.positionMap = new SparseIntArray();
            if (this.wrapped != null && this.observer != null) {
                this.wrapped.unregisterDataSetObserver(this.observer);
            }
            this.wrapped = wrapped;
            if (this.observer == null) {
                // Relays the wrapped adapter's change and invalidation events through this
                // adapter's own notify methods.
                this.observer = new DataSetObserver() {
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
            // The observer stays registered until setAdapter replaces this wrapper.
            this.wrapped.registerDataSetObserver(this.observer);
        }

        // Maps a displayed position to the wrapped adapter's position, following pending moves
        public final int mapPosition(int position) {
            // A key in the map gives the answer directly. Otherwise the chain is followed
            // backwards: the key mapping to the current position becomes the new position, until
            // no entry maps to it. Example with {2:3, 3:4}: 4 leads to key 3, then key 2, giving
            // 2. An empty map returns the position unchanged.
            if (this.positionMap.indexOfKey(position) >= 0) {
                return this.positionMap.get(position);
            }
            int key = position;
            while (this.positionMap.indexOfValue(key) >= 0) {
                SparseIntArray sparseIntArray = this.positionMap;
                key = sparseIntArray.keyAt(sparseIntArray.indexOfValue(key));
            }
            return key;
        }

        @Override
        public final View getView(int position, View view, ViewGroup parent) {
            // Visibility is set on every bind because recycled views may still be hidden from an
            // earlier bind; the id check uses the mapped position, so the hidden cell follows the
            // dragged item to its new slot.
            View v = this.wrapped.getView(mapPosition(position), view, parent);
            if (getItemId(position) == this.hiddenItemId) {
                v.setVisibility(View.INVISIBLE);
            } else {
                v.setVisibility(View.VISIBLE);
            }
            return v;
        }

        @Override
        public final long getItemId(int position) {
            return this.wrapped.getItemId(mapPosition(position));
        }

        @Override
        public final Object getItem(int position) {
            return this.wrapped.getItem(mapPosition(position));
        }

        @Override
        public final int getItemViewType(int position) {
            return this.wrapped.getItemViewType(mapPosition(position));
        }

        @Override
        public final int getViewTypeCount() {
            return this.wrapped.getViewTypeCount();
        }

        @Override
        public final int getCount() {
            return this.wrapped.getCount();
        }

        @Override
        public final View getDropDownView(int position, View convertView, ViewGroup parent) {
            return this.wrapped.getDropDownView(position, convertView, parent);
        }

        @Override
        public final boolean areAllItemsEnabled() {
            return this.wrapped.areAllItemsEnabled();
        }

        @Override
        public final boolean isEmpty() {
            return this.wrapped.isEmpty();
        }

        @Override
        public final void registerDataSetObserver(DataSetObserver observer) {
            // Observers are registered directly on the wrapped adapter, so the grid receives that
            // adapter's notifications itself.
            this.wrapped.registerDataSetObserver(observer);
        }

        @Override
        public final boolean isEnabled(int position) {
            return this.wrapped.isEnabled(position);
        }

        @Override
        public final void unregisterDataSetObserver(DataSetObserver observer) {
            this.wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public final boolean hasStableIds() {
            return this.wrapped.hasStableIds();
        }
    }
}
