/*
 * Reads a purchase reservation response by hand, requiring "status" and defaulting "orderId" and
 * "confirmUrl" to empty strings.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.api.response.ReservePurchaseResponse

@StabilityInferred(parameters = 1)
class ReservePurchaseResponseDeserializer : JsonDeserializer<ReservePurchaseResponse> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ReservePurchaseResponse {
        val obj = json.asJsonObject
        val status = obj["status"].asInt
        // has() is true for a key holding JSON null, so only an absent key gets the empty default.
        val orderId = if (obj.has("orderId")) obj["orderId"].asString else ""
        val confirmUrl = if (obj.has("confirmUrl")) obj["confirmUrl"].asString else ""
        // The constructor takes confirmUrl before orderId.
        return ReservePurchaseResponse(status, confirmUrl, orderId)
    }
}
