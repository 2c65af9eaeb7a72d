/*
 * Holds only the title string for the more-list toolbar.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

class MoreToolbar(val title: String)
