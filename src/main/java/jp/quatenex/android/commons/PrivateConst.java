package jp.quatenex.android.commons;

import jp.quatenex.android.commons.lang.LogObject;

/** Library-internal constants. */
public final class PrivateConst {
    /** The log object of the commons core classes. */
    public static final LogObject COMMONS_CORE_LOG_OBJECT = new LogObject("commons");

    private PrivateConst() {
    }
}
