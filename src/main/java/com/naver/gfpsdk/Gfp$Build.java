package com.naver.gfpsdk;

import java.util.Locale;

public final class Gfp$Build {

    /**
     * Lowercased with Locale.ROOT so comparisons with "dev" and "test" do not depend on the device
     * locale.
     */
    public static final String buildType = "real".toLowerCase(Locale.ROOT);
}
