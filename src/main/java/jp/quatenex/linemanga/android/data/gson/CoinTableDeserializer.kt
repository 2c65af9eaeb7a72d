/*
 * Builds a CoinTable from a JSON object field by field: both item arrays go through the shared
 * Gson, and the bonus and purchased flag get explicit defaults.
 */
package jp.quatenex.linemanga.android.data.gson

import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.api.response.CoinTable

@StabilityInferred(parameters = 1)
class CoinTableDeserializer : JsonDeserializer<CoinTable> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CoinTable {
        val obj = json.asJsonObject
        // The array is turned back into text and parsed by GsonProvider.instance, so every
        // BillingCoinItem gets the adapters registered there.
        val items = GsonProvider.instance.fromJson<List<BillingCoinItem>>(obj.getAsJsonArray("items").toString(), object : TypeToken<List<BillingCoinItem>>(){}.type)
        // An absent key or an explicit JSON null gives null; {"coinBonus": 5} gives 5.
        val coinBonus = if (obj.has("coinBonus") && !obj["coinBonus"].isJsonNull) obj["coinBonus"].asInt else null
        // Same check, but the default is false.
        val isCoinPurchased = if (obj.has("isCoinPurchased") && !obj["isCoinPurchased"].isJsonNull) obj["isCoinPurchased"].asBoolean else false
        val popularItems = GsonProvider.instance.fromJson<List<BillingCoinItem>>(obj.getAsJsonArray("popularItems").toString(), object : TypeToken<List<BillingCoinItem>>(){}.type)
        return CoinTable(popularItems, items, isCoinPurchased, coinBonus)
    }
}
