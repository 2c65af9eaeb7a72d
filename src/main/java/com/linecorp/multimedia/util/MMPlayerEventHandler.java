/*
 * Delivers player callbacks on the looper given at construction, routing each message code in
 * handleMessage to the matching listener field. It also polls the play position.
 * startPositionTracking stores target positions and an interval. dispatchPlayPosition then fires
 * the position listener for each target the current position is near, and re-posts message 911 to
 * itself until playback passes the largest target. The tracking fields are read and written under
 * the handler's own lock.
 */
package com.linecorp.multimedia.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.linecorp.multimedia.MMPlayer;

public class MMPlayerEventHandler extends Handler {
    public MMPlayer player;
    public long[] positions;
    public long interval = 1000;
    public long tolerance = 500;

    public MMPlayer.OnPreparedListener preparedListener;
    public MMPlayer.OnSeekCompleteListener seekCompleteListener;
    public MMPlayer.OnErrorListener errorListener;
    public MMPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    public MMPlayer.OnCompletionListener completionListener;
    public MMPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    public MMPlayer.OnPlayPositionListener playPositionListener;

    public MMPlayerEventHandler(MMPlayer player, Looper looper) {
        super(looper);
        this.player = player;
    }

    /**
     * Copies the tracking fields under the lock so the rest works on stable values. It returns
     * without rescheduling when there is no listener, targets or player, the player is not
     * playing, or the interval is not positive. Polling then stops until a prepared, seek-complete
     * or tracking call starts it again.
     */
    public final void dispatchPlayPosition() {
        MMPlayer.OnPlayPositionListener listener;
        long[] positions;
        long interval;
        long tolerance;
        MMPlayer player;
        synchronized (MMPlayerEventHandler.this) {
            listener = playPositionListener;
            positions = this.positions;
            interval = this.interval;
            tolerance = this.tolerance;
            player = this.player;
            if (listener == null || positions == null || player == null || !player.isPlaying() || interval <= 0) {
                return;
            }
        }

        // 911: periodic play position check
        removeMessages(911);

        // Older 911 messages were removed just above, so only one poll stays pending even when
        // prepared or seek-complete callbacks also call this.
        long position = player.getCurrentPosition();
        long max = 0;
        for (int i = 0; i < positions.length; i++) {
            // A target matches when the position lies strictly inside target ± tolerance: with
            // tolerance 500, target 3000 matches 2501 through 3499.
            if (position > positions[i] - tolerance && position < positions[i] + tolerance) {
                listener.onPlayPosition(player, position);
            }
            max = max < positions[i] ? positions[i] : max;
        }

        // The delay aligns the next poll to the next multiple of interval, adding one more
        // interval if that is nearer than tolerance. With interval 1000 and tolerance 500,
        // position 2800 gives 200, below 500, so the next poll is 1200 ms away.
        if (position < max) {
            long next = interval - (position % interval);
            if (next < tolerance) {
                next += interval;
            }
            sendEmptyMessageDelayed(911, next);
        }
    }

    /**
     * With player nulled, a later dispatchPlayPosition returns early.
     */
    public final void clearListeners() {
        this.preparedListener = null;
        this.seekCompleteListener = null;
        this.errorListener = null;
        this.bufferingUpdateListener = null;
        this.completionListener = null;
        this.videoSizeChangedListener = null;
        this.playPositionListener = null;
        this.player = null;
    }

    /**
     * Tolerance is always half the interval. The first check runs at once, and
     * dispatchPlayPosition re-enters the same lock.
     */
    public final void startPositionTracking(long[] positions, long interval, MMPlayer.OnPlayPositionListener listener) {
        synchronized (this) {
            this.interval = interval;
            this.tolerance = interval / 2;
            this.positions = positions;
            this.playPositionListener = listener;
            dispatchPlayPosition();
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // Each listener field is read into a local before its null check. Codes 1 and 2 also
        // restart position polling, 911 continues it, and unknown codes are ignored.
        switch (msg.what) {
            case 1: {
                MMPlayer.OnPreparedListener preparedListener = this.preparedListener;
                if (preparedListener != null) {
                    preparedListener.onPrepared(player);
                }
                dispatchPlayPosition();
                break;
            }
            case 2: {
                MMPlayer.OnSeekCompleteListener seekCompleteListener = this.seekCompleteListener;
                if (seekCompleteListener != null) {
                    seekCompleteListener.onSeekComplete(player);
                }
                dispatchPlayPosition();
                break;
            }
            case 4: {
                MMPlayer.OnBufferingUpdateListener bufferingUpdateListener = this.bufferingUpdateListener;
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(player, msg.arg1);
                }
                break;
            }
            case 6: {
                MMPlayer.OnVideoSizeChangedListener videoSizeChangedListener = this.videoSizeChangedListener;
                if (videoSizeChangedListener != null) {
                    videoSizeChangedListener.onVideoSizeChanged(player, msg.arg1, msg.arg2);
                }
                break;
            }
            case 3: {
                MMPlayer.OnCompletionListener completionListener = this.completionListener;
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
                break;
            }
            case 5: {
                MMPlayer.OnErrorListener errorListener = this.errorListener;
                if (errorListener != null) {
                    errorListener.onError(player, (Exception) msg.obj);
                }
                break;
            }
            case 911:
                dispatchPlayPosition();
                break;
            default:
                break;
        }
    }
}
