package jp.welvimex.android.chogazo.core.epub;

/** When pages are shown as two-page spreads (rendition:spread). */
public enum RenditionSpread {
    AUTO("rendition:spread-auto"),
    NONE("rendition:spread-none"),
    LANDSCAPE("rendition:spread-landscape"),
    PORTRAIT("rendition:spread-portrait"),
    BOTH("rendition:spread-both");

    private final String value;

    RenditionSpread(String value) {
        this.value = value;
    }

    /** The spine item property that selects this spread. */
    public String getValue() {
        return value;
    }
}
