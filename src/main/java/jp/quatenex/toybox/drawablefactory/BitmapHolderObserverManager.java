/*
 * Keeps, for each BitmapHolder, a list of weakly referenced drawables waiting on it, and sends
 * prepare, complete, fail and cancel callbacks to each drawable and to an optional shared
 * statusListener. addObserver registers a drawable and fires its prepare callback at once. The
 * nested runnables later remove a holder's whole list and notify every entry, so each registration
 * is notified one time. Runnables go through postOrRun, which runs them inline on the thread that
 * built the manager and otherwise posts them to the main looper. The map is an unsynchronized
 * HashMap shared by addObserver and all the clear runnables.
 */
package jp.quatenex.toybox.drawablefactory;

import android.os.Handler;
import android.os.Looper;

import com.linecorp.advertise.family.view.BitmapStatusListenerImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class BitmapHolderObserverManager {

    /**
     * Maps each holder to the drawables waiting on it. Weak references let a drawable be collected
     * while it is still registered, so an entry can read back as null when it is notified.
     */
    public final HashMap<BitmapHolder, ArrayList<WeakReference<BitmapHolderDrawable>>> holderDrawables = new HashMap<>();
    public final DrawableFactory factory;

    /**
     * Optional extra listener that receives every drawable event. Null means no extra
     * notification. Its exceptions are swallowed inside the runnables but not in addObserver.
     */
    public BitmapStatusListener statusListener;

    /**
     * Posts to the main looper. postOrRun uses it when the caller is not on the recorded
     * constructing thread.
     */
    public final Handler handler;
    /**
     * The thread that constructed the manager, which postOrRun compares against to decide whether
     * to run inline.
     */
    public final Thread thread;

    /**
     * Shared reusable instances. Callers set their fields and then pass them to postOrRun. Each
     * run() copies its fields and clears them first, so a reused instance does not keep old
     * references.
     */
    public final CompleteAndClearObserverRunnable completeAndClearRunnable = new CompleteAndClearObserverRunnable();
    public final FailAndClearObserverRunnable failAndClearRunnable = new FailAndClearObserverRunnable();
    public final CompleteFromCacheRunnable completeFromCacheRunnable = new CompleteFromCacheRunnable();
    public final FailOnPrepareRunnable failOnPrepareRunnable = new FailOnPrepareRunnable();

    public BitmapHolderObserverManager(DrawableFactory factory) {

        this.factory = factory;

        handler = new Handler(Looper.getMainLooper());
        thread = Thread.currentThread();

    }

    /**
     * Appends the drawable to the holder's list, creating a list with capacity 4 on first use. It
     * then fires onPrepareCreate directly on the drawable and on statusListener, without going
     * through postOrRun. A drawable added twice is stored twice and is notified twice when the
     * list is cleared.
     */
    public final void addObserver(DrawableFactory factory, BitmapHolder holder, BitmapHolderDrawable drawable) {

        ArrayList<WeakReference<BitmapHolderDrawable>> a = holderDrawables.get(holder);
        if(a == null) {
            a = new ArrayList<WeakReference<BitmapHolderDrawable>>(4);
            holderDrawables.put(holder, a);
        }
        a.add(new WeakReference<BitmapHolderDrawable>(drawable));

        // notify status listeners
        drawable.onPrepareCreate(factory, drawable);
        if(statusListener != null) {
            statusListener.onPrepareCreate(factory, drawable);
        }

    }

    /**
     * Uses a fresh FailAndClearObserverRunnable instead of the shared failAndClearRunnable. Every
     * waiter on the holder gets onFailCreate with an EvictException.
     */
    public final void notifyEvicted(BitmapHolder holder) {

        // fails every drawable still waiting for the evicted holder
        FailAndClearObserverRunnable runnable = new FailAndClearObserverRunnable();
        EvictException e = new EvictException("Removed from cache by new request bitmap. " +
                "If this image must showing. Then, make cache size bigger.");
        runnable.holder = holder;
        runnable.e = e;
        postOrRun(runnable);

    }

    /**
     * Compares against the constructing thread, not the main thread. If the manager was built off
     * the main thread, calls from that thread run inline and calls from the main thread are
     * posted. A posted runnable runs later, so its effects are not visible when this returns.
     */
    public final void postOrRun(Runnable r) {
        if(Thread.currentThread() != thread) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    public class CompleteAndClearObserverRunnable implements Runnable {
        public BitmapHolder holder;

        @Override
        public final void run() {
            BitmapHolder holder = this.holder;
            this.holder = null;

            // The list is removed before iterating, so a holder completes only once. A second run
            // for the same holder finds null and does nothing.
            ArrayList<WeakReference<BitmapHolderDrawable>> a = holderDrawables.remove(holder);
            if(a != null) {
                for(WeakReference<BitmapHolderDrawable> wr : a) {
                    BitmapHolderDrawable d = wr.get();
                    if(d != null) {
                        d.onCompleteCreate(factory, d, false);
                    }
                    // statusListener is still called when the weak reference was cleared, and it
                    // then receives a null drawable.
                    if(statusListener != null) {
                        try {
                            statusListener.onCompleteCreate(factory, d, false);
                        } catch(Exception e) {
                            // listener errors are ignored
                        }
                    }
                }
            }

        }
    }

    /**
     * Uses the same remove-then-notify pattern as the complete runnable and passes the stored
     * exception to each onFailCreate.
     */
    public class FailAndClearObserverRunnable implements Runnable {
        public BitmapHolder holder;
        public Exception e;

        @Override
        public final void run() {
            BitmapHolder holder = this.holder;
            Exception e = this.e;
            this.holder = null;
            this.e = null;

            ArrayList<WeakReference<BitmapHolderDrawable>> a = holderDrawables.remove(holder);
            if(a != null) {
                for(WeakReference<BitmapHolderDrawable> wr : a) {
                    BitmapHolderDrawable d = wr.get();
                    if(d != null) {
                        d.onFailCreate(factory, d, e);
                    }
                    if(statusListener != null) {
                        try {
                            statusListener.onFailCreate(factory, d, e);
                        } catch(Exception e2) {
                            // listener errors are ignored
                        }
                    }
                }
            }

        }
    }

    /**
     * Built fresh for each use, with the holder passed to the constructor, unlike the shared
     * instances. It notifies each waiter with onCancelCreate.
     */
    public class CancelAndClearObserverRunnable implements Runnable {
        public BitmapHolder holder;

        public CancelAndClearObserverRunnable(BitmapHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void run() {
            BitmapHolder holder = this.holder;
            this.holder = null;

            ArrayList<WeakReference<BitmapHolderDrawable>> a = holderDrawables.remove(holder);
            if(a != null) {
                for(WeakReference<BitmapHolderDrawable> wr : a) {
                    BitmapHolderDrawable d = wr.get();
                    if(d != null) {
                        d.onCancelCreate(factory, d);
                    }
                    if(statusListener != null) {
                        try {
                            statusListener.onCancelCreate(factory, d);
                        } catch(Exception e2) {
                            // listener errors are ignored
                        }
                    }
                }
            }

        }
    }

    /**
     * Serves a drawable whose bitmap is already available. It fires prepare and then complete with
     * completedFromCache true, first on the given listener and then on statusListener. No holder
     * list is touched. Exceptions from the given listener propagate; only statusListener errors
     * are swallowed.
     */
    public class CompleteFromCacheRunnable implements Runnable {
        public BitmapStatusListenerImpl listener;
        public BitmapHolderDrawable drawable;

        @Override
        public final void run() {
            BitmapHolderDrawable drawable = this.drawable;
            BitmapStatusListener listener = this.listener;
            this.drawable = null;
            this.listener = null;

            if(listener != null) {
                listener.onPrepareCreate(factory, drawable);
                listener.onCompleteCreate(factory, drawable, true);
            }
            if(statusListener != null) {
                try {
                    statusListener.onPrepareCreate(factory, drawable);
                    statusListener.onCompleteCreate(factory, drawable, true);
                } catch(Exception e2) {
                    // listener errors are ignored
                }
            }

        }
    }

    /**
     * Reports a failure without any observer list. It fires prepare and then fail with the stored
     * exception, first on the given listener and then on statusListener.
     */
    public class FailOnPrepareRunnable implements Runnable {
        public BitmapStatusListenerImpl listener;
        public BitmapHolderDrawable drawable;
        public Exception e;

        @Override
        public final void run() {
            BitmapHolderDrawable drawable = this.drawable;
            BitmapStatusListener listener = this.listener;
            Exception e = this.e;
            this.drawable = null;
            this.listener = null;
            this.e = null;

            if(listener != null) {
                listener.onPrepareCreate(factory, drawable);
                listener.onFailCreate(factory, drawable, e);
            }
            if(statusListener != null) {
                try {
                    statusListener.onPrepareCreate(factory, drawable);
                    statusListener.onFailCreate(factory, drawable, e);
                } catch(Exception e2) {
                    // listener errors are ignored
                }
            }

        }
    }

}
