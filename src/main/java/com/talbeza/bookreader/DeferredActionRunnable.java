/*
 * Runs one deferred action chosen by taskType against target, and target must have the runtime
 * type that branch casts it to, or run throws ClassCastException. Type 1 invalidates a drawable.
 * Type 2 detaches every view held by a link highlight manager's containers in one batch. Type 3
 * drops a pending URI conversion request from its queue and answers its callback with null. Any
 * value outside 0 to 3 clears a concurrent map.
 */
package com.talbeza.bookreader;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import jp.welvimex.android.chogazo.core.BookView;

/**
 * 種別に応じた処理を行う Runnable
 */
public final class DeferredActionRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    /**
     * Any taskType is accepted here; a value outside the four constants runs the map-clearing
     * branch.
     */
    public DeferredActionRunnable(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    public DeferredActionRunnable(BookPageView.OnDrawingAreaChangedListenerImpl onDrawingListener, ArrayList actions) {
        this.taskType = TASK_DELAYED_DRAW;
        this.target = onDrawingListener;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case TASK_DELAYED_DRAW: {
                BookPageView.OnDrawingAreaChangedListenerImpl listener = (BookPageView.OnDrawingAreaChangedListenerImpl) target;
                BookView bookView = listener.bookPageView.bookView;
                break;
            }
            case TASK_DISMISS_AUDIO_LINK: {
                FadeInFadeOutDrawable mSpeechDrawable = (FadeInFadeOutDrawable) target;
                mSpeechDrawable.invalidateSelf();
                break;
            }
            case TASK_REMOVE_UNUSED_LINKS: {
                LinkHighlightManager manager = (LinkHighlightManager) target;
                List<View> releasedViews = null;
                // Containers stay in the map and only lose their view, which is reset to null, so
                // a later highlight update sees them as having no view.
                for (LinkHighlightAreaContainer container : manager.containers.values()) {
                    View released = container.view;
                    if (released == null) {
                        continue;
                    }

                    // The list is only allocated once a view is found, so when no container holds
                    // a view nothing is created and removeViews is never called.
                    if (releasedViews == null) {
                        releasedViews = new ArrayList<>();
                    }
                    releasedViews.add(released);
                    container.view = null;
                }

                if (releasedViews != null && !releasedViews.isEmpty()) {
                    View[] array = releasedViews.toArray(new View[0]);
                    manager.removeViews(array);
                }
                break;
            }
            case TASK_CANCEL_CALLBACK: {
                UriConverter.RequestImpl request = (UriConverter.RequestImpl) target;

                // The request leaves the pending set before its callback runs. A null result means
                // nothing to apply; MarkerUpdateCallback, for one, skips marker updates on null.
                UriConverter.LinkBlockingQueueUriHandler LinkBlockingQueueUriHandler = request.uriConverter.queue;
                LinkBlockingQueueUriHandler.pending.remove(request);
                request.callback.onResult(null);
                break;
            }
            // Reached for every taskType other than 0 to 3, so such a target must be a
            // ConcurrentHashMap.
            default: {
                ConcurrentHashMap nodeCache = (ConcurrentHashMap) target;
                nodeCache.clear();
                break;
            }
        }
    }

    private static final int TASK_DELAYED_DRAW = 0;
    private static final int TASK_DISMISS_AUDIO_LINK = 1;
    private static final int TASK_REMOVE_UNUSED_LINKS = 2;
    private static final int TASK_CANCEL_CALLBACK = 3;


}
