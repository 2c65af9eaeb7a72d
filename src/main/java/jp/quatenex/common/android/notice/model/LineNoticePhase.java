package jp.quatenex.common.android.notice.model;

/** The server phase of the notice service. */
public enum LineNoticePhase {
    ALPHA,
    BETA,
    SANDBOX,
    REAL;

    /** The phase of the given name, or REAL for an unknown name. */
    public static LineNoticePhase safetyValueOf(String name) {
        for (LineNoticePhase p : values()) {
            if (p.name().equals(name)) {
                return p;
            }
        }
        return REAL;
    }
}
