// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: the init configuration. b is the
// obfuscated name of the test flag that the adfurikun adapters set.
package com.elvovia.ad;

public class FiveAdConfig {

    public final String appId;
    public boolean isTest;
    public boolean b;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
