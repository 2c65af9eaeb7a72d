package jp.quatenex.linemanga.android.ui.viewer.menu

/**
 * Receives the viewer menu's button taps and seek bar moves. ViewerMenuView forwards both seek
 * bars to the same three seek methods; the button taps arrive through ViewerMenuActionHandler.
 */
interface ViewerMenuListener {
    fun onBackClick()

    fun onEpisodeListClick()

    fun onCommentClick()

    fun onNextEpisodeClick()

    fun onPreviousEpisodeClick()

    fun onReadDirectionChange()

    fun onShareClick()

    fun onBookmarkClick()

    fun onSettingsClick()

    fun onBrightnessClick()

    fun onHelpClick()

    fun onSeekBarProgressChanged(page: Int, fromUser: Boolean)

    fun onSeekBarStartTracking()

    fun onSeekBarStopTracking(progress: Int)
}
