package jp.quatenex.linemanga.android.ui.dradedex

import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent

/**
 * State shared across loadLapAd calls: the cached ad, its timestamp and the in-flight flag.
 */
class DradeDexLapLoader {
    var ad: LineAdvertiseContent? = null
    var cachedAt: Long = 0
    var loading: Boolean = false
}
