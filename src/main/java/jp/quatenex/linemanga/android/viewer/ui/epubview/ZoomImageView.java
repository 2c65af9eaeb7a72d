/*
 * Displays a page image that can be pinched, double-tapped, dragged and flung while zoomed,
 * keeping every transform in supportMatrix and pushing it to the view with setImageMatrix.
 * fitImageToView computes the zoom-1 size of the image (baseImageWidth/Height) from the drawable,
 * the view size and the requested scale type, and currentZoom multiplies that base to give
 * getImageWidth/Height. Touch events go through the scale and gesture detectors and then a small
 * state machine in onTouchEvent, and each path that moves the matrix ends with clampTranslation so
 * the image cannot leave a gap at an edge or drift off-centre. saveMatrixState snapshots the
 * matrix and sizes so fitImageToView can re-place the same point after a resize or a state
 * restore, and restoreZoomState defers its work to onDraw until the view has drawn once. Drags,
 * double taps and flings also coordinate with a parent RecyclerViewPager by reading and setting
 * flags on it.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.OverScroller;

import jp.quatenex.linemanga.android.tracking.NeloUtil;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Image view that owns a Matrix transform and handles zoom, pan and fling itself, keeping the base
 * class on the MATRIX scale type while the requested fit type is held in scaleType.
 */
public class ZoomImageView extends AspectRatioImageView {

    public static final int zero = 0;

    /**
     * Current gesture phase; the action switch in onTouchEvent runs only while it is NONE, DRAG,
     * FLING or ZOOM.
     */
    public State state;

    /**
     * Lower bound for currentZoom enforced by scaleAt; init2 sets it to 1, and a double tap
     * toggles between this and maxZoom.
     */
    public float minZoom;

    public float maxZoom;

    /**
     * Multiplier on top of the base fit size; exactly 1 means unzoomed, which isZoomed and every
     * edge check rely on.
     */
    public float currentZoom;

    /**
     * True between onScaleBegin and onScaleEnd; ACTION_MOVE ignores drags while it is set.
     */
    public boolean scaling;

    /**
     * Displayed image size at zoom 1 for the current scale type, computed by fitImageToView.
     */
    public float baseImageWidth;

    public float baseImageHeight;

    /**
     * Base image size captured by saveMatrixState together with savedMatrix; centerAxis uses it to
     * turn the saved translation into a fraction of the old image.
     */
    public float matchViewWidth;

    public float matchViewHeight;

    /**
     * Live transform; gestures edit it and then push it with setImageMatrix.
     */
    public Matrix supportMatrix;

    /**
     * Snapshot taken by saveMatrixState or restored from a bundle; fitImageToView rebuilds the
     * live matrix from it once the image is zoomed or has been drawn.
     */
    public Matrix savedMatrix;

    public ScaleType scaleType;

    /**
     * Set on the first draw; once true, fitImageToView remaps the saved position instead of
     * resetting to the plain fit.
     */
    public boolean imageRendered;

    /**
     * False until the first onDraw; restoreZoomState queues its request and setScaleType skips
     * re-applying zoom until then.
     */
    public boolean viewReady;

    /**
     * View size at the time of the last saveMatrixState, so centerAxis can find the old view
     * centre.
     */
    public int savedViewWidth;

    public int savedViewHeight;

    /**
     * Zoom request queued by restoreZoomState before the first draw; onDraw applies it and clears
     * it.
     */
    public ZoomVariables pendingZoom;

    /**
     * Most recent fling; a new touch-down or fling force-finishes its scroller first.
     */
    public Fling fling;

    public ScaleGestureDetector scaleDetector;

    public GestureDetector gestureDetector;

    /**
     * Optional external listener that gets the first say on taps; the built-in behaviour runs when
     * it is null or declines.
     */
    public GestureDetector.OnDoubleTapListener doubleTapListener = null;

    /**
     * Held here instead of registered with the base View, and called at the end of onTouchEvent
     * after the view's own handling.
     */
    public View.OnTouchListener touchListener = null;

    /**
     * Shared 9-value scratch buffer; many methods load supportMatrix into it, so its contents are
     * only meaningful right after a getValues call.
     */
    public float[] matrixValues;

    public Context context2;

    /**
     * Screen coordinates of the previous touch, used to compute drag deltas.
     */
    public final PointF lastTouch = new PointF();

    public ItemViewer listener;

    /**
     * Cast to RecyclerViewPager when set; touch-down and endDrag toggle its zoomDragHandOff flag.
     */
    public OnChildMovingListener movingListener;

    /**
     * Per-drag flags set on ACTION_DOWN: allowForward/allowBackward go false when the image
     * already sits at the left or right edge, and dragging stays true only until the first zoomed
     * move, so the edge hand-off is tested on that move alone.
     */
    public boolean dragging = false;
    public boolean allowForward;
    public boolean allowBackward;

    /**
     * Page identity used only in the draw log messages.
     */
    public int position;
    public String bookId;
    public String logTag;

    /**
     * Set when a gesture ends so the next non-down event is rewritten as ACTION_DOWN, which resets
     * lastTouch and the drag flags.
     */
    public boolean pendingActionReset;

    /**
     * Size and HARDWARE config of the current bitmap, used only in log messages; zero and false
     * when the image did not come from a readable bitmap.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public boolean hardwareBitmap;

    public enum State {
        NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
    }

    /**
     * Both constructors finish with init2, which creates the detectors and matrices every other
     * method uses.
     */
    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init2(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init2(context);
    }

    /**
     * Records the bitmap size and whether it uses the HARDWARE config, which exists only from API
     * 26; a null or recycled bitmap resets all three fields to zero and false so stale values do
     * not reach the logs.
     */
    public final void readBitmapInfo(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                hardwareBitmap = bitmap.getConfig() == Bitmap.Config.HARDWARE;
            } else {
                hardwareBitmap = false;
            }
        } else {
            bitmapWidth = 0;
            bitmapHeight = 0;
            hardwareBitmap = false;
        }
    }

    /**
     * Arguments of a deferred restoreZoomState call: zoom, focus as fractions of the image size,
     * and scale type.
     */
    public class ZoomVariables {
        public float scale;
        public float focusX;
        public float focusY;
        public ScaleType scaleType;
    }

    /**
     * Marks the view ready and rendered before drawing, then applies any pending zoom now that
     * measurements exist. A draw failure is logged with the bitmap details and rethrown; a
     * successful HARDWARE-bitmap draw is logged only for a fixed list of device models.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        viewReady = true;
        imageRendered = true;
        
        // Must follow setting viewReady, otherwise restoreZoomState would just queue the same
        // request again.
        if (pendingZoom != null) {
            restoreZoomState(pendingZoom.scale, pendingZoom.focusX, pendingZoom.focusY, pendingZoom.scaleType);
            pendingZoom = null;
        }

        try {
            super.onDraw(canvas);

            if (hardwareBitmap) {
                switch (Build.MODEL) {
                    case "V1914A":
                    case "V1981A":
                    case "V1986A":
                    case "V2303A":
                        NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.INFO,
                                "",
                                "vivo onDraw success: bookId=" + bookId + ", position=" + position + ", width=" + bitmapWidth + ", height=" + bitmapHeight
                        );
                        break;
                }
            }
        } catch (RuntimeException e) {
            final String message;
            if (hardwareBitmap) {
                message = "draw hardware bitmap, bookId=" + bookId + ", position=" + position + ", width=" + bitmapWidth + ", height=" + bitmapHeight;
            } else {
                message = "draw large bitmap, bookId=" + bookId + ", position=" + position + ", width=" + bitmapWidth + ", height=" + bitmapHeight;
            }
            NeloUtil.logWithErrorCode(NeloUtil.NeloDebugLevel.ERROR, e, logTag, message
            );
            // Rethrown so the failure still propagates after being logged.
            throw e;
        }
    }

    /**
     * Creates the detectors, both matrices and the scratch buffer, sets zoom bounds 1 to 2 and
     * installs supportMatrix; setScaleType(MATRIX) only switches the base view, leaving the
     * FIT_CENTER default in scaleType.
     */
    public final void init2(Context context) {
        super.setClickable(true);
        context2 = context;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        supportMatrix = new Matrix();
        savedMatrix = new Matrix();
        matrixValues = new float[9];
        currentZoom = 1f;
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        minZoom = 1f;
        maxZoom = 2f;
        setImageMatrix(supportMatrix);
        setScaleType(ScaleType.MATRIX);
        setState(State.NONE);
        viewReady = false;
    }

    /**
     * Each image setter clears the bitmap info, snapshots the current matrix and then refits; the
     * snapshot lets fitImageToView keep a zoomed or already drawn position across an image change.
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        bitmapWidth = 0;
        bitmapHeight = 0;
        hardwareBitmap = false;
        saveMatrixState();
        fitImageToView();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        readBitmapInfo(bm);
        saveMatrixState();
        fitImageToView();
    }

    /**
     * Only a BitmapDrawable exposes a bitmap to read; any other drawable keeps the zeroed info.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmapWidth = 0;
        bitmapHeight = 0;
        hardwareBitmap = false;
        if (drawable instanceof BitmapDrawable) {
            readBitmapInfo(((BitmapDrawable) drawable).getBitmap());
        }
        saveMatrixState();
        fitImageToView();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmapWidth = 0;
        bitmapHeight = 0;
        hardwareBitmap = false;
        saveMatrixState();
        fitImageToView();
    }

    /**
     * Overridden so View never calls the listener itself; onTouchEvent calls it last and ignores
     * its return value.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }

    public void setItemViewer(ItemViewer itemViewer) {
        listener = itemViewer;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener l) {
        doubleTapListener = l;
    }

    public void setOnMovingListener(OnChildMovingListener l) {
        movingListener = l;
    }

    /**
     * Pinch handling: state is ZOOM and scaling is true for the whole pinch, and each step goes
     * through scaleAt about the detector's focus point.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            setState(State.ZOOM);
            scaling = true;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            scaleAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            super.onScaleEnd(detector);
            setState(State.NONE);
            scaling = false;
        }
    }

    /**
     * Multiplies currentZoom by factor2 within [minZoom, maxZoom], scales the matrix by the factor
     * actually allowed about the focus point, then clamps translation. Example: zoom 1.5, factor
     * 2, max 2 gives currentZoom 2 and an applied factor of 2/1.5, about 1.33.
     */
    public final void scaleAt(double factor2, float focusX, float focusY) {
        new PointF(0, matrixValues[Matrix.MTRANS_Y] / getImageHeight());

        final float minFactor = minZoom;
        final float maxFactor = maxZoom;
        final float previousZoom = currentZoom;

        float factor3 = (float) (previousZoom * factor2);
        currentZoom = factor3;

        // Clamp the zoom and shrink the applied factor accordingly
        if (factor3 > maxFactor) {
            currentZoom = maxFactor;
            factor2 = maxFactor / previousZoom;
        } else if (factor3 < minFactor) {
            currentZoom = minFactor;
            factor2 = minFactor / previousZoom;
        }

        // Scaling about the focus keeps the point under the fingers fixed; clampTranslation then
        // shifts the image back inside the view if needed.
        supportMatrix.postScale((float) factor2, (float) factor2, focusX, focusY);

        clampTranslation();
    }

    /**
     * Taps, double taps, flings and long presses from the GestureDetector; tapHandled refuses
     * further double-tap zooms once set, and a GestureResetTask is posted 800 ms after it is set.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {

        public boolean tapHandled;

        /**
         * In the vertical free viewer the double tap zooms the whole pager instead when the read
         * mode cannot change and readDirection is 1, when the screen is not wider than tall, or
         * when the pager is already scaled. Otherwise the first tap claims tapHandled, lets the
         * external listener handle it, and then animates between minZoom and maxZoom over 300 ms
         * around the tap.
         */
        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            if (getViewerType() == ViewerType.VERTICAL_FREE && (!listener.canChangeReadMode && listener.readDirection == 1 || WindowUtils.getScreenWidth(context) <= WindowUtils.getScreenHeight(context) || parentPager.getScaleFactor() > 1.0f)) {
                adjustPanelForScaling(e);
                return false;
            }

            if (tapHandled) {
                return false;
            }
            tapHandled = true;
            postDelayed(new GestureResetTask(this), 800);

            if (doubleTapListener != null && doubleTapListener.onDoubleTap(e)) {
                return true;
            }

            // An unzoomed page in the horizontal double pager zooms only in landscape with a fixed
            // read mode; an already zoomed page can always zoom out here.
            if (getViewerType() == ViewerType.HORIZONTAL_DOUBLE_PAGER && !isZoomed() && (!Utils.isLandscape(context) || listener.canChangeReadMode)) {
                return false;
            }

            // Exactly at minZoom goes to maxZoom, any other zoom goes back to minZoom; for example
            // a page pinched to 1.4 zooms out to 1.
            float targetZoom = currentZoom == minZoom ? maxZoom : minZoom;
            DoubleTapZoomAnimator animator = new DoubleTapZoomAnimator(targetZoom, e.getX(), e.getY());
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(animator.startZoom, animator.endZoom);
            valueAnimator.addUpdateListener(new ZoomImageView$DoubleTapZoomAnimator$1(animator));
            valueAnimator.addListener(new ZoomImageView$DoubleTapZoomAnimator$2(animator));
            valueAnimator.setDuration(300);
            valueAnimator.start();

            return true;
        }

        @Override
        public final boolean onDoubleTapEvent(MotionEvent e) {
            if (doubleTapListener != null) {
                return doubleTapListener.onDoubleTapEvent(e);
            }
            return false;
        }

        /**
         * Stops any running fling and starts a new one from the current translation; velocities
         * are truncated to int for the OverScroller.
         */
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (fling != null) {
                if (fling.scroller != null) {
                    setState(State.NONE);
                    fling.scroller.overScroller.forceFinished(true);
                }
            }
            // Vertical velocity is divided by getVerticalTravelRatio() + 1. Example: ratio 1 halves it.
            float adjustedVelocityY = velocityY / (verticalTravelRatioOf(ZoomImageView.this) + 1);
            fireFling((int) velocityX, (int) adjustedVelocityY);
            return super.onFling(e1, e2, velocityX, adjustedVelocityY);
        }

        @Override
        public final void onLongPress(MotionEvent e) {
            performLongClick();
        }

        /**
         * Fires only after the double-tap timeout; without an external listener it falls back to
         * performClick.
         */
        @Override
        public final boolean onSingleTapConfirmed(MotionEvent e) {
            if (doubleTapListener != null) {
                return doubleTapListener.onSingleTapConfirmed(e);
            }
            return performClick();
        }

        // Toggles the zoom of the whole pager around the tapped x position
        private void adjustPanelForScaling(MotionEvent e) {
            // Marks the pager as scaling and toggles its scale between 1 and 2.
            parentPager.isScaling = true;
            float finalFactor = parentPager.scaleFactor == 1.0f ? 2.0f : 1.0f;

            // Moving the pivot would shift the scaled pager, so its translation is first corrected
            // by (1 - scaleX) times the pivot change; at scale 1 the correction is zero.
            float viewX = parentPager.getTranslationX();
            float pivotDelta = parentPager.getPivotX() - e.getX();
            parentPager.setTranslationX((1.0f - parentPager.getScaleX()) * pivotDelta + viewX);

            parentPager.setPivotX(e.getX());
            parentPager.setPivotY(0.0f);

            // Records the corrected translation as both the base and current pager offset, now
            // measured against the new pivot.
            float newTX = parentPager.getTranslationX();
            float deltaX = parentPager.getPivotX() - e.getX();
            parentPager.baseOffsetX = parentPager.offsetX = (1.0f - parentPager.getScaleX()) * deltaX + newTX;

            // Animates from the current pager scale to the toggled value over 300 ms; the update
            // listener receives the pager, the target factor and the tap event.
            parentPager.zoomAnimator = ValueAnimator.ofFloat(parentPager.scaleFactor, finalFactor);
            parentPager.zoomAnimator.addUpdateListener(new com.naver.gfpsdk.internal.mediation.nda.fullscreen.PreventLeaveAnimatorUpdateListener(parentPager, finalFactor, e));
            parentPager.zoomAnimator.setDuration(300);
            parentPager.zoomAnimator.start();
        }
    }

    /**
     * Enclosing pager; zoomed drags, the vertical travel ratio and the pager zoom all dereference
     * it, so setParentView must be called before those run.
     */
    public RecyclerViewPager parentPager;

    public void setParentView(RecyclerViewPager parent) {
        parentPager = parent;
    }

    /**
     * Returns the requested fit type, not the MATRIX type the base view draws with.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * MATRIX goes to the base view; any other supported type is stored and, once drawn, re-applied
     * through setZoom with the current zoom and centre. Because scaleType is updated before
     * setZoom, restoreZoomState sees matching types and does not call back here.
     */
    @Override
    public void setScaleType(ScaleType type) {
        if (type == ScaleType.FIT_START || type == ScaleType.FIT_END) {
            throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
        } else if (type == ScaleType.MATRIX) {
            super.setScaleType(ScaleType.MATRIX);
        } else {
            scaleType = type;
            if (viewReady) {
                setZoom(this);
            }
        }
    }

    /**
     * Maps the view centre to drawable coordinates, clamped into the drawable, and divides by the
     * intrinsic size to get fractions from 0 to 1; returns null without a drawable. Example: a
     * 1000x1500 drawable with drawable point (500, 300) at the centre gives (0.5, 0.2).
     */
    public PointF getScrollPosition() {
        Drawable drawable = getDrawable();
        if (drawable == null) return null;
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        PointF point = viewToImagePoint(measuredWidth / 2, measuredHeight / 2, true);
        point.x /= (float) drawableWidth;
        point.y /= (float) drawableHeight;
        return point;
    }

    /**
     * Copies zoom, centre and scale type from img through restoreZoomState; setScaleType also
     * calls it with this view to re-apply its own state under a new fit.
     */
    public void setZoom(ZoomImageView img) {
        PointF center = img.getScrollPosition();
        restoreZoomState(img.getCurrentZoom(), center.x, center.y, img.getScaleType());
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /**
     * Before the first draw the request is queued in pendingZoom. Otherwise it refits at zoom 1,
     * zooms about the view centre, then sets the translation so the image point at fraction
     * (focusX, focusY) lands on the view centre, and clamps. Example: view width 1000, image width
     * 2000 and focusX 0.5 give translation -(1000 - 500) = -500.
     */
    public final void restoreZoomState(float scale, float focusX, float focusY, ScaleType type) {
        if (!viewReady) {
            pendingZoom = new ZoomVariables();
            pendingZoom.scale = scale;
            pendingZoom.focusX = focusX;
            pendingZoom.focusY = focusY;
            pendingZoom.scaleType = type;
            return;
        }

        if (type != scaleType) {
            setScaleType(type);
        }
        // Reset to 1 before refitting so scaleAt treats scale as an absolute zoom rather than a
        // multiplier on the old one.
        currentZoom = 1f;
        fitImageToView();
        scaleAt(scale, measuredWidth / 2, measuredHeight / 2);
        supportMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = -(focusX * getImageWidth() - measuredWidth * 0.5f);
        matrixValues[Matrix.MTRANS_Y] = -(focusY * getImageHeight() - measuredHeight * 0.5f);
        supportMatrix.setValues(matrixValues);
        clampTranslation();
        setImageMatrix(supportMatrix);
    }

    /**
     * Snapshots the matrix and sizes before the view is remeasured for the new configuration, so
     * fitImageToView can map the old centre into the new size.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        saveMatrixState();
    }

    /**
     * The base image size is saved under the matchView keys and restored into the matchView
     * fields, mirroring what saveMatrixState records.
     */
    @Override
    public final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putFloat("saveScale", currentZoom);
        bundle.putFloat("matchViewHeight", baseImageHeight);
        bundle.putFloat("matchViewWidth", baseImageWidth);
        bundle.putInt("viewWidth", measuredWidth);
        bundle.putInt("viewHeight", measuredHeight);
        supportMatrix.getValues(matrixValues);
        bundle.putFloatArray("matrix", matrixValues);
        bundle.putBoolean("imageRendered", imageRendered);
        return bundle;
    }

    /**
     * Restores into savedMatrix and the saved sizes rather than the live matrix, and replaces
     * matrixValues with the bundle's array; fitImageToView rebuilds the live matrix from them
     * later.
     */
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentZoom = bundle.getFloat("saveScale");
            matrixValues = bundle.getFloatArray("matrix");
            savedMatrix.setValues(matrixValues);
            matchViewHeight = bundle.getFloat("matchViewHeight");
            matchViewWidth = bundle.getFloat("matchViewWidth");
            savedViewHeight = bundle.getInt("viewHeight");
            savedViewWidth = bundle.getInt("viewWidth");
            imageRendered = bundle.getBoolean("imageRendered");
            super.onRestoreInstanceState(bundle.getParcelable("instanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    /**
     * Measures as 0x0 when there is no drawable or it has no intrinsic size; otherwise measures
     * normally and refits to the new size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fitImageToView();
    }

    /**
     * Computes the zoom-1 image size for the scale type, then either places the image fresh (not
     * zoomed and not yet drawn) or rebuilds the matrix from savedMatrix so the same image point
     * stays centred at the current zoom in the current view size. Returns early without a sized
     * drawable or before init2 has created the matrices.
     */
    public final void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;
        }
        if (supportMatrix == null || savedMatrix == null) {
            return;
        }

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        // Before layout supplies a size, viewer types with ordinal 1 or 2 use the full screen and
        // ordinal 3 uses the screen width with a height from the drawable aspect ratio. Example:
        // width 1080 and a 1000x1500 drawable give height 1620.
        if (measuredWidth == 0 || measuredHeight == 0) {
            switch (viewerType.ordinal()) {
            case 1:
            case 2:
                measuredWidth = WindowUtils.getScreenWidth(context);
                measuredHeight = WindowUtils.getScreenHeight(context);
                break;

            case 3:
                measuredWidth = WindowUtils.getScreenWidth(context);
                if (getDrawable() != null) {
                    measuredHeight = Math.round((float) measuredWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth());
                } else {
                    measuredHeight = WindowUtils.getScreenHeight(context);
                }
                break;

            default:
                break;
            }
        }

        // Example for FIT_CENTER: view 1080x1920 and drawable 1000x1500 give scaleX 1.08 and
        // scaleY 1.28, so both become 1.08.
        float scaleX = (float) measuredWidth / (float) drawableWidth;
        float scaleY = (float) measuredHeight / (float) drawableHeight;
        switch (scaleType) {
        case CENTER:
            scaleX = scaleY = 1;
            break;

        case CENTER_CROP:
            scaleX = scaleY = Math.max(scaleX, scaleY);
            break;

        case CENTER_INSIDE:
            scaleX = scaleY = Math.min(1f, Math.min(scaleX, scaleY));
            break;

        case FIT_XY:
            break;

        case FIT_CENTER:
            // In the vertical free viewer, when the width-fitted height is within half a pixel of
            // the view height, the two scales stay separate so the image fills the view exactly on
            // both axes.
            if (viewerType != ViewerType.VERTICAL_FREE || (scaleX * (float) drawableHeight - measuredHeight >= 0.5f) || (scaleX * (float) drawableHeight - measuredHeight < -0.5f)) {
                scaleX = scaleY = Math.min(scaleX, scaleY);
            }
            break;

        default:
            throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
        }

        // Space the fitted image leaves empty on each axis; subtracting it from the view size
        // gives the fitted size, that is scale times drawable size.
        float redundantXSpace = (float) measuredWidth - scaleX * (float) drawableWidth;
        float redundantYSpace = (float) measuredHeight - scaleY * (float) drawableHeight;
        baseImageWidth = (float) measuredWidth - redundantXSpace;
        baseImageHeight = (float) measuredHeight - redundantYSpace;
        // Fresh placement: scale, centre in the view and reset zoom to 1.
        if (!isZoomed() && !imageRendered) {
            supportMatrix.setScale(scaleX, scaleY);
            supportMatrix.postTranslate(redundantXSpace / 2, redundantYSpace / 2);
            currentZoom = 1;
        } else {
            // Without a snapshot yet, one is taken from the current matrix so centerAxis has sizes
            // to work from.
            if (matchViewWidth == 0 || matchViewHeight == 0) {
                saveMatrixState();
            }
            savedMatrix.getValues(matrixValues);

            // Scale entries are rebuilt from the new base size and current zoom, while the
            // translations come from the snapshot and are remapped by centerAxis.
            matrixValues[Matrix.MSCALE_X] = baseImageWidth / (float) drawableWidth * currentZoom;
            matrixValues[Matrix.MSCALE_Y] = baseImageHeight / (float) drawableHeight * currentZoom;

            float transX = matrixValues[Matrix.MTRANS_X];
            float transY = matrixValues[Matrix.MTRANS_Y];

            centerAxis(Matrix.MTRANS_X, transX, matchViewWidth * currentZoom, getImageWidth(), savedViewWidth, measuredWidth, drawableWidth);
            centerAxis(Matrix.MTRANS_Y, transY, matchViewHeight * currentZoom, getImageHeight(), savedViewHeight, measuredHeight, drawableHeight);

            supportMatrix.setValues(matrixValues);
        }
        clampTranslation();
        setImageMatrix(supportMatrix);
    }

    /**
     * Writes one translation entry (side is MTRANS_X or MTRANS_Y). An image smaller than the view
     * on this axis is centred; a positive saved translation centres the overflow; otherwise the
     * old view centre becomes a fraction of matchViewDimen and that fraction is put at the new
     * view centre. Example: trans -200, saved view 1000, matchViewDimen 2000, image 3000, view
     * 1000 give (700/2000)*3000 - 500 = 550, so the entry becomes -550.
     */
    public final void centerAxis(int side, float trans, float matchViewDimen, float imgRealDimen, int savedDimen, int viewDimen, int drawableDimen) {
        if (imgRealDimen < viewDimen) {
            matrixValues[side] = (viewDimen - (drawableDimen * matrixValues[Matrix.MSCALE_X])) * 0.5f;
        } else {
            if (trans > 0) {
                matrixValues[side] = -((imgRealDimen - viewDimen) * 0.5f);
            } else {
                float diff = Math.abs(trans) + savedDimen * 0.5f;
                float proportion = diff / matchViewDimen;
                float scalePart = proportion * imgRealDimen;
                float offsetPart = (viewDimen) * 0.5f;
                float total = scalePart - offsetPart;
                matrixValues[side] = -total;
            }
        }
    }

    /**
     * Snapshots the live matrix, base image size and view size together; skipped while the view
     * has no size, keeping any earlier snapshot.
     */
    public final void saveMatrixState() {
        if (supportMatrix == null || measuredHeight == 0 || measuredWidth == 0) {
            return;
        }
        supportMatrix.getValues(matrixValues);
        savedMatrix.setValues(matrixValues);
        matchViewHeight = baseImageHeight;
        matchViewWidth = baseImageWidth;
        savedViewHeight = measuredHeight;
        savedViewWidth = measuredWidth;
    }

    /**
     * Pinch detection is skipped in the vertical free viewer, so there only taps, flings and drags
     * are handled. The event is always consumed, and the stored touch listener is called last.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (getViewerType() != ViewerType.VERTICAL_FREE) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // Raw coordinates measure deltas against the screen rather than against this view.
        PointF currentTouch = new PointF(event.getRawX(), event.getRawY());

        if (state == State.NONE || state == State.DRAG || state == State.FLING || state == State.ZOOM) {

            // After a gesture ended, the next event is treated as a fresh ACTION_DOWN
            if (pendingActionReset && event.getAction() != MotionEvent.ACTION_DOWN) {
                event.setAction(MotionEvent.ACTION_DOWN);
                pendingActionReset = false;
            }

            int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
            // A new touch stops any fling, enters DRAG and sets the pager's zoomDragHandOff flag,
            // which endDrag clears.
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(currentTouch);
                if (fling != null) {
                    if (fling.scroller != null) {
                        setState(State.NONE);
                        fling.scroller.overScroller.forceFinished(true);
                    }
                }
                setState(State.DRAG);
                if (movingListener != null) {
                    ((RecyclerViewPager) movingListener).zoomDragHandOff = true;
                }
                allowForward = true;
                allowBackward = true;
                dragging = true;

                float[] values = new float[9];
                getImageMatrix().getValues(values);

                // At the right edge a backward drag is not allowed and at the left edge a forward
                // one is not; an unzoomed image counts as at every edge, so both flags go false.
                if (isAtRightEdge()) {
                    allowBackward = false;
                }
                if (isAtLeftEdge()) {
                    allowForward = false;
                }
                isAtTopEdge();
                isAtBottomEdge();
                break;

            case MotionEvent.ACTION_MOVE:
                // Only zoomed images pan; an unzoomed image ends the drag at once, clearing the
                // pager flag.
                if (state == State.DRAG && !scaling) {
                    if (isZoomed()) {
                        parentPager.edgeScrollAdjusted = false;
                        float deltaX = currentTouch.x - lastTouch.x;
                        float deltaY = currentTouch.y - lastTouch.y;
                        float travelRatio = getVerticalTravelRatio();
                        // An axis on which the image fits inside the view gets no movement.
                        float scrollX = getImageWidth() <= (float) measuredWidth ? 0 : deltaX;
                        float scrollY = getImageHeight() <= (float) measuredHeight ? 0 : deltaY;
                        // Vertical movement is damped by getVerticalTravelRatio() + 1, the same divisor
                        // applied to fling velocity.
                        scrollY /= travelRatio + 1;
                        supportMatrix.postTranslate(scrollX, scrollY);
                        clampTranslation();
                        lastTouch.set(currentTouch.x, currentTouch.y);

                        int dx = (int) deltaX;
                        int dy = (int) deltaY;
                        // In horizontal pagers the drag is handed back when the image is narrower
                        // than the view and the move is mostly horizontal, or on the first move of
                        // a drag that started at an edge and pushes past it. Example: started at
                        // the left edge (allowForward false) with dx 12, so endDrag runs.
                        if ((viewerType == ViewerType.HORIZONTAL_SINGLE_PAGER || viewerType == ViewerType.HORIZONTAL_DOUBLE_PAGER) && ((getImageWidth() < measuredWidth && Math.abs(dx) > Math.abs(dy)) || (!allowBackward && dx <= 0 && dragging) || (!allowForward && dx >= 0 && dragging))) {

                            endDrag();
                            break;
                        }
                        // Later moves of the same drag skip the edge test because dragging is now
                        // false.
                        allowForward = true;
                        allowBackward = true;
                        if (dragging) {
                            dragging = false;
                        }

                    } else {
                        endDrag();
                    }
                }
                break;

            // Ends the drag and makes the next event start a fresh gesture.
            case MotionEvent.ACTION_UP:
                endDrag();
                setState(State.NONE);
                pendingActionReset = true;
                break;

            // Lifting one of several fingers also forces a fresh down, so lastTouch is re-read
            // from the remaining finger.
            case MotionEvent.ACTION_POINTER_UP:
                setState(State.NONE);
                pendingActionReset = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                setState(State.ZOOM);
                break;

            // On API 34 and lower, a cancel while the image is at any edge is passed to the pager
            // as ACTION_DOWN; the event object itself is changed, so the touch listener later sees
            // ACTION_DOWN too.
            case MotionEvent.ACTION_CANCEL:
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && parentPager != null && (this.isAtBottomEdge() || this.isAtTopEdge() || this.isAtRightEdge() || this.isAtLeftEdge())) {
                    MotionEvent newEvent = event;
                    newEvent.setAction(MotionEvent.ACTION_DOWN);
                    parentPager.onTouchEvent(newEvent);
                }

                setState(State.NONE);
                endDrag();
                if (movingListener != null) {
                    ((RecyclerViewPager) movingListener).canEdgeScroll = true;
                }
                pendingActionReset = true;
                break;
            }
        }

        // Pushes the matrix after every event, even when no action changed it.
        setImageMatrix(supportMatrix);

        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }

        return true;
    }

    /**
     * Clears the zoomDragHandOff flag set on touch-down; does nothing without a moving listener.
     */
    public final void endDrag() {
        if (movingListener != null) {
            ((RecyclerViewPager) movingListener).zoomDragHandOff = false;
        }
    }

    public float getImageWidth() {
        return baseImageWidth * currentZoom;
    }

    public float getImageHeight() {
        return baseImageHeight * currentZoom;
    }

    /**
     * Exact comparison with 1; scaleAt clamps to minZoom, so with the default bound of 1 zooming
     * fully out lands on exactly 1.
     */
    public final boolean isZoomed() {
        return currentZoom != 1;
    }

    /**
     * Start and end zoom plus an offset handed to the animator listeners; startZoom is read when
     * the object is built. When zoomed, the offset is the view coordinate at the same fraction
     * across the scrollable range as the current translation, otherwise the tap converted to
     * drawable coordinates. Example: width 1000, image 2000, translation -500 give offsetX
     * 1000*500/1000 = 500.
     */
    public class DoubleTapZoomAnimator {
        public final ZoomImageView zoomImageView = ZoomImageView.this;
        public final float startZoom = currentZoom;
        public final float endZoom;
        public final float offsetX;
        public final float offsetY;

        public DoubleTapZoomAnimator(float targetZoom, float focusX, float focusY) {
            endZoom = targetZoom;

            if (isZoomed()) {
                float[] values = new float[9];
                getImageMatrix().getValues(values);
                float offsetX1 = Math.abs(values[Matrix.MTRANS_X]);
                float offsetY1 = Math.abs(values[Matrix.MTRANS_Y]);
                float doubleTapCoordinateX = getWidth() * offsetX1 / (getImageWidth() - getWidth());
                float doubleTapCoordinateY = getHeight() * offsetY1 / (getImageHeight() - getHeight());
                offsetX = doubleTapCoordinateX;
                offsetY = doubleTapCoordinateY;
            } else {
                PointF imagePoint = viewToImagePoint(focusX, focusY, false);
                offsetX = imagePoint.x;
                offsetY = imagePoint.y;
            }
        }
    }

    /**
     * Maps a view point to drawable coordinates by removing the translation and scaling by
     * intrinsic size over displayed size; inverse clamps the result into the drawable. The locals
     * scaleX/scaleY hold translations. Example: translation -500, view x 500, image 2000, drawable
     * 1000 give (500+500)*1000/2000 = 500.
     */
    public final PointF viewToImagePoint(float viewX, float viewY, boolean inverse) {
        supportMatrix.getValues(matrixValues);

        float drawableWidth = getDrawable().getIntrinsicWidth();
        float drawableHeight = getDrawable().getIntrinsicHeight();
        float scaleX = matrixValues[Matrix.MTRANS_X];
        float scaleY = matrixValues[Matrix.MTRANS_Y];

        float x = (viewX - scaleX) * drawableWidth / getImageWidth();
        float y = (viewY - scaleY) * drawableHeight / getImageHeight();

        if (inverse) {
            x = Math.min(Math.max(x, 0), drawableWidth);
            y = Math.min(Math.max(y, 0), drawableHeight);
        }
        return new PointF(x, y);
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * An unzoomed image counts as at every edge; top and left need a translation of exactly 0,
     * which clampTranslation sets when the image is pushed past the start.
     */
    public final boolean isAtTopEdge() {
        if (!isZoomed()) {
            return true;
        }
        supportMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_Y] == 0;
    }

    public final boolean isAtLeftEdge() {
        if (!isZoomed()) {
            return true;
        }
        supportMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MTRANS_X] == 0;
    }

    /**
     * Compares truncated values, so a bottom within one pixel still counts. Example: view 1000,
     * translation -1000.4, image 2000.4 give 2000 == 2000.
     */
    public final boolean isAtBottomEdge() {
        if (!isZoomed()) {
            return true;
        }
        supportMatrix.getValues(matrixValues);
        float yTrans = matrixValues[Matrix.MTRANS_Y];
        return (int) (measuredHeight - yTrans) == (int) getImageHeight();
    }

    public final boolean isAtRightEdge() {
        if (!isZoomed()) {
            return true;
        }
        supportMatrix.getValues(matrixValues);
        float xTrans = matrixValues[Matrix.MTRANS_X];
        return (int) (measuredWidth - xTrans) == (int) getImageWidth();
    }

    /**
     * Runs an OverScroller fling over the translation range that keeps the image covering the
     * view: from view size minus image size up to 0 on an overflowing axis, fixed at the start
     * value otherwise. Example: view width 1000 and image width 2500 give minX -1500 and maxX 0.
     */
    public class Fling implements Runnable {

        public CompatScroller scroller;
        public int lastX;
        public int lastY;

        public Fling(int velocityX, int velocityY) {
            setState(State.FLING);
            Context context = context2;
            CompatScroller compatScroller = new CompatScroller();
            compatScroller.overScroller = new OverScroller(context);
            scroller = compatScroller;

            supportMatrix.getValues(matrixValues);
            int startX = (int) matrixValues[Matrix.MTRANS_X];
            int startY = (int) matrixValues[Matrix.MTRANS_Y];
            int minX, maxX, minY, maxY;

            if (getImageWidth() > measuredWidth) {
                minX = measuredWidth - (int) getImageWidth();
                maxX = 0;

            } else {
                minX = maxX = startX;
            }

            if (getImageHeight() > measuredHeight) {
                minY = measuredHeight - (int) getImageHeight();
                maxY = 0;
            } else {
                minY = maxY = startY;
            }

            scroller.overScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
            lastX = startX;
            lastY = startY;
        }

        @Override
        public final void run() {
            // A finished scroller is dropped, so a later touch-down or fling has nothing to
            // force-finish.
            if (scroller.overScroller.isFinished()) {
                scroller = null;
                return;
            }

            OverScroller overScroller = scroller.overScroller;
            // Applies only the change since the last frame, clamps, and reposts itself for the
            // next animation frame while the scroller is still moving.
            if (overScroller.computeScrollOffset()) {
                int newX = overScroller.getCurrX();
                int newY = overScroller.getCurrY();
                float transX = newX - lastX;
                float transY = newY - lastY;
                lastX = newX;
                lastY = newY;
                supportMatrix.postTranslate(transX, transY);
                clampTranslation();
                setImageMatrix(supportMatrix);
                postOnAnimation(this);
            }
        }
    }

    /**
     * Holder for the OverScroller driven by Fling.
     */
    public class CompatScroller {
        public OverScroller overScroller;
    }

    /**
     * Replaces the fling field and starts it on the next animation frame.
     */
    private void fireFling(int velocityX, int velocityY) {
        fling = new Fling(velocityX, velocityY);
        postOnAnimation(fling);
    }

    /**
     * Shifts the image back so no gap shows at an edge, then centres any axis on which the image
     * is smaller than the view; returns the shift applied before centring. Example: view 1000,
     * image 2000, translation 100 gives deltaX -100; translation -1200 gives 1000 - (-1200) - 2000
     * = 200.
     */
    public final PointF clampTranslation() {
        supportMatrix.getValues(matrixValues);

        float transX = matrixValues[Matrix.MTRANS_X];
        float transY = matrixValues[Matrix.MTRANS_Y];

        float deltaX = 0;
        if (transX >= 0) {
            deltaX = -transX;
        }
        // When both tests hold the second wins, and for an image narrower than the view the
        // centring below overrides both.
        if ((transX + getImageWidth()) <= measuredWidth) {
            deltaX = measuredWidth - transX - getImageWidth();
        }

        float deltaY = 0;
        if (transY >= 0) {
            deltaY = -transY;
        }
        if ((transY + getImageHeight()) <= measuredHeight) {
            deltaY = measuredHeight - transY - getImageHeight();
        }

        if (deltaX != 0 || deltaY != 0) {
            supportMatrix.postTranslate(deltaX, deltaY);
        }

        supportMatrix.getValues(matrixValues);

        if (getImageWidth() < measuredWidth) {
            matrixValues[Matrix.MTRANS_X] = (measuredWidth - getImageWidth()) / 2;
        }

        if (getImageHeight() < measuredHeight) {
            matrixValues[Matrix.MTRANS_Y] = (measuredHeight - getImageHeight()) / 2f;
        }

        supportMatrix.setValues(matrixValues);
        return new PointF(deltaX, deltaY);
    }

    /**
     * Static accessor for getVerticalTravelRatio, used by the fling handler.
     */
    public static float verticalTravelRatioOf(ZoomImageView view) {
        return view.getVerticalTravelRatio();
    }

    /**
     * Ratio of the height difference between pager and view to the height difference between
     * displayed image and view, with each zero difference replaced by 1 to avoid division by zero.
     * Drags and flings divide vertical motion by this plus 1. Example: pager 2000, view 1000,
     * image 3000 give 1000/2000 = 0.5, so motion is divided by 1.5.
     */
    private float getVerticalTravelRatio() {
        float pagerHeightDiff = Math.abs(parentPager.getHeight() - getHeight());
        if (pagerHeightDiff == 0) {
            pagerHeightDiff = 1;
        }
        float imageHeightDiff = Math.abs(measuredHeight - getImageHeight());
        if (imageHeightDiff == 0) {
            imageHeightDiff = 1;
        }
        return pagerHeightDiff / imageHeightDiff;
    }

    /**
     * Tells parents whether the image can still move: never when it is shorter than the view, not
     * upward within 1 pixel of the top, not downward within 1 pixel of the bottom, and never for
     * direction 0. Example: view 1000, image 2000, translation -999.5 gives 999.5 + 1000 + 1 >=
     * 2000, so it cannot scroll down.
     */
    @Override
    public final boolean canScrollVertically(int direction) {
        if (direction == 0) {
            return false;
        }

        supportMatrix.getValues(matrixValues);
        float y = matrixValues[Matrix.MTRANS_Y];

        if (getImageHeight() < measuredHeight) {
            return false;
        } else if ((y >= -1) && direction < 0) {
            // the object is already at the top
            return false;
            // the object is at the bottom
        } else return !(Math.abs(y) + measuredHeight + 1 >= getImageHeight()) || !(direction > 0);
    }

    /**
     * Same rule on the horizontal axis, except direction 0 is not special-cased and returns true
     * whenever the image is at least as wide as the view.
     */
    @Override
    public final boolean canScrollHorizontally(int direction) {
        supportMatrix.getValues(matrixValues);

        float x = matrixValues[Matrix.MTRANS_X];

        if (getImageWidth() < measuredWidth) {
            return false;
        } else if (x >= -1 && direction < 0) {
            // the object is already at the left
            return false;
            // the object is at the right
        } else return !(Math.abs(x) + measuredWidth + 1 >= getImageWidth()) || !(direction > 0);
    }

}
