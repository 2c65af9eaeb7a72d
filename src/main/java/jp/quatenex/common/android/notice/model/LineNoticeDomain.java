package jp.quatenex.common.android.notice.model;

/** Which notice service the app talks to. */
public enum LineNoticeDomain {
    LINE,
    LINE3RD
}
