/*
 * Keeps a pool of at most six WebView or PDF renderers and serves rendering requests for them on
 * one HandlerThread shared by every controller. The renderFuture, renderSummary, renderText and
 * renderWithListener methods attach a listener to a matching renderer right away. Otherwise they
 * queue a RenderingRequest, and the handler's schedule message later creates a renderer for it,
 * evicting an idle one by hint priority when the pool is full. When no request is waiting, the
 * hinted parameters are pre-rendered one per scheduling pass. ListenerImpl follows every renderer:
 * chapters with missing resources are recorded as pending, and when their resources arrive they
 * are requested again and the renderability listeners are told. The setters at the end post
 * Runnables to the rendering executor instead of changing fields directly.
 */
package com.talbeza.android.nfbookreader.epub;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.concurrent.AbstractLockToken;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.SelectionListener;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;
import com.talbeza.util.epub.SpreadLayoutSpec;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the renderers and processes rendering requests on a dedicated rendering thread.
 */
final class RenderingController {
    /**
     * A single static thread shared by every controller; each handler, renderingExecutor and every
     * task passed to execute run on its looper.
     */
    private static final HandlerThread renderingThread;
    private static final Executor renderingExecutor;
    static {
        // The thread is started once, at class load. getLooper waits until the thread has prepared
        // its looper, so the executor and each controller's handler can bind to it immediately.
        renderingThread = new HandlerThread("EPUB WebView");
        renderingThread.start();
        renderingExecutor = new LooperExecutor(renderingThread.getLooper());
    }

    public static Looper getRenderingLooper() {
        return renderingThread.getLooper();
    }

    public static Executor getRenderingExecutor() {
        return renderingExecutor;
    }

    /**
     * Queues the task on the rendering thread and returns the same instance, so the caller keeps a
     * typed reference to it.
     */
    public static <R extends Runnable> R execute(R task) {
        renderingExecutor.execute(task);
        return task;
    }

    /**
     * Bridges HighlightSet's JSON callbacks to a HighlightChangeListener. Each object is turned
     * into a string on the calling thread, and delivery is posted to the executor given at
     * construction.
     */
    final static class HighlightListenerAdapter implements HighlightSet.ChangeListener {
        private final HighlightChangeListener listener;
        private final Executor executor;

        private HighlightListenerAdapter(HighlightChangeListener listener, Executor executor) {
            super();
            this.listener = listener;
            this.executor = executor;
        }

        @Override
        public final void onHighlightAdded(JSONObject json) {
            // The string is built before posting, so later changes to the JSON object on the
            // rendering thread do not affect what the listener receives.
            final String jsonString = json.toString();
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HighlightListenerAdapter.this.listener.onHighlightAdded(jsonString);
                }
            });
        }

        @Override
        public final void onHighlightRemoved(JSONObject json) {
            final String jsonString = json.toString();
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    HighlightListenerAdapter.this.listener.onHighlightRemoved(jsonString);
                }
            });
        }
    }

    /**
     * The pool of live renderers, kept at six or fewer by createRenderer. findRenderer moves each
     * hit to the end, so the list runs from least to most recently matched.
     */
    private final List<Renderer> renderers = new ArrayList<Renderer>(6);
    /**
     * Renderers handed out through a RendererState. releaseRenderers and eviction skip them until
     * RendererState.release removes them.
     */
    private final Set<Renderer> renderersInUse = new HashSet<Renderer>();
    /**
     * At most six parameters to pre-render, in priority order. A lower index means higher priority
     * when createRenderer picks a renderer to evict.
     */
    private final List<HintedRenderingParameter> hintedParameters = new ArrayList<HintedRenderingParameter>();
    /**
     * Requests that had no matching renderer. They are served first in, first out, at most one per
     * scheduling message.
     */
    private final Queue<RenderingRequest> requestQueue = new LinkedList<RenderingRequest>();
    private final ListenerImpl listenerImpl = new ListenerImpl();
    /**
     * Records which resources have been reported available and, for each chapter location, the
     * resources that chapter still waits for. ListenerImpl fills it, and HANDLE_AVAILABLE drains
     * it.
     */
    private final ResourceAvailability resourceAvailability = new ResourceAvailability();
    /**
     * Listeners are held weakly; only the keys are used.
     */
    final Map<RenderabilityListener, Void> renderabilityListeners = new WeakHashMap<RenderabilityListener, Void>();
    /**
     * Tells a WebView renderer to use script highlights only when the current highlight set holds
     * at least one highlight for the renderer's chapter.
     */
    private WebViewController.HighlightManager highlightManager = new WebViewController.HighlightManager() {
        @Override
        public final boolean shouldUseScriptHighlights(Renderer renderer) {
            String location = renderer.parameter.sourceLocation;
            return highlightSet.getHighlightsForChapter(location).length() != 0;
        }
    };
    /**
     * Starts empty and is replaced as a whole by HANDLE_RESET.
     */
    HighlightSet highlightSet = new HighlightSet(Collections.emptyList());
    private int fontSize = 0;
    private WebView.FileScrambleListener fileScrambleListener = null;
    /**
     * The last value passed to setEnabled. New renderers are built with it so they match the ones
     * setEnabled has already updated.
     */
    private boolean enabled = false;

    final Context context;

    /**
     * Runs on the rendering thread and dispatches on the HANDLE_ codes declared further down.
     */
    final Handler handler = new Handler(renderingThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLE_SCHEDULE_PROCESSING: {
                    // Duplicate schedule messages collapse into this one run, and each run serves
                    // at most one queued request or one hint.
                    removeMessages(HANDLE_SCHEDULE_PROCESSING);
                    // While any renderer is still loading, nothing is done.
                    // ListenerImpl.onRenderingReady sends a new schedule message every time it
                    // runs.
                    for (Renderer renderer : renderers) {
                        if (!renderer.started) {
                            return; // delay processing
                        }
                    }
                    RenderingRequest request = requestQueue.poll();
                    // With no queued request, the first hint that has no renderer yet is
                    // pre-rendered. findRenderer also moves each hinted renderer it matches to the
                    // end of the list.
                    if (request == null) {
                        if (stopped) {
                            return;
                        }
                        int size = hintedParameters.size();
                        for (int i = 0; i < size; i++) {
                            HintedRenderingParameter hinted = hintedParameters.get(i);
                            RenderingParameter parameter = hinted.getParameter();
                            if (findRenderer(parameter) == null) {
                                // Only one renderer is created per message. The next hint is
                                // reached when ListenerImpl schedules processing again.
                                createRenderer(i, parameter, hinted.getPaginationType());
                                return;
                            }
                        }
                        return;
                    }
                    // Queued requests use choice index 0, so when the pool is full any idle,
                    // started renderer can be evicted, even the one for the top hint.
                    Renderer renderer = createRenderer(0, request.parameter, request.type);
                    // A null renderer means no slot could be freed for this request.
                    if (renderer != null) {
                        renderer.addRenderingListener(request.listener);
                    }
                    break;
                }
                case HANDLE_AVAILABLE: {
                    // msg.obj is the resource name. Only the first report of a resource does any
                    // work, because add returns false for a resource already recorded.
                    ResourceAvailability availability = resourceAvailability;
                    String resource = (String) msg.obj;
                    if (availability.availableResources.add(resource)) {
                        Iterator<Map.Entry<String, Set<String>>> iterator =
                            availability.dependencies.entrySet().iterator();
                        ResourceAvailability.AvailabilityListener availabilityListener = availability.listener;
                        while (iterator.hasNext()) {
                            Map.Entry<String, Set<String>> entry = iterator.next();
                            Set<String> missing = entry.getValue();
                            missing.remove(resource);
                            if (missing.isEmpty()) {
                                // Everything this chapter was waiting for is now available.
                                iterator.remove();
                                // The chapter location is passed on; the listener is the
                                // listenerImpl installed by the constructor.
                                if (availabilityListener != null) {
                                    availabilityListener.onAvailable(entry.getKey());
                                }
                            }
                        }
                    }
                    break;
                }
                // msg.obj is a CountDownLatch. It is counted down only after stop() has released
                // the idle renderers and set the stopped flag, so a waiting thread resumes after
                // both.
                case HANDLE_STOP:
                    stop();
                    ((CountDownLatch) msg.obj).countDown();
                    break;
                // Shuts down every renderer that is not in use, then installs the HighlightSet
                // carried by the message.
                case HANDLE_RESET:
                    releaseRenderers(null);
                    highlightSet = (HighlightSet) msg.obj;
                    break;
                // msg.obj is a JSON array string. A JSONException is printed and the message
                // otherwise ignored.
                case HANDLE_LOAD_HIGHLIGHTS: {
                    String jsonString = (String) msg.obj;
                    try {
                        highlightSet.loadHighlights(new JSONArray(jsonString));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case HANDLE_REMOVE_HIGHLIGHT_BY_ID:
                    removeHighlightById((String) msg.obj);
                    break;
                case HANDLE_ADD_EXTRA_HIGHLIGHT:
                    addExtraHighlight((ExtraHighlight) msg.obj);
                    break;
                case HANDLE_REMOVE_EXTRA_HIGHLIGHTS:
                    removeExtraHighlights();
                    break;
                case HANDLE_DISPATCH_MESSAGE:
                    RenderingController.this.dispatchMessage((ContentMessage) msg.obj);
                    break;
                // msg.obj must be a Boolean.
                case HANDLE_SET_ENABLED:
                    setEnabled(((Boolean) msg.obj).booleanValue());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Given to every renderer. Calling removeHighlight before addHighlight makes an added
     * highlight replace whatever removeHighlight matches for it, rather than sitting beside it.
     */
    private final HighlightChangeListener highlightChangeListener = new HighlightChangeListener() {
        @Override
        public final void onHighlightAdded(String jsonString) {
            try {
                JSONObject newHighlight = new JSONObject(jsonString);
                highlightSet.removeHighlight(newHighlight);
                highlightSet.addHighlight(newHighlight);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public final void onHighlightRemoved(String jsonString) {
        }
    };

    /**
     * While false, a started renderer counts as renderable without checking its missing resources.
     */
    private volatile boolean contentReady = false;
    /**
     * Whether this controller is shut down (i.e. stop() has been called).
     */
    private volatile boolean stopped = false;
    /**
     * Written on the rendering thread by VideoSettingSetter. While it is null, the proxy returns
     * null from both methods.
     */
    VideoSettingCallback videoSettingCallback;
    int pageIndex;
    ContentMessage.ContentMessageListener contentMessageListener;
    /**
     * Each renderer gets this proxy rather than the callback itself, so replacing
     * videoSettingCallback later also affects renderers that already exist.
     */
    private final VideoSettingCallback videoCallbackProxy = new VideoSettingCallback() {
        @Override
        public final Bitmap getDefaultVideoPoster() {
            return videoSettingCallback == null ? null : videoSettingCallback.getDefaultVideoPoster();
        }

        @Override
        public final View getVideoLoadingProgressView() {
            return videoSettingCallback == null ? null : videoSettingCallback.getVideoLoadingProgressView();
        }
    };
    private final Cache cache;

    /**
     * Both arguments are required. listenerImpl becomes the availability listener, so
     * HANDLE_AVAILABLE can request chapters again.
     */
    public RenderingController(Context context, Cache cache) {
        if (context == null || cache == null) {
            throw new NullPointerException();
        }
        this.context = context;
        this.cache = cache;
        this.resourceAvailability.listener = this.listenerImpl;
    }

    /**
     * A lock token for a renderer handed out by renderFuture. While the token is held, the
     * renderer stays in renderersInUse and is never released, evicted or handed out again.
     */
    public final class RendererState extends AbstractLockToken {
        final Renderer renderer;
        SelectionListener selectionListener;
        int pageNumber;
        int customViewListenerCount;

        private RendererState(Renderer renderer) {
            this.renderer = renderer;
        }

        @Override
        public final void release() {
            // Clears the selection and pauses audio before returning the renderer to the pool.
            // After stop(), the renderer is also removed and shut down, because stop skipped it
            // while it was in use.
            super.release();
            renderer.clearSelection();
            renderer.pauseAudio();
            RenderingController.this.renderersInUse.remove(renderer);
            if (stopped) {
                RenderingController.this.renderers.remove(renderer);
                renderer.shutDown();
            }
        }

        public final DrawResult drawPage(Renderer.SearchState searchState, Canvas canvas,
            SpreadLayoutSpec.PageSide pageSide, SpreadLayoutSpec.RenditionLayout layout,
            boolean hasPair) {
            // Throws if the token was already released. The canvas's x scale is undone on both
            // axes and passed to the renderer instead, and the canvas state is restored
            // afterwards.
            ensureNotReleased();
            int saveCount = canvas.save();
            Rect clip = canvas.getClipBounds();

            // Index 0 of the matrix values is the x scale.
            float[] contentMatrixValues = new float[9];
            canvas.getMatrix().getValues(contentMatrixValues);
            float scaleX = contentMatrixValues[0];
            canvas.scale(1.0f / scaleX, 1.0f / scaleX);
            int rightError, leftError;
            // Both branches reduce to the clip edge times scaleX, rounded. For example, clip.right
            // 400 at scaleX 1.5 gives 600, the edge expected after the canvas is unscaled.
            if (scaleX >= 1.0f) {
                rightError = Math.round(clip.right + clip.right * (scaleX - 1.0f));
                leftError = Math.round(clip.left + clip.left * (scaleX - 1.0f));
            } else {
                rightError = Math.round(clip.right - clip.right * (1.0f - scaleX));
                leftError = Math.round(clip.left - clip.left * (1.0f - scaleX));
            }
            // For the left page of a pre-paginated spread drawn at a scale other than 1, the
            // canvas is shifted right by any gap between an expected edge and the actual clip
            // edge. The right edge is checked first, then the left. When neither edge differs and
            // the page has a pair, the shift is one unit.
            if ((pageSide != null)
                && (layout != null)
                && layout == SpreadLayoutSpec.RenditionLayout.PREPAGINATED
                && scaleX != 1.0f) {
                if (pageSide == SpreadLayoutSpec.PageSide.LEFT) {
                    if (rightError != canvas.getClipBounds().right) {
                        canvas.translate(Math.abs(rightError - canvas.getClipBounds().right), 0.0f);
                    } else if (leftError != canvas.getClipBounds().left) {
                        canvas.translate(Math.abs(leftError - canvas.getClipBounds().left), 0.0f);
                    } else if (hasPair) {
                        canvas.translate(1.0f, 0.0f);
                    }
                }
            }

            // The renderer receives scaleX, and restoreToCount then undoes both the scale and the
            // translation.
            DrawResult drawResult = renderer.draw(canvas, scaleX, searchState);
            canvas.restoreToCount(saveCount);
            return drawResult;
        }
    }

    /**
     * Completes with a RendererState that locks the renderer, or with null while the chapter still
     * misses resources or its renderer is already locked. The caller must release a non-null
     * state, or the renderer stays in use for good.
     */
    public final ListenableFuture<RendererState> renderFuture(RenderingParameter parameter,
        PaginationType paginationType) {
        final SettableFuture<RendererState> resultFuture = SettableFuture.create();
        this.renderWithListener(parameter, paginationType, new Renderer.RenderingListener() {
            @Override
            public final void onRenderingReady(Renderer renderer) {
                // Non-null missingResources mean the chapter is not renderable yet. A renderer that
                // has not started gives an empty set. If content is not ready, or none are
                // reported, it counts as renderable.
                Set<String> missingResources;
                if (!renderer.started) {
                    missingResources = Collections.emptySet();
                } else if (!contentReady) {
                    missingResources = null;
                } else {
                    missingResources = renderer.getMissingResources();
                    if (missingResources.isEmpty()) {
                        missingResources = null;
                    }
                }
                // For example, a started renderer reporting one missing resource yields null when
                // contentReady is true, yet is handed out when contentReady is false.
                if ((missingResources != null) || isInUse(renderer)) {
                    resultFuture.set(null);
                    return;
                }
                renderersInUse.add(renderer);
                resultFuture.set(new RendererState(renderer));
            }
        });
        return resultFuture;
    }

    /**
     * Answers from the summary cache synchronously when it can. Otherwise the callback runs once a
     * renderer is ready, with null while resources are missing. A null callback throws at once.
     */
    public final void renderSummary(RenderingParameter parameter, PaginationType type,
        final ResultCallback<? super Renderer.RenderingSummary> callback) {
        if (callback == null) {
            throw new NullPointerException();
        }
        Renderer.RenderingSummary summary = cache.summaries.get(parameter);
        if (summary != null) {
            callback.onResult(summary);
            return;
        }
        this.renderWithListener(parameter, type, new Renderer.RenderingListener() {
            @Override
            public final void onRenderingReady(Renderer renderer) {
                Set<String> missingResources;
                if (!renderer.started) {
                    missingResources = Collections.emptySet();
                } else if (!contentReady) {
                    missingResources = null;
                } else {
                    missingResources = renderer.getMissingResources();
                    if (missingResources.isEmpty()) {
                        missingResources = null;
                    }
                }
                callback.onResult(missingResources != null ? null : renderer.summary);
            }
        });
    }

    /**
     * Reports the renderer's location string: null means not renderable yet, and an empty string
     * means ready but with no location.
     */
    public final void renderText(RenderingParameter parameter, PaginationType type,
        final ResultCallback<? super String> callback) {
        this.renderWithListener(parameter, type, new Renderer.RenderingListener() {
            @Override
            public final void onRenderingReady(Renderer renderer) {
                Set<String> missingResources;
                if (!renderer.started) {
                    missingResources = Collections.emptySet();
                } else if (!contentReady) {
                    missingResources = null;
                } else {
                    missingResources = renderer.getMissingResources();
                    if (missingResources.isEmpty()) {
                        missingResources = null;
                    }
                }
                String result;
                if (missingResources != null) {
                    result = null;
                } else {
                    result = renderer.getLocation();
                    if (result == null) {
                        result = "";
                    }
                }
                callback.onResult(result);
            }
        });
    }

    /**
     * Reuses a renderer whose parameter matches, even one still loading, so the listener waits on
     * it. Otherwise queues a request and schedules the handler.
     */
    final void renderWithListener(RenderingParameter parameter, PaginationType type,
        Renderer.RenderingListener listener) {
        Renderer renderer = findRenderer(parameter);
        if (renderer != null) {
            renderer.addRenderingListener(listener);
        } else {
            requestQueue.add(new RenderingRequest(parameter, type, listener));
            scheduleProcessing();
        }
    }

    /**
     * A linear search using RenderingParameter.matches. Every hit is moved to the end of the list,
     * which reorders it even during the handler's scan of the hints.
     */
    private Renderer findRenderer(RenderingParameter parameter) {
        List<Renderer> rendererList = this.renderers;
        for (int i = 0; i < rendererList.size(); i++) {
            Renderer renderer = rendererList.get(i);
            if (renderer.parameter.matches(parameter)) {
                rendererList.remove(i);
                rendererList.add(renderer);
                return renderer;
            }
        }
        return null;
    }

    private void scheduleProcessing() {
        this.handler.sendEmptyMessage(HANDLE_SCHEDULE_PROCESSING);
    }

    /**
     * Returns the new renderer, or null when the pool holds six renderers and none of them can be
     * evicted.
     */
    private Renderer createRenderer(int choiceIndex, RenderingParameter parameter,
            PaginationType type) {
        // Idle renderers already showing this chapter are shut down first, so the new renderer
        // replaces them.
        releaseRenderers(parameter.sourceLocation);
        boolean okay;
        if (this.renderers.size() < 6) {
            okay = true;
        } else {
            int indexOfFarthestRenderer = -1;
            int farthestChoiceIndex = choiceIndex - 1;
            for (int rendererIndex = 0; rendererIndex < this.renderers.size(); rendererIndex++) {
                Renderer candidate = this.renderers.get(rendererIndex);
                // Renderers still loading, or locked by a RendererState, cannot be evicted.
                if (!candidate.started || isInUse(candidate)) {
                    continue;
                }
                RenderingParameter candidateParameter = candidate.parameter;
                // Renderers that match no hint get Integer.MAX_VALUE, so they are evicted first.
                int candidateChoiceIndex = Integer.MAX_VALUE;
                for (int hiIndex = 0; hiIndex < this.hintedParameters.size(); hiIndex++) {
                    HintedRenderingParameter hp = this.hintedParameters.get(hiIndex);
                    if (candidateParameter.matches(hp.getParameter())) {
                        candidateChoiceIndex = hiIndex;
                        break;
                    }
                }
                // Only candidates whose hint index is at least choiceIndex qualify. The strict
                // comparison keeps the earliest candidate on ties, which is the least recently
                // matched one. Example: choiceIndex 2 with idle renderers for hints 0, 3 and 5
                // evicts the hint 5 renderer; with only hints 0 and 1 idle, okay stays false.
                if (candidateChoiceIndex > farthestChoiceIndex) {
                    indexOfFarthestRenderer = rendererIndex;
                    farthestChoiceIndex = candidateChoiceIndex;
                }
            }
            okay = indexOfFarthestRenderer >= 0;
            if (okay) {
                this.renderers.remove(indexOfFarthestRenderer).shutDown();
            }
        }
        if (!okay) {
            return null;
        }
        Renderer renderer;
        switch (parameter.type) {
            case WEBVIEW: {
                WebView webView = new WebView(this.context);
                renderer = new WebViewController(webView, parameter, type, this.highlightManager,
                    this.fontSize, this.fileScrambleListener, this.enabled);
                break;
            }
            case PDF: {
                renderer = new PdfRenderer(parameter, this.context, this.fontSize,
                    this.fileScrambleListener);
                break;
            }
            default: {
                // Any other renderer type throws.
                throw new IncompatibleClassChangeError(parameter.type.toString());
            }
        }
        String sourceLocation = renderer.parameter.sourceLocation;
        // A new renderer gets its chapter's current highlights and the shared listeners and proxy
        // before it joins the pool.
        renderer.addHighlights(this.highlightSet.getHighlightsForChapter(sourceLocation));
        // listenerImpl triggers the next scheduling pass, caches the summary and tracks missing
        // resources for this renderer.
        renderer.addRenderingListener(listenerImpl);
        renderer.highlightChangeListener = this.highlightChangeListener;
        renderer.setVideoSettingCallback(this.videoCallbackProxy);
        renderer.setContentMessageListener(contentMessageListener);

        // After stop(), the new renderer is shut down at once and never enters the pool, though it
        // is still returned.
        if (!stopped) {
            renderers.add(renderer);
        } else {
            renderer.shutDown();
        }
        return renderer;
    }

    private boolean isInUse(Renderer renderer) {
        return this.renderersInUse.contains(renderer);
    }
    /**
     * Replaces the hints. Null clears them, and only the first six are kept, matching the pool
     * size. Processing is then scheduled so pre-rendering can start.
     */
    public final void setHintedParameters(List<? extends HintedRenderingParameter> hints) {
        this.hintedParameters.clear();
        if (hints == null) {
            return;
        }
        if (hints.size() > 6) {
            hints = hints.subList(0, 6);
        }
        this.hintedParameters.addAll(hints);
        this.scheduleProcessing();
    }

    /**
     * A null location shuts down every idle renderer; otherwise only idle renderers whose
     * sourceLocation equals the given string. Renderers in use are always kept.
     */
    private void releaseRenderers(String sourceLocation) {
        Iterator<Renderer> iRenderers = this.renderers.iterator();
        while (iRenderers.hasNext()) {
            Renderer r = iRenderers.next();
            if (isInUse(r)) {
                continue;
            }
            if ((sourceLocation == null) || r.parameter.sourceLocation.contentEquals(sourceLocation)) {
                iRenderers.remove();
                r.shutDown();
            }
        }
    }

    public final void removeHighlightById(String highlightId) {
        for (Renderer renderer : this.renderers) {
            renderer.removeHighlightById(highlightId);
        }
        this.highlightSet.removeHighlightsById(highlightId);
    }

    /**
     * Does nothing when the highlight set finds no chapter URI for the highlight's epubCfi. Only
     * live renderers whose location equals that URI's string receive the highlight; the highlight
     * set is left unchanged.
     */
    public final void addExtraHighlight(ExtraHighlight highlight) {
        URI uri = this.highlightSet.findChapterUri(highlight.epubCfi);
        if (uri == null) {
            return;
        }
        for (Renderer renderer : this.renderers) {
            if (renderer.parameter.sourceLocation.contentEquals(uri.toString())) {
                renderer.addExtraHighlight(highlight);
            }
        }
    }

    /**
     * Removes extras from every renderer, then drops highlight-set entries whose "type" is
     * "extra", from each spine item and from the unanchored list. Entries without a type count as
     * "normal" and are kept.
     */
    public final void removeExtraHighlights() {
        for (Renderer renderer : this.renderers) {
            renderer.removeExtraHighlights();
        }
        HighlightSet set = this.highlightSet;
        for (HighlightSet.SpineItem item : set.spineItems) {
            Iterator<JSONObject> itemIterator = item.highlights.iterator();
            while (itemIterator.hasNext()) {
                if (itemIterator.next().optString("type", "normal").contentEquals("extra")) {
                    itemIterator.remove();
                }
            }
        }
        Iterator<Object> iterator = set.unanchoredHighlights.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();
            if (object instanceof JSONObject
                && ((JSONObject) object).optString("type", "normal").contentEquals("extra")) {
                iterator.remove();
            }
        }
    }

    /**
     * Stores the flag for renderers created later and applies it to the touch events of each
     * existing renderer.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (Renderer renderer : renderers) {
            renderer.setTouchEventsEnabled(enabled);
        }
    }

    public final void dispatchMessage(ContentMessage message) {
        for (Renderer renderer : this.renderers) {
            renderer.handleContentMessage(message);
        }
    }

    /**
     * Idle renderers are released before the flag is set. Renderers still in use are shut down
     * later by RendererState.release, which checks stopped.
     */
    final void stop() {
        releaseRenderers(null);
        stopped = true;
    }

    /**
     * Message codes for the handler; each value only needs to be distinct.
     */
    private static final int HANDLE_SCHEDULE_PROCESSING = 1;
    private static final int HANDLE_AVAILABLE = 2;
    private static final int HANDLE_STOP = 3;
    private static final int HANDLE_RESET = 4;
    private static final int HANDLE_LOAD_HIGHLIGHTS = 5;
    private static final int HANDLE_REMOVE_HIGHLIGHT_BY_ID = 6;
    private static final int HANDLE_ADD_EXTRA_HIGHLIGHT = 7;
    private static final int HANDLE_REMOVE_EXTRA_HIGHLIGHTS = 8;
    private static final int HANDLE_DISPATCH_MESSAGE = 9;
    private static final int HANDLE_SET_ENABLED = 10;

    /**
     * A renderer still to be created. ListenerImpl also keeps these, with a null listener, for
     * chapters waiting on resources.
     */
    private static final class RenderingRequest {
        public final RenderingParameter parameter;
        public final PaginationType type;
        public final Renderer.RenderingListener listener;
        public RenderingRequest(RenderingParameter parameter, PaginationType type,
                Renderer.RenderingListener listener) {
            this.parameter = parameter;
            this.type = type;
            this.listener = listener;
        }
    }

    /**
     * Registered on every renderer this controller creates, and as the resource availability
     * listener.
     */
    private final class ListenerImpl implements Renderer.RenderingListener,
            ResourceAvailability.AvailabilityListener {
        /**
         * Keyed by chapter source location: one entry per chapter waiting on resources, replaced
         * if the chapter reports missing resources again.
         */
        private final Map<String, RenderingRequest> pendingRequests =
            new HashMap<String, RenderingRequest>();

        @Override
        public final void onRenderingReady(Renderer renderer) {
            // Runs even for shut-down renderers, so queued work continues after each renderer
            // finishes.
            scheduleProcessing();
            if (renderer.shutDown) {
                return;
            }
            Set<String> missingResources;
            if (!renderer.started) {
                missingResources = Collections.emptySet();
            } else if (!RenderingController.this.contentReady) {
                missingResources = null;
            } else {
                missingResources = renderer.getMissingResources();
                if (missingResources.isEmpty()) {
                    missingResources = null;
                }
            }
            if (missingResources != null) {
                RenderingParameter parameter = renderer.parameter;
                ResourceAvailability resourceAvailability = RenderingController.this.resourceAvailability;
                String chapterLocation = parameter.sourceLocation;
                // Only named missing resources become dependencies, minus those already known to
                // be available. For example, missing {a, b} with a already available records {b},
                // and a later report of b empties the set and notifies the chapter. An unstarted
                // renderer's empty set records no dependencies but still marks the chapter
                // pending.
                if (!missingResources.isEmpty()) {
                    Set<String> dependencies = new HashSet<String>(missingResources);
                    dependencies.removeAll(resourceAvailability.availableResources);
                    Set<String> dependentResources = resourceAvailability.dependencies.get(chapterLocation);
                    if (dependentResources == null) {
                        resourceAvailability.dependencies.put(chapterLocation, dependencies);
                    } else {
                        dependentResources.addAll(dependencies);
                    }
                }
                PaginationType type = renderer.getPaginationType();
                this.pendingRequests.put(parameter.sourceLocation, new RenderingRequest(parameter, type, null));
                return;
            }
            // A chapter that was pending and is now renderable is announced to every registered
            // renderability listener.
            RenderingRequest pending = this.pendingRequests.remove(renderer.parameter.sourceLocation);
            if (pending != null) {
                for (RenderabilityListener listener : renderabilityListeners.keySet()) {
                    if (listener != null) {
                        listener.onRenderabilityChanged(renderer.parameter.sourceLocation);
                    }
                }
            }
            Renderer.RenderingSummary summary = renderer.summary;
            // Summaries are cached only from renderable renderers, which lets renderSummary answer
            // later without any renderer.
            RenderingController.this.cache.putSummary(renderer.parameter, summary);
        }

        @Override
        public final void onAvailable(String resource) {
            releaseRenderers(resource);
            RenderingRequest pending = this.pendingRequests.get(resource);
            if (pending != null) {
                Renderer renderer = RenderingController.this.findRenderer(pending.parameter);
                if (renderer != null) {
                    renderer.addRenderingListener(pending.listener);
                } else {
                    requestQueue.add(pending);
                    scheduleProcessing();
                }
            }
        }
    }

    /**
     * Receives a chapter location once that chapter, after waiting on resources, becomes
     * renderable. Listeners are held weakly in renderabilityListeners.
     */
    public interface RenderabilityListener extends EventListener {
        void onRenderabilityChanged(String sourceLocation);
    }

    public interface HintedRenderingParameter {
        RenderingParameter getParameter();

        PaginationType getPaginationType();
    }

    int selectionHighlightColor;

    /**
     * Posts the change to the rendering thread. Callbacks are delivered on the executor that
     * LooperExecutor.forCurrentLooper returns for the calling thread, and null clears the
     * listener.
     */
    public final void setHighlightChangeListener(HighlightChangeListener listener) {
        execute(new ChangeListenerSetter(this, listener == null ? null
                : new HighlightListenerAdapter(listener, LooperExecutor.forCurrentLooper())));
    }

    public final void setVideoSettingCallback(VideoSettingCallback callback) {
        execute(new VideoSettingSetter(this, callback));
    }

    public final void setContentMessageListener(ContentMessage.ContentMessageListener listener) {
        execute(new ContentMessageListenerSetter(this, listener));
    }

    public final void applyFontSet(String fontSet) {
        execute(new FontSetApplier(this, fontSet));
    }
}
