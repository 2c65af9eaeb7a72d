package jp.welvimex.android.chogazo.core.epub;

/** The spine's page-progression-direction; DEFAULT when absent or unknown. */
public enum PageDirection {
    LTR,
    RTL,
    DEFAULT;

    public static PageDirection parse(String value) {
        if ("ltr".equals(value)) {
            return LTR;
        }
        if ("rtl".equals(value)) {
            return RTL;
        }
        return DEFAULT;
    }
}
