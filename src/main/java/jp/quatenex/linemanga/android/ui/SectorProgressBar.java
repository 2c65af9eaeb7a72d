/*
 * Draws progress as part of a circle, either a stroked ring with round caps or a filled pie wedge,
 * over an optional background bitmap. The constructor reads the background, color, progress, start
 * angle and fill mode from attributes and sets up the paint for the chosen mode. onSizeChanged
 * computes the arc bounds from the view size and padding, and onDraw sweeps 3.6 degrees per
 * progress unit, so progress is read as a percentage from 0 to 100. setProgress stores a new value
 * and triggers a redraw.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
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

import jp.quatenex.linemanga.android.R;

/**
 * Sector shape progress bar widget.
 */
public class SectorProgressBar extends View {

    private Paint paint;
    private RectF arcBounds;
    /**
     * Stored as attribute value plus 270, so an attribute of 0 starts at the top; canvas angles
     * start at 3 o'clock and grow clockwise, so an attribute of 90 gives 360, the 3 o'clock point.
     */
    private float startAngle;
    private float strokeWidth;
    private float progress;
    private Bitmap backgroundBitmap;
    private int progressColor;
    /**
     * Only 0 selects the ring style; any other value draws a filled wedge.
     */
    private int fillMode = 0; // 0 = stroke, 1 = filled
    /**
     * Created only in filled mode, with the same color at both ends, so it paints a solid color.
     */
    private LinearGradient gradient;
    private Context context;

    public SectorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SectorProgressBar,
                0, 0);

        try {
            // Attribute indices 0 to 4 follow the order of R.styleable.SectorProgressBar. A
            // drawable that is not a bitmap is rasterized at its intrinsic size, at least 1 px
            // since a missing size is -1 and createBitmap needs a positive one.
            Drawable drawable = a.getDrawable(0);

            if (drawable != null) {
                Bitmap bitmap;
                if (drawable instanceof BitmapDrawable) {
                    bitmap = ((BitmapDrawable) drawable).getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                }
                backgroundBitmap = bitmap;
            }

            progressColor = a.getColor(1, 0xFFFF765C);
            progress = a.getFloat(2, 0);
            startAngle = a.getFloat(3, 0) + 270;

            // The fill mode changes only when the attribute is present.
            if (a.hasValue(4))
                this.fillMode = a.getInt(4, 0);
        } finally {
            a.recycle();
        }

        // In filled mode the paint keeps its default fill style without anti-aliasing.
        paint = new Paint();

        if (fillMode == 0) {
            strokeWidth = this.context.getResources().getDimension(R.dimen.circle_progress_line_width);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        paint.setColor(progressColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        if (fillMode == 0) {
            int extraWidth = getPaddingLeft() + getPaddingRight();
            int extraHeight = getPaddingBottom() + getPaddingTop();

            // The ring is inset by the stroke width inside the padding; width 100, padding 10 on
            // each side and stroke 4 give left 14 and right 86.
            arcBounds = new RectF(
                    getPaddingLeft() + strokeWidth,
                    getPaddingTop() + strokeWidth,
                    getWidth() - extraWidth + getPaddingLeft() - strokeWidth,
                    getHeight() - extraHeight + getPaddingTop() - strokeWidth);
        } else {
            int extraWidth = getPaddingLeft() + getPaddingRight();
            int extraHeight = getPaddingBottom() + getPaddingTop();

            // A filled wedge is inset by 1 px inside the padding.
            arcBounds = new RectF(
                    getPaddingLeft() + 1,
                    getPaddingTop() + 1,
                    w - extraWidth + getPaddingLeft() - 1,
                    h - extraHeight + getPaddingTop() - 1);

            gradient = new LinearGradient(arcBounds.left, arcBounds.top, arcBounds.left, arcBounds.bottom, progressColor, progressColor, Shader.TileMode.MIRROR);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (backgroundBitmap != null) {
            // The background is drawn unscaled at the view's origin, ignoring padding.
            canvas.drawBitmap(backgroundBitmap, 0, 0, null);
        }

        if (fillMode == 0) {
            paint.setShader(gradient);
            // useCenter false leaves an open arc; progress 25 sweeps 90 degrees.
            canvas.drawArc(arcBounds, startAngle, 3.6f * progress, false, paint);
        } else {
            // useCenter true closes the sweep through the center, producing a pie wedge.
            canvas.drawArc(arcBounds, startAngle, 3.6f * progress, true, paint);
        }
    }

    public float getPercent() {
        return progress;
    }

    public void setProgress(float percent) {
        // Values are not clamped; anything above 100 sweeps past a full circle.
        this.progress = percent;
        invalidate();
        requestLayout();
    }
}
