package com.naver.gfpsdk;

import java.util.Locale;

/**
 * SDK-wide constants: the build type and the ad server address. Joins the former Gfp$Api and
 * Gfp$Build pieces as its nested classes.
 */
public final class Gfp {

    private Gfp() {
    }

    public static final class Build {

        /**
         * Lowercased with Locale.ROOT so comparisons with "dev" and "test" do not depend on the
         * device locale.
         */
        public static final String buildType = "real".toLowerCase(Locale.ROOT);
    }

    public static final class Api {

        /** System property that points the SDK at another ad server (e.g. a local one in tests). */
        public static final String SERVER_URL_PROPERTY = "gfp.server.url";

        /**
         * Chooses the host by build type. "test" selects the beta host, and anything other than
         * "dev" selects the main host.
         */
        public static String getBaseUrl() {
            String buildType = Build.buildType;

            if (!buildType.equals("dev")) {
                return !buildType.equals("test") ? "https://ads-api.example/" : "https://beta.ads-api.example/";
            } else {
                return "";
            }
        }

        /** The ad server: the system property when set, else the host of the build type. */
        public static String getGfpServerUrl() {
            String url = System.getProperty(SERVER_URL_PROPERTY);
            return url != null && !url.isEmpty() ? url : getBaseUrl();
        }
    }
}
