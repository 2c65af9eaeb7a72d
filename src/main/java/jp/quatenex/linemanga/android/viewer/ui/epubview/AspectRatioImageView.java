/*
 * Image view that sizes itself for a page viewer and places its drawable through a matrix. init
 * reads a viewer type from XML attributes, and onMeasure uses that type unless a fixed size has
 * been set. applyFitTransform or applyScaledTransform must run before either animation, since they
 * create transformMatrix and record the page size and offsets the animations start from. Each
 * animation frame multiplies the matrix by the new value over the previous one, so after a run the
 * total scale equals the target over the starting page size.
 */
package jp.quatenex.linemanga.android.viewer.ui.epubview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.Utils;

public class AspectRatioImageView extends AppCompatImageView {
    public ViewerType viewerType;
    public Matrix transformMatrix;
    /**
     * Value reached by the last frame of animateHeightTo; each frame scales by its new value over
     * this one.
     */
    public float currentHeight;
    /**
     * Page size recorded by the last apply method; both animations start their ratio chain from
     * these values.
     */
    public float pageWidth;
    public float pageHeight;
    /**
     * Translation last applied by an apply method; animateWidthTo derives its pivot from these.
     */
    public float offsetX;
    public float offsetY;
    public float currentWidth;
    public Context context;
    public int viewWidth;
    public int viewHeight;
    /**
     * Size reported by onMeasure while hasFixedSize is true; set by both apply methods and not
     * reset anywhere in this class.
     */
    public int fixedWidth;
    public int fixedHeight;
    public boolean hasFixedSize;

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        init(context, attributeSet);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        init(context, attributeSet);
    }

    public final void init(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, 0, 0);
        // A missing attribute gives -1, which reaches the default branch, so a view without the
        // attribute becomes VERTICAL_FREE.
        int type = attributes.hasValue(0) ? attributes.getInt(0, 0) : -1;
        // A value of 0 leaves the viewer type unset.
        switch (type) {
            case 0:
                break;
            case 1:
                this.viewerType = ViewerType.HORIZONTAL_SINGLE_PAGER;
                break;
            case 2:
                this.viewerType = ViewerType.HORIZONTAL_DOUBLE_PAGER;
                break;
            default:
                this.viewerType = ViewerType.VERTICAL_FREE;
                break;
        }
        // The TypedArray has to be recycled once its values have been read.
        attributes.recycle();
    }

    public final void applyFitTransform(int width, int height, int targetWidth, int targetHeight, float translateY) {
        this.transformMatrix = new Matrix();
        // Installs an identity matrix before the drawable check, so with no drawable the view is
        // left unscaled and no size or offset is recorded.
        setImageMatrix(this.transformMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        if (getDrawable() != null) {
            // A uniform scale of width over intrinsic width makes the drawable exactly as wide as
            // the view; e.g. width 1080 and intrinsic 720 give 1.5 on both axes.
            this.transformMatrix.postScale(((float) width) / ((float) getDrawable().getIntrinsicWidth()), ((float) width) / ((float) getDrawable().getIntrinsicWidth()), 0.0f, 0.0f);
            this.fixedWidth = width;
            this.fixedHeight = height;
            this.hasFixedSize = true;
            this.transformMatrix.postTranslate(0.0f, translateY);
            // Pushes the finished matrix; the earlier call only installed the identity.
            setImageMatrix(this.transformMatrix);
            // The page size is taken from the target arguments even though the scale used width,
            // and the animations start from these values.
            this.pageWidth = (float) targetWidth;
            this.pageHeight = (float) targetHeight;
            this.offsetX = 0.0f;
            this.offsetY = translateY;
            invalidate();
        }
    }

    public final void applyScaledTransform(int width, int height, int targetWidth, int targetHeight, float translateX, float translateY) {
        this.transformMatrix = new Matrix();
        setImageMatrix(this.transformMatrix);
        setScaleType(ImageView.ScaleType.MATRIX);
        if (getDrawable() != null) {
            // Here the scale comes from targetWidth rather than width, so the drawable can be
            // wider or narrower than the view; e.g. a target of 1620 over an intrinsic 1080 gives
            // 1.5.
            this.transformMatrix.postScale(((float) targetWidth) / ((float) getDrawable().getIntrinsicWidth()), ((float) targetWidth) / ((float) getDrawable().getIntrinsicWidth()), 0.0f, 0.0f);
            this.fixedWidth = width;
            this.fixedHeight = height;
            this.hasFixedSize = true;
            this.transformMatrix.postTranslate(translateX, translateY);
            setImageMatrix(this.transformMatrix);
            this.pageWidth = (float) targetWidth;
            this.pageHeight = (float) targetHeight;
            this.offsetX = translateX;
            this.offsetY = translateY;
            invalidate();
        }
    }

    // Animates the image scale from the page width to the target width around a pivot derived from the current offset.
    public final void animateWidthTo(int targetWidth, Animator.AnimatorListener animatorListener) {
        // Needs a prior apply call, which supplies transformMatrix and pageWidth.
        this.currentWidth = this.pageWidth;
        ValueAnimator animator = ValueAnimator.ofFloat(this.currentWidth, (float) targetWidth);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Scaling by new over previous compounds to target over pageWidth, e.g. 1000 to
                // 1200 is 1.2 and 1200 to 1500 is 1.25, for 1.5 in total. The pivot is the stored
                // offset times fixedWidth/(fixedWidth - pageWidth), with the same factor on both
                // axes.
                AspectRatioImageView.this.transformMatrix.postScale(
                        floatValue / AspectRatioImageView.this.currentWidth,
                        floatValue / AspectRatioImageView.this.currentWidth,
                        AspectRatioImageView.this.fixedWidth / (AspectRatioImageView.this.fixedWidth - AspectRatioImageView.this.pageWidth) * AspectRatioImageView.this.offsetX,
                        AspectRatioImageView.this.fixedWidth / (AspectRatioImageView.this.fixedWidth - AspectRatioImageView.this.pageWidth) * AspectRatioImageView.this.offsetY);
                AspectRatioImageView.this.setImageMatrix(AspectRatioImageView.this.transformMatrix);
                // Stored after scaling so that the next frame's ratio starts from this frame.
                AspectRatioImageView.this.currentWidth = floatValue;
            }
        });
        animator.setDuration(500);
        animator.addListener(animatorListener);
        animator.start();
    }

    // Animates the image scale from the page height to the target height after a short delay.
    public final void animateHeightTo(int targetHeight, int widthDelta, int anchorX, int anchorY, Animator.AnimatorListener animatorListener) {
        // Starting from pageHeight makes the ratio chain end at targetHeight over pageHeight.
        this.currentHeight = this.pageHeight;
        ValueAnimator animator = ValueAnimator.ofFloat(this.currentHeight, (float) targetHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The pivot x is anchorX stretched by pageWidth/(pageWidth - widthDelta). The
                // pivot y is the negated offsetY times targetHeight/(pageHeight - targetHeight),
                // plus anchorY stretched by that same width factor.
                AspectRatioImageView.this.transformMatrix.postScale(
                        floatValue / AspectRatioImageView.this.currentHeight,
                        floatValue / AspectRatioImageView.this.currentHeight,
                        ((float) anchorX) * AspectRatioImageView.this.pageWidth / (AspectRatioImageView.this.pageWidth - widthDelta),
                        -AspectRatioImageView.this.offsetY / (AspectRatioImageView.this.pageHeight - targetHeight) * targetHeight
                                + anchorY * AspectRatioImageView.this.pageWidth / (AspectRatioImageView.this.pageWidth - widthDelta));
                AspectRatioImageView.this.setImageMatrix(AspectRatioImageView.this.transformMatrix);
                AspectRatioImageView.this.currentHeight = floatValue;
            }
        });
        animator.setDuration(500);
        animator.addListener(animatorListener);
        // Waits 150 ms before the 500 ms run.
        animator.setStartDelay(150);
        animator.start();
    }

    public ViewerType getViewerType() {
        return this.viewerType;
    }

    public void setViewerType(ViewerType viewerType) {
        this.viewerType = viewerType;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no type set, the superclass measures first, and its result stands unless a fixed
        // size replaces it below.
        if (this.viewerType == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        // A fixed size from an apply method takes priority over any viewer type.
        if (this.hasFixedSize) {
            this.viewWidth = this.fixedWidth;
            this.viewHeight = this.fixedHeight;
            setMeasuredDimension(this.viewWidth, this.viewHeight);
            return;
        }
        if (this.viewerType == null) {
            return;
        }
        switch (this.viewerType) {
            case HORIZONTAL_SINGLE_PAGER:
            case HORIZONTAL_DOUBLE_PAGER:
                // Pagers take the full screen width whatever the width spec says, and use the
                // height spec's size unchanged.
                this.viewWidth = Utils.getScreenWidth(this.context);
                this.viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(this.viewWidth, this.viewHeight);
                return;
            case VERTICAL_FREE:
                // With no drawable there is no aspect ratio to keep, so the superclass measures
                // instead.
                if (getDrawable() == null) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                this.viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                // Height keeps the drawable's aspect ratio using integer division; e.g. width 1080
                // with a 800x1200 drawable gives 1620.
                this.viewHeight = (this.viewWidth * getDrawable().getIntrinsicHeight()) / getDrawable().getIntrinsicWidth();
                setMeasuredDimension(this.viewWidth, this.viewHeight);
                return;
            default:
                return;
        }
    }
}
