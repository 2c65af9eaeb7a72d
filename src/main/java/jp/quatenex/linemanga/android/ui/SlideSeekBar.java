/*
 * A horizontal slider with discrete steps, drawn from optional background, progress and thumb
 * images, with a red line and a plain circle used when those images are absent. onSizeChanged
 * splits the usable width into stepCount - 1 equal gaps and stores each step's thumb centre.
 * setProgress and touch events move thumbX and progress, and onDraw clamps thumbX and fills the
 * track up to it. When direction is not forward, drawing is mirrored about the centre and touch x
 * is measured from the right edge, so step 0 sits on the right. A drag that ends between steps
 * runs a short animation toward the current step's position.
 */
package jp.quatenex.linemanga.android.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import jp.quatenex.linemanga.android.R;

public class SlideSeekBar extends View {
    private Bitmap backgroundBitmap;
    private Bitmap progressBitmap;
    private Drawable thumbDrawable;
    private Bitmap thumbBitmap;

    /**
     * Set only in onSizeChanged; onDraw and onTouchEvent read them for centring and for mirroring.
     */
    private float viewWidth;
    private float viewHeight;

    private float thumbX;
    /**
     * Default of 30 px unless a thumb drawable is given; it also fixes the measured height at
     * twice this value.
     */
    private float thumbRadius = 30f;
    private boolean dragging;

    /**
     * X of the thumb centre for each step, rebuilt on every size change.
     */
    private float[] stepPositions;
    /**
     * thumbX when a drag ends; the settle animation subtracts its animated value from this.
     */
    private float dragOrigin;

    private Context context;
    /**
     * Highest progress plus one; stays 0 until setMax is called.
     */
    private int stepCount;

    private int progress;
    private int previousProgress;
    /**
     * Progress at touch-down; the settle animation reports a change only while progress differs
     * from this.
     */
    private int lastProgress;

    /**
     * Pixel distance between adjacent steps; 0 when there are fewer than two steps.
     */
    private float stepWidth;

    private Paint paint;
    private OnSeekBarChangeListener listener;
    private boolean isForward = true;
    private ValueAnimator animator;
    /**
     * Horizontal inset in pixels on each side, read from styled attribute index 3.
     */
    private int padding;

    public SlideSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attribute indices 0 to 3 are read as the background, progress and thumb drawables and
        // the padding dimension.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlideSeekBar);

        if (array != null) {
            Drawable background = array.getDrawable(0);
            if (background != null) {
                backgroundBitmap = drawableToBitmap(background);
            }

            Drawable progress = array.getDrawable(1);
            if (progress != null) {
                progressBitmap = drawableToBitmap(progress);
            }

            thumbDrawable = array.getDrawable(2);
            if (thumbDrawable != null) {
                thumbBitmap = drawableToBitmap(thumbDrawable);
                // Integer division, so a thumb 61 px wide gives a radius of 30.
                thumbRadius = thumbBitmap.getWidth() / 2;
            }

            padding = array.getDimensionPixelSize(3, 0);
            array.recycle();
        }

        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public SlideSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The argument is the highest step, so setMax(4) yields 5 steps; layout is recomputed now only
     * if the view already has a size, otherwise onSizeChanged does it later.
     */
    public void setMax(int progress) {
        stepCount = progress + 1;
        if (getWidth() != 0 && getHeight() != 0) {
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    public void setProgress(int progress) {
        setProgressInternal(progress, false);
    }

    private void setProgressInternal(int progress, boolean fromUser) {
        // Example: progress 2, stepWidth 230, radius 30, padding 10 gives thumbX 500; the listener
        // hears only real changes, flagged as not from the user.
        thumbX = progress * stepWidth + thumbRadius + padding;
        if (progress != this.progress) {
            this.progress = progress;
            if (listener != null) {
                listener.onProgressChanged(this.progress, fromUser);
            }
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setDirection(boolean isForward) {
        this.isForward = isForward;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Keeps the thumb between the first and last step centres whatever set thumbX.
        if (thumbX > ((stepCount - 1) * stepWidth) + thumbRadius + padding) {
            thumbX = ((stepCount - 1) * stepWidth) + thumbRadius + padding;
        } else if (thumbX < thumbRadius + padding) {
            thumbX = thumbRadius + padding;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10f);

        // Mirroring the canvas makes a reverse slider fill from the right.
        if (!isForward) {
            canvas.scale(-1, 1, viewWidth / 2, viewHeight / 2);
        }

        if (backgroundBitmap != null) {
            int backgroundWidth = backgroundBitmap.getWidth();
            int backgroundHeight = backgroundBitmap.getHeight();

            Rect from = new Rect(0, 0, backgroundWidth, backgroundHeight);
            // The background is stretched to the full view width and centred vertically at its own
            // height.
            Rect to = new Rect(0, (int) (viewHeight - backgroundHeight) / 2, getWidth(), (int) (backgroundHeight + viewHeight) / 2);
            canvas.drawBitmap(backgroundBitmap, from, to, null);
        }

        if (progressBitmap != null) {
            int progressWidth = progressBitmap.getWidth();
            int progressHeight = progressBitmap.getHeight();

            Rect from = new Rect(0, 0, progressWidth, progressHeight);
            // The progress image is stretched from the left edge to the thumb centre.
            Rect to = new Rect(0, (int) (viewHeight - progressHeight) / 2, (int) thumbX, (int) (progressHeight + viewHeight) / 2);
            canvas.drawBitmap(progressBitmap, from, to, null);
        } else {
            paint.setColor(Color.RED);
            canvas.drawLine(0, viewHeight / 2, (int) thumbX, viewHeight / 2, paint);
        }

        if (thumbBitmap != null) {
            int width = thumbBitmap.getWidth();
            int height = thumbBitmap.getHeight();

            Rect from = new Rect(0, 0, width, height);
            // The thumb is drawn at its bitmap size with its left edge thumbRadius before thumbX
            // and its top at 0.
            Rect to = new Rect((int) (thumbX - thumbRadius), 0, width + (int) (thumbX - thumbRadius), height);
            canvas.drawBitmap(thumbBitmap, from, to, null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            // The circle keeps the paint's last colour: red once the line fallback has run, white
            // otherwise.
            canvas.drawCircle(thumbX, viewHeight / 2, thumbRadius, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewHeight = h;
        viewWidth = w;
        stepPositions = new float[stepCount];

        // Guards the division below when there are 0 or 1 steps.
        if (stepCount <= 1) {
            stepWidth = 0;
        } else {
            // Example: width 1000, radius 30, padding 10 and 5 steps give (1000 - 60 - 20) / 4 =
            // 230.
            stepWidth = (viewWidth - 2 * thumbRadius - 2 * padding) / (stepCount - 1);
        }

        for (int i = 0; i < stepCount; i++) {
            stepPositions[i] = i * stepWidth + thumbRadius + padding;
        }

        // A progress outside the step range leaves thumbX unchanged here; onDraw still clamps it.
        if (progress < stepPositions.length && progress >= 0) {
            thumbX = stepPositions[progress];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get device screen size
        Activity activity = (Activity) context;
        // The measured width is the display width and the height the thumb diameter, whatever the
        // specs ask; the context must be an Activity or the cast above throws.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int[] dimensions = {displayMetrics.widthPixels, displayMetrics.heightPixels};

        setMeasuredDimension(dimensions[0], (int) (2 * thumbRadius));

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // The cached thumb bitmap is re-rendered so the new drawable state, such as pressed, shows
        // when drawn.
        if (thumbDrawable != null && thumbDrawable.isStateful()) {
            int[] state = getDrawableState();
            thumbDrawable.setState(state);
            thumbBitmap = drawableToBitmap(thumbDrawable);
        }
    }

    /**
     * A BitmapDrawable hands back its own bitmap; any other drawable is rendered at its intrinsic
     * size, which must be positive for createBitmap to succeed.
     */
    private static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }

        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x;
        // In reverse mode x is measured from the right edge to match the mirrored drawing.
        if (isForward) {
            x = e.getX();
        } else {
            x = viewWidth - e.getX();
        }

        // Clamps the touch to the span between the first and last step centres.
        if (x < thumbRadius + padding) {
            x = thumbRadius + padding;
        } else if (x > (viewWidth - (thumbRadius + padding))) {
            x = viewWidth - (thumbRadius + padding);
        }

        int progress = 0;
        if (stepCount > 1) {
            // Rounds to the nearest step: with stepWidth 230, an offset of 350 gives 350 / 115 =
            // 3, then (3 + 1) / 2 = 2; an offset of 340 gives 2, then (2 + 1) / 2 = 1.
            progress = ((int) ((x - (thumbRadius + padding)) / ((stepWidth) / 2)) + 1) / 2;
        }

        switch (e.getActionMasked()) {
            // A tap snaps straight to the nearest step, because setProgressInternal overwrites
            // thumbX with that step's position.
            case MotionEvent.ACTION_DOWN:
                lastProgress = this.progress;

                if (listener != null) {
                    listener.onStartTrackingTouch();
                }

                thumbX = x;
                setProgressInternal(progress, true);
                setPressed(true);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a drag needs settling; a plain tap was already snapped on touch-down.
                if (dragging) {
                    float remain = 0;

                    if (this.progress < stepPositions.length && this.progress >= 0) {
                        remain = x - stepPositions[this.progress];
                    } else {
                        remain = 0;
                    }

                    dragOrigin = thumbX;
                    // The animated value runs from 0 to remain, so thumbX moves from dragOrigin
                    // toward the step position over 100 ms.
                    animator = ValueAnimator.ofFloat(remain);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (Float) animation.getAnimatedValue();
                            thumbX = dragOrigin - value;
                            invalidate();

                            // Runs on each animation frame while progress differs from its value
                            // at touch-down.
                            if (listener != null && lastProgress != SlideSeekBar.this.progress) {
                                listener.onProgressChanged(SlideSeekBar.this.progress, true);
                            }
                        }
                    });

                    animator.setDuration(100);
                    // No animation when the finger lifted exactly on a step.
                    if (remain != 0) {
                        animator.start();
                    }
                }

                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }

                dragging = false;
                setPressed(false);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // The thumb follows the finger freely while progress is set directly, so thumbX is
                // not snapped until the drag ends.
                dragging = true;
                thumbX = x;
                previousProgress = this.progress;
                this.progress = progress;
                if (listener != null && previousProgress != this.progress) {
                    listener.onProgressChanged(this.progress, true);
                }
                invalidate();
                break;
        }
        // Returning true consumes every event so that the following move and up events keep
        // arriving.
        return true;
    }

    /**
     * Calls arrive in order: start on touch-down, progress changes during the gesture, stop on up
     * or cancel.
     */
    public interface OnSeekBarChangeListener {

        void onStartTrackingTouch();

        void onProgressChanged(int current, boolean fromUser);

        void onStopTrackingTouch(SlideSeekBar slideSeekBar);
    }

}
