// Stand-in for the Mango player, a native RTSP streaming player that is not available here: nothing can be played,
// so prepareAsync() answers through the error listener (unknown / unsupported) and the player stays idle. The fields
// the app sets (N..U: engine options; V: server disconnect listener) are kept but nothing reads them.
package net.dreamtobe.app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

public class MangoPlayerLib {

    public Object N;
    public Object O;
    public Object P;
    public Object T;
    public boolean Q;
    public boolean S;
    public long U;
    public OnMangoPlayerServerDisconnectListener V;

    private MediaPlayer.OnErrorListener errorListener;

    public interface OnMangoPlayerServerDisconnectListener {
        void a(int what);
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
    }

    public void prepareAsync() {
        if (errorListener != null) {
            errorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED);
        }
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void release() {
    }

    public void seekTo(int msec) {
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPosition() {
        return 0;
    }

    public int getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setSurface(Surface surface) {
    }

    public void setVolume(float left, float right) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
    }
}
