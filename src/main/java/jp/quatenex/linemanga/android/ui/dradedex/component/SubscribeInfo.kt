/*
 * Author-section data recording whether the user is subscribed, false unless given.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

data class SubscribeInfo(
    val isSubscribed: Boolean = false
) : AuthorComponentInfo
