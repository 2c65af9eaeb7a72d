/*
 * Marks a holder's video as prepared. When that holder is still the adapter's active one, it shows
 * the player and video in place of the error, thumbnail and progress views. Unless the holder
 * asked to skip auto start, it rewinds to the start, and playback begins only if the activity
 * allows autoplay and is not suspended.
 */
package app.callbacks2;

import android.media.MediaPlayer;
import android.view.View;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder holder;

    public VideoPreparedListener(BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder) {
        this.holder = simpleViewHolder;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = this.holder;
        // Set before the active check, so an inactive holder still records that preparation
        // finished.
        simpleViewHolder.videoView.setIsPrepared(true);
        simpleViewHolder.isPreparing = false;
        // Only the holder that is currently active switches to the video
        if (simpleViewHolder.this$1.activeHolder == simpleViewHolder) {
            simpleViewHolder.errorView.setVisibility(View.INVISIBLE);
            simpleViewHolder.thumbnailView.setVisibility(View.INVISIBLE);
            simpleViewHolder.progressView.setVisibility(View.INVISIBLE);
            simpleViewHolder.videoView.setVisibility(View.VISIBLE);
            simpleViewHolder.playerLayout.setVisibility(View.VISIBLE);
            if (!simpleViewHolder.skipAutoStart) {
                simpleViewHolder.videoView.seekTo(0);
                BaseOriginalPeriodicViewerActivity activity = simpleViewHolder.this$1.this$0;
                if (!activity.isPlaybackSuspended && activity.isAutoPlayEnabled) {
                    simpleViewHolder.videoView.start();
                }
            }
            // The skip flag covers one prepare only; clearing it here lets the next prepare of the
            // active holder auto-start again.
            simpleViewHolder.skipAutoStart = false;
        }
    }
}
