/*
 * Product kinds whose JSON names are pinned explicitly by SerializedName, equal to the constant
 * names.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName

enum class PeriodicProductType {
    @SerializedName("PRODUCT")
    PRODUCT,

    @SerializedName("PERIODIC_PRODUCT")
    PERIODIC_PRODUCT,

    @SerializedName("PERIODIC_INDIES_PRODUCT")
    PERIODIC_INDIES_PRODUCT
}
