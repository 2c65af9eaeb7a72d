/*
 * Loads bitmaps for BitmapHolders on an executor, with at most one recorded task per holder at a
 * time, and hands results back on the main thread. submitTask creates a CreateBitmapHolderTask,
 * submits it and records it in tasks. call() decodes through bitmapWorker; when the factory has a
 * cache it first reads bounds only and calls factory.resize. It then posts a runnable to the main
 * looper. That runnable removes the task, stores the wrapper into the holder (under the cache lock
 * when there is a cache) and reports completion, eviction, cancellation or failure through
 * factory.observerManager.
 */
package jp.quatenex.toybox.drawablefactory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.linecorp.advertise.family.delivery.client.util.CircleBitmapHolderDrawable;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import jp.quatenex.toybox.downloader.io.Cancelable;
import jp.quatenex.toybox.drawablefactory.util.CustomLruCache;
import jp.quatenex.toybox.drawablefactory.util.DefaultCreateDrawableExecutorService;
import jp.quatenex.toybox.drawablefactory.util.ImageDownloaderBitmapWorker;
import jp.quatenex.toybox.drawablefactory.util.Size;
import jp.quatenex.toybox.imagedownloader.ImageDownloader;

public class BitmapHolderTaskManager {

    /**
     * Read and written in submitTask under this manager's lock. Entries are removed by the result
     * runnable that call() posts to the main thread.
     */
    public final LinkedHashMap<BitmapHolder, CreateBitmapHolderTask> tasks = new LinkedHashMap<>();
    public final Handler handler;

    public final DrawableFactory factory;
    public final ImageDownloaderBitmapWorker bitmapWorker;
    public final DefaultCreateDrawableExecutorService executorService;

    public BitmapHolderTaskManager(DrawableFactory factory, ImageDownloaderBitmapWorker bitmapWorker, DefaultCreateDrawableExecutorService executorService) {
        this.handler = new Handler(Looper.getMainLooper());
        this.factory = factory;
        this.bitmapWorker = bitmapWorker;
        this.executorService = executorService;
    }

    /**
     * Returns without doing anything if a task for the holder is already recorded, so repeated
     * requests for an equal holder share one task even when key or circleType differ. The future
     * is stored under the task's lock so that cancel(), which synchronizes on the task, sees it.
     * The task is recorded only after submission, so a submit that throws leaves nothing in tasks.
     */
    public final synchronized void submitTask(Context context, String key, CircleBitmapHolderDrawable.CircleType circleType, BitmapHolder holder, boolean recycleOnCancel) throws Exception {
        CreateBitmapHolderTask task0 = tasks.get(holder);
        if(task0 != null) {
            return;
        }

        CreateBitmapHolderTask task = new CreateBitmapHolderTask(context, key, circleType, holder, recycleOnCancel);
        Future f = executorService.submit(task);
        synchronized (task) {
            task.future = f;
        }

        tasks.put(holder, task);
    }

    /**
     * One load for one holder. The wrapper and e fields carry the decode result from the worker
     * thread to the main-thread runnable that call() posts.
     */
    public class CreateBitmapHolderTask implements Callable {

        public final Context context;
        public final String key;
        public final CircleBitmapHolderDrawable.CircleType circleType;
        public final BitmapOptions options;
        public final BitmapHolder holder;
        public final boolean recycleOnCancel;

        public Future<Void> future;
        public BitmapWrapper wrapper;
        public Exception e;

        /**
         * Set by cancel() or by the posted runnable when it claims the result. It is volatile so
         * the worker sees it between steps without taking a lock.
         */
        public volatile boolean cancelled = false;

        public CreateBitmapHolderTask(Context context, String key, CircleBitmapHolderDrawable.CircleType circleType, BitmapHolder holder, boolean recycleOnCancel) {
            this.context = context;
            this.key = key;
            this.circleType = circleType;
            this.holder = holder;
            this.recycleOnCancel = recycleOnCancel;
            this.options = new BitmapOptions();
            // Starts from the config that a new platform BitmapFactory.Options prefers by default.
            this.options.config = BitmapOptions.defaultConfig;
        }

        /**
         * Idempotent: a second call returns at once. It marks the task cancelled, removes and
         * cancels this key's running download in bitmapWorker, and cancels the future. It recycles
         * any wrapper already decoded (only when recycleOnCancel is set) and asks the platform
         * decoder to stop through the reused decode options. With evictCache it also removes the
         * holder from the factory cache.
         */
        public final synchronized void cancel(boolean evictCache) {

            if(cancelled) {
                return;
            }

            // complete canceled status
            cancelled = true;

            // cancel download
            Cancelable downloader = (ImageDownloader) bitmapWorker.runningTasks.remove(key);
            if(downloader != null) {
                downloader.cancel();
            }
            if(future != null) {
                // Passing false means a call() that is already running is not interrupted. It
                // notices cancelled at its next check.
                future.cancel(false);
            }
            // recycle a bitmap created while canceling
            recycleBitmap();
            // This is the same object that was passed to decode, because toAndroidOptions reuses
            // it, so the cancel request reaches a decode in progress.
            BitmapFactory.Options androidOptions = options.decodeOptions;
            if(androidOptions != null) {
                androidOptions.requestCancelDecode();
            }
            if(evictCache) {
                // 즉시 fail 타이밍에서 cache 에서 삭제 시도
                CustomLruCache cache = factory.cache;
                if(cache != null) {
                    cache.removeValue(holder);
                }
            }

        }

        /**
         * Recycles only when recycleOnCancel is set and a wrapper exists whose bitmap is not yet
         * recycled. isRecycled throws if the wrapper's bitmap is null.
         */
        public final void recycleBitmap() {
            if(recycleOnCancel) {
                // if bitmap created while canceling
                if(wrapper != null && !wrapper.isRecycled()) {
                    Bitmap bitmap = wrapper.bitmap;
                    if(bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
        }

        @Override
        public final Object call() throws Exception {
            final Thread workerThread = Thread.currentThread();

            // A task whose wrapper is already set skips decoding and goes straight to the cancel
            // check and posting.
            if(wrapper == null) {
                try {

                    synchronized (workerThread) {
                        // only acquires and releases the worker thread's monitor
                    }

                    Size size = null;

                    // cache를 사용하는 경우에만 두단계 decode 수행
                    if(factory.cache != null) {

                        // bitmap size 정보만 얻기
                        options.justDecodeBounds = true;

                        // Checked before each decode pass, so a cancel that arrives early stops
                        // the work before the platform decoder runs.
                        if(cancelled) {
                            recycleBitmap();
                            return null;
                        }
                        // Bounds pass: the decoder fills only the out fields. They are copied back
                        // into options, together with inSampleSize as calculateSize left it,
                        // because the next toAndroidOptions call resets them from options.
                        BitmapFactory.Options androidOptions = BitmapOptions.toAndroidOptions(options);
                        size = bitmapWorker.calculateSize(key, circleType, androidOptions);

                        if(androidOptions != null) {
                            options.width = androidOptions.outWidth;
                            options.height = androidOptions.outHeight;
                            options.mimeType = androidOptions.outMimeType;
                            options.sampleSize = androidOptions.inSampleSize;
                        }
                    }

                    // When resize returns false, the task stops only if the worker thread was
                    // interrupted, and Thread.interrupted also clears that flag. Otherwise
                    // decoding continues.
                    if(size != null && !factory.resize(key, holder, size.width, size.height)) {
                        if(Thread.interrupted()) {
                            return null;
                        }
                    }

                    if(cancelled) {
                        recycleBitmap();
                        return null;
                    }
                    // Second pass decodes the pixels. toAndroidOptions rewrites the shared options
                    // object and clears any earlier cancel request.
                    options.justDecodeBounds = false;
                    BitmapFactory.Options androidOptions = BitmapOptions.toAndroidOptions(options);
                    Bitmap bitmap = bitmapWorker.decode(key, circleType, androidOptions);
                    BitmapWrapper wrapper;
                    if(bitmap == null) {
                        wrapper = null;
                    } else {
                        wrapper = new BitmapWrapper();
                        wrapper.bitmap = bitmap;
                        wrapper.type = BitmapWrapper.Type.ANDROID;
                    }

                    this.wrapper = wrapper;
                    if(wrapper == null) {
                        // A null bitmap is turned into an exception, so the result runnable
                        // reports a failure instead of reporting nothing.
                        throw new Exception("Returned bitmap is null. KEY: " + key);
                    }

                } catch (Exception e) {
                    // Any decode error is kept in e instead of propagating. The future completes
                    // normally and the main-thread runnable reports the error.
                    this.e = e;
                }
            }

            // Cancelled after decoding: the bitmap is recycled (when recycleOnCancel is set) and
            // nothing is posted.
            if(cancelled) {
                // if bitmap created while canceling
                recycleBitmap();
                return null;
            }

            // must handled in main/ui thread
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 작업을 시작한 후 cancel 되게 되는 경우, 해당 bitmap 정보가 넘어오기 전에 cancel이 될 수 있다.
                    // 비록 bitmap을 얻는 데 실패하였어도 이 부분에서 해당 holder를 evict 시킨다. 실패한 정보를 cache에 넣어두어서 안됨
                    synchronized (CreateBitmapHolderTask.this) {
                        // Claims the result under the task lock. Setting cancelled here makes a
                        // later cancel() a no-op, and a cancel() that got the lock first makes
                        // this runnable discard the bitmap.
                        if(cancelled) {
                            recycleBitmap();
                            return;
                        }
                        cancelled = true;
                    }

                    // After this, submitTask no longer finds a task for the holder and can start a
                    // new one.
                    tasks.remove(holder);

                    BitmapWrapper wrapper = CreateBitmapHolderTask.this.wrapper;
                    if(wrapper != null) {
                        BitmapHolderObserverManager observerManager = factory.observerManager;
                        CustomLruCache cache = factory.cache;
                        boolean applied;
                        if(cache != null) {
                            applied = false;
                            synchronized (cache) {
                                // The wrapper is applied only while the key is still in the cache
                                // map. Otherwise applied stays false and the bitmap is not
                                // recycled here.
                                if(cache.map.containsKey(key)) {
                                    // the holder's weight may change once the wrapper is set, so measure it again
                                    cache.size -= BitmapHolderMemCache.byteSize(holder);
                                    boolean set = holder.trySetWrapper(wrapper);
                                    cache.size += BitmapHolderMemCache.byteSize(holder);
                                    if(set) {
                                        cache.trimToSize(cache.maxSize);
                                        applied = true;
                                    } else if(holder.owned) {
                                        Bitmap bitmap = wrapper.bitmap;
                                        if(bitmap != null) {
                                            bitmap.recycle();
                                        }
                                    }
                                }
                            }
                        } else {
                            applied = holder.trySetWrapper(wrapper);
                            if(!applied && holder.owned) {
                                Bitmap bitmap = wrapper.bitmap;
                                if(bitmap != null) {
                                    bitmap.recycle();
                                }
                            }
                        }

                        // An applied result completes every waiter. Otherwise a negative
                        // holder.refCount reports eviction, and any other count reports
                        // cancellation.
                        if(applied) {
                            BitmapHolderObserverManager.CompleteAndClearObserverRunnable completeRunnable = observerManager.completeAndClearRunnable;
                            completeRunnable.holder = holder;
                            observerManager.postOrRun(completeRunnable);
                        } else if(holder.refCount < 0) {
                            observerManager.notifyEvicted(holder);
                        } else {
                            observerManager.postOrRun(observerManager.new CancelAndClearObserverRunnable(holder));
                        }
                    } else {
                        // When there is neither a wrapper nor an error, no observer is notified.
                        Exception e = CreateBitmapHolderTask.this.e;
                        if(e != null) {
                            CustomLruCache cache = factory.cache;
                            if(cache != null) {
                                // A failed holder is removed from the cache before its waiters are
                                // failed.
                                cache.removeValue(holder);
                            }
                            BitmapHolderObserverManager observerManager = factory.observerManager;
                            BitmapHolderObserverManager.FailAndClearObserverRunnable failRunnable = observerManager.failAndClearRunnable;
                            failRunnable.holder = holder;
                            failRunnable.e = e;
                            observerManager.postOrRun(failRunnable);
                        }
                    }

                    // Drops the task's own reference to the wrapper once it has been handed on or
                    // discarded.
                    CreateBitmapHolderTask.this.wrapper = null;

                }
            });

            return null; // task finished
        }

    }

}
