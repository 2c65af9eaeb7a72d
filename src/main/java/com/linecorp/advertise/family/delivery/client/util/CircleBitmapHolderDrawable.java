/*
 * Draws the held bitmap cut to a full circle, a half or a quarter of one. A BitmapShader's local
 * matrix maps a centred square crop of the bitmap onto a square fitted in the bounds. draw uses
 * the main bitmap, then the fallback alterBitmap, and otherwise the base class's draw, and keeps a
 * cached shader for each source. An optional divider offset clips the bounds further. A border
 * ring and a tint overlay share tempPaint. When the tint is pressed-only, the drawable becomes
 * stateful and shows the tint on the pressed state. Intrinsic width and height both report the
 * shorter side, so the drawable sizes as a square.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import jp.quatenex.toybox.decoder.NBitmap;
import jp.quatenex.toybox.decoder.NBitmapSingle;
import jp.quatenex.toybox.drawablefactory.BitmapHolder;
import jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable;
import jp.quatenex.toybox.drawablefactory.BitmapStatusListener;
import jp.quatenex.toybox.drawablefactory.BitmapWrapper;

public class CircleBitmapHolderDrawable extends BitmapHolderDrawable {

    public enum CircleType {
        /** 원형으로 표시한다. */
        FILL,
        /** 원을 왼쪽 절반만 표시한다. */
        LEFT,
        /** 원을 오른쪽 절반만 표시한다. */
        RIGHT,
        /** 원을 왼쪽 위 사분면만 표시한다. */
        LEFT_TOP,
        /** 원을 오른쪽 위 사분면만 표시한다. */
        RIGHT_TOP,
        /** 원을 왼쪽 아래 사분면만 표시한다. */
        LEFT_BOTTOM,
        /** 원을 오른쪽 아래 사분면만 표시한다. */
        RIGHT_BOTTOM,
    }
    
    /**
     * Shader for the main bitmap; draw clears it together with alterBitmapShader when the main
     * bitmap becomes usable again after a fallback draw.
     */
    private BitmapShader bitmapShader;
    private BitmapShader alterBitmapShader;
    
    /**
     * Reused on every draw; drawInternal overwrites it with the srcRect-to-dstRect mapping each
     * time.
     */
    private Matrix matrix = new Matrix();
    private RectF srcRect; // bitmap 을 정사각형 비율로 보정한 영역
    private RectF dstRect = new RectF(); // 표시될 영역
    private RectF oval = null; // 부채꼴 모양을 표현하기 위한 oval 영역
    
    private CircleType type = CircleType.FILL;
    
    /**
     * Pixels cut away by applyDivider; 0 or less turns the extra clipping off.
     */
    private int dividerOffset = 0;

    /**
     * Created lazily by setBorder or setTintColor. The border path runs only when
     * borderThicknessScale > 0, which only setBorder can set, so the paint exists there.
     */
    private Paint tempPaint = null;
    private int borderColor;
    private int tintColor;
    /**
     * Fraction of the radius given to the border ring, clamped by setBorder to the range 0 to 1.
     */
    private float borderThicknessScale;
    /**
     * When true, the tint shows only while pressed and drawTint follows the pressed state; when
     * false, drawTint stays true and the tint is always drawn.
     */
    private boolean isPressedTint;
    private boolean drawTint;

    /**
     * Anti-aliasing and bitmap filtering on the shared paint smooth the circle edge and the scaled
     * image.
     */
    public CircleBitmapHolderDrawable(Resources resources,
            BitmapHolder bitmapHolder,
            BitmapStatusListener bitmapStatusListener) {
        super(resources, bitmapHolder, bitmapStatusListener);
        this.mBitmapState.paint.setColor(0xFFFFFFFF);
        this.mBitmapState.paint.setAntiAlias(true);
        this.mBitmapState.paint.setFilterBitmap(true);
    }

    /**
     * Clips the canvas, not the image mapping; the clip lasts until drawInternal's restoreToCount,
     * so dstRect may be reused afterwards. Example: LEFT with bounds right 200 and offset 10 gives
     * d = (int)(200 * 0.25 + 0.5) = 50, so the right edge becomes 200 - 50 - 5 = 145. Quarter
     * types cut the full offset from both inner edges.
     */
    private void applyDivider(Canvas canvas) {
        if (dividerOffset > 0) {
            Rect bounds = getBounds();
            dstRect.left = bounds.left;
            dstRect.top = bounds.top;
            dstRect.right = bounds.right;
            dstRect.bottom = bounds.bottom;
            switch (type) {
                case LEFT:
                    // 전체영역의 1/4지점까지 잘라낸다.
                    int d = (int) ((dstRect.right) * 0.25f + 0.5f);
                    dstRect.right -= (float) d + ((float) dividerOffset * 0.5f);
                    break;
                case RIGHT:
                    // 전체영역의 1/4지점 까지 잘라낸다.
                    d = (int) ((dstRect.right) * 0.25f + 0.5f);
                    dstRect.left += (float) d + ((float) dividerOffset * 0.5f);
                    break;
                case LEFT_TOP:
                    dstRect.right -= (float) dividerOffset;
                    dstRect.bottom -= (float) dividerOffset;
                    break;
                case LEFT_BOTTOM:
                    dstRect.right -= (float) dividerOffset;
                    dstRect.top += (float) dividerOffset;
                    break;
                case RIGHT_TOP:
                    dstRect.left += (float) dividerOffset;
                    dstRect.bottom -= (float) dividerOffset;
                    break;
                case RIGHT_BOTTOM:
                    dstRect.left += (float) dividerOffset;
                    dstRect.top += (float) dividerOffset;
                    break;
            }
            canvas.clipRect(dstRect);
        }
    }

    /** 정방향의 영역으로 보정한다. */
    private void applySquareRatio(int width, int height, RectF targetRect) {
        float paddingLeft = 0;
        float paddingTop = 0;

        float targetWidth = width;
        float targetHeight = height;
        float ratio = targetWidth / targetHeight;

        if (ratio > 1) {
            float h = (targetWidth - targetHeight) * 0.5f;
            targetWidth -= h;
            paddingLeft += h;
        } else if (ratio < 1) {
            float h = (targetHeight - targetWidth) * 0.5f;
            targetHeight -= h;
            paddingTop += h;
        }
        targetRect.set(paddingLeft, paddingTop, targetWidth, targetHeight);
    }

    /**
     * Also installs the shader on the shared paint and recomputes the shared srcRect, so whichever
     * bitmap was given to it last is what the paint draws.
     */
    private BitmapShader createShader(Bitmap bitmap) {
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapState.paint.setShader(shader);

        // 정사각형의 비율로 보정해서 그려준다.
        if (srcRect == null) {
            srcRect = new RectF();
        }
        applySquareRatio(bitmap.getWidth(), bitmap.getHeight(), srcRect);
        return shader;
    }
    
    private BitmapShader createShaderN(NBitmap bitmap) {
        ((NBitmapSingle) bitmap).getClass();
        BitmapShader shader = new BitmapShader(null, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        mBitmapState.paint.setShader(shader);

        // 정사각형의 비율로 보정해서 그려준다.
        if (srcRect == null) {
            srcRect = new RectF();
        }
        applySquareRatio(0, 0, srcRect);
        return shader;
    }

    /**
     * Saves the canvas, clips for the divider, fits the square crop onto a square of the bounds,
     * then draws the shape for the current type with the shared paint.
     */
    private void drawInternal(Canvas canvas, BitmapShader bitmapShader) {

        final int saveCount = canvas.save();
        applyDivider(canvas);
        final int width = getBounds().width();
        final int height = getBounds().height();
        applySquareRatio(width, height, dstRect);

        matrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
        bitmapShader.setLocalMatrix(matrix);

        switch (type) {
            case FILL: {
                final float cx = width * 0.5f;
                final float cy = height * 0.5f;
                // Example: bounds 200x100 give centre (100, 50) and radius 50.
                final float radius = Math.min(width, height) * 0.5f;

                if (borderThicknessScale > 0) {
                    tempPaint.setColor(borderColor);
                    canvas.drawCircle(cx, cy, radius, tempPaint);

                    // 지정된 내부 영역만큼만 scale 을 적용해서 이미지를 그린다.
                    final float inner = 1.0f - borderThicknessScale;
                    canvas.save();
                    canvas.scale(inner, inner, cx, cy);
                }
                canvas.drawCircle(cx, cy, radius, this.mBitmapState.paint);
                if (borderThicknessScale > 0) {
                    canvas.restore();
                }

                // The tint is drawn after the scale is restored, so it covers the full circle,
                // border included.
                if (drawTint && tempPaint != null) {
                    tempPaint.setColor(tintColor);
                    canvas.drawCircle(cx, cy, radius, tempPaint);
                }
            }
                break;
            case LEFT: {
                if (oval == null) {
                    oval = new RectF();
                }
                // The oval is one width wide and shifted right by a quarter width; the sweep from
                // 90 through 180 degrees fills its left half, which lies between 0.25 and 0.75 of
                // the width.
                oval.left = 0.25f * width;
                oval.top = 0;
                oval.right = oval.left + (float) width;
                oval.bottom = (float) height;
                canvas.drawArc(oval, 90, 180, true, this.mBitmapState.paint);
            }
                break;
            case RIGHT: {
                if (oval == null) {
                    oval = new RectF();
                }
                // Mirror of LEFT: shifted left by a quarter width, sweeping from -90 through 180
                // degrees to fill the right half.
                oval.left = (float) width * -0.25f;
                oval.top = 0;
                oval.right = oval.left + (float) width;
                oval.bottom = (float) height;
                canvas.drawArc(oval, -90, 180, true, this.mBitmapState.paint);
            }
                break;
            case LEFT_TOP: {
                if (oval == null) {
                    oval = new RectF();
                }
                // An oval twice the bounds size, anchored at the origin, places the circle's
                // centre at the bottom-right corner; the 180 to 270 degree wedge is its top-left
                // quadrant, which fills the bounds.
                oval.left = 0;
                oval.top = 0;
                oval.right = (float) width + (float) width;
                oval.bottom = (float) height + (float) height;
                canvas.drawArc(oval, 180, 90, true, this.mBitmapState.paint);
            }
                break;
            case LEFT_BOTTOM: {
                if (oval == null) {
                    oval = new RectF();
                }
                oval.left = 0;
                oval.top = -(float) height;
                oval.right = (float) width + (float) width;
                oval.bottom = (float) height;
                canvas.drawArc(oval, 90, 90, true, this.mBitmapState.paint);
            }
                break;
            case RIGHT_TOP: {
                if (oval == null) {
                    oval = new RectF();
                }
                oval.left = -(float) width;
                oval.top = 0;
                oval.right = (float) width;
                oval.bottom = (float) height + (float) height;
                canvas.drawArc(oval, 270, 90, true, this.mBitmapState.paint);
            }
                break;
            case RIGHT_BOTTOM: {
                if (oval == null) {
                    oval = new RectF();
                }
                oval.left = -(float) width;
                oval.top = -(float) height;
                oval.right = (float) width;
                oval.bottom = (float) height;
                canvas.drawArc(oval, 0, 90, true, this.mBitmapState.paint);
            }
                break;
        }
        // Undoes the divider clip and the border scale together, whatever path was taken.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean bCompleted = false;
        BitmapWrapper bm = mBitmapState.bitmapHolder.getBitmapWrapper();
        final Bitmap image = (bm != null) ? bm.bitmap : null;
        if (image != null && !image.isRecycled()) {
            // Once the main bitmap is usable the fallback shader is dropped, so it is rebuilt from
            // mBitmapState.alterBitmap if it is needed again.
            if (alterBitmapShader != null) {
                // Clearing bitmapShader too forces createShader to run again, which puts the main
                // shader back on the paint that the fallback shader had replaced.
                alterBitmapShader = null;
                bitmapShader = null;
            }
            // Created from the first usable bitmap and reused on later draws until the fallback is drawn.
            if (bitmapShader == null) {
                bitmapShader = createShader(image);
            }
            drawInternal(canvas, bitmapShader);
            bCompleted = true;
        }
        // Unlocked once the main bitmap has been used or skipped, before the fallback path runs.
        mBitmapState.bitmapHolder.unlock();
        // Draws mBitmapState.alterBitmap instead only when the main image is missing or recycled.
        if (!bCompleted && mBitmapState.alterBitmap != null) {
            if (!mBitmapState.alterBitmap.isRecycled()) {
                if (alterBitmapShader == null) {
                    alterBitmapShader = createShader(mBitmapState.alterBitmap);
                }
                drawInternal(canvas, alterBitmapShader);
                bCompleted = true;
            }
        }

        // draw fail case
        if (!bCompleted) {
            // Reached when neither the main nor the fallback bitmap is usable.
            super.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        // Example: a 300x200 source reports 200 for both width and height; if either side is not
        // positive, the base value is returned unchanged.
        int w = super.getIntrinsicWidth();
        int h = super.getIntrinsicHeight();
        if (w > 0 && h > 0) {
            return Math.min(w, h);
        }
        return super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        int w = super.getIntrinsicWidth();
        int h = super.getIntrinsicHeight();
        if (w > 0 && h > 0) {
            return Math.min(w, h);
        }
        return super.getIntrinsicHeight();
    }

    /**
     * Does not invalidate; the new shape appears on the next draw.
     */
    public void setCircleType(CircleType type) {
        this.type = type;
    }

    /**
     * drawable 의 양 끝에서 해당 픽셀만큼 잘라준다.
     */
    public void setDividerOffset(int dividerOffset) {
        this.dividerOffset = dividerOffset;
    }

    /**
     * Out-of-range values are clamped. Example: 1.5 becomes 1, which scales the image to nothing
     * and leaves a full circle of border colour.
     */
    public void setBorder(float thicknessPercentage, int color) {
        if (tempPaint == null) {
            tempPaint = new Paint();
            tempPaint.setAntiAlias(true);
            tempPaint.setFilterBitmap(true);
        }
        borderThicknessScale = thicknessPercentage;
        borderColor = color;
        if (borderThicknessScale < 0) {
            borderThicknessScale = 0;
        }
        if (borderThicknessScale > 1) {
            borderThicknessScale = 1;
        }
    }

    /**
     * show == true makes the tint pressed-only, starting hidden until onStateChange sees the
     * pressed state; show == false draws it on every draw.
     */
    public void setTintColor(int color, boolean show) {
        if (tempPaint == null) {
            tempPaint = new Paint();
            tempPaint.setAntiAlias(true);
            tempPaint.setFilterBitmap(true);
        }
        tintColor = color;
        isPressedTint = show;
        drawTint = !isPressedTint;
    }

    @Override
    public boolean isStateful() {
        return isPressedTint;
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        // Only the pressed state is looked for; invalidates and returns true only when the tint
        // visibility actually flips, otherwise defers to the base class.
        if (stateSet != null && isPressedTint) {
            boolean hasFocused = false;
            for (int i = 0; i < stateSet.length; i++) {
                if (android.R.attr.state_pressed == stateSet[i]) {
                    hasFocused = true;
                    break;
                }
            }

            if (hasFocused != drawTint) {
                drawTint = hasFocused;
                invalidateSelf();
                return true;
            }
        }
        return super.onStateChange(stateSet);
    }

}
