/*
 * Sizes an image view for a manga viewer mode and, once its size is pinned, draws the drawable
 * through an explicit matrix. The mode comes from the viewerType XML attribute and decides how
 * onMeasure sizes the view. Vertical-free views take the spec width and the drawable's aspect
 * ratio. Pager views take the screen width. A setup method must run before either animation,
 * because it creates imageMatrix, pins the measured size and records the sizes and offset the
 * animations start from.
 */
package jp.quatenex.linemanga.android.ui_core.ui.viewer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import jp.quatenex.linemanga.android.ui_core.R;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;

public class AspectRatioImageView extends AppCompatImageView {
    public int measuredHeight;
    public int measuredWidth;
    /**
     * Shared by the setup methods and the animation listeners; null until a setup method runs, and
     * replaced by each setup call.
     */
    public Matrix imageMatrix;
    public final Context context;
    /**
     * Last value seen by the height animation; each frame scales by value / currentHeightScale,
     * then stores the value here.
     */
    public float currentHeightScale;
    public float currentScale;
    /**
     * Zoomed image size recorded at setup; the start values of both animations and inputs to their
     * pivots.
     */
    public float scaledHeight;
    public float scaledWidth;
    public ViewerType viewerType;
    /**
     * When true, onMeasure reports fixedWidth x fixedHeight whatever the mode or specs; only a
     * setup call that finds a drawable sets it.
     */
    public boolean hasFixedSize;
    public float translateX;
    public float translateY;
    public int fixedWidth;
    public int fixedHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        init(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AspectRatioImageView,
                0, 0);
        // Stays -1 when the attribute is absent, and the switch maps -1 to VERTICAL_FREE, so the
        // getInt default is never used.
        int type_ = -1;
        if (a.hasValue(R.styleable.AspectRatioImageView_viewerType)) {
            type_ = a.getInt(R.styleable.AspectRatioImageView_viewerType, ViewerType.VERTICAL_PAGER.ordinal());
        }
        switch (type_) {
            // the deprecated VERTICAL_PAGER value leaves the type unset
            case 0: break;
            case 1: viewerType = ViewerType.HORIZONTAL_SINGLE_PAGER; break;
            case 2: viewerType = ViewerType.HORIZONTAL_DOUBLE_PAGER; break;
            case 3: viewerType = ViewerType.VERTICAL_FREE; break;
            default: viewerType = ViewerType.VERTICAL_FREE; break;
        }

        a.recycle();
    }

    /**
     * Animates the drawn width from scaledWidth to width over 500 ms, then notifies listener. The
     * pivot divides by fixedWidth - scaledWidth, so the two must differ.
     */
    public final void animateScale(final int width, Animator.AnimatorListener listener) {
        currentScale = scaledWidth;
        ValueAnimator anim = ValueAnimator.ofFloat(currentScale, width);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // The per-frame ratios multiply to width / scaledWidth; for example, 1600 to 1400
                // to 1080 gives 0.875 × 0.771 = 0.675. With fixedWidth 1080, scaledWidth 1620 and
                // translateX -270, the pivot x is 1080 / -540 × -270 = 540.
                imageMatrix.postScale(scale / currentScale, scale / currentScale,
                        fixedWidth / (fixedWidth - scaledWidth) * translateX,
                        fixedWidth / (fixedWidth - scaledWidth) * translateY);
                setImageMatrix(imageMatrix);
                currentScale = scale;
            }
        });
        anim.setDuration(500);
        anim.addListener(listener);
        anim.start();
    }

    /**
     * Same incremental scheme as animateScale, applied to height, after a 150 ms delay and over
     * 500 ms.
     */
    public final void animateScaleWithPivot(final int height, int leftPadding, int topPadding, int bottomPadding, Animator.AnimatorListener listener) {
        currentHeightScale = scaledHeight;
        ValueAnimator anim = ValueAnimator.ofFloat(currentHeightScale, height);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // The x pivot is topPadding × scaledWidth / (scaledWidth - leftPadding). The y
                // pivot is -translateY × height / (scaledHeight - height) plus bottomPadding times
                // that same padding factor. Neither divisor may be zero.
                imageMatrix.postScale(scale / currentHeightScale, scale / currentHeightScale,
                        topPadding * scaledWidth / (scaledWidth - leftPadding),
                        -translateY / (scaledHeight - height) * height
                                + bottomPadding * scaledWidth / (scaledWidth - leftPadding));
                setImageMatrix(imageMatrix);
                currentHeightScale = scale;
            }
        });
        anim.setDuration(500);
        anim.addListener(listener);
        anim.setStartDelay(150);
        anim.start();
    }

    /**
     * Fixes the view size to width x height and draws the image scaled to zoomedWidth, moved by (zX, zY).
     */
    public final void setupWidthScaling(int width, int height, int zoomedWidth, int zoomedHeight, float zX, float zY) {
        // The identity matrix is installed before the drawable check, so with no drawable the old
        // transform is dropped while the fixed-size fields keep their earlier values.
        imageMatrix = new Matrix();
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);
        if (getDrawable() == null) {
            return;
        }

        // Uniform factor that makes the intrinsic width equal zoomedWidth, e.g. 1600 / 800 = 2;
        // zoomedHeight plays no part in it.
        imageMatrix.postScale((float) zoomedWidth / getDrawable().getIntrinsicWidth(),
                (float) zoomedWidth / getDrawable().getIntrinsicWidth(), 0f, 0f);

        this.fixedWidth = width;
        this.fixedHeight = height;
        this.hasFixedSize = true;

        imageMatrix.postTranslate(zX, zY);

        setImageMatrix(imageMatrix);

        this.scaledWidth = zoomedWidth;
        this.scaledHeight = zoomedHeight;
        this.translateX = zX;
        this.translateY = zY;

        invalidate();
    }

    /**
     * Fixes the view size to width x height and draws the image scaled to width, moved down by zY.
     */
    public final void setupHeightScaling(int width, int height, float zY, int zoomedWidth, int zoomedHeight) {
        imageMatrix = new Matrix();
        setImageMatrix(imageMatrix);
        setScaleType(ScaleType.MATRIX);
        if (getDrawable() == null) {
            return;
        }

        // Fits the intrinsic width to the view width instead, e.g. 1080 / 800 = 1.35; zoomedWidth
        // and zoomedHeight are only recorded.
        imageMatrix.postScale((float) width / getDrawable().getIntrinsicWidth(),
                (float) width / getDrawable().getIntrinsicWidth(), 0f, 0f);

        this.fixedWidth = width;
        this.fixedHeight = height;
        this.hasFixedSize = true;

        imageMatrix.postTranslate(0, zY);

        setImageMatrix(imageMatrix);

        this.scaledWidth = zoomedWidth;
        this.scaledHeight = zoomedHeight;
        this.translateX = 0;
        this.translateY = zY;

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no mode, the default ImageView measurement stands unless a fixed size below
        // overrides it.
        if (viewerType == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        if (hasFixedSize) {
            measuredWidth = fixedWidth;
            measuredHeight = fixedHeight;
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }
        if (viewerType == null) {
            return;
        }
        switch (viewerType) {
        case VERTICAL_FREE:
            if (getDrawable() == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // The spec mode is ignored; for example, width 1080 with an 800 x 1200 drawable gives
            // round(1080 × 1200 / 800) = 1620.
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            //apply the drawable's aspect ratio to the height
            measuredHeight = Math.round((float) measuredWidth * getDrawable().getIntrinsicHeight()
                    / getDrawable().getIntrinsicWidth());
            setMeasuredDimension(measuredWidth, measuredHeight);
            break;
        case HORIZONTAL_SINGLE_PAGER:
        case HORIZONTAL_DOUBLE_PAGER:
            measuredWidth = WindowUtils.getScreenWidth(context);
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(measuredWidth, measuredHeight);
            break;
        default:
            break;
        }
    }

    public ViewerType getViewerType() {
        return viewerType;
    }

    public void setViewerType(ViewerType viewerType) {
        this.viewerType = viewerType;
    }

}
