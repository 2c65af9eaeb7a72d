/*
 * Load and playback states of the ad video view, with separate failures for loading and playing.
 */
package jp.obvanex.sdk.android.v2.advideoview

internal enum class VideoViewStatus {
    None, Loading, Loaded, Playing, Paused, Completed, FailedToLoad, FailedToPlay
}
