package jp.welvimex.android.chogazo.core.epub;

/** A spine item's page-spread-* property: the side of the spread it asks for. */
public enum PageSpread {
    NONE(null),
    LEFT("page-spread-left"),
    RIGHT("page-spread-right"),
    CENTER("rendition:page-spread-center");

    private final String value;

    PageSpread(String value) {
        this.value = value;
    }

    /** The property text, null for NONE. */
    public String getValue() {
        return value;
    }
}
