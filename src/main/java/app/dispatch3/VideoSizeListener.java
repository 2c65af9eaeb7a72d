/*
 * Media player listener that forwards video size changes, with a stored view, to B6.a or s8.c.
 */
package app.dispatch3;

import android.media.MediaPlayer;
import android.view.View;

import com.inmobi.media.B6;
import com.inmobi.media.s8;

public final class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final int branch;
    public final View view;

    public VideoSizeListener(View p_view, int p_branch) {
        this.branch = p_branch;
        this.view = p_view;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        // The view is cast per branch: it must be a B6 for 0 and an s8 for any other value, or the
        // cast throws ClassCastException.
        switch (this.branch) {
            case 0:
                B6.a((B6) this.view, mediaPlayer, width, height);
                return;
            default:
                s8.c((s8) this.view, mediaPlayer, width, height);
                return;
        }
    }
}
