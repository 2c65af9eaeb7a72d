/*
 * Holds the ad server host for each instance, starting from a static default.
 */
package com.linecorp.advertise.family.env;

public class EnvironmentInfo {
    static String defaultServerHost = "https://ads.example/lgfp";
    private String serverHost = defaultServerHost;

    /**
     * Affects only instances created afterwards, because each instance copies the default when it
     * is built.
     */
    public static void setDefaultServerHost(String serverHost) {
        defaultServerHost = serverHost;
    }

    public String serverHost() {
        return serverHost;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }
}
