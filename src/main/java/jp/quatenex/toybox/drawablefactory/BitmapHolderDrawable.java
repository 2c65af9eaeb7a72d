/*
 * Draws a bitmap that a shared BitmapHolder may supply later, and shows an alternate Bitmap or
 * Drawable while the holder has none. It can also apply a view Animation and a tiling shader. All
 * per-image data lives in a BitmapState that newDrawable hands to new instances, while
 * BitmapDrawer keeps the per-drawing bounds, flags, animation and pending invalidation. In the
 * methods here, a getBitmapWrapper call on the holder is followed by unlock on its normal path,
 * and any new read of the wrapper must keep that pairing. Load results arrive through the
 * BitmapStatusListener callbacks, which drop the alternates, recompute the intrinsic size, forward
 * to an optional listener and request a redraw.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;

/***
 * A Drawable that Bitmap can be loaded asynchronously.
 */
public class BitmapHolderDrawable extends Drawable implements BitmapStatusListener {

    /**
     * Repeat count meaning endless repetition; aniStart(int) maps any negative argument to this
     * value.
     */
    public static int ANIMATION_REPEAT_FOREVER = -1;
    /**
     * Marker repeat count that tells aniGetTotalRepeat to read the count from the image's meta
     * information. Only aniStart() sets it, because aniStart(int) turns every negative value into
     * ANIMATION_REPEAT_FOREVER.
     */
    public static int ANIMATION_REPEAT_META = -3;
    /**
     * Frame-animation state read by draw, aniUpdateFrame and the ani* controls. Without a view
     * animation, draw reschedules itself only while frameCounter is above zero, and drawing an
     * ANDROID bitmap resets all three fields.
     */
    public static class AnimationDrawingInfo {
        public boolean running;
        public int repeatCount;
        public int frameCounter;
    }
    
    /**
     * Per-instance drawing state: target bounds, the started and finished flags, the current view
     * Animation and the pending invalidation runnable.
     */
    protected final BitmapDrawer mDrawer = new BitmapDrawer(this);

    /**
     * Shared with every drawable created from getConstantState, so changing the paint, tile modes
     * or alternates here changes them there too.
     */
    protected final BitmapState mBitmapState;

    protected WeakReference<View> mCallback;

	/**
	 * Optional receiver for the forwarded create callbacks; removeBitmapStatusListener clears it.
	 */
	protected BitmapStatusListener mStatusListener;
	
    /**
     * Bitmap filtering and dithering are on until changed through setFilterBitmap or setDither.
     */
    private static final int DEFAULT_PAINT_FLAGS = Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;
    
    public BitmapHolderDrawable(BitmapHolder holder, Resources res) {
        this(new BitmapState(holder), res);
    }
    
    /**
     * Same as the two-argument form, plus a listener that receives the forwarded create callbacks.
     */
    public  BitmapHolderDrawable(Resources res, BitmapHolder holder, BitmapStatusListener statusListener){
        this(new BitmapState(holder), res);
        this.mStatusListener = statusListener;
    }
    
    protected String mKey;
    protected Object mTag;
    protected BitmapAnimationListener mBitmapAnimationListener;
    
    /**
     * Shares the given state instead of copying it. Takes the density from the resources when they
     * are given, and otherwise keeps the state's value, which is DENSITY_DEFAULT for a new state.
     * Retains the holder once, which release later drops, and calls the overridden invalidateSelf
     * so the intrinsic size is computed at once.
     */
    public BitmapHolderDrawable(BitmapState mBitmapState, Resources res) {
        this.mBitmapState = mBitmapState;
        if (res != null) {
            mBitmapState.density = res.getDisplayMetrics().densityDpi;
        }
        if(mBitmapState.bitmapHolder != null) {
        	mBitmapState.bitmapHolder.retain();
        	this.invalidateSelf();
        }
    }

    /**
     * Returns the shared paint itself, so changes affect every drawable built on this state.
     */
    public final android.graphics.Paint getPaint() {
        return mBitmapState.paint;
    }

    public Bitmap getAlterBitmap() {
        return mBitmapState.alterBitmap;
    }

    public Drawable getAlterDrawable() {
        return mBitmapState.alterDrawable;
    }

    /**
     * Draws the first available source in this order: the holder's bitmap, then a non-recycled
     * alterBitmap, then alterDrawable. With none of them it only unlocks the holder. A running
     * view animation wraps the drawing in a saved canvas carrying its matrix and alpha, and the
     * next frame is requested through mDrawer.
     */
    @Override
    public void draw(Canvas canvas) {
    	// Drops any invalidation already queued, so at most one redraw is pending; the end of this
    	// method schedules a new one when needed.
    	if(mDrawer.invalidationRunnable != null) {
    		this.unscheduleSelf(mDrawer.invalidationRunnable);
    	}
    	
    	final BitmapState state = mBitmapState;
    	final BitmapWrapper bitmapWrapper = state.bitmapHolder.getBitmapWrapper();
    	if (bitmapWrapper != null
    			|| state.alterBitmap != null
    			|| state.alterDrawable != null) {

    		final Paint paint = state.paint;

    		// The paint is shared state, so its alpha is saved here and restored after an animated
    		// frame.
    		int prevAlpha = paint.getAlpha();

    		long starttime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
    		
    		final Animation mAnim = mDrawer.animation;
    		boolean isAnimating = false;
    		boolean changeMatrixWithAnimation = false;
    		if(mAnim != null) {
    			long _startTime = mAnim.getStartTime();
    			long duration = mDrawer.animation.getDuration();
    			// Animation.start() sets the start time to -1, so the first frame drawn pins it to
    			// the current time.
    			if (_startTime == -1) {
    				mDrawer.animation.setStartTime(starttime);
    				_startTime = starttime;
    			}

    			// Animates only within the duration. With start 1000, duration 300 and now 1200,
    			// 200 < 300 and a transformed frame is drawn. At 1300 the image is drawn plainly
    			// and no further frame is scheduled.
    			if((starttime - _startTime) < duration) {
                	if(!mDrawer.animation.isInitialized()) {
                		final Animation anim = mDrawer.animation;
                		// Uses the intrinsic size as both the object and the parent size, so
                		// relative animation values refer to the image's own dimensions.
                		anim.initialize(state.intrinsicWidth, 
                						state.intrinsicHeight, state.intrinsicWidth, state.intrinsicHeight);
                	}

                	if(mDrawer.transformation == null) {
                		mDrawer.transformation = new Transformation();
                	}

                	// True while the animation has more frames; this decides the rescheduling at
                	// the end.
                	changeMatrixWithAnimation = mDrawer.animation.getTransformation(starttime, mDrawer.transformation);
                	final Matrix matrix = mDrawer.transformation.getMatrix();
                	// An animation alpha of 0.5 becomes a paint alpha of 127, because the cast
                	// drops the fraction of 127.5.
                	final float alpha = mDrawer.transformation.getAlpha();

                	canvas.save();
                	canvas.concat(matrix);

                	// Consider alpha value by animation, scale is considered in matrix.
                	paint.setAlpha((int)(alpha * 255));

                	isAnimating = true;
            	}
    		}

        	// Rebuilds the shader only after setTileModeXY has set finished, and only for an
        	// ANDROID bitmap; other draws reuse the paint's current shader.
        	if (mDrawer.finished && bitmapWrapper != null && bitmapWrapper.type == BitmapWrapper.Type.ANDROID) {

        		Shader.TileMode mTileModeX = state.tileModeX;
        		Shader.TileMode mTileModeY = state.tileModeY;

        		// Setting either axis is enough to tile, and the unset axis clamps. For example,
        		// X=REPEAT with Y unset gives a REPEAT/CLAMP shader, while both unset removes the
        		// shader.
        		if (mTileModeX != null || mTileModeY != null) {
        			if (mTileModeX == null) {
        				mTileModeX = Shader.TileMode.CLAMP;
        			}
        			if (mTileModeY == null) {
        				mTileModeY = Shader.TileMode.CLAMP;
        			}
        			paint.setShader(new BitmapShader(bitmapWrapper.bitmap, mTileModeX, mTileModeY));
        		} else {
        			paint.setShader(null);
        		}

        		mDrawer.finished = false;
        	}

        	final Shader shader = paint.getShader();
        	final Rect bounds = mDrawer.bounds;

        	// Without a shader the bitmap is stretched into the bounds; with one, a rectangle is
        	// filled using the shader.
        	if (shader == null) {
        		// onBoundsChange and setTileModeXY set started, so the target rectangle is
        		// recomputed only after those calls.
        		if (mDrawer.started) {

        			// FILL sizes the intrinsic-size content to cover the whole drawable bounds.
        			Gravity.apply(
        					Gravity.FILL, state.intrinsicWidth, state.intrinsicHeight, this.getBounds(), bounds);

        			mDrawer.started = false;
        		}

        		if (bitmapWrapper != null) {
        			if (bitmapWrapper.type == BitmapWrapper.Type.ANDROID) {
        				canvas.drawBitmap(bitmapWrapper.bitmap, null, bounds, paint);
        				
        				// Drawing a plain bitmap ends any frame animation, so the frameCounter
        				// check at the end does not reschedule.
        				AnimationDrawingInfo info = mDrawer.drawingInfo;
        				info.running = false;
        				info.repeatCount = 0;
        				info.frameCounter = 0;
        			} else if (bitmapWrapper.type == BitmapWrapper.Type.NATIVE) {
        				// Native bitmaps cannot be drawn here.
        				if (isAnimating) {
        					// Undoes the canvas save and the alpha change and releases the holder
        					// before throwing, so the canvas and the shared paint are left as they
        					// were.
        					canvas.restore();
        					paint.setAlpha(prevAlpha);
        				}
        				mBitmapState.bitmapHolder.unlock();
        				throw new NullPointerException();
        			}
        		} else if (state.alterBitmap != null 
        				&& state.alterBitmap.isRecycled() == false) {// Use alterBitmap in case of Bitmap cannot be got.
        			canvas.drawBitmap(mBitmapState.alterBitmap, null, bounds, paint);
        		} else if (state.alterDrawable != null) {
        			state.alterDrawable.draw(canvas);
        		}

        	} else {

        		if (mDrawer.started) {

        			// The shader path fills the full drawable bounds rather than a gravity-fitted
        			// rectangle.
        			copyBounds(bounds);

        			mDrawer.started = false;
        		}

        		if (bitmapWrapper != null) {

        			// The shader carries the bitmap, so filling the rectangle draws it, tiled or
        			// clamped according to the modes.
        			canvas.drawRect(bounds, paint);

        		} else if (mBitmapState.alterBitmap != null
        				&& mBitmapState.alterBitmap.isRecycled() == false) {
        			canvas.drawBitmap(mBitmapState.alterBitmap, null, bounds, paint);
        			
        		} else if (state.alterDrawable != null) {
        			state.alterDrawable.draw(canvas);
        		}
        	}

			// Restores the canvas saved for the animation matrix and the alpha saved before the
			// frame.
			if (isAnimating) {
				canvas.restore();
				paint.setAlpha(prevAlpha);

				// Requesting the next frame 34 ms ahead gives roughly 29 frames per second.
				if (changeMatrixWithAnimation) {
					// Schedule the next animation frame.
					mDrawer.scheduleInvalidation(starttime + 34L);
				}
			} else if(mDrawer.drawingInfo.frameCounter > 0) {
	        	// Without a view animation, a frame animation that still counts frames is redrawn
	        	// as soon as possible.
	        	mDrawer.scheduleInvalidation(starttime);
			}
    	}
    	// Runs whether or not anything was drawn, matching the getBitmapWrapper call at the top.
    	mBitmapState.bitmapHolder.unlock();
    }
    
    /**
     * Reports translucent while no bitmap is loaded, or when the bitmap has alpha or the paint
     * alpha is below 255. Only an alpha-free bitmap at full paint alpha reports OPAQUE.
     */
    @Override
    public int getOpacity() {
    	final BitmapWrapper bitmapWrapper = mBitmapState.bitmapHolder.getBitmapWrapper();
        try {
        	if(bitmapWrapper != null) {
        		final Bitmap bitmap = bitmapWrapper.bitmap;
        		if (bitmap == null) {
        			throw new RuntimeException();
        		}
        		if (bitmap.hasAlpha() || (mBitmapState.paint.getAlpha() < 255)) {
                    return PixelFormat.TRANSLUCENT;
                } else {
                    return PixelFormat.OPAQUE;
                }
        	} else {
        		return PixelFormat.TRANSLUCENT;
        	}
        } finally {
        	mBitmapState.bitmapHolder.unlock();
        }
    }
    
    public Shader.TileMode getTileModeX() {
        return mBitmapState.tileModeX;
    }

    public Shader.TileMode getTileModeY() {
        return mBitmapState.tileModeY;
    }

    @Override
    public void setAlpha(int alpha) {
        final int oldAlpha = mBitmapState.paint.getAlpha();
        // Invalidates only on a real change, so repeating the same alpha causes no redraw.
        if (alpha != oldAlpha) {
            mBitmapState.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mBitmapState.paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        mBitmapState.paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        mBitmapState.paint.setFilterBitmap(filter);
        invalidateSelf();
    }

    public void setAntiAlias(boolean antiAlias) {
        mBitmapState.paint.setAntiAlias(antiAlias);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return mBitmapState.intrinsicWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmapState.intrinsicHeight;
    }

    @Override
    public Callback getCallback() {
        return super.getCallback();
    }

    /**
     * Returns the live state, not a copy; drawables made from it share the paint, holder and
     * alternates.
     */
    @Override
    public final ConstantState getConstantState() {
        return mBitmapState;
    }


    /**
     * Does not copy the state, so a mutated drawable still shares everything with other drawables
     * built from the same state.
     */
    @Override
    public Drawable mutate() {
    	return this;
    }

    /**
     * Set the density scale at which this drawable will be rendered. This
     * method assumes the drawable will be rendered at the same density as the
     * specified canvas.
     * 
     * @param canvas
     *            The Canvas from which the density scale must be obtained.
     */
    public void setTargetDensity(Canvas canvas) {
        this.setTargetDensity(canvas.getDensity());
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Keeps alterDrawable aligned with this drawable, and started makes draw recompute its
        // target rectangle.
        if (mBitmapState.alterDrawable != null) {
            mBitmapState.alterDrawable.setBounds(bounds);
        }
        mDrawer.started = true;
    }

    /**
     * Installs a fallback drawable only while the holder has no bitmap; once a bitmap is loaded,
     * the call only unlocks. The fallback receives the current bounds, a DImageView callback is
     * marked for redraw, and invalidateSelf takes the intrinsic size from the fallback.
     */
    public void setDrawableIfNotHas(Drawable drawable){
    	final BitmapWrapper bitmapWrapper = mBitmapState.bitmapHolder.getBitmapWrapper();
    	if(bitmapWrapper == null) {
    		mBitmapState.alterDrawable = drawable;
    		if(mBitmapState.alterDrawable != null) {
    			mBitmapState.alterDrawable.setBounds(this.getBounds());
    		}
    		
    		final Callback c = this.getCallback();
        	if (c != null && c instanceof DImageView) {
        		((DImageView)c).needsRedraw = true;
        	}
    		this.invalidateSelf();
    	}
    	mBitmapState.bitmapHolder.unlock();
    }

	/**
	 * Sets the fallback bitmap only while the holder is empty, and uses its size scaled to the
	 * state density as the intrinsic size. A null argument clears the fallback but leaves the size
	 * unchanged. super.invalidateSelf is called because the size was just set, so
	 * computeBitmapSize is skipped.
	 */
	public void setBitmapIfNotHas(Bitmap bm) {
		final BitmapWrapper bitmapWrapper = mBitmapState.bitmapHolder.getBitmapWrapper();
    	if(bitmapWrapper == null) {
    		mBitmapState.alterBitmap = bm;
    		if(mBitmapState.alterBitmap != null) {
	    		mBitmapState.intrinsicWidth = mBitmapState.alterBitmap.getScaledWidth(mBitmapState.density);
	    		mBitmapState.intrinsicHeight = mBitmapState.alterBitmap.getScaledHeight(mBitmapState.density);
	    		
	    		final Callback c = this.getCallback();
	        	if (c != null && c instanceof DImageView) {
	        		((DImageView)c).needsRedraw = true;
	        	}
    		}
    		super.invalidateSelf();
    	}
    	mBitmapState.bitmapHolder.unlock();
	}

    /**
     * Set the tile mode for the x-axis.
     * 
     * @param mode
     *            The tile mode for the x-axis.
     * 
     * @see #getTileModeX()
     * @see #setTileModeY(android.graphics.Shader.TileMode)
     * @see #setTileModeXY(android.graphics.Shader.TileMode,
     *      android.graphics.Shader.TileMode)
     */
    public void setTileModeX(Shader.TileMode mode) {
        setTileModeXY(mode, mBitmapState.tileModeY);
    }

    /**
     * Set the tile mode for the y-axis.
     * 
     * @param mode
     *            The tile mode for the y-axis.
     * 
     * @see #getTileModeY()
     * @see #setTileModeX(android.graphics.Shader.TileMode)
     * @see #setTileModeXY(android.graphics.Shader.TileMode,
     *      android.graphics.Shader.TileMode)
     */
    public final void setTileModeY(Shader.TileMode mode) {
        setTileModeXY(mBitmapState.tileModeX, mode);
    }

    /**
     * Set the tile mode for both the x-axis and the y-axis.
     * 
     * @param xmode
     *            The tile mode for the x-axis.
     * @param ymode
     *            The tile mode for the y-axis.
     * 
     * @see #setTileModeX(android.graphics.Shader.TileMode)
     * @see #setTileModeY(android.graphics.Shader.TileMode)
     */
    public void setTileModeXY(Shader.TileMode xmode, Shader.TileMode ymode) {
        final BitmapState state = mBitmapState;
        // Does nothing when both modes are unchanged. Otherwise it sets finished so draw rebuilds
        // the shader, and started so draw recomputes the bounds.
        if (state.tileModeX != xmode || state.tileModeY != ymode) {
            state.tileModeX = xmode;
            state.tileModeY = ymode;
            mDrawer.finished = true;
            mDrawer.started = true;
            invalidateSelf();
        }
    }

    /**
     * Start animation with the repeat count taken from meta information.
     */
    public void aniStart() {
    	mDrawer.startAnimation(ANIMATION_REPEAT_META);
    }

    public boolean aniIsAnimationBitmap() throws IllegalStateException {
    	final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
    	if (bitmapHolder == null) {
    		throw new IllegalStateException(
    				"BitmapHolder is NULL. If you want be sure BitmapHolder is not null, then use BitmapStatusListener.");
    	}
    	final BitmapWrapper bitmapWrapper = bitmapHolder.getBitmapWrapper();
    	try {
	    	if(bitmapWrapper != null) {
	    		return false;
	    	} else {
	    		throw new IllegalStateException(
					"BitmapWrapper is NULL. If you want be sure BitmapWrapper is not null, then use BitmapStatusListener.");
	    	}
    	} finally {
        	bitmapHolder.unlock();
        }
    	
    }

    /**
     * Stop animation
     * 
     * Restart by {@link #aniResume()}.
     */
    public void aniStop() {
    	final AnimationDrawingInfo info = mDrawer.drawingInfo;
    	// Stopping a running animation only clears the flag; when the animation is not running,
    	// this requests a redraw at the current time.
    	if (info.running){
    		info.running = false;
    	} else {
    		mDrawer.scheduleInvalidation(android.view.animation.AnimationUtils.currentAnimationTimeMillis());
    	}
    }

    /**
     * Pause animation
     */
    public void aniPause() {
    	final AnimationDrawingInfo info = mDrawer.drawingInfo;
		if (info.running) {
			info.running = false;
		}
    }

    /**
     * Resume animation
     */
    public void aniResume() {
    	// Marks the animation running and requests a redraw at the current time.
    	mDrawer.drawingInfo.running = true;
    	mDrawer.scheduleInvalidation(android.view.animation.AnimationUtils.currentAnimationTimeMillis());
    }

    
    /**
     * Start animation.
     * A negative repeatCount repeats forever.
     */
    public void aniStart(int repeatCount) {
    	// Negative values become ANIMATION_REPEAT_FOREVER, so passing -3 here means forever, not
    	// the meta count.
    	if (repeatCount < 0) {
    		repeatCount = ANIMATION_REPEAT_FOREVER;
    	}
    	mDrawer.startAnimation(repeatCount);
    }

    /**
     * Get repeat count set by user.
     */
    public int aniGetTotalRepeat() {
    	int repeat = mDrawer.drawingInfo.repeatCount;
    	// The ANIMATION_REPEAT_META marker is resolved through the meta information instead of
    	// being returned.
    	if (repeat == ANIMATION_REPEAT_META) {
    		return aniGetRepeatCountFromMetaData();
    	}
    	return repeat;
    }
    
    /**
     * Get current repeat.
     */
    public int aniGetCurrRepeat() {
    	return 0;
    }
    
    
    /**
     * Set animation's listener.
     */
    public void aniSetListener(BitmapAnimationListener listener) {

    }
    
    /**
     * Get animation's listener.
     */
    public BitmapAnimationListener aniGetListener() {
        return null;
    }

    public void setCallbackForLowVersion(View view) {

    }
    
    
    /**
     * Get animation's meta information.
     * not yet.
     * 
     */
	public int aniGetFrameCount() {
    	final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
    	if (bitmapHolder == null) {
    		return 0;
    	}
    	// The wrapper is only fetched and released; frame count is not supported.
    	bitmapHolder.getBitmapWrapper();
    	bitmapHolder.unlock();
     	return 0;
    }

    /**
     * Get animation's meta information.
     * not yet.
     * 
     */
    public int aniGetRepeatCountFromMetaData() {
    	final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
    	if (bitmapHolder == null) {
    		return 0;
    	}
    	// The wrapper is only fetched and released; repeat count is not supported.
    	bitmapHolder.getBitmapWrapper();
    	bitmapHolder.unlock();
     	return 0;
    }

    /**
     * Determine whether animation is running or not.
     */
    public boolean aniIsRunning() {
    	final AnimationDrawingInfo info = mDrawer.drawingInfo;
    	return info.running;
    }

    /**
     * If used some Drawables calling {@link Callback#invalidateDrawable(Drawable)}, then animation does not be updated.
     * 
     * So you can control the animation by hands.
     */
    public void aniUpdateFrame() {
        final BitmapDrawer d = mDrawer;
        
    	// Cancels the pending redraw first, so only the one scheduled here, if any, remains.
    	if(d.invalidationRunnable != null) {
    		this.unscheduleSelf(d.invalidationRunnable);
    	}
        
    	final BitmapState state = mBitmapState;
    	final BitmapWrapper w = state.bitmapHolder.getBitmapWrapper();
    	if (w != null) {
            final long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
            
            final AnimationDrawingInfo info = mDrawer.drawingInfo;
            
            // Reschedules only while the frame animation has frames counted; with no wrapper
            // nothing is queued.
            if(info.frameCounter > 0) {
            	d.scheduleInvalidation(now);
            }
    	}
    	state.bitmapHolder.unlock();
    }
    

    /**
     * Set the meta-information of animation.
     */
    public void aniSetAnimationInfo(final AnimationDrawingInfo info) {
    	final BitmapDrawer d = mDrawer;
    	// Stores the given object itself, so later changes the caller makes to it are seen by draw
    	// and the ani* methods.
    	if(info != null) {
    		d.drawingInfo = info;
    	} else {
    		throw new NullPointerException("AnimationInfo must not be null.");
    	}
    }

    /**
     * Get the meta-information of animation.
     */
    public AnimationDrawingInfo aniGetAnimationDrawingInfo() {
    	return mDrawer.drawingInfo;
    }
    
    /**
     * Set density of this Drawable's bitmap.
     * 
     * @see DisplayMetrics#densityDpi
     */
    public void setTargetDensity(DisplayMetrics metrics) {
        this.setTargetDensity(metrics.densityDpi);
    }

    /**
     * Set density of this Drawable's bitmap.
     * Zero means the default density of 160.
     */
    public void setTargetDensity(int density) {
        final BitmapState state = mBitmapState;
        // Zero becomes DENSITY_DEFAULT (160). A bitmap marked 320 dpi and 200 px wide then reports
        // an intrinsic width of 100.
        if (state.density != density) {
            state.density = (density == 0) ? DisplayMetrics.DENSITY_DEFAULT : density;
            if (state.bitmapHolder != null) {
                this.computeBitmapSize();
            }
            invalidateSelf();
        }
    }
    
    @Override
    public void onPrepareCreate(DrawableFactory factory, BitmapHolderDrawable hd) {
        // Forwards with this drawable in place of the hd argument.
        if(mStatusListener != null)
            mStatusListener.onPrepareCreate(factory, this);
    }
    
    @Override
    public void onCompleteCreate(DrawableFactory factory, BitmapHolderDrawable hd, boolean isOnDecoded) {
    	
    	// The fallbacks are cleared first so computeBitmapSize measures the holder's bitmap.
    	// super.invalidateSelf then redraws without computing the size again.
    	mBitmapState.alterBitmap = null;
    	mBitmapState.alterDrawable = null;
    	
        computeBitmapSize();

        if(mStatusListener != null)
            mStatusListener.onCompleteCreate(factory, this, isOnDecoded);
        
        final Callback c = this.getCallback();
    	if (c != null && c instanceof DImageView) {
    		((DImageView)c).needsRedraw = true;
    	}
    	super.invalidateSelf();
    }

    @Override
    public void onFailCreate(DrawableFactory factory, BitmapHolderDrawable hd, Exception e) {
        
        // On failure any fallback stays in place; the error is forwarded and a redraw is
        // requested.
        if(mStatusListener != null)
            mStatusListener.onFailCreate(factory, this, e);
        
        final Callback c = this.getCallback();
    	if (c != null && c instanceof DImageView) {
    		((DImageView)c).needsRedraw = true;
    	}
    	super.invalidateSelf();
    }
    
    @Override
    public void onCancelCreate(DrawableFactory factory, BitmapHolderDrawable hd) {
        
        // Cancellation is only forwarded; nothing is redrawn.
        if(mStatusListener != null)
            mStatusListener.onCancelCreate(factory, this);
    }
    
    public BitmapHolder getBitmapHolder() {
    	return mBitmapState.bitmapHolder;
    }
    
    public final DrawableFactory getFactory() {
    	return mBitmapState.bitmapHolder.factory;
    }
    
    public void removeBitmapStatusListener(){
    	mStatusListener = null;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public boolean hasBitmap() {
        final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
        if (bitmapHolder == null) {
            return false;
        }
        // The finally block unlocks the holder after the wrapper is read, whatever the result.
        try {
            return bitmapHolder.getBitmapWrapper() != null;
        } finally {
            mBitmapState.bitmapHolder.unlock();
        }
    }

    /**
     * Drops one reference to the holder. A holder without a factory recycles
     * its bitmap when no reference remains.
     */
    public void release() {
        final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
        if (bitmapHolder != null) {
            bitmapHolder.lock.lock();
            try {
                // Only a positive count is decremented, so a holder already at -1 or -2 is left
                // alone. With a factory the count does not go below 1: 2 becomes 1, and 1 drops to
                // 0 and is set back to 1. Without a factory, reaching 0 recycles an owned bitmap,
                // clears the wrapper and sets the count to -1.
                if (bitmapHolder.refCount > 0) {
                    bitmapHolder.refCount--;
                    if (bitmapHolder.refCount < 1) {
                        if (bitmapHolder.factory != null) {
                            bitmapHolder.refCount = 1;
                        } else {
                            bitmapHolder.lock.lock();
                            try {
                                if (bitmapHolder.owned) {
                                    final BitmapWrapper bitmapWrapper = bitmapHolder.wrapper;
                                    if (bitmapWrapper != null && !bitmapWrapper.isRecycled()) {
                                        final Bitmap bitmap = bitmapHolder.wrapper.bitmap;
                                        if (bitmap != null) {
                                            bitmap.recycle();
                                        }
                                    }
                                }
                                bitmapHolder.refCount = -1;
                                bitmapHolder.wrapper = null;
                            } finally {
                                bitmapHolder.lock.unlock();
                            }
                        }
                    }
                }
            } finally {
                bitmapHolder.lock.unlock();
            }
            // The shader refers to the bitmap, so it is dropped; draw builds a new one once
            // finished is set.
            mBitmapState.paint.setShader(null);
        }
    }

    /**
     * Recomputes the intrinsic size before invalidating.
     */
    @Override
    public void invalidateSelf() {
    	// This runs from the constructor and from most setters, so each of those calls also reads
    	// and unlocks the holder.
    	computeBitmapSize();
    	super.invalidateSelf();
    }

    public void setAnimation(Animation animation) {
        // Stores the animation for draw, which pins its start time on the first frame while that
        // time is -1.
        mDrawer.animation = animation;
    }

    /**
     * Start the view animation set by {@link #setAnimation(Animation)}.
     */
    public void startAnimation() {
    	final Animation anim = mDrawer.animation;
    	if(anim != null) {
    		// start() resets the start time to -1, so the following draw begins the animation from
    		// that frame.
    		anim.start();
    	}
        invalidateSelf();
    }

    /**
     * Holds everything that drawables created from it share: paint, holder, tile modes, density,
     * intrinsic size and fallbacks. It rejects a null holder, so bitmapHolder is non-null for the
     * life of the state.
     */
    public static final class BitmapState extends ConstantState {
        public final Paint paint = new Paint(DEFAULT_PAINT_FLAGS);
        public final BitmapHolder bitmapHolder;
        public Shader.TileMode tileModeX = null;
        public Shader.TileMode tileModeY = null;
        public int intrinsicWidth;
        public int intrinsicHeight;
        public int density = DisplayMetrics.DENSITY_DEFAULT;
        
        public Bitmap alterBitmap;
        public Drawable alterDrawable;

        public BitmapState(final BitmapHolder holder) {
            if(holder != null){
                this.bitmapHolder = holder;
            }else{
                throw new IllegalStateException("BitmapHolder could not be null.");
            }
        }

        @Override
        public final int getChangingConfigurations() {
            return 0;
        }

        @Override
        public final Drawable newDrawable() {
            // Each new drawable shares this state and retains the holder once more.
            return new BitmapHolderDrawable(this, null);
        }

        @Override
        public final Drawable newDrawable(Resources res) {
            return new BitmapHolderDrawable(this, res);
        }
    }

    /**
     * Takes the size from the holder's bitmap first, then alterBitmap, then alterDrawable, and
     * uses -1 by -1 when none exists. Bitmap sizes are scaled to the state density.
     */
    public void computeBitmapSize() {
    	final BitmapHolder bitmapHolder = mBitmapState.bitmapHolder;
    	if (bitmapHolder == null) {
    		mBitmapState.intrinsicWidth = -1;
    		mBitmapState.intrinsicHeight = -1;
    		return;
    	}
    	final BitmapWrapper bitmapWrapper = bitmapHolder.getBitmapWrapper();
    	if (bitmapWrapper != null) {
    		final int density = mBitmapState.density;
    		final Bitmap bitmap = bitmapWrapper.bitmap;
    		if (bitmap == null) {
    			throw new RuntimeException();
    		}
	        mBitmapState.intrinsicWidth = bitmap.getScaledWidth(density);
	        mBitmapState.intrinsicHeight = bitmap.getScaledHeight(density);
    	} else if (mBitmapState.alterBitmap != null) {
    		final int density = mBitmapState.density;
	        mBitmapState.intrinsicWidth = mBitmapState.alterBitmap.getScaledWidth(density);
	        mBitmapState.intrinsicHeight = mBitmapState.alterBitmap.getScaledHeight(density);
    	} else if (mBitmapState.alterDrawable != null) {
    		mBitmapState.intrinsicWidth = mBitmapState.alterDrawable.getIntrinsicWidth();
    		mBitmapState.intrinsicHeight = mBitmapState.alterDrawable.getIntrinsicHeight();
    	} else {
    		mBitmapState.intrinsicWidth = -1;
    		mBitmapState.intrinsicHeight = -1;
    	}
    	mBitmapState.bitmapHolder.unlock();
    }    
}
