/*
 * Ignores every MediaPlayer info event; returning false marks each one as not handled.
 */
package app.callbacks2;

import android.media.MediaPlayer;


public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        return false;
    }
}
