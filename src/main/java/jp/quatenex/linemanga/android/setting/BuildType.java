/*
 * Regex for https URLs on the store host or any subdomain of its domain, followed by a path.
 */
package jp.quatenex.linemanga.android.setting;

public class BuildType {
    private static String appHost = "https://store\\.reader\\.example";
    private static String anySubdomainHost = "https://[A-Za-z0-9.-]+\\.reader\\.example";

    public static final String urlPattern = "^(?:" +appHost+ "|" + anySubdomainHost + ")/.*";
}
