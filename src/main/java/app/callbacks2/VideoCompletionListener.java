/*
 * Handles the end of a video in a paged viewer item. It hides the holder's progress view, clears
 * the adapter's active holder, locks pager scrolling and resets the holder's player. It then
 * schedules a task on the pager 100 ms later with the holder and its position, and clears the
 * activity-wide playing position and the saved playback positions.
 */
package app.callbacks2;

import android.media.MediaPlayer;
import android.view.View;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.viewer.ui.epubview.RecyclerViewPager;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder holder;
    public final int position;

    public VideoCompletionListener(BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder, int i) {
        this.holder = simpleViewHolder;
        this.position = i;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = this.holder;
        simpleViewHolder.progressView.setVisibility(View.INVISIBLE);
        BaseOriginalPeriodicViewerActivity.LayoutAdapter adapter = simpleViewHolder.this$1;
        // With activeHolder null, the active-holder check in VideoPreparedListener no longer
        // matches this holder, so a later prepare for it leaves the video hidden.
        adapter.activeHolder = null;
        RecyclerViewPager pager = adapter.pager;
        // Lock scrolling until the delayed task runs
        pager.setScrollLocked(true);
        simpleViewHolder.resetPlayer();
        pager.postDelayed(new androidx.core.content.res.a_2(simpleViewHolder, this.position, 1), 100L);
        // Reset to -1 together with clearing the static position map.
        BaseOriginalPeriodicViewerActivity.playingPosition = -1;
        BaseOriginalPeriodicViewerActivity.playbackPositions.clear();
    }
}
