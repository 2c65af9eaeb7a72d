/*
 * Caches BitmapHolder instances by key in a capacity-bounded CustomLruCache and hands out
 * drawables bound to them. obtainDrawable finds a holder or creates, retains and inserts a new
 * one. It then builds a drawable through the factory's creator and either posts completion at once
 * or registers the drawable as an observer, and it submits a load task only for a newly inserted
 * holder. If the lookup fails, the returned drawable has the failure posted to it. byteSize
 * measures a holder, and recycleHolder cancels factory work for it and frees an owned bitmap.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.Bitmap;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;
import com.linecorp.advertise.family.view.BitmapStatusListenerImpl;

import jp.quatenex.toybox.drawablefactory.util.CustomLruCache;

/***
 * Memory cache storing BitmapHolders by key.
 * 
 * @see
 * {@link jp.quatenex.toybox.drawablefactory.DrawableFactory}
 * {@link jp.quatenex.toybox.drawablefactory.BitmapHolderDrawable}
 */
public class BitmapHolderMemCache extends CustomLruCache<String, BitmapHolder> {

	public BitmapHolderMemCache(final long capacity){
	    super(capacity);
    }
	
	/**
	 * Uses the bitmap's byte count clamped at 0. With no wrapper yet it estimates width × height ×
	 * 3, so 100 by 50 counts as 15000 bytes. A recycled bitmap throws.
	 */
	public static long byteSize(final BitmapHolder bitmapHolder){
		final BitmapWrapper bitmapWrapper = bitmapHolder.wrapper;
		if(bitmapWrapper != null){
			if(!bitmapWrapper.isRecycled()){
				final Bitmap bitmap = bitmapWrapper.bitmap;
				if (bitmap == null) {
					throw new RuntimeException();
				}
				int byteSize = bitmap.getByteCount();
				byteSize = byteSize<0  ?  0  : byteSize;
				return byteSize;
			}else{
				throw new IllegalStateException(bitmapHolder.getClass().getName() + "ABitmap has been recycled. Remove recycle logic on out of DrawableFactory.");
			}
		}else{
			return bitmapHolder.width * bitmapHolder.height * 3;
		}
	}
	
	/**
	 * Under the holder's lock, cancels the factory's work and recycles the bitmap if the holder
	 * owns it. It then leaves the wrapper null and refCount at -2 when evicted, or -1 otherwise.
	 */
	public static void recycleHolder(final BitmapHolder holder, final boolean evicted) {
		holder.lock.lock();

		try {

			holder.factory.cancel(holder, evicted);

			if (holder.owned) {

				final BitmapWrapper bitmapWrapper = holder.wrapper;

				if (bitmapWrapper != null && bitmapWrapper.isRecycled() == false) {
					final Bitmap bitmap = holder.wrapper.bitmap;

					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}

			if (evicted) {
				holder.refCount = -2;
			} else {
				holder.refCount = -1;
			}

			holder.wrapper = null;
		} finally {
			holder.lock.unlock();
		}
	}
	
	public final BitmapHolderDrawable obtainDrawable(final Context context,
			                            final DrawableFactory dac, 
			                            final String key,
			                            final CircleBitmapHolderDrawable.CircleType type,
			                            final BitmapStatusListenerImpl listener) throws Exception {
		
		// The whole lookup runs on this cache's monitor, so concurrent calls for one key create a
		// single holder and submit a single task.
		synchronized (this) {
			
			BitmapHolder holder = null;
			
			boolean isNew = false;
			
			Exception error = null;
			
			try {
				
				holder = (BitmapHolder) get(key);
				
				if (holder == null) {

					holder = new BitmapHolder(dac, dac.keepCache);

					synchronized (this) {

						// The new holder is retained once before it is cached.
						holder.retain();

						put(key, holder);

						isNew = true;
					}
				}
			} catch (Exception e) {
				error = e;
			}

			if (error == null) {

				final BitmapHolderDrawable drawable = dac.drawableCreator.createDrawable(context, key, type, holder, listener);
				drawable.setKey(key);

				// A holder that already has a bitmap completes through the shared runnable;
				// otherwise the drawable waits as an observer.
				if(holder.getBitmapWrapper() != null) {
					
					final BitmapHolderObserverManager observerManager = dac.observerManager;
					final BitmapHolderObserverManager.CompleteFromCacheRunnable runnable = observerManager.completeFromCacheRunnable;
					runnable.drawable = drawable;
					runnable.listener = listener;
					observerManager.postOrRun(runnable);
					
				} else {
					
					dac.observerManager.addObserver(dac, holder, drawable);
				}
				// Matches the getBitmapWrapper call above.
				holder.unlock();
				
				if (isNew) {
					// Submitted after the observer is registered, so the new holder's load has a
					// drawable to notify.
					dac.taskManager.submitTask(context, key, type, holder, dac.keepCache);
				}

				return drawable;
			}

			// On error, a holder is created if none was found; it is never put in the cache, and
			// the caught exception is posted as a failure.
			if (holder == null) {
				holder = new BitmapHolder(dac, dac.keepCache);
			}

			final BitmapHolderDrawable drawable = dac.drawableCreator.createDrawable(context, key, type, holder, listener);
			drawable.setKey(key);

			final BitmapHolderObserverManager observerManager = dac.observerManager;
			final BitmapHolderObserverManager.FailOnPrepareRunnable runnable = observerManager.failOnPrepareRunnable;
			runnable.drawable = drawable;
			runnable.listener = listener;
			runnable.e = error;
			observerManager.postOrRun(runnable);

			return drawable;
		}
		
	}
}
