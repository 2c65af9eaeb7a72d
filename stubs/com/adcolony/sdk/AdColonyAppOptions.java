// Stand-in for the AdColony SDK, which is not served here: app options (privacy, test mode).
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

public class AdColonyAppOptions {

    public static final String GDPR = "GDPR";

    /**
     * Stored only and never read here, unlike the SDK, which uses them for consent and test ads.
     */
    private final Map<String, Boolean> privacyFrameworkRequired = new HashMap<>();
    private final Map<String, String> privacyConsent = new HashMap<>();
    private boolean testModeEnabled;

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        privacyFrameworkRequired.put(framework, required);
        return this;
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        privacyConsent.put(framework, consent);
        return this;
    }

    public AdColonyAppOptions setTestModeEnabled(boolean enabled) {
        this.testModeEnabled = enabled;
        return this;
    }
}
