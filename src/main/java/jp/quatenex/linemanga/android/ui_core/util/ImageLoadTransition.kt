/*
 * Choice between showing a loaded image directly or with a fade.
 */
package jp.quatenex.linemanga.android.ui_core.util

enum class ImageLoadTransition {
    NO_TRANSITION,
    FADE
}
