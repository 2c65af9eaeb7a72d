/*
 * Wraps a LineMediaPlayer behind a numbered state machine that runs on its own StateHandler
 * thread. Public calls only set fields and request states. StateChangeListener then does the
 * player work on the state thread as each state is entered, and the internal player listeners feed
 * prepared, completion and error back as further requests. User callbacks are posted as numbered
 * messages to EventHandler on the looper given at construction. startPending, pendingSeek,
 * hasError and surfaceTexture are shared between the caller's thread and the state thread.
 */
package com.linecorp.multimedia.util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer.TrackInfo;
import com.linecorp.multimedia.LineMediaPlayer;
import com.linecorp.multimedia.MMPlayer;

import java.util.HashMap;
import java.util.LinkedList;

public class StatefulMediaPlayer {
    public interface OnProgressListener {
        public void onProgress(MMPlayer player);
    }

    public interface OnStartListener {
        public void onStart(MMPlayer player);
    }

    public interface OnPauseListener {
        public void onPause(MMPlayer player);
    }

    /**
     * Re-posts the callback to the given handler, so the wrapped listener runs on that handler's
     * thread.
     */
    public static class OnTracksLoadedListenerWrapper implements MMPlayer.OnTracksLoadedListener {
        public final Handler handler;
        public final MMPlayer.OnTracksLoadedListener listener;
        public OnTracksLoadedListenerWrapper(@NonNull MMPlayer.OnTracksLoadedListener listener,
                                             @NonNull Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }

        @Override
        public final void onTracksLoaded(@NonNull final TrackInfo[] info) {
            Runnable dispatcher = new Runnable() {
                @Override
                public final void run() {
                    listener.onTracksLoaded(info);
                }
            };

            handler.post(dispatcher);
        }
    }

    public final Context context;
    public final EventHandler eventHandler;
    public final StateHandler stateHandler;

    public final LineMediaPlayer player;
    public SurfaceTexture surfaceTexture;

    /**
     * Textures waiting for release on the state thread, which happens when state 2 is entered from
     * anything but 3, or when state 9 is entered.
     */
    public final LinkedList releasedTextures = new LinkedList();

    public PlayerDataSource dataSource;
    public boolean startPending = false;
    public boolean released = false;

    /**
     * Seek target in milliseconds, saved while the player cannot seek; -1 means none.
     */
    public int pendingSeek = -1;
    public boolean hasError = false;

    public float speed = 1F;
    public boolean looping = true;
    public float volume = 1F;
    public boolean ignoreWriteCacheException;

    public OnProgressListener progressListener;
    public MMPlayer.OnPreparedListener preparedListener;
    public OnStartListener startListener;
    public OnPauseListener pauseListener;
    public MMPlayer.OnErrorListener errorListener;
    public MMPlayer.OnCompletionListener completionListener;

    /**
     * The caller blocks until the state thread has built its handler, because stateHandler is read
     * right after.
     */
    public StatefulMediaPlayer(Context context, Looper looper, LineMediaPlayer player) {
        this.context = context.getApplicationContext();

        ConditionVariable waiter = new ConditionVariable();
        StateHandler.StateHandlerContainer container = new StateHandler.StateHandlerContainer(waiter);
        StateHandler.StateHandlingThread thread = new StateHandler.StateHandlingThread();
        thread.setName("StateHandlingThread");
        thread.container = container;
        thread.start();
        waiter.block();

        this.stateHandler = container.handler;
        this.eventHandler = new EventHandler(looper);
        this.player = player;
        player.setOnCompletionListener(new InternalCompletionListener());
        player.setOnErrorListener(new InternalErrorListener());
        player.setOnPreparedListener(new InternalPreparedListener());

        StateChangeListener listener = new StateChangeListener();
        StateManager stateManager = this.stateHandler.stateManager;
        stateManager.listener = listener;

        // states each state may be entered from
        stateManager.setAllowedStates(1, new int[]{0});
        // Only 0 and 9 have no allowedFrom list, and 9 appears in no list. So once in 9, only 0 or
        // 9 can follow.
        stateManager.setAllowedStates(2, new int[]{1, 2, 3, 5, 7, 8, 6});
        stateManager.setAllowedStates(3, new int[]{2});
        // State 4 is requested by InternalPreparedListener and accepted only after 2 or 3.
        stateManager.setAllowedStates(4, new int[]{2, 3});
        stateManager.setAllowedStates(5, new int[]{5, 4, 7, 6});
        stateManager.setAllowedStates(6, new int[]{6, 5});
        stateManager.setAllowedStates(7, new int[]{7, 5, 4});
        stateManager.setAllowedStates(8, new int[]{8, 4, 5, 7, 6});

        // entering reset or release drops all pending requests
        HashMap<Integer, StateManager.State> stateTable = stateManager.stateTable;
        StateManager.State state = stateTable.get(0);
        if (state == null) {
            state = new StateManager.State();
            stateTable.put(0, state);
        }
        state.clearsQueue = true;
        state = stateTable.get(9);
        if (state == null) {
            state = new StateManager.State();
            stateTable.put(9, state);
        }
        state.clearsQueue = true;

        // entering state 3 cancels pending requests for states 5 and 7
        state = stateTable.get(3);
        if (state == null) {
            state = new StateManager.State();
            stateTable.put(3, state);
        }
        state.cancels = new int[]{5, 7};
    }

    /**
     * The player is queried only in states 4 through 7; every other state reports 0.
     */
    public final int getCurrentPosition() {
        switch (this.stateHandler.stateManager.currentState) {
            case 4:
            case 5:
            case 6:
            case 7:
                return player.getCurrentPosition();
            default:
                return 0;
        }
    }

    public final int getDuration() {
        switch (this.stateHandler.stateManager.currentState) {
            case 4:
            case 5:
            case 6:
            case 7:
                return player.getDuration();
            default:
                return 0;
        }
    }

    /**
     * Returns false once released or errored, or when the player or the state thread is gone. An
     * exception while checking the thread also yields false.
     */
    public final boolean isPlayable() {
        if(released || hasError || player == null || player.isReleased()) {
            return false;
        }

        try {
            if(!this.stateHandler.getLooper().getThread().isAlive()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Acts only when pause() has left startPending set. It requests 3 from 0, 1 or 2, and 7 from
     * any other state.
     */
    public final void start() {
        if (startPending) {
            startPending = false;

            switch (this.stateHandler.stateManager.currentState) {
            case 2:
            case 0:
            case 1:
                this.stateHandler.requestState(3);
                break;
            default:
                this.stateHandler.requestState(7);
                break;
            }
        }
    }

    /**
     * With surfaceReuse the texture is handed to releasedTextures and dropped here; without it, it
     * stays referenced.
     */
    public final void release(boolean surfaceReuse) {
        startPending = false;
        released = true;
        if(surfaceTexture != null && surfaceReuse) {
            releasedTextures.add(surfaceTexture);
            surfaceTexture = null;
        }
        // State 9 is posted before -101 on the same handler queue, and 9 has no entry restriction,
        // so it is entered before the thread quits.
        this.stateHandler.requestState(9);

        // stop the state handling thread
        if (!this.stateHandler.released) {
            this.stateHandler.released = true;
            this.stateHandler.sendEmptyMessage(-101);
        }

        this.progressListener = null;
        this.preparedListener = null;
        this.startListener = null;
        this.pauseListener = null;
        this.errorListener = null;
        this.completionListener = null;
    }

    /**
     * In states 4 through 7 the seek goes straight to the player. Otherwise it is stored and
     * applied on entering 4, but only if above 0.
     */
    public final void seekTo(int msec) {
        pendingSeek = -1;

        switch (this.stateHandler.stateManager.currentState) {
        case 4:
        case 5:
        case 6:
        case 7:
            player.seekTo(msec);
            break;
        default:
            pendingSeek = msec;
            break;
        }
    }

    /**
     * Clears error, pending start and pending seek, then requests 2, which loads the source on the
     * state thread.
     */
    public synchronized final void setDataSource(PlayerDataSource dataSource) {
        startPending = false;
        hasError = false;
        pendingSeek = -1;
        this.dataSource = dataSource;
        this.stateHandler.requestState(2);
    }

    public final void setOnTracksLoadedListener(@Nullable MMPlayer.OnTracksLoadedListener l) {
        // Null clears the listener; otherwise callbacks are re-posted to eventHandler's looper.
        OnTracksLoadedListenerWrapper wrapper = l != null ? new OnTracksLoadedListenerWrapper(l, eventHandler) : null;
        player.setOnTracksLoadedListener(wrapper);
    }

    /**
     * From 3, 2 is requested first. State 5 is allowed only from 5, 4, 7 or 6, so from 2 or 3 it
     * waits in the queue until one of those is entered.
     */
    public final void pause() {
        startPending = true;
        if (this.stateHandler.stateManager.currentState == 3) {
            this.stateHandler.requestState(2);
        }
        this.stateHandler.requestState(5);
    }

    public final void reset() {
        // The texture is only queued here and is released later on the state thread.
        if(surfaceTexture != null) {
            releasedTextures.add(surfaceTexture);
        }
        surfaceTexture = null;
        startPending = false;
        pendingSeek = -1;
        dataSource = null;
        this.stateHandler.requestState(0);
    }

    /**
     * Runs on the state thread under the StateManager lock, once for each state entered, cascaded
     * ones included.
     */
    public class StateChangeListener implements StateManager.OnChangeStateListener {
        @Override
        public final void onChangeState(int previousState, int newState) {
            if (newState == 0) {
                player.start();
                return;
            }
            switch (newState) {
                case 2:
                    eventHandler.sendEmptyMessage(0);
                    // Entering 2 from 3 skips loading, so the source is not reloaded.
                    if (previousState == 3) {
                        break;
                    }
                    // Any failure here, including a null dataSource, sets hasError and posts code
                    // 4 to errorListener. hasError then suppresses the work in states 4 through 7.
                    try {
                        while (true) {
                            SurfaceTexture texture = (SurfaceTexture) releasedTextures.poll();
                            if (texture == null) {
                                break;
                            }
                            texture.release();
                        }
                        player.setSpeed(speed);
                        player.setLooping(looping);
                        // A new Surface wraps the current texture each time; with no texture, null
                        // is passed.
                        player.setSurface(surfaceTexture != null ? new Surface(surfaceTexture) : null);
                        player.setDataSource(context, dataSource.uri, dataSource.name);
                        player.prepare();
                    } catch (Exception e) {
                        hasError = true;
                        eventHandler.sendMessage(eventHandler.obtainMessage(4, e));
                    }
                    break;
                case 3:
                    // Codes 1 and 3 reach preparedListener and pauseListener.
                    eventHandler.sendEmptyMessage(1);
                    eventHandler.sendEmptyMessage(3);
                    break;
                case 4:
                    if (!hasError) {
                        // Prepared is posted only when 4 directly follows 2, since entering 3
                        // already posted it. A saved seek such as 5000 is applied, then reset to
                        // -1.
                        if (previousState == 2) {
                            eventHandler.sendEmptyMessage(1);
                        }
                        int seek = pendingSeek;
                        if (seek > 0) {
                            player.seekTo(seek);
                            pendingSeek = -1;
                        }
                    }
                    break;
                case 5:
                    if (!hasError) {
                        player.prepareAsync();
                        // Code 2 reaches startListener.
                        eventHandler.sendEmptyMessage(2);
                    }
                    break;
                case 6:
                    if (!hasError) {
                        eventHandler.sendEmptyMessage(5);
                    }
                    break;
                case 7:
                    if (!hasError) {
                        player.pause();
                        eventHandler.sendEmptyMessage(3);
                    }
                    break;
                case 8:
                    player.stop();
                    break;
                case 9:
                    // State 9 also empties the pending queue, so nothing cascades after the
                    // release.
                    player.release();
                    while (true) {
                        SurfaceTexture texture = (SurfaceTexture) releasedTextures.poll();
                        if (texture == null) {
                            break;
                        }
                        texture.release();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public class InternalCompletionListener implements MMPlayer.OnCompletionListener {
        @Override
        public final void onCompletion(MMPlayer player) {
            // Clearing startPending makes start() a no-op until the next pause(). State 6 is
            // accepted only from 5 or 6.
            startPending = false;
            stateHandler.requestState(6);
        }
    }

    public class InternalErrorListener implements MMPlayer.OnErrorListener {
        @Override
        public final boolean onError(MMPlayer player, Exception e) {
            hasError = true;
            // Always returns true after posting code 4.
            eventHandler.sendMessage(eventHandler.obtainMessage(4, e));
            return true;
        }
    }

    public class InternalPreparedListener implements MMPlayer.OnPreparedListener {
        @Override
        public final void onPrepared(MMPlayer mediaPlayer) {
            // If the current state is not 2 or 3, the request for 4 waits in the queue.
            stateHandler.requestState(4);
        }
    }

    public class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            // Codes 0 through 5 reach the progress, prepared, start, pause, error and completion
            // listeners. Each field is read once before its null check.
            switch (msg.what) {
                case 0: {
                    OnProgressListener progressListener = StatefulMediaPlayer.this.progressListener;
                    if (progressListener != null) {
                        progressListener.onProgress(player);
                    }
                    break;
                }
                case 1: {
                    MMPlayer.OnPreparedListener preparedListener = StatefulMediaPlayer.this.preparedListener;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(player);
                    }
                    break;
                }
                case 2: {
                    OnStartListener startListener = StatefulMediaPlayer.this.startListener;
                    if (startListener != null) {
                        startListener.onStart(player);
                    }
                    break;
                }
                case 3: {
                    OnPauseListener pauseListener = StatefulMediaPlayer.this.pauseListener;
                    if (pauseListener != null) {
                        pauseListener.onPause(player);
                    }
                    break;
                }
                case 4: {
                    MMPlayer.OnErrorListener errorListener = StatefulMediaPlayer.this.errorListener;
                    if (errorListener != null) {
                        errorListener.onError(player, (Exception) msg.obj);
                    }
                    break;
                }
                case 5: {
                    MMPlayer.OnCompletionListener completionListener = StatefulMediaPlayer.this.completionListener;
                    if (completionListener != null) {
                        completionListener.onCompletion(player);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}
