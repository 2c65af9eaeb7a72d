/*
 * Gson model pairing a product id with its "is_new" flag.
 */
package jp.quatenex.linemanga.android.data.integratedproduct

import com.google.gson.annotations.SerializedName

class IntegratedProductInfo(@SerializedName("id") val id: String, @SerializedName("is_new") val isNew: Boolean)
