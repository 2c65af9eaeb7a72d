/*
 * Drives a native viewer context, held as an opaque byte array, from Java. Calls that change the
 * view are encoded into a growable direct ByteBuffer of one-byte opcodes and operands.
 * submitCommands hands that buffer to native code and swaps in a pooled one. Native code calls
 * back through the @UsedByNative methods with state snapshots, message streams, bitmaps, selection
 * bounds and search results. Those callbacks cache the values in public fields and fan them out to
 * copy-on-write listener sets. Geometry for three spread slots is mirrored on the Java side, and
 * inner classes provide drawing, vertex and index arrays, a compositor and error-handler adapters;
 * destroy nulls the context, after which checkNotDestroyed makes most calls throw.
 */
package jp.welvimex.android.mars.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.Surface;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.PageNumberCallback;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.epub.PageSpread;
import jp.welvimex.android.mars.core.selection.PointToPointSelection;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.selection.Range;
import jp.welvimex.android.mars.core.selection.SelectionBounds;
import jp.welvimex.android.mars.core.selection.SelectionBoundsFixBehavior;
import jp.welvimex.android.mars.core.selection.SelectionHandleDirection;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.util.Size;

/**
 * Owns the native context and the Java copies of its state. Most public methods either write to
 * commandBuffer or call a native method with nativeContext as the first argument.
 */
class ViewerCore {

    /**
     * Compares the calling thread's Looper with the main Looper. A worker thread with no Looper
     * gets null from myLooper, so it fails this check as well.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread.");
        }
    }

    /**
     * Screen density read once in the constructor and passed to nativeCreateContext.
     */
    public final float density;
    /**
     * Native handle. It is null only after destroy, and that null is what checkNotDestroyed,
     * detachDisplay and submitCommands test.
     */
    public byte[] nativeContext;

    /**
     * Decoded from individual bits of the flags argument in onUpdateStates, and false until the
     * first update arrives.
     */
    public boolean isReady, isAnimating, isSearching, isSelecting, isLoading;
    /**
     * Overwritten as a whole by each onUpdateStates call. The constructor sets rightPage and the
     * spread bounds to -1, so range checks fail until native state arrives.
     */
    public int pageCount, focusPage, leftPage, rightPage, currentPage, firstSpreadPage, lastSpreadPage;
    public int limitPage, fallbackPage, scrollOffset;
    public int selectionStart, selectionEnd, selectionState;
    public PageSpread currentSpread, defaultSpread;
    @Nullable
    public PageProgression pageProgression;
    /**
     * Both start at -1 until the native search callbacks report values.
     */
    public int searchMatchCount, searchMatchFocus;
    public boolean forwardEnabled, backwardEnabled;
    public int startPageLimit = -1, endPageLimit = -1;

    /**
     * Raw stage byte from the last update. processingStage is looked up again only when this
     * differs, which avoids an enum values() copy on every snapshot.
     */
    public int stageIndex;
    public ViewerProcessingStage processingStage;

    public OpfErrorHandler opfErrorHandler;
    public NavErrorHandler navErrorHandler;

    /**
     * Registered with native code in the constructor. Native code pulls stored page-count caches
     * from it.
     */
    public final StoredPageCountsCacheProvider storedPageCountsCacheProvider;

    @Nullable
    public DisplayablePageProvider displayablePageProvider;

    /**
     * Java mirror of the three spread rectangles. Every change made through setSpreadRect is also
     * queued to native code as an opcode-18 command.
     */
    public final Rect[] spreadRects = new Rect[SPREAD_COUNT];

    /**
     * Copy-on-write sets let a listener add or remove listeners while a callback loop is
     * iterating, and adding the same listener twice has no effect.
     */
    public final Set<ViewerStateListener> stateListeners = new CopyOnWriteArraySet<>();
    public final Set<ViewerVsyncRequestListener> vsyncRequestListeners = new CopyOnWriteArraySet<>();
    public final Set<ViewerFeedbackListener> feedbackListeners = new CopyOnWriteArraySet<>();
    public final Set<ViewerBlockingTaskListener> blockingTaskListeners = new CopyOnWriteArraySet<>();
    public final Set<ViewerSpreadStateListener> spreadStateListeners = new CopyOnWriteArraySet<>();
    public final Set<ViewerErrorListener> errorListeners = new CopyOnWriteArraySet<>();

    /**
     * Number of spread slots. Every index check in this class rejects values outside 0 to
     * SPREAD_COUNT - 1.
     */
    private static final int SPREAD_COUNT = 3;

    public PageCountsCacheChangeListener pageCountsCacheChangeListener;

    /* ネイティブへ渡すコマンドバッファ。サイズは可変長。 */
    public ByteBuffer commandBuffer;

    /* 文字列読み込み用のバッファ。足りなければ拡張する。 */
    public byte[] stringBytes;

    /**
     * One metrics record per spread slot, updated field by field in onUpdateStates rather than
     * replaced.
     */
    public final SpreadMetrics[] spreadMetrics = new SpreadMetrics[SPREAD_COUNT];
    /**
     * Bound to the main Looper, so runnables given to postToMainThread run on the main thread
     * whichever thread posts them.
     */
    public final Handler mainHandler;
    @NonNull
    public final NavigationPointNotifier navigationPointNotifier;
    /**
     * These adapters, not the user handlers, are registered with native code. The user can
     * therefore swap opfErrorHandler and navErrorHandler at any time without registering again.
     */
    public final InternalOpfErrorHandler internalOpfErrorHandler;
    public final InternalNavErrorHandler internalNavErrorHandler;
    /**
     * Pool of reusable decode buffers. onHandleMessages pops one per call and pushes it back when
     * done.
     */
    public final LinkedList<ViewerResponseBuffer> responseBuffers;
    /**
     * Spare command buffers, all of the current capacity. growCommandBuffer empties the pool so a
     * smaller buffer is never reused.
     */
    public final LinkedList<ByteBuffer> bufferPool;
    @SuppressLint("UseSparseArrays")
    public final AutoIncrementIdMap<BitmapReceiver> bitmapReceivers = new AutoIncrementIdMap<>();
    public final AutoIncrementIdMap<TextReceiver> textReceivers = new AutoIncrementIdMap<>();
    /**
     * Built with the int constructor, so page-jump listener ids start at 1 instead of 0.
     */
    public final AutoIncrementIdMap<PageJumpListener> pageJumpListeners = new AutoIncrementIdMap<>(0);
    /**
     * Indexed by the first byte of each message read in onHandleMessages. Every slot from 0 to 20
     * is filled, so any type byte in that range finds a handler.
     */
    public final MessageHandler[] messageHandlers;
    public final InternalDisplayablePageProvider internalDisplayablePageProvider;
    /**
     * True between attachDisplay and detachDisplay. destroy checks it to decide whether to detach
     * first.
     */
    public boolean displayAttached;
    /**
     * The only context that checkCurrent accepts. detachDisplay resets it to null, which makes
     * calls on the old instance throw.
     */
    public GraphicsContextImpl graphicsContext;
    public MarsView.InternalRenderer renderer;

    /**
     * The order here matters. Java-side helpers and handlers are built before the native context,
     * and the three native registrations at the end need both nativeContext and those helpers.
     */
    public ViewerCore(@NonNull Context context) {
        final int COMMAND_BUFFER_SIZE = 1024;

        internalNavErrorHandler = new InternalNavErrorHandler();
        internalOpfErrorHandler = new InternalOpfErrorHandler();
        storedPageCountsCacheProvider = new StoredPageCountsCacheProvider();

        responseBuffers = new LinkedList<>();
        bufferPool = new LinkedList<>();
        // The pool was created just above, so it is empty here and a new 1024-byte direct buffer
        // is allocated.
        if (!bufferPool.isEmpty()) {
            commandBuffer = bufferPool.pop();
        } else {
            commandBuffer = ByteBuffer
                    .allocateDirect(null == commandBuffer ? COMMAND_BUFFER_SIZE : commandBuffer.capacity());
        }
        stringBytes = new byte[64];
        graphicsContext = null;
        renderer = null;

        // Runs before nativeCreateContext below.
        Mars.init(context);

        processingStage = ViewerProcessingStage.BLANK;
        stageIndex = -1;

        // spreadCount starts at 0 in each slot. The first snapshot that carries a non-zero count
        // therefore counts as a change in onUpdateStates and fires onSpreadCountChanged.
        for (int i = 0; i < spreadMetrics.length; i++) {
            SpreadMetrics spreadMetric = new SpreadMetrics();
            spreadMetric.currentScaleFactor = 1.0f;
            spreadMetric.currentReflowableScaleFactor = 0.0f;
            spreadMetric.fittingScaleFactor = 1.0f;
            spreadMetric.fittingWidth = 0;
            spreadMetric.fittingHeight = 0;
            spreadMetric.spreadCount = 0;
            this.spreadMetrics[i] = spreadMetric;
            spreadRects[i] = new Rect(0, 0, 0, 0);
        }

        mainHandler = new Handler(Looper.getMainLooper());
        navigationPointNotifier = new NavigationPointNotifier();
        internalDisplayablePageProvider = new InternalDisplayablePageProvider();

        // rightPage -1 makes isCurrentPageInRange return false until native state arrives.
        leftPage = 0;
        rightPage = -1;
        currentPage = 0;
        firstSpreadPage = lastSpreadPage = limitPage = fallbackPage = -1;
        scrollOffset = 0;
        selectionStart = selectionEnd = -1;
        selectionState = 0;
        currentSpread = defaultSpread = PageSpread.PAGE_SPREAD_ANY;
        searchMatchCount = searchMatchFocus = -1;

        density = context.getResources().getDisplayMetrics().density;
        nativeContext = nativeCreateContext(density);
        // Fails construction outright instead of leaving an object whose every later call would
        // throw from checkNotDestroyed.
        if (null == nativeContext) throw new RuntimeException("Failed to create native context.");

        // 21 slots, indexed by message type byte. The second argument of each dispatcher is a
        // separate id that does not follow slot order; slot 2, for example, maps to 4. Slots 0 and
        // 15 hold ReturnFlagHandler instead.
        messageHandlers = new MessageHandler[21];
        messageHandlers[0] = new ReturnFlagHandler(0);
        messageHandlers[1] = new ViewerMessageDispatcher(this, 1);
        messageHandlers[2] = new ViewerMessageDispatcher(this, 4);
        messageHandlers[3] = new ViewerMessageDispatcher(this, 5);
        messageHandlers[4] = new ViewerMessageDispatcher(this, 18);
        messageHandlers[5] = new ViewerMessageDispatcher(this, 2);
        messageHandlers[6] = new ViewerMessageDispatcher(this, 14);
        messageHandlers[13] = new ViewerMessageDispatcher(this, 3);
        messageHandlers[7] = new ViewerMessageDispatcher(this, 12);
        messageHandlers[8] = new ViewerMessageDispatcher(this, 16);
        messageHandlers[10] = new ViewerMessageDispatcher(this, 0);
        messageHandlers[11] = new ViewerMessageDispatcher(this, 15);
        messageHandlers[9] = new ViewerMessageDispatcher(this, 11);
        messageHandlers[12] = new ViewerMessageDispatcher(this, 8);
        messageHandlers[14] = new ViewerMessageDispatcher(this, 6);
        messageHandlers[15] = new ReturnFlagHandler(1);
        messageHandlers[16] = new ViewerMessageDispatcher(this, 10);
        messageHandlers[17] = new ViewerMessageDispatcher(this, 7);
        messageHandlers[18] = new ViewerMessageDispatcher(this, 9);
        messageHandlers[19] = new ViewerMessageDispatcher(this, 17);
        messageHandlers[20] = new ViewerMessageDispatcher(this, 13);

        // Registered last, because each call needs the non-null nativeContext created above.
        nativeSetOpfErrorHandler(nativeContext, internalOpfErrorHandler);
        nativeSetNavErrorHandler(nativeContext, internalNavErrorHandler);
        nativeSetPageCountsCacheProvider(nativeContext, storedPageCountsCacheProvider);
    }

    /**
     * Writes a 4-byte length in the buffer's byte order, then the UTF-8 bytes. For example, "abc"
     * takes 7 bytes: length 3 followed by 3 bytes. null writes only a zero length. On overflow,
     * the length may already be written, so callers rewind to a saved position before retrying.
     */
    public static void putString(@NonNull ByteBuffer buffer, @Nullable String value) {
        if (value == null) {
            buffer.putInt(0);
        } else {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            buffer.putInt(bytes.length);
            buffer.put(bytes);
        }
    }

    /* コマンド1の後にキーと値を書き込む。 */
    private void writeIntParameter(byte key, int value) {
        // Start of this command, kept so that a retry after overflow rewrites the command from its
        // opcode. The command is 6 bytes: opcode 1, key byte, 4-byte value.
        int position = commandBuffer.position();
        // Loops until the whole command fits. Each failed attempt doubles the buffer and drops the
        // bytes written so far.
        while (true) {
            try {
                commandBuffer.put((byte) 1);
                commandBuffer.put(key);
                commandBuffer.putInt(value);
                return;
            } catch (BufferOverflowException e) {
                // Copies only the bytes before position into a buffer of twice the capacity. The
                // partly written command is discarded and rewritten on the next pass.
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Lets native code ask whether drawing may go ahead. It returns the ordinal of PASS or
     * RESTART, and requires renderer to be set.
     */
    @UsedByNative
    private int onAttemptToRender() {
        return (renderer.isReadyToRender() ? RenderingSignal.PASS : RenderingSignal.RESTART).ordinal();
    }

    /**
     * Relays the native notice to every blocking-task listener.
     */
    @UsedByNative
    private void onFinishBlockingTask() {
        for (ViewerBlockingTaskListener listener : blockingTaskListeners) {
            listener.onFinishBlockingTask();
        }
    }

    /**
     * Same fan-out as onFinishBlockingTask, through the non-blocking callback.
     */
    @UsedByNative
    private void onFinishNonBlockingTask() {
        for (ViewerBlockingTaskListener listener : blockingTaskListeners) {
            listener.onFinishNonBlockingTask();
        }
    }

    /**
     * Relays the notice to every spread-state listener.
     */
    @UsedByNative
    private void onFinishResizeImmediately() {
        for (ViewerSpreadStateListener listener : spreadStateListeners) {
            listener.onFinishResizeImmediately();
        }
    }

    /**
     * take removes the entry, so a second delivery for the same id throws
     * IllegalArgumentException. The IllegalStateException below covers an id that was registered
     * with a null receiver.
     */
    @UsedByNative
    private void onGenerateBitmap(int receiverId, @NonNull Object bitmap) {
        BitmapReceiver receiver = bitmapReceivers.take(receiverId);
        if (receiver == null) {
            throw new IllegalStateException();
        }
        receiver.onBitmapCreated((Bitmap) bitmap);
    }

    /**
     * Decodes a batch of native messages. Each handler reads one message's payload from the shared
     * stream, and its boolean result decides whether the next type byte is read.
     */
    @UsedByNative
    private void onHandleMessages(@NonNull byte[] messages) {
        ViewerResponseBuffer buffer;
        // Reuses a pooled buffer so that frequent batches do not allocate new streams.
        if (responseBuffers.isEmpty()) {
            buffer = new ViewerResponseBuffer();
        } else {
            buffer = responseBuffers.pop();
        }
        // Grows to twice the batch size and rebuilds both streams, because a ByteArrayInputStream
        // is bound to one array. For example, a 300-byte batch with a 256-byte array gets a new
        // 600-byte array.
        if (buffer.data.length < messages.length) {
            buffer.data = new byte[messages.length * 2];
            buffer.byteStream = new ByteArrayInputStream(buffer.data);
            buffer.dataStream = new DataInputStream(buffer.byteStream);
        }
        // Bytes past messages.length still hold older data and the stream's limit is the whole
        // array. A batch must therefore end with a handler that returns false, not with end of
        // data.
        System.arraycopy(messages, 0, buffer.data, 0, messages.length);
        DataInputStream in = buffer.dataStream;
        try {
            // Handlers run while holding this ViewerCore's monitor.
            synchronized (this) {
                // Dispatches messages until a handler returns false.
                while (messageHandlers[in.readByte()].handleMessage(in)) {}
            }
        } catch (IOException e) {
            // Any read failure becomes unchecked. In that case the buffer is not returned to the
            // pool.
            throw new RuntimeException();
        }
        // Rewinds the stream to its mark, which is the start of the array, so the next batch is
        // read from byte 0.
        buffer.byteStream.reset();
        // Returns the buffer to the pool for the next batch.
        responseBuffers.push(buffer);
    }

    /**
     * Relays the notice to every spread-state listener.
     */
    @UsedByNative
    private void onLoadAdjacentSpread() {
        for (ViewerSpreadStateListener listener : spreadStateListeners) {
            listener.onLoadAdjacentSpread();
        }
    }

    /**
     * Stores the final count before notifying, so listeners can read searchMatchCount in
     * onSearchFinished.
     */
    @UsedByNative
    private void onSearchFinished(int count) {
        searchMatchCount = count;
        for (ViewerStateListener listener : stateListeners) {
            listener.onSearchFinished();
        }
    }

    /**
     * Updates the count without notifying listeners. Readers see it only when they next read the
     * field.
     */
    @UsedByNative
    private void onSearchMatchCountUpdated(int count) {
        searchMatchCount = count;
    }

    /**
     * Stores only the focus index, and no listener is told.
     */
    @UsedByNative
    private void onSearchMatchFocusUpdated(int count, int focus) {
        searchMatchFocus = focus;
    }

    @UsedByNative
    private void onSearchReachedToEnd() {
        // Nothing to notify.
    }

    /**
     * Builds selection bounds from flattened native values. A collapsed selection gets the shared
     * COLLAPSED_BOUNDS and an empty quad list. Otherwise, start and end rectangles, handle
     * directions and the quads are decoded, and any listener receives the same list instance.
     * Out-of-range direction or behavior ordinals throw ArrayIndexOutOfBoundsException.
     */
    @UsedByNative
    private void onSelectionBoundsChanged(@NonNull String text, int kind, int startPage, int startLeft,
            int startTop, int startRight, int startBottom, int endPage, int endLeft, int endTop, int endRight,
            int endBottom, int startDirection, int endDirection, boolean reversed, int fixBehavior,
            @NonNull byte[] quadBytes) {
        // Each quad takes 36 bytes, and any remainder is ignored. For example, 80 bytes give 2
        // quads and leave 8 bytes unread.
        int quadCount = quadBytes.length / 36;
        ArrayList<QuadWithPage> quads = new ArrayList<>(quadCount);
        SelectionBounds bounds;
        // kind is compared with the enum ordinal, so the native value must follow
        // SelectionBounds.Kind declaration order.
        if (kind == SelectionBounds.Kind.COLLAPSED.ordinal()) {
            bounds = SelectionBounds.COLLAPSED_BOUNDS;
        } else {
            Rect startRect = new Rect(startLeft, startTop, startRight, startBottom);
            Rect endRect = new Rect(endLeft, endTop, endRight, endBottom);
            SelectionHandleDirection startHandleDirection = SelectionHandleDirection.values()[startDirection];
            SelectionHandleDirection endHandleDirection = SelectionHandleDirection.values()[endDirection];
            PointToPointSelection start = new PointToPointSelection(startRect, startHandleDirection);
            PointToPointSelection end = new PointToPointSelection(endRect, endHandleDirection);
            Range range = new Range(start, end, reversed);
            bounds = new SelectionBounds(SelectionBounds.Kind.RANGE, range);
            // Reads quads one after another from a single stream, so each read starts where the
            // previous one stopped.
            ByteArrayInputStream stream = new ByteArrayInputStream(quadBytes);
            int index = 0;
            while (index < quadCount) {
                try {
                    quads.add(QuadWithPage.read(stream));
                    index++;
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // fixBehavior is turned into an enum once per listener, in the same way in each case.
        for (ViewerFeedbackListener listener : feedbackListeners) {
            listener.onSelectionFixed(text, bounds, quads, SelectionBoundsFixBehavior.values()[fixBehavior]);
        }
    }

    /**
     * Applies one full native state snapshot. Scalar fields are replaced, spread metrics are
     * copied into the three existing records, and then listeners are notified.
     */
    @UsedByNative
    private void onUpdateStates(byte stage, int flags, int pageCount, int focusPage, int leftPage, int rightPage,
            int currentPage, int firstSpreadPage, int lastSpreadPage, int currentSpread, int defaultSpread,
            int limitPage, int fallbackPage, int scrollOffset, int selectionStart, int selectionEnd,
            int selectionState, float scale0, float reflowableScale0, float fittingScale0, int fittingWidth0,
            int fittingHeight0, int spreadCount0, float scale1, float reflowableScale1, float fittingScale1,
            int fittingWidth1, int fittingHeight1, int spreadCount1, float scale2, float reflowableScale2,
            float fittingScale2, int fittingWidth2, int fittingHeight2, int spreadCount2) {
        // stage is a byte, so a value of 128 or more arrives negative and would fail as an index
        // into values().
        if (stageIndex != stage) {
            stageIndex = stage;
            processingStage = ViewerProcessingStage.values()[stage];
        }
        // Only bits 0x1, 0x40, 0x80, 0x4000 and 0x8000 are read. For example, flags 0x8041 set
        // isReady, isAnimating and isLoading, and clear isSearching and isSelecting.
        isReady = (flags & 0x1) != 0;
        isAnimating = (flags & 0x40) != 0;
        isSearching = (flags & 0x80) != 0;
        isSelecting = (flags & 0x4000) != 0;
        isLoading = (flags & 0x8000) != 0;
        this.pageCount = pageCount;
        this.focusPage = focusPage;
        this.leftPage = leftPage;
        this.rightPage = rightPage;
        this.currentPage = currentPage;
        this.firstSpreadPage = firstSpreadPage;
        this.lastSpreadPage = lastSpreadPage;
        this.limitPage = limitPage;
        this.fallbackPage = fallbackPage;
        this.scrollOffset = scrollOffset;
        this.selectionStart = selectionStart;
        this.selectionEnd = selectionEnd;
        this.selectionState = selectionState;
        // Spread codes are enum ordinals and must follow PageSpread declaration order.
        this.currentSpread = PageSpread.values()[currentSpread];
        this.defaultSpread = PageSpread.values()[defaultSpread];
        SpreadMetrics metrics0 = spreadMetrics[0];
        // Must be computed before the assignments below overwrite spreadCount, otherwise it would
        // always be false.
        boolean spreadCountChanged = metrics0.spreadCount != spreadCount0
                || spreadMetrics[1].spreadCount != spreadCount1
                || spreadMetrics[2].spreadCount != spreadCount2;
        metrics0.currentScaleFactor = scale0;
        metrics0.currentReflowableScaleFactor = reflowableScale0;
        metrics0.fittingScaleFactor = fittingScale0;
        metrics0.fittingWidth = fittingWidth0;
        metrics0.fittingHeight = fittingHeight0;
        metrics0.spreadCount = spreadCount0;
        SpreadMetrics metrics1 = spreadMetrics[1];
        metrics1.currentScaleFactor = scale1;
        metrics1.currentReflowableScaleFactor = reflowableScale1;
        metrics1.fittingScaleFactor = fittingScale1;
        metrics1.fittingWidth = fittingWidth1;
        metrics1.fittingHeight = fittingHeight1;
        metrics1.spreadCount = spreadCount1;
        SpreadMetrics metrics2 = spreadMetrics[2];
        metrics2.currentScaleFactor = scale2;
        metrics2.currentReflowableScaleFactor = reflowableScale2;
        metrics2.fittingScaleFactor = fittingScale2;
        metrics2.fittingWidth = fittingWidth2;
        metrics2.fittingHeight = fittingHeight2;
        metrics2.spreadCount = spreadCount2;
        // Each listener gets both calls before the next one starts. With listeners A and B:
        // A.onStatesUpdated, A.onSpreadCountChanged, B.onStatesUpdated, B.onSpreadCountChanged.
        for (ViewerStateListener listener : stateListeners) {
            listener.onStatesUpdated();
            if (spreadCountChanged) {
                listener.onSpreadCountChanged();
            }
        }
    }

    /**
     * Throws if it has already run. The display is detached first because detachDisplay needs a
     * non-null nativeContext. After this, requestRender and submitCommands return quietly and the
     * checked methods throw IllegalStateException.
     */
    public final void destroy() {
        checkNotDestroyed();
        if (displayAttached) detachDisplay();
        nativeDestroyContext(nativeContext);
        nativeContext = null;
        stringBytes = null;
        commandBuffer = null;
        bufferPool.clear();
        feedbackListeners.clear();
        vsyncRequestListeners.clear();
        stateListeners.clear();
        blockingTaskListeners.clear();
        spreadStateListeners.clear();
    }

    /**
     * Returns the fitting scale from the last snapshot, not the current scale.
     */
    public final float getSpreadScale(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return spreadMetrics[index].fittingScaleFactor;
    }

    /**
     * spreadCount packs several values: bit 2 (4) is fixed, bit 3 (8) is covered, and bits 4 to 6
     * hold the alignment. For example, 60 (0b0111100) is fixed, covered and has alignment 3.
     */
    public final boolean isSpreadFixed(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return 0 != (spreadMetrics[index].spreadCount & 4);
    }

    public final boolean isSpreadCovered(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return 0 != (spreadMetrics[index].spreadCount & 8);
    }

    /**
     * Shift binds tighter than &, so this is (spreadCount >> 4) & 7, giving 0 to 7.
     */
    public final int getSpreadAlignment(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return spreadMetrics[index].spreadCount >> 4 & 7;
    }

    /**
     * Read from the Java mirror, so it reflects the last setSpreadRect call, not a native query.
     */
    public final int getSpreadWidth(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return spreadRects[index].width();
    }

    /**
     * Returns a copy. Changing it cannot alter the mirror without also queuing the matching native
     * command.
     */
    @NonNull
    public final Rect getSpreadRect(int index) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        return new Rect(spreadRects[index]);
    }

    /**
     * Native code returns the size packed into a long, with the width in the low 32 bits and the
     * height in the high 32 bits. For example, (900L << 32) | 600 becomes 600 x 900. A zero result
     * for slots 0 and 2 falls back to the content size times scale: 400 x 600 at 1.5 gives 600 x
     * 900. Slot 1 keeps 0 x 0.
     */
    @NonNull
    public final Size getSpreadSizeByScaling(float scale, int pageRightIndex, int contentWidth, int contentHeight) {
        checkNotDestroyed();
        if (pageRightIndex < 0 || SPREAD_COUNT <= pageRightIndex) throw new IllegalArgumentException();
        long size = nativeGetSizeByScaling(nativeContext, pageRightIndex, scale);
        if (size == 0L && pageRightIndex != 1) {
            return new Size((int) (scale * (float) contentWidth), (int) ((float) contentHeight * scale));
        }
        return new Size(
                (int) size, (int) (size >> 32));
    }

    /**
     * True only when rightPage is non-negative and equals firstSpreadPage or lastSpreadPage. For
     * example, rightPage 5 with a spread of 4 to 5 gives true, and rightPage -1 gives false.
     */
    public final boolean isCurrentPageInRange() {
        checkNotDestroyed();
        checkNotDestroyed();
        int page = rightPage;
        // Any negative page collapses to -1, which the check below rejects.
        if (page < 0) page = -1;
        if (page >= 0) {
            checkNotDestroyed();
            if (page != firstSpreadPage) {
                checkNotDestroyed();
                return page == lastSpreadPage;
            }
            return true;
        }
        return false;
    }

    /**
     * A null progression counts as not right-to-left.
     */
    public final boolean isRightToLeft() {
        checkNotDestroyed();
        return pageProgression == PageProgression.RIGHT_TO_LEFT;
    }

    /**
     * Limit and fallback pages are read before the native call. A user provider that returns a
     * negative fallback therefore throws before anything is opened, and the fourth argument is
     * always 0 from here.
     */
    public final void openContainer(@NonNull FileProvider provider, int type, int width, int height) {
        checkNotDestroyed();
        InternalDisplayablePageProvider pageProvider = internalDisplayablePageProvider;
        nativeOpenContainerViaApi(nativeContext, provider, type, 0, width, height,
                pageProvider.getDisplayableLimitPage(), pageProvider.getFallbackPage());
    }

    /**
     * Does no destroyed check and may be called from any thread. The task runs later on the main
     * Looper.
     */
    public final void postToMainThread(@NonNull Runnable runnable) {
        mainHandler.post(new ViewerCoreTask(1, this, runnable));
    }

    /**
     * Reads a 2-byte unsigned length (0 to 65535) and then that many UTF-8 bytes into the shared
     * scratch array. When the array is too small it grows to twice the length: 100 bytes against
     * the initial 64 gives 200.
     */
    @NonNull
    public final String readString(@NonNull DataInput input) throws IOException {
        int length = input.readUnsignedShort();
        if (stringBytes.length < length) {
            stringBytes = new byte[length * 2];
        }
        input.readFully(stringBytes, 0, length);
        return new String(stringBytes, 0, length, StandardCharsets.UTF_8);
    }

    /**
     * The native attach happens before the flag is set. The renderer is told only when both it and
     * a graphics context already exist, and no graphics context is created here.
     */
    public final void attachDisplay(@NonNull Surface surface) {
        checkNotDestroyed();
        nativeAttachDisplay(nativeContext, surface);
        displayAttached = true;
        if (null != renderer && null != graphicsContext) renderer.onGraphicsContextAttached(graphicsContext);
    }

    /**
     * Does nothing once destroyed. The renderer is told before the native detach, and dropping
     * graphicsContext makes later checkCurrent calls on the old instance throw.
     */
    public final void detachDisplay() {
        if (null != nativeContext) {
            if (null != renderer && null != graphicsContext) renderer.onGraphicsContextDetached();
            nativeDetachDisplay(nativeContext);
            displayAttached = false;
            graphicsContext = null;
        }
    }

    /**
     * Goes straight to native code rather than through the command buffer, so it takes effect
     * without waiting for submitCommands.
     */
    public final void resizeDisplay(int view_width, int view_height) {
        checkNotDestroyed();
        nativeResizeDisplay(nativeContext, view_width, view_height);
    }

    /**
     * Does no destroyed check. It returns quietly when commandBuffer is null, which is the state
     * destroy leaves, and otherwise queues the single opcode byte 3.
     */
    public final void requestRender() {
        if (commandBuffer == null) {
            return;
        }
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 3);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Passes params straight to native code, without a context and without a destroyed check.
     */
    public final void setChromiumParams(@NonNull MarsInitParams params) {
        nativeSetChromiumParams(params);
    }

    /**
     * Queues a 5-byte command: the opcode, then the color reordered as RGBA. For example, ARGB
     * 0x80FF2010 becomes 0xFF201080. The unsigned >>> keeps the alpha bits from spreading into the
     * upper bytes, as a signed shift would do for alpha 0x80 and above.
     */
    public final void writeColorCommand(byte command, @ColorInt int color) {
        checkNotDestroyed();
        // ARGB -> RGBA
        int rgba = (color & 0xff) << 8 | ((color >> 16 & 0xff) << 24 | (color >> 8 & 0xff) << 16) | color >>> 24;
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put(command);
                commandBuffer.putInt(rgba);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Layout: opcode 55, the marker count, then for each marker its start and end strings, a 1
     * byte and its RGBA color. An overflow anywhere rewinds to the opcode, so the list is never
     * left half written in the buffer.
     */
    public final void setMarkers(@NonNull ArrayList<Marker> markers) {
        checkNotDestroyed();
        // Fails before anything is written if a marker is null.
        for (Marker marker : markers) {
            ContentColor color = marker.color;
        }
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 55);
                commandBuffer.putInt(markers.size());
                for (Marker marker : markers) {
                    putString(commandBuffer, marker.start);
                    putString(commandBuffer, marker.end);
                    commandBuffer.put((byte) 1);
                    commandBuffer.putInt(marker.color.toRgba());
                }
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Layout: opcode, a 1 or 0 enabled byte taken from hasColor, then the RGBA value. The color is
     * written even when it is disabled.
     */
    public final void writeContentColorCommand(byte command, @NonNull ContentColor color) {
        checkNotDestroyed();
        int enabled = color.hasColor ? 1 : 0;
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put(command);
                commandBuffer.put((byte) enabled);
                commandBuffer.putInt(color.toRgba());
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Queued as key 7 through writeIntParameter.
     */
    public final void setDisplayOption(int value) {
        checkNotDestroyed();
        writeIntParameter((byte) 7, value);
    }

    /**
     * Registers the client directly with native code, with no destroyed check.
     */
    public final void setViewerClient(@NonNull MarsView.InternalViewerClient client) {
        nativeSetViewerClient(nativeContext, client);
    }

    /**
     * Shifts the mirror one slot toward index 0 and empties slot 2. Slot 1 is copied into 0 before
     * slot 2 is copied into 1, otherwise slot 1's rectangle would be lost. Each setSpreadRect call
     * also queues its own opcode-18 command, so the buffer gets three of those followed by opcode
     * 22.
     */
    public final void shiftSpreadsLeft() {
        checkNotDestroyed();
        setSpreadRect(0, spreadRects[1].left, spreadRects[1].top, spreadRects[1].right, spreadRects[1].bottom);
        setSpreadRect(1, spreadRects[2].left, spreadRects[2].top, spreadRects[2].right, spreadRects[2].bottom);
        setSpreadRect(2, 0, 0, 0, 0);
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 22);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Mirror image of shiftSpreadsLeft. Slot 1 is copied into 2 before slot 0 is copied into 1 for
     * the same reason, and the batch ends with opcode 21.
     */
    public final void shiftSpreadsRight() {
        checkNotDestroyed();
        setSpreadRect(2, spreadRects[1].left, spreadRects[1].top, spreadRects[1].right, spreadRects[1].bottom);
        setSpreadRect(1, spreadRects[0].left, spreadRects[0].top, spreadRects[0].right, spreadRects[0].bottom);
        setSpreadRect(0, 0, 0, 0, 0);
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 21);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Moves all four edges by the same delta. For example, (10, 20, 110, 220) moved by (5, -20)
     * becomes (15, 0, 115, 200).
     */
    public final void offsetSpreadRect(int index, int x, int y) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        Rect rect = spreadRects[index];
        setSpreadRect(index, rect.left + x, rect.top + y, rect.right + x, rect.bottom + y);
    }

    /**
     * The mirror is updated before the command is written, so the Java copy changes even if native
     * code has not yet received it. The command takes 18 bytes: opcode 18, slot byte, four 4-byte
     * edges.
     */
    public final void setSpreadRect(int index, int left, int top, int right, int bottom) {
        checkNotDestroyed();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        spreadRects[index].set(left, top, right, bottom);
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 18);
                commandBuffer.put((byte) index);
                commandBuffer.putInt(left);
                commandBuffer.putInt(top);
                commandBuffer.putInt(right);
                commandBuffer.putInt(bottom);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * A null listener is stored too and still gets an id. Ids start at 1 because this map was
     * built with the int constructor.
     */
    public final void showPage(int page, @Nullable PageJumpListener listener) {
        checkNotDestroyed();
        int listenerId = pageJumpListeners.add(listener);
        nativeShowPage(nativeContext, listenerId, page);
    }

    /**
     * Writes no opcode of its own and does not grow the buffer on overflow. The layout is the
     * action index, the pointer count, then per pointer its id, x, y and size, which is 8 + 16n
     * bytes: two pointers take 40 bytes.
     */
    public final void writeMotionEvent(@NonNull MotionEvent event) {
        int pointerCount = event.getPointerCount();
        commandBuffer.putInt(event.getActionIndex());
        commandBuffer.putInt(pointerCount);
        for (int i = 0; i < pointerCount; i++) {
            commandBuffer.putInt(event.getPointerId(i));
            commandBuffer.putFloat(event.getX(i));
            commandBuffer.putFloat(event.getY(i));
            commandBuffer.putFloat(event.getSize(i));
        }
    }

    /**
     * Layout: opcode 23, the assignment ordinal truncated to one byte, then the length-prefixed
     * font name.
     */
    public final void setFontAssignment(@NonNull FontAssignment assignment, @NonNull String fontName) {
        checkNotDestroyed();
        byte assignmentByte = (byte) (assignment.ordinal() & 0xff);
        int position = commandBuffer.position();
        while (true) {
            try {
                commandBuffer.put((byte) 23);
                commandBuffer.put(assignmentByte);
                putString(commandBuffer, fontName);
                return;
            } catch (BufferOverflowException e) {
                growCommandBuffer(position);
            }
        }
    }

    /**
     * Checks the thread and the slot before calling native code directly.
     */
    public final void detachSpreadFromCompositor(int index) {
        assertMainThread();
        if (index < 0 || SPREAD_COUNT <= index) throw new IllegalArgumentException();
        nativeDetachSpreadFromCompositor(nativeContext, index);
    }

    /**
     * Guard used by nearly every public entry point. It keys on nativeContext because destroy sets
     * that field to null.
     */
    public final void checkNotDestroyed() {
        if (nativeContext == null) {
            throw new IllegalStateException("Already destroyed.");
        }
    }

    /* コマンドバッファをネイティブに渡し、新しいバッファに切り替える。 */
    public final void submitCommands() {
        // After destroy, nothing is submitted.
        if (nativeContext == null) {
            return;
        }
        // The next buffer is installed before the native call, so the buffer being submitted is no
        // longer the target of writes while native code reads it.
        ByteBuffer buffer = commandBuffer;
        ByteBuffer nextBuffer;
        if (!bufferPool.isEmpty()) {
            nextBuffer = bufferPool.pop();
        } else {
            nextBuffer = ByteBuffer.allocateDirect(null == commandBuffer ? 1024 : commandBuffer.capacity());
        }
        commandBuffer = nextBuffer;
        // Only the bytes written so far are passed, using position as the length.
        nativeLoadBytecode(nativeContext, buffer.array(), buffer.arrayOffset(), buffer.position());
        // Resets the position so a pooled buffer starts empty.
        buffer.clear();
        // Only buffers matching the current capacity are pooled. For example, after growth to
        // 2048, the next submit allocates a new 2048-byte buffer and pools the one just sent.
        if (buffer.capacity() == commandBuffer.capacity()) {
            bufferPool.push(buffer);
        }
    }

    /**
     * Doubles capacity and keeps the first pos bytes, the complete commands before the one that
     * overflowed. For example, a 6-byte command at position 1020 of 1024 gives a 2048-byte buffer
     * holding 1020 bytes, and the caller retries. A command larger than the new size overflows
     * again and is doubled again.
     */
    public final void growCommandBuffer(int pos) {
        ByteBuffer newBuf = ByteBuffer.allocateDirect(commandBuffer.capacity() << 1);
        newBuf.put(commandBuffer.array(), commandBuffer.arrayOffset(), pos);
        commandBuffer = newBuf;
        // Pooled buffers have the old capacity, so they are discarded.
        bufferPool.clear();
    }

    /**
     * Static bridge that reaches the private native method on a given core.
     */
    static void setCompositorListener(ViewerCore core, @NonNull byte[] context, @NonNull byte[] compositor,
            @Nullable CompositorListener listener) {
        core.nativeSetCompositorListener(context, compositor, listener);
    }

    /**
     * Static bridge in the same style for binding a compositor as a texture.
     */
    static void bindCompositorAsTexture(ViewerCore core, @NonNull byte[] context, @NonNull byte[] compositor) {
        core.nativeBindCompositorAsTexture(context, compositor);
    }

    private native void nativeAttachDisplay(byte[] context, Surface surface);

    private native void nativeAttachSpreadToCompositor(@NonNull byte[] context, @NonNull byte[] compositor,
            int index);

    private native void nativeBindCompositorAsTexture(@NonNull byte[] context, @NonNull byte[] compositor);

    private native void nativeBindIndexArray(@NonNull byte[] context, @NonNull byte[] indexArray);

    private native void nativeBindVertexArray(@NonNull byte[] context, @NonNull byte[] vertexArray);

    @NonNull
    private native byte[] nativeCreateCompositor(@NonNull byte[] context, boolean gles3);

    private native byte[] nativeCreateContext(float density);

    @NonNull
    private native byte[] nativeCreateIndexArray(@NonNull byte[] context, int indexCount);

    @NonNull
    private native byte[] nativeCreateVertexArray(@NonNull byte[] context, int vertexCount);

    private native void nativeDestroyCompositor(@NonNull byte[] compositor);

    private native void nativeDestroyContext(byte[] context);

    private native void nativeDestroyIndexArray(@NonNull byte[] indexArray);

    private native void nativeDestroyVertexArray(@NonNull byte[] vertexArray);

    private native void nativeDetachDisplay(byte[] context);

    private native void nativeDetachSpreadFromCompositor(@NonNull byte[] context, int index);

    /**
     * Returns width and height packed into one long. getSpreadSizeByScaling unpacks it.
     */
    private native long nativeGetSizeByScaling(byte[] context, int index, float scale);

    /**
     * Consumes the command bytes encoded by the write methods in this class.
     */
    private native void nativeLoadBytecode(byte[] context, byte[] bytecode, int offset, int length);

    /**
     * openContainer always passes 0 for reserved.
     */
    private native void nativeOpenContainerViaApi(byte[] context, FileProvider provider, int type, int reserved,
            int width, int height, int displayableLimitPage, int fallbackPage);

    private native void nativeResizeDisplay(byte[] context, int width, int height);

    private native void nativeSetChromiumParams(@NonNull MarsInitParams params);

    private native void nativeSetCompositorListener(@NonNull byte[] context, @NonNull byte[] compositor,
            @Nullable CompositorListener listener);

    private native void nativeSetNavErrorHandler(@NonNull byte[] context, NavErrorHandler handler);

    private native void nativeSetOpfErrorHandler(@NonNull byte[] context, OpfErrorHandler handler);

    private native void nativeSetPageCountsCacheProvider(@NonNull byte[] context,
            @NonNull StoredPageCountsCacheProvider provider);

    private native void nativeSetViewerClient(byte[] context, ViewerClient client);

    private native void nativeShowPage(byte[] context, int listenerId, int page);

    private native void nativeUpdateIndexArray(@NonNull byte[] context, @NonNull byte[] indexArray,
            @NonNull ByteBuffer buffer);

    private native void nativeUpdateVertexArray(@NonNull byte[] context, @NonNull byte[] vertexArray,
            @NonNull ByteBuffer buffer);

    /**
     * Reads one message payload from the stream. Returning true makes onHandleMessages read the
     * next type byte, and false ends the batch.
     */
    public interface MessageHandler {

        boolean handleMessage(DataInputStream in) throws IOException;

    }

    /**
     * Hands out increasing int ids and stores entries under them. The default constructor starts
     * at 0, and the int constructor starts at 1 whatever value is passed.
     */
    public static class AutoIncrementIdMap<T> {

        public final SparseArray<T> entries;

        public int nextId;

        public AutoIncrementIdMap() {
            entries = new SparseArray<>();
            nextId = 0;
        }

        /* IDを1から払い出す。 */
        public AutoIncrementIdMap(int mode) {
            entries = new SparseArray<>();
            nextId = 1;
        }

        /**
         * indexOfKey separates a missing id from one stored with null. For example, add(null)
         * returns an id whose first take gives null and whose second take throws.
         */
        @Nullable
        public final T take(int id) {
            if (entries.indexOfKey(id) < 0) {
                throw new IllegalArgumentException();
            }
            T entry = entries.get(id);
            entries.remove(id);
            return entry;
        }

        /**
         * Returns the current id and then increments it, so ids follow the order of the calls. It
         * synchronizes on this map.
         */
        public final synchronized int add(@Nullable T entry) {
            entries.put(nextId, entry);
            return nextId++;
        }

    }

    /**
     * Drawing state for the attached display. The 4x4 matrix is written with every draw call, and
     * checkCurrent requires this instance to be the core's current graphicsContext.
     */
    public class GraphicsContextImpl implements GraphicsContext {

        @NonNull
        public final float[] matrix = new float[16];

        public GraphicsContextImpl() {
            loadIdentity();
        }

        /**
         * Sets the diagonal (indices 0, 5, 10, 15) to 1 and all other entries to 0.
         */
        public final void loadIdentity() {
            matrix[0] = 1.0f;
            matrix[1] = 0.0f;
            matrix[2] = 0.0f;
            matrix[3] = 0.0f;
            matrix[4] = 0.0f;
            matrix[5] = 1.0f;
            matrix[6] = 0.0f;
            matrix[7] = 0.0f;
            matrix[8] = 0.0f;
            matrix[9] = 0.0f;
            matrix[10] = 1.0f;
            matrix[11] = 0.0f;
            matrix[12] = 0.0f;
            matrix[13] = 0.0f;
            matrix[14] = 0.0f;
            matrix[15] = 1.0f;
        }

        /**
         * Arrays can be created only while this context is current and on the main thread.
         */
        @NonNull
        public final VertexArrayImpl createVertexArray(int vertexCount) {
            checkCurrent();
            return new VertexArrayImpl(vertexCount);
        }

        @NonNull
        public final IndexArrayImpl createIndexArray(int indexCount) {
            checkCurrent();
            return new IndexArrayImpl(indexCount);
        }

        /**
         * Queues opcode 5 with the 16 matrix floats (65 bytes), then opcode 4 with the primitive
         * ordinal, first vertex and count (10 bytes), and submits at once. Each draw therefore
         * also sends any state commands queued before it. Each block saves its own start, so an
         * overflow in the second does not rewrite the first.
         */
        public final void drawPrimitives(@NonNull PrimitiveType primitiveType, int firstVertex, int vertexCount) {
            checkCurrent();
            checkCurrent();

            int position = commandBuffer.position();
            while (true) {
                try {
                    commandBuffer.put((byte) 5);
                    for (int i = 0; i < 16; i++) {
                        commandBuffer.putFloat(matrix[i]);
                    }
                    break;
                } catch (BufferOverflowException e) {
                    growCommandBuffer(position);
                }
            }
            position = commandBuffer.position();
            while (true) {
                try {
                    commandBuffer.put((byte) 4);
                    commandBuffer.put((byte) primitiveType.ordinal());
                    commandBuffer.putInt(firstVertex);
                    commandBuffer.putInt(vertexCount);
                    break;
                } catch (BufferOverflowException e) {
                    growCommandBuffer(position);
                }
            }
            submitCommands();
        }

        /**
         * Only queues opcode 6. Nothing reaches native code until submitCommands runs.
         */
        public final void flush() {
            checkCurrent();
            int position = commandBuffer.position();
            while (true) {
                try {
                    commandBuffer.put((byte) 6);
                    return;
                } catch (BufferOverflowException e) {
                    growCommandBuffer(position);
                }
            }
        }

        /**
         * Key 10 through writeIntParameter.
         */
        public final void setBlendMode(int blendMode) {
            checkCurrent();
            writeIntParameter((byte) 10, blendMode);
        }

        /**
         * Key 11 through writeIntParameter.
         */
        public final void setDepthMode(int depthMode) {
            checkCurrent();
            writeIntParameter((byte) 11, depthMode);
        }

        /**
         * Key 12 through writeIntParameter, with true sent as 1 and false as 0.
         */
        public final void setCullEnabled(boolean cullEnabled) {
            checkCurrent();
            writeIntParameter((byte) 12, cullEnabled ? 1 : 0);
        }

        /**
         * Checks in order: not destroyed, main thread, then that this is the current context.
         */
        public final void checkCurrent() {
            checkNotDestroyed();
            assertMainThread();
            if (this != graphicsContext) throw new IllegalStateException();
        }

    }

    /**
     * Called from native code. Either method may return null.
     */
    @UsedByNative
    public interface ViewerClient {

        @Nullable
        String getDefaultVideoPosterMimeType();

        @Nullable
        InputStream getDefaultVideoPosterStream();

    }

    /**
     * Java staging buffer for one native vertex array, 24 bytes per vertex. Position floats sit at
     * 0–11, texture floats at 12–19 and RGBA bytes at 20–23. For example, vertex 2's texture
     * coordinates start at 60. Writes set isDirty, and flush uploads them.
     */
    public class VertexArrayImpl {

        public final ByteBuffer buffer;
        public byte[] nativeVertexArray;
        public boolean isDirty;
        public int cursor;
        public final int vertexCount;

        public VertexArrayImpl(int vertexCount) {
            if (vertexCount < 0) throw new IllegalArgumentException();
            checkNotDestroyed();
            assertMainThread();
            // The native array is created first, so a failure here leaves no staging buffer.
            nativeVertexArray = nativeCreateVertexArray(nativeContext, vertexCount);
            buffer = ByteBuffer.allocateDirect(vertexCount * 24).order(ByteOrder.nativeOrder());
            // Starts dirty, so the first flush uploads even if nothing has been written.
            isDirty = true;
            this.vertexCount = vertexCount;
            // -1 makes every setter throw until moveTo picks a vertex.
            cursor = -1;
        }

        /**
         * Can be repeated, and does nothing if the core is already destroyed. Later calls to any
         * checkValid method on this array throw.
         */
        public final void destroy() {
            assertMainThread();
            if (null != nativeContext && null != nativeVertexArray) {
                nativeDestroyVertexArray(nativeVertexArray);
                nativeVertexArray = null;
            }
        }

        public final void bind() {
            checkValid();
            nativeBindVertexArray(nativeContext, nativeVertexArray);
        }

        /**
         * All setters write at this vertex until moveTo is called again.
         */
        public final void moveTo(int vertexIndex) {
            checkValid();
            if (vertexIndex < 0 || vertexCount <= vertexIndex) throw new IllegalArgumentException();
            cursor = vertexIndex;
        }

        /**
         * Writes three floats at the start of the current vertex's 24-byte slot.
         */
        public final void setPosition(float x, float y, float z) {
            checkValid();
            if (cursor < 0) throw new IllegalStateException("moveTo hasn't been called.");
            buffer.position(cursor * 24);
            buffer.putFloat(x).putFloat(y).putFloat(z);
            isDirty = true;
        }

        /**
         * Writes two floats 12 bytes into the current vertex's slot.
         */
        public final void setTexCoord(float u, float v) {
            checkValid();
            if (cursor < 0) throw new IllegalStateException("moveTo hasn't been called.");
            buffer.position(cursor * 24 + 12);
            buffer.putFloat(u).putFloat(v);
            isDirty = true;
        }

        /**
         * Stores an ARGB int as R, G, B, A bytes. For example, 0xFF102030 becomes 10 20 30 FF.
         */
        public final void setColor(int color) {
            checkValid();
            if (cursor < 0) throw new IllegalStateException("moveTo hasn't been called.");
            buffer.position(cursor * 24 + 20);
            buffer.put((byte) (color >> 16 & 0xff))
                    .put((byte) (color >> 8 & 0xff))
                    .put((byte) (color & 0xff))
                    .put((byte) (color >> 24 & 0xff));
            isDirty = true;
        }

        /**
         * Sends the whole buffer only when something changed since the last upload.
         */
        public final void flush() {
            checkValid();
            if (isDirty) {
                nativeUpdateVertexArray(nativeContext, nativeVertexArray, buffer);
                isDirty = false;
            }
        }

        public final void checkValid() {
            checkNotDestroyed();
            if (null == nativeVertexArray) {
                throw new IllegalStateException("destroy has been called.");
            }
        }

    }

    /**
     * Java staging buffer for one native index array, with 2 bytes per index in native byte order.
     * Absolute puts mean there is no cursor to manage.
     */
    public class IndexArrayImpl {

        public final ByteBuffer buffer;
        public byte[] nativeIndexArray;
        public boolean isDirty;
        public final int indexCount;

        public IndexArrayImpl(int indexCount) {
            if (indexCount < 0) throw new IllegalArgumentException();
            checkNotDestroyed();
            assertMainThread();
            nativeIndexArray = nativeCreateIndexArray(nativeContext, indexCount);
            buffer = ByteBuffer.allocateDirect(indexCount * 2).order(ByteOrder.nativeOrder());
            isDirty = true;
            this.indexCount = indexCount;
        }

        /**
         * Arguments are checked before validity, so bad arguments throw IllegalArgumentException
         * even on a destroyed array. 65535 is stored as the short -1, which keeps the bit pattern
         * 0xFFFF.
         */
        public final void setIndex(int index, int value) {
            if (index < 0 || indexCount <= index) throw new IllegalArgumentException();
            if (value < 0 || 65535 < value) throw new IllegalArgumentException("Index must be 16-bit unsigned integer.");
            checkValid();
            buffer.putShort(index * 2, (short) value);
            isDirty = true;
        }

        public final void checkValid() {
            checkNotDestroyed();
            if (null == nativeIndexArray) {
                throw new IllegalStateException("destroy has been called.");
            }
        }

        /**
         * Can be repeated, and does nothing once the core or this array is destroyed.
         */
        public final void destroy() {
            assertMainThread();
            if (null != nativeContext && null != nativeIndexArray) {
                nativeDestroyIndexArray(nativeIndexArray);
                nativeIndexArray = null;
            }
        }

        public final void bind() {
            checkValid();
            nativeBindIndexArray(nativeContext, nativeIndexArray);
        }

        /**
         * Sends the whole buffer only when dirty, and then clears the flag.
         */
        public final void flush() {
            checkValid();
            if (isDirty) {
                nativeUpdateIndexArray(nativeContext, nativeIndexArray, buffer);
                isDirty = false;
            }
        }

    }

    /**
     * Wraps one native compositor created from the core's context. attachSpread checks the thread
     * and the slot index before calling native code.
     */
    public class CompositorImpl {

        public byte[] nativeCompositor;

        public CompositorImpl(boolean gles3) {
            nativeCompositor = nativeCreateCompositor(nativeContext, gles3);
        }

        public final void attachSpread(int pageRightIndex) {
            checkValid();
            if (pageRightIndex < 0 || SPREAD_COUNT <= pageRightIndex) throw new IllegalArgumentException();
            nativeAttachSpreadToCompositor(nativeContext, nativeCompositor, pageRightIndex);
        }

        public final void checkValid() {
            checkNotDestroyed();
            assertMainThread();
            if (null == nativeCompositor) {
                throw new IllegalStateException("destroy has been called.");
            }
        }

        /**
         * Gives outside code access to the owning core.
         */
        public final ViewerCore owner = ViewerCore.this;

    }

    /**
     * Gives native code stored page-count caches as one length-prefixed binary record list.
     */
    public static class StoredPageCountsCacheProvider {

        /**
         * Each record has 58 fixed bytes, then two length-prefixed strings, then a count-prefixed
         * int array. For example, null style sheets and 10 page counts take 58 + 4 + 4 + 4 + 40 =
         * 110 bytes.
         */
        public static void writeCaches(@NonNull ByteBuffer buffer, @NonNull PageCountCache[] caches) {
            for (PageCountCache cache : caches) {
                buffer.putInt(cache.rfi);
                buffer.putInt(cache.auxiliaryPresentation.ordinal());
                buffer.putInt(cache.width);
                buffer.putInt(cache.height);
                buffer.putInt(cache.is);
                buffer.putInt(cache.orientation.ordinal());
                buffer.put(cache.tps ? (byte) 1 : 0);
                buffer.putInt(cache.synthesisType.ordinal());
                buffer.putInt(cache.fontSize);
                buffer.putInt(cache.fontFamily.ordinal());
                buffer.putFloat(cache.lineHeight);
                buffer.put(cache.ruby ? (byte) 1 : 0);
                buffer.putInt(cache.marginTop);
                buffer.putInt(cache.marginBottom);
                buffer.putInt(cache.marginLeft);
                buffer.putInt(cache.marginRight);
                putString(buffer, cache.styleSheet);
                putString(buffer, cache.userStyleSheet);
                buffer.putInt(cache.pageCounts.length);
                for (int size : cache.pageCounts) {
                    buffer.putInt(size);
                }
            }
        }

        /**
         * Set by outside code. While it is null, fetchStoredPageCountCaches returns null.
         */
        public PageCountCache[] caches;

        @Nullable
        @UsedByNative
        public ByteBuffer fetchStoredPageCountCaches() {
            if (null == caches) return null;
            // Starts at 5 KB and doubles until the whole list fits.
            final int PAGE_COUNT_CACHE_BUFFER_SIZE = 5 * 1024;
            ByteBuffer buffer = ByteBuffer.allocateDirect(PAGE_COUNT_CACHE_BUFFER_SIZE);

            while (true) {
                try {
                    buffer.putInt(caches.length);
                    writeCaches(buffer, caches);
                    return buffer;
                } catch (BufferOverflowException e) {
                    // Nothing is copied over, because the loop rewrites the count and every record
                    // from the start into the larger buffer.
                    ByteBuffer newBuf = ByteBuffer.allocateDirect(buffer.capacity() << 1);
                    buffer = newBuf;
                }
            }
        }

    }

    /**
     * Checks the user provider's answers before openContainer sends them to native code.
     */
    public class InternalDisplayablePageProvider implements DisplayablePageProvider {

        /**
         * A negative limit from the user provider, or having no provider, both become -1.
         */
        @Override
        public final int getDisplayableLimitPage() {
            DisplayablePageProvider provider = displayablePageProvider;
            if (provider != null) {
                int page = provider.getDisplayableLimitPage();
                if (page >= 0) {
                    return page;
                }
            }
            return -1;
        }

        /**
         * No provider gives -1, but a provider that returns a negative page throws instead.
         */
        @Override
        public final int getFallbackPage() {
            DisplayablePageProvider provider = displayablePageProvider;
            if (provider != null) {
                int page = provider.getFallbackPage();
                if (page < 0) {
                    throw new RuntimeException("invalid fallback page.");
                }
                return page;
            }
            return -1;
        }

    }

    /**
     * Stores callbacks under ids counting from 0. register returns the id of the entry it just
     * added.
     */
    public class NavigationPointNotifier {

        public final SparseArray<ResultCallback> callbacks;
        public int nextId;

        NavigationPointNotifier() {
            this.callbacks = new SparseArray<>();
            this.nextId = 0;
        }

        public static int register(NavigationPointNotifier notifier, PageNumberCallback callback) {
            notifier.callbacks.put(notifier.nextId, callback);
            return notifier.nextId++;
        }

        public final ViewerCore getOwner() {
            return ViewerCore.this;
        }

    }

    /*
     * EPUB OPF(パッケージドキュメント)(OPFファイル)エラーハンドラー。
     */
    public class InternalOpfErrorHandler implements OpfErrorHandler {

        /**
         * Set once any user handler accepts an error, and it stays true.
         */
        public boolean errorReported = false;

        @Override
        public final boolean onInvalidMetadataViewportValue() {
            // The field is read once into a local, so the null check and the call use the same
            // handler.
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onInvalidMetadataViewportValue()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onItemMediaTypeNotSpecified() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onItemMediaTypeNotSpecified()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onItemResourceNotFound() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onItemResourceNotFound()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onItemrefToNonExistentItem() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onItemrefToNonExistentItem()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onUniqueIdentifierNotFound() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onUniqueIdentifierNotFound()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onUniqueIdentifierNotSpecified() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onUniqueIdentifierNotSpecified()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        @Override
        public final boolean onUnknownGlobalDirection() {
            OpfErrorHandler handler = opfErrorHandler;
            if (null != handler && handler.onUnknownGlobalDirection()) {
                errorReported = true;
                return true;
            }

            return false;
        }

        /**
         * Returns the owning core.
         */
        public final ViewerCore getOwner() {
            return ViewerCore.this;
        }

    }

    /**
     * EPUB Navigation Document(TOC)パースエラーハンドラー。
     */
    public class InternalNavErrorHandler implements NavErrorHandler {

        /**
         * Set when a user handler returns true for any error except onTreatSpanWithAAsLink.
         */
        public boolean errorReported = false;

        @Override
        public final boolean onNamelessItemExists() {
            // The field is read once, as in the OPF adapter.
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onNamelessItemExists()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onUnexpectedXhtmlNamespace() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onUnexpectedXhtmlNamespace()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onTocNotFound() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onTocNotFound()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onEmptyItemExists() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onEmptyItemExists()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onAElementWithoutHrefExists() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onAElementWithoutHrefExists()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onSpanElementWithoutSublistExists() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onSpanElementWithoutSublistExists()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onUnrecognizedChildElement() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onUnrecognizedChildElement()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        @Override
        public final boolean onNoListAfterHeading() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onNoListAfterHeading()) {
                errorReported = true;
                return true;
            }
            return false;
        }

        /**
         * Passes the user's answer through but leaves errorReported unchanged, unlike the other
         * methods of this adapter.
         */
        @Override
        public final boolean onTreatSpanWithAAsLink() {
            NavErrorHandler handler = navErrorHandler;
            if (null != handler && handler.onTreatSpanWithAAsLink()) {
                return true;
            }
            return false;
        }

        /**
         * Returns the owning core.
         */
        public final ViewerCore getOwner() {
            return ViewerCore.this;
        }

    }

}
