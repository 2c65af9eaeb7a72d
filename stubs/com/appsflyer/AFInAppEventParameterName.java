// Stand-in for AppsFlyer's event parameter names (AppsFlyer is not served here).
package com.appsflyer;

public final class AFInAppEventParameterName {
    public static final String CURRENCY = "currency";
    public static final String PRICE = "price";
    public static final String REVENUE = "revenue";

    private AFInAppEventParameterName() {
    }
}
