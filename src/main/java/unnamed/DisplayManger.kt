package unnamed

import android.content.MutableContextWrapper
import android.webkit.WebView
import jp.obvanex.sdk.android.v2.advideoview.VideoViewWrapper
import jp.obvanex.sdk.android.v2.player.PlayableView

/** Holds the shown views; releaseAll() disposes the WebView, PlayableView and VideoView. */
class DisplayManger {
    /**
     * These are shared across the process, and releaseAll resets them to null.
     */
    companion object {
        var webView: WebView? = null
        var contextWrapper: MutableContextWrapper? = null
        var videoView: VideoViewWrapper? = null
        var playableView: PlayableView? = null
        var closeButton: CloseButtonView? = null

        fun releaseAll() {
            if (webView != null) {
                // The WebView is sent to a blank page and its history is cleared before destroy
                // tears it down.
                webView!!.loadUrl("about:blank")
                webView!!.clearHistory()
                webView!!.removeAllViews()
                webView!!.destroy()
            }

            if (playableView != null) {
                // The playable view gets the same teardown order as the WebView.
                playableView!!.loadUrl("about:blank")
                playableView!!.clearHistory()
                playableView!!.removeAllViews()
                playableView!!.destroy()
            }

            if (videoView != null) {
                // The video view is stopped, unloaded, suspended and stripped of its listeners,
                // but not destroyed. The close button and context wrapper are only dropped.
                videoView!!.stopPlayback()
                videoView!!.setVideoURI(null)
                videoView!!.clearFocus()
                videoView!!.suspend()
                videoView!!.setOnPreparedListener(null)
                videoView!!.setOnCompletionListener(null)
                videoView!!.setOnErrorListener(null)
            }

            webView = null
            playableView = null
            videoView = null
            closeButton = null
            contextWrapper = null
        }
    }
}
