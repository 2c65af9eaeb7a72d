/*
 * Names the four states stored in BitmapRegionDecoderAction.status.
 */
package jp.quatenex.linemanga.android.viewer.util

enum class DecoderActionStatus {
    Init,
    Loading,
    Success,
    Failed
}
