/*
 * Handles leaving a full-size video view: exitFullSizeTransition animates the view into a target
 * rect, then finishes the activity and either returns the video view's player to the shared pool,
 * recording it as the pool's lastReleased, or only pauses it. ReleaseKeptPlayerRunnable later
 * takes that recorded player out of the pool's idle map and releases it. Both paths lock on the
 * pool object, which is the state they share. The runnable does nothing unless a player was
 * recorded first.
 */
package com.linecorp.multimedia.ui;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.linecorp.multimedia.util.StatefulMediaPlayer;
import com.linecorp.multimedia.util.StatefulMediaPlayerPool;
import com.linecorp.multimedia.util.ViewTransitionUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

/**
 * A {@link VideoViewManager} implementation that shows a {@link LineVideoView} at full size.
 */
public class FullSizeVideoViewManager<T> implements VideoViewManager<T> {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ReleaseKeptPlayerRunnable releaseKeptPlayerRunnable = new ReleaseKeptPlayerRunnable();

    public StatefulMediaPlayerPool playerPool;

    public LineVideoView videoView;

    public View view;
    public Serializable savedState;
    public boolean transitioning;
    public boolean finishing;

    public VideoViewManagerListener<T> listener;

    public FullSizeVideoViewManager(StatefulMediaPlayerPool playerPool) {
        this.playerPool = playerPool;
    }

    /**
     * viewRect is the on-screen rect to animate back into; keepPlayer picks between handing the
     * player to the pool and pausing it.
     */
    public final void exitFullSizeTransition(final FragmentActivity activity, final Rect viewRect, long duration, final boolean keepPlayer) {
        // When finishing is set, the activity closes at once, with no animation and no player
        // handling.
        if (finishing) {
            activity.finish();
            return;
        }

        transitioning = true;

        ViewTransitionUtil.transitionFromRect(view, viewRect, duration, new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                // Passing 0, 0 suppresses the window animation, since the view animation has
                // already played.
                activity.overridePendingTransition(0, 0);

                if (videoView == null) {
                    return;
                }

                if (keepPlayer) {
                    // hand the player back to the pool and remember it as the kept one
                    StatefulMediaPlayer player = videoView.detachPlayer();
                    // The player is recorded as kept only if the pool accepted it; otherwise
                    // lastReleased stays unchanged.
                    if (playerPool.returnPlayer(player)) {
                        StatefulMediaPlayerPool pool = playerPool;
                        // This lock matches the one in ReleaseKeptPlayerRunnable, so recording and
                        // releasing the kept player cannot interleave.
                        synchronized (pool) {
                            pool.lastReleased = player;
                        }
                    }
                } else {
                    videoView.pause();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
    }

    public class ReleaseKeptPlayerRunnable implements Runnable {
        @Override
        public final void run() {
            StatefulMediaPlayerPool pool = playerPool;
            synchronized (pool) {
                // With nothing recorded, the run does nothing, so running it twice is harmless.
                if (pool.lastReleased != null) {
                    // drop the kept player from the pool's map before releasing it
                    Iterator iterator = pool.idlePlayers.entrySet().iterator();
                    Object key = null;
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        StatefulMediaPlayer value = (StatefulMediaPlayer) entry.getValue();
                        // Entries are matched by reference, not equals, so only the exact recorded
                        // instance is found.
                        if (pool.lastReleased == value) {
                            key = entry.getKey();
                            break;
                        }
                    }
                    // The key stays null when the kept player is no longer in the idle map; the
                    // player is still released below.
                    if (key != null) {
                        pool.idlePlayers.remove(key);
                    }
                    pool.lastReleased.release(true);
                    // Clearing the field stops a later run from releasing the same player again.
                    pool.lastReleased = null;
                }
            }
        }
    }
}
