package jp.quatenex.android.commons.lang;

import java.util.Locale;

/** The phase of a service (which server set to talk to). */
public enum Phase {
    ALPHA,
    BETA,
    RELEASE;

    public final String lowerCaseName = name().toLowerCase(Locale.ENGLISH);

    /** The phase named by the given text (any case), or null when there is none. */
    public static Phase getInstance(String name) {
        return EnumUtils.upperCaseValueOf(Phase.class, name, null);
    }
}
