package com.naver.gfpsdk;

public final class Gfp$Api {

    /**
     * Chooses the host by build type. "test" selects the beta host, and anything other than "dev"
     * selects the main host.
     */
    public static String getBaseUrl() {
        String buildType = Gfp$Build.buildType;

        if (!buildType.equals("dev")) {
            return !buildType.equals("test") ? "https://ads-api.example/" : "https://beta.ads-api.example/";
        } else {
            return "";
        }
    }
}
