/*
 * Creates BitmapHolderDrawable objects for image keys and coordinates their loading, caching,
 * cancelling and release. When a BitmapHolderMemCache is present, loading goes through it. When
 * the cache is null, every load builds a fresh BitmapHolder, either registers the drawable with
 * the observer manager or posts an immediate completion, and submits a creation task to the task
 * manager. Cancelling, evicting, resizing and releasing adjust the cache map and its running byte
 * size under the cache lock, then recycle removed holders after the lock is dropped. The task map
 * is touched only under the taskManager lock, and finalize cancels every task and shuts the
 * executor down.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;
import com.linecorp.advertise.family.view.BitmapStatusListenerImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.ImageDownloaderBitmapWorker;

/**
 * {@link BitmapHolderDrawable} 및 리소스를 생성하고 관리하는 클래스.
 * 리소스의 로딩및 캐시 기능을 가진다.
 */
public class DrawableFactory {
    /**
     * Optional cache. When it is null, loads take the uncached path, resize returns true without
     * doing anything, and the cache steps of evictUnused and releaseDrawable are skipped.
     */
    public final BitmapHolderMemCache cache;
    /**
     * Passed to each BitmapHolder created here and to each submitted task.
     */
    public final boolean keepCache;

    public final BitmapHolderTaskManager taskManager;
    public final BitmapHolderObserverManager observerManager;

    public final BitmapHolderDrawableCreator drawableCreator;

    public DrawableFactory(ImageDownloaderBitmapWorker worker, boolean keepCache,
            BitmapHolderMemCache cache, DefaultCreateDrawableExecutorService executorService, BitmapHolderDrawableCreator drawableCreator) {
        this.cache = cache;
        this.keepCache = keepCache;
        taskManager = new BitmapHolderTaskManager(this, worker, executorService);
        observerManager = new BitmapHolderObserverManager(this);
        // A null creator falls back to the default one, which ignores key and circleType.
        if (drawableCreator == null) {
            this.drawableCreator = new BitmapHolderDrawableCreator();
        } else {
            this.drawableCreator = drawableCreator;
        }
    }

    /**
     * BitmapHolder의 생성 요청을 취소한다.
     *
     * @param holder
     */
    public final void cancel(BitmapHolder holder, boolean evicted) {
        // True only if a pending task for this holder was still in the task map when this call
        // removed it.
        boolean released;
        synchronized (taskManager) {
            BitmapHolderTaskManager.CreateBitmapHolderTask task = taskManager.tasks.remove(holder);
            released = task != null;
            if (released) {
                // cancel(false) does not interrupt a task that is already running. Removing and
                // cancelling under the taskManager lock keeps this step from interleaving with
                // finalize, which walks the same map under that lock.
                task.cancel(false);
            }
        }
        // A cancelled task with evicted false posts the cancel-and-clear runnable. An evicted
        // holder, or a holder with no pending task, goes to notifyEvicted instead.
        if (released) {
            if (evicted) {
                observerManager.notifyEvicted(holder);
            } else {
                observerManager.postOrRun(observerManager.new CancelAndClearObserverRunnable(holder));
            }
        } else {
            observerManager.notifyEvicted(holder);
        }
    }

    /**
     * Drops every cached entry whose holder refCount is 1 or less, and keeps holders that are
     * still referenced elsewhere.
     */
    public final void evictUnused() {
        if (cache != null) {
            // Removed entries are collected here and recycled after the synchronized block, so
            // recycling runs without the cache lock held.
            ArrayList<Map.Entry<String, BitmapHolder>> evicted = new ArrayList<>();
            synchronized (cache) {
                Iterator<Map.Entry<String, BitmapHolder>> iterator = cache.map.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, BitmapHolder> entry = iterator.next();
                    // only entries that are not referenced from elsewhere
                    if (entry.getValue().refCount <= 1) {
                        // Removing through the iterator avoids a ConcurrentModificationException.
                        // The byte size is lowered per entry so that cache.size stays equal to the
                        // sum of the remaining entries.
                        iterator.remove();
                        cache.size -= cache.sizeOf(entry.getKey(), entry.getValue());
                        evicted.add(entry);
                    }
                }
            }
            int count = evicted.size();
            for (int i = 0; i < count; i++) {
                BitmapHolderMemCache.recycleHolder(evicted.get(i).getValue(), false);
            }
        }
    }


    /**
     * Tries to load a drawable.
     *
     * @param context
     * @param key
     * @param circleType
     * @param listener      Listener to receive callbacks.
     * @return The drawable to be loaded. according to the completion of loading the drawable listener's method may be called.
     */
    public synchronized final BitmapHolderDrawable loadDrawable(Context context,
                                                                String key, CircleBitmapHolderDrawable.CircleType circleType, BitmapStatusListenerImpl listener) {
        // Stays null if creation throws, so onFailCreate may receive null and the caller may get
        // null back.
        BitmapHolderDrawable drawable = null;
        try {
            if (cache == null) {
                // Without a cache, each call gets its own holder, even for a key that was loaded
                // before.
                BitmapHolder holder = new BitmapHolder(this, keepCache);
                
                drawable = drawableCreator.createDrawable(context, key, circleType, holder, listener);
                drawable.setKey(key);
                if (holder.getBitmapWrapper() != null) { // immediately callback;
                    // completeFromCacheRunnable is one shared instance, and its fields are
                    // overwritten on each such call before it is posted.
                    BitmapHolderObserverManager.CompleteFromCacheRunnable runnable = observerManager.completeFromCacheRunnable;
                    runnable.drawable = drawable;
                    runnable.listener = listener;
                    observerManager.postOrRun(runnable);
                } else {
                    observerManager.addObserver(this, holder, drawable);
                }
                // Matches the getBitmapWrapper check above; releaseDrawable pairs the two calls
                // the same way.
                holder.unlock();
                taskManager.submitTask(context, key, circleType, holder, keepCache);
            } else {
                // The cached path is delegated entirely to obtainDrawable.
                drawable = cache.obtainDrawable(context, this, key, circleType, listener);    
            }
        } catch (Exception e) {
            // Exceptions are reported to the listener rather than thrown, so callers must handle a
            // null or partly set-up result.
            listener.onFailCreate(this, drawable, e);
        }

        return drawable;
    }


    /**
     * BitmapHolder의 크기를 변경한다.
     * 리소스의 크기 계산이되기 때문에 될 수 있으면 호출을 삼가하도록 한다.
     *
     * @param holder
     * @param width		확정 폭
     * @param height	확정 높이
     * @return 캐시에 키가 없으면 false
     */
    public final boolean resize(String key, BitmapHolder holder, int width, int height) {
        if (cache != null) {
            synchronized (cache) {
                // If the key is absent, the method returns false and leaves the holder's
                // dimensions unchanged.
                if (!cache.map.containsKey(key)) {
                    return false;
                }
                // The old byte size is subtracted before width and height change, and the new size
                // is added after, so cache.size stays in step. For example, a holder counted at
                // 400 bytes that grows to 1600 raises size by 1200.
                cache.size -= BitmapHolderMemCache.byteSize(holder);
                holder.width = width;
                holder.height = height;
                cache.size += BitmapHolderMemCache.byteSize(holder);
                // Once the new total passes maxSize, trimToSize may evict entries.
                cache.trimToSize(cache.maxSize);
            }
            return true;
        } else {
            // Without a cache there is no size to account for, so the call reports success.
            return true;
        }
    }


    public final void releaseDrawable(BitmapHolderDrawable drawable) {
        if (drawable == null) {
            return;
        }
        drawable.release();
        BitmapHolder holder = drawable.getBitmapHolder();
        // Cache cleanup is attempted only when the holder has no bitmap wrapper at this point.
        if (holder.getBitmapWrapper() == null) {
            if (cache == null) {
                return;
            }
            String key = drawable.getKey();
            if (key != null) {
                BitmapHolder result = null;
                synchronized(cache) {
                    // This second getBitmapWrapper call is balanced by the unlock in finally,
                    // mirroring the outer call and the unlock at the end of the method.
                    holder.getBitmapWrapper();
                    try {
                        // remove from the cache only when this is the last reference
                        if (holder.refCount == 1) {
                            result = cache.map.remove(key);
                            if (result != null) {
                                // Subtracts the removed holder's size so that cache.size still
                                // matches the map.
                                cache.size -= cache.sizeOf(key, result);
                            }
                        }
                    } finally {
                        holder.unlock();
                    }
                }
                if (result != null) {
                    // Recycling happens outside the cache lock, as in evictUnused.
                    BitmapHolderMemCache.recycleHolder(result, false);
                }
            }
        }
        holder.unlock();
    }
    
    
    
    
    @Override
    public final void finalize() throws Throwable {
        synchronized (taskManager) {
            // cancel(true) may interrupt tasks that are running. The map is then emptied, and
            // shutdown stops the executor from accepting new work.
            for (BitmapHolderTaskManager.CreateBitmapHolderTask task : taskManager.tasks.values()) {
                task.cancel(true);
            }
            taskManager.tasks.clear();
            taskManager.executorService.shutdown();
        }
        super.finalize();
    }


    /**
     * Fixes the builder's type parameter to DrawableFactory and adds nothing of its own.
     */
    public static class Builder extends DrawableFactoryBuilder<DrawableFactory> {

    }

    /**
     * Default drawable creator. A subclass can override createDrawable and be passed to the
     * constructor.
     */
    public static class BitmapHolderDrawableCreator {

        public BitmapHolderDrawable createDrawable(Context context, String key, Object circleType,
                BitmapHolder holder, BitmapStatusListener listener) {
            // key and circleType are ignored here; only the resources, the holder and the listener
            // reach the drawable.
            return new BitmapHolderDrawable(context.getResources(), holder, listener);
        }
    }
}
