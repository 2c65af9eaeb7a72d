/*
 * Mutable holder for one purchase request: product, user, return parameter, locale, gateway,
 * whether the item is consumable, and optional extra API parameters.
 */
package jp.quatenex.common.android.billing;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** What is being bought and for whom. */
public class PurchaseInfo {
    /**
     * String fields start empty rather than null; locale takes the device default when the object
     * is built, and pg starts as GOOGLE.
     */
    public String productId = "";
    public String userHash = "";
    public String appstoreLocation = "";
    public String returnParam = "";
    public String receiverUser = "";
    public String redirectUrl = "";
    public Locale locale = Locale.getDefault();
    public PG pg = PG.GOOGLE;
    public boolean consumable;
    /** Extra parameters for the shop's reserve call. */
    public Map<String, String> apiParam;

    public void addApiParam(String name, String value) {
        // apiParam stays null until the first addApiParam; a repeated name overwrites the earlier
        // value.
        if (apiParam == null) {
            apiParam = new HashMap<>();
        }
        apiParam.put(name, value);
    }

    @Override
    public String toString() {
        return "PurchaseInfo{productId=" + productId + ", pg=" + pg + ", consumable=" + consumable + ", apiParam=" + apiParam + "}";
    }
}
