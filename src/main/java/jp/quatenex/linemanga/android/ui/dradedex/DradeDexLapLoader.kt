/*
 * Holds cached LAP content, when it was loaded, and whether a load is running.
 */
package jp.quatenex.linemanga.android.ui.dradedex

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent

class DradeDexLapLoader {
    var content: LineAdvertiseContent? = null
    var loadedTime: Long = 0
    var isLoading: Boolean = false
}
