package jp.quatenex.android.commons;

/** Constants shared by the commons classes. */
public final class Constants {
    /** A null typed as String, to pick the String overload of a constructor. */
    public static final String NULL_STR = null;

    private Constants() {
    }
}
