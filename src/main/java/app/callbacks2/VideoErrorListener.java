/*
 * Handles MediaPlayer errors for two kinds of target, chosen by an int fixed at construction. With
 * type 0 the target is a viewer holder: it stops preparing, hides the video, thumbnail, player and
 * progress views, shows the error view, shows a toast when no network is available, and resets the
 * player. Any other type passes the error arguments to s8.a with the target cast to s8 and returns
 * its result.
 */
package app.callbacks2;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.s8;

import jp.quatenex.linemanga.android.BaseOriginalPeriodicViewerActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final int type;
    /**
     * Must be a SimpleViewHolder when type is 0 and an s8 otherwise, or the cast in onError
     * throws.
     */
    public final Object target;

    public VideoErrorListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        switch (this.type) {
            case 0: {
                BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder simpleViewHolder = (BaseOriginalPeriodicViewerActivity.LayoutAdapter.SimpleViewHolder) this.target;
                simpleViewHolder.isPreparing = false;
                simpleViewHolder.videoView.setVisibility(View.INVISIBLE);
                simpleViewHolder.thumbnailView.setVisibility(View.INVISIBLE);
                simpleViewHolder.playerLayout.setVisibility(View.GONE);
                simpleViewHolder.progressView.setVisibility(View.INVISIBLE);
                simpleViewHolder.errorView.setVisibility(View.VISIBLE);
                BaseOriginalPeriodicViewerActivity.LayoutAdapter adapter = simpleViewHolder.this$1;
                // Tell the user to check the connection when offline
                if (!adapter.this$0.networkChecker.isNetworkAvailable()) {
                    BaseOriginalPeriodicViewerActivity activity = adapter.this$0;
                    ActivityKt.showToast(activity, activity.getString(R.string.error_check_comm_env));
                }
                simpleViewHolder.resetPlayer();
                // Returning false tells MediaPlayer the error was not handled, so it goes on to
                // call any OnCompletionListener set on that player.
                return false;
            }
            default:
                return s8.a((s8) this.target, mediaPlayer, i, i2);
        }
    }
}
