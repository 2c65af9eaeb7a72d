/*
 * Holds engine startup settings as public fields; the getter for the replaced element height quirk
 * carries @UsedByNative.
 */
package jp.welvimex.android.mars.core;

public class MarsInitParams {

    public String baseUrl;

    public String cacheDirectory;

    public String dataDirectory;

    public boolean replacedElementHeightQuirk;

    public String userAgent;

    public String encryptionKey;

    public String defaultFontFamily;

    public String fontDirectory;

    public String tempDirectory;

    public String userAgentSuffix;

    @UsedByNative
    public boolean isReplacedElementHeightQuirkEnabled() {
        return replacedElementHeightQuirk;
    }

    /**
     * Carries only four of the outer class's fields and has no methods.
     */
    public static class Builder {
        public String baseUrl;
        public String dataDirectory;
        public String cacheDirectory;
        public boolean replacedElementHeightQuirk;
    }
}
