/*
 * View that draws progress as an arc or pie sector over an optional background bitmap. The
 * constructor reads the color, start angle and style once from attributes. onSizeChanged computes
 * arcBounds from the view size and padding, and onDraw sweeps 3.6 degrees per percent from
 * startAngle. Style 0 strokes a round-capped arc of lineWidth, and any other style fills a wedge
 * from the center.
 */
package jp.quatenex.linemanga.android.ui_core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import jp.quatenex.linemanga.android.ui_core.R;

public class SectorProgressBar extends View {

    public final Paint paint;

    public Bitmap background;

    public RectF arcBounds;

    public float percent;

    public float lineWidth;

    public final int foregroundColor;

    public LinearGradient gradient;

    public final float startAngle;

    public final Context context;

    public int progressStyle;

    public SectorProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        progressStyle = 0;
        this.context = context;

        // first read in all attributes
        // get the current theme handle
        final Resources.Theme theme = context.getTheme();
        final TypedArray a = theme.obtainStyledAttributes(
                attrs,
                R.styleable.SectorProgressBar, 0, 0);

        try {
            final Drawable backgroundDrawable = a
                    .getDrawable(R.styleable.SectorProgressBar_barBackground);
            if (backgroundDrawable != null) {
                Bitmap backgroundBitmap;
                if (backgroundDrawable instanceof BitmapDrawable) {
                    backgroundBitmap = ((BitmapDrawable) backgroundDrawable)
                            .getBitmap();
                } else {
                    // Drawables that are not bitmaps, such as a color, are rasterized at their
                    // intrinsic size. Math.max turns the -1 reported for a missing intrinsic size
                    // into at least a 1x1 bitmap.
                    backgroundBitmap = Bitmap.createBitmap(
                            Math.max(1, backgroundDrawable.getIntrinsicWidth()),
                            Math.max(1, backgroundDrawable.getIntrinsicHeight()),
                            Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(backgroundBitmap);
                    backgroundDrawable.setBounds(0, 0, canvas.getWidth(),
                            canvas.getHeight());
                    backgroundDrawable.draw(canvas);
                }
                background = backgroundBitmap;
            }
            foregroundColor = a.getColor(R.styleable.SectorProgressBar_fgColor,
                    0xFF00DC64);
            percent = a.getFloat(R.styleable.SectorProgressBar_percent, 0F);
            // Adding 270 moves the zero point to the top, since canvas arcs start at 3 o'clock and
            // run clockwise. For example, an attribute of 90 gives 360, the 3 o'clock position.
            startAngle = a.getFloat(R.styleable.SectorProgressBar_startAngle,
                    0F) + 270;
            if (a.hasValue(R.styleable.SectorProgressBar_progressStyle)) {
                progressStyle = a.getInt(
                        R.styleable.SectorProgressBar_progressStyle, 0);
            }
        }
        finally {
            // release the TypedArray so that it can be reused.
            a.recycle();
        }

        paint = new Paint();

        if (progressStyle == 0) {
            // lineWidth
            if (lineWidth == 0) {
                final Resources r = context.getResources();
                lineWidth = r
                        .getDimension(R.dimen.circle_progress_line_width);
            }
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(foregroundColor);
        } else {
            paint.setColor(foregroundColor);
            paint.setAntiAlias(true);
            // Filled wedges use the default FILL style, so this stroke width has no visible effect
            // on them.
            paint.setStrokeWidth(0.2f);
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        try {
            // arcBounds stays null until onSizeChanged runs, so a draw before the first size
            // change paints nothing.
            if (arcBounds == null) {
                return;
            }

            // The background is drawn unscaled at the view's top-left corner, without regard to
            // padding.
            if (background != null) {
                canvas.drawBitmap(background, 0, 0, null);
            }

            // At 3.6 degrees per percent, 25 sweeps 90 degrees and 100 sweeps a full circle.
            final float angle = 3.6f * percent;
            if (progressStyle == 0) {
                paint.setShader(gradient);
                canvas.drawArc(arcBounds, startAngle, angle, false, paint);
            } else {
                // useCenter true closes the arc through the center, producing a filled pie slice.
                canvas.drawArc(arcBounds, startAngle, angle, true, paint);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onSizeChanged(final int w, final int h,
                                       final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (progressStyle == 0) {
            final int xpad = (getPaddingLeft() + getPaddingRight());
            final int ypad = (getPaddingBottom() + getPaddingTop());
            final float halfLineWidth = lineWidth / 2.0f;
            // Insetting by half the stroke keeps the stroke inside the padded area. For example, a
            // 100px square with no padding and an 8px line gives bounds 4,4,96,96.
            arcBounds = new RectF(halfLineWidth + getPaddingLeft(), halfLineWidth
                    + getPaddingTop(), getWidth() - xpad + getPaddingLeft() - halfLineWidth,
                    getHeight() - ypad + getPaddingTop() - halfLineWidth);
        } else {
            final int xpad = (getPaddingLeft() + getPaddingRight());
            final int ypad = (getPaddingBottom() + getPaddingTop());
            final float border = 1.5f;
            // A fixed 1.5px inset on each side of the padded area bounds the wedge.
            arcBounds = new RectF(border + getPaddingLeft(), border
                    + getPaddingTop(), getPaddingLeft() + (float) (w - xpad) - border,
                    getPaddingTop() + (float) (h - ypad) - border);

            gradient = new LinearGradient(arcBounds.left, arcBounds.top,
                    arcBounds.left, arcBounds.bottom, foregroundColor,
                    foregroundColor, Shader.TileMode.REPEAT);
        }
    }


    /**
     * @param percentage a value between 0 and 100
     */
    public void setProgress(final float percentage) {
        // Any float is stored without clamping, and the new value shows on the next draw.
        percent = percentage;

        invalidate();
        requestLayout();
    }
}
