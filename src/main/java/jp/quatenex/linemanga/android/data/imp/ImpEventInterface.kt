/*
 * Contract pairing a menu name and screen name with sendImpEvent.
 */
package jp.quatenex.linemanga.android.data.imp

interface ImpEventInterface {
    val menuName: String
    val screenName: String

    fun sendImpEvent()
}
