/*
 * Mutable review record whose snake_case JSON keys are mapped to fields by Gson annotations. It is
 * Serializable and Cloneable so that copy can derive a modified duplicate from a shallow clone.
 */
package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

@Suppress("PublicApiImplicit")
class Review : Serializable, Cloneable {
    var id: Long = 0

    var valuation: String? = null

    var nickname: String? = null

    var body: String? = null

    @SerializedName("is_myself_post")
    var isMyselfPost = false

    @SerializedName("iine_count")
    var iineCount = 0

    @SerializedName("fin_of_iine")
    var finOfIine = false

    @SerializedName("fin_of_purchase")
    var finOfPurchase = false

    var thumbnail: String? = null

    @SerializedName("created_on")
    var createdOn: Long = 0

    @SerializedName("is_best")
    var isBest = false

    /**
     * Made public so copy and outside callers can use it; Object.clone copies each field
     * shallowly, and it works only because the class implements Cloneable.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Returns a clone with only finOfIine and iineCount replaced, leaving this instance unchanged.
     */
    fun copy(finOfIine: Boolean, iineCount: Int): Review {
        return (clone() as Review).apply {
            this.finOfIine = finOfIine
            this.iineCount = iineCount
        }
    }

    /**
     * createdOn is read as seconds, so a createdOn of 90 becomes Date(90000) milliseconds.
     */
    val createdOnDate: Date
        get() = Date(createdOn * 1000)

    companion object {
        // Fixed so serialized instances keep matching this class.
        private const val serialVersionUID = 8532235537641223555L
    }
}
