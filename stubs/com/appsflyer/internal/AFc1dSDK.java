// Stand-in for an AppsFlyer internal class (AppsFlyer is not served here). b() is only reached from the SDK's own
// merged helper code; it does nothing.
package com.appsflyer.internal;

public class AFc1dSDK {
    public static void b(AFc1dSDK target) {
    }
}
