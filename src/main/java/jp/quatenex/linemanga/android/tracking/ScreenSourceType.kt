/*
 * Kinds of screen that a ScreenSource can wrap.
 */
package jp.quatenex.linemanga.android.tracking

enum class ScreenSourceType {
    None,
    Activity,
    Fragment,
    TabRoot
}
