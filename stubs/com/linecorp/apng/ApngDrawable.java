// Stand-in for the maker's APNG library (not served here): decodes only the first frame (the PNG default image)
// with BitmapFactory and draws it; there is no animation, so start() runs a one-frame play that ends at once.
package com.linecorp.apng;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.linecorp.apng.decoder.ApngException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ApngDrawable extends Drawable implements Animatable2Compat {
    private final Bitmap bitmap;
    private final Integer width;
    private final Integer height;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private int targetDensity;
    private int loopCount = 1;
    private Long animationStartMillis;
    private long currentPositionMillis;

    private ApngDrawable(Bitmap bitmap, Integer width, Integer height, int targetDensity) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.targetDensity = targetDensity;
    }

    /**
     * Any format BitmapFactory can read is accepted and only its first image is kept; a null
     * decode is turned into ApngException.
     */
    public static ApngDrawable decode(Resources resources, int id, Integer width, Integer height)
            throws ApngException, IOException {
        Bitmap bitmap;
        try (InputStream in = resources.openRawResource(id)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new ApngException("not an image: resource " + id);
        }
        return new ApngDrawable(bitmap, width, height, resources.getDisplayMetrics().densityDpi);
    }

    public void setTargetDensity(DisplayMetrics metrics) {
        targetDensity = metrics.densityDpi;
        invalidateSelf();
    }

    public int getFrameCount() {
        return 1;
    }

    public int getLoopCount() {
        return loopCount;
    }

    /**
     * The count is only stored; with a single frame nothing repeats, and start still ends after
     * one pass.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    /** Play time of one loop: the single frame has no duration. */
    public long getDurationMillis() {
        return 0;
    }

    /** Start time of each frame within a loop. */
    public long[] getFrameStartMillis() {
        return new long[]{0};
    }

    public Long getAnimationStartMillis() {
        return animationStartMillis;
    }

    public void setAnimationStartMillis(Long animationStartMillis) {
        this.animationStartMillis = animationStartMillis;
    }

    public long getCurrentPositionMillis() {
        return currentPositionMillis;
    }

    public void setCurrentPositionMillis(long currentPositionMillis) {
        this.currentPositionMillis = currentPositionMillis;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return width != null ? width : bitmap.getScaledWidth(targetDensity);
    }

    @Override
    public int getIntrinsicHeight() {
        return height != null ? height : bitmap.getScaledHeight(targetDensity);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Both callbacks run synchronously inside start, start and then end, over copies of the
        // list so a callback may unregister itself; the real drawable ends only after its frames
        // have played over time.
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationEnd(this);
        }
    }

    @Override
    public void stop() {
    }

    /**
     * Always false, since start finishes before it returns; the real drawable reports true while
     * its frames are advancing.
     */
    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void registerAnimationCallback(@NonNull AnimationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean unregisterAnimationCallback(@NonNull AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }
}
