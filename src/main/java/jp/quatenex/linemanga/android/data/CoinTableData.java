/*
 * One purchasable coin item read from a JSON object. Each field is filled only when its key is
 * present and not JSON null.
 */
package jp.quatenex.linemanga.android.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinTableData
{
    public String coinName;
    public String displayPrice;
    public String coinID;
    public String currency;
    /**
     * A boxed Double, so it stays null when price is absent, whereas the int fields default to 0.
     */
    public Double price;
    public int coin;
    public int freeCoin;
    /**
     * Not touched by setFromJSON. It keeps its default false unless set elsewhere.
     */
    public boolean isBonusCoin;
    /**
     * Missing or null keys leave the field's earlier value untouched, so reusing an object across
     * calls can mix values from two JSON objects.
     */
    public void setFromJSON(JSONObject json) throws JSONException
    {
        if(json.has("name") && !json.isNull("name")) this.coinName = json.getString("name");
        if(json.has("displayPrice") && !json.isNull("displayPrice")) this.displayPrice = json.getString("displayPrice");
        if(json.has("itemId") && !json.isNull("itemId")) this.coinID = json.getString("itemId");
        if(json.has("currency") && !json.isNull("currency")) this.currency = json.getString("currency");
        if(json.has("price") && !json.isNull("price")) this.price = json.getDouble("price");
        if(json.has("coin") && !json.isNull("coin")) this.coin = json.getInt("coin");
        if(json.has("freeCoin") && !json.isNull("freeCoin")) this.freeCoin = json.getInt("freeCoin");
    }
}
