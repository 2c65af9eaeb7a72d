/*
 * Holds one product list per tab type, in the order the tabs were first added.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType

class DraveRioProductImpressionLogSender {

    lateinit var tabTypeProductMap: LinkedHashMap<DraveRioTabType, ArrayList<Any>>

    /**
     * The map must be assigned before this call; a repeated or existing tab type is reset to an
     * empty list but keeps its place.
     */
    fun initTabTypes(draveRioTabTypeList: ArrayList<DraveRioTabType>) {
        for (eachTabType in draveRioTabTypeList) {
            tabTypeProductMap[eachTabType] = arrayListOf()
        }
    }
}
