/*
 * Scroll states given to handlers: SCROLL while scrolling is in progress, IDLE otherwise.
 */
package jp.quatenex.linemanga.android.ui_core.compose.util

enum class ScrollState {
    IDLE,
    SCROLL,
}
