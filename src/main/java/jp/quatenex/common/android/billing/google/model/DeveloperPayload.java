package jp.quatenex.common.android.billing.google.model;

/** What the purchase carries through the store: the order, where to confirm it, for whom. */
public class DeveloperPayload {
    public String iabVersion = "";
    public boolean consumable;
    public String nhnOrderId = "";
    public String userId = "";
    public String confirmUrl = "";
}
