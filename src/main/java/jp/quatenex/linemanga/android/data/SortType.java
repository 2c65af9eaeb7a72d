/*
 * Maps two sort orders to the ints 0 and 1.
 */
package jp.quatenex.linemanga.android.data;

public enum SortType {
    POST(0),
    IINE(1),
    ;

    private int sortType;

    private SortType(int sortType) {
        this.sortType = sortType;
    }

    public int getSortType() {
        return sortType;
    }

    /**
     * Searches values() in order; any int without a constant, such as 2, returns null.
     */
    public static SortType valueOf(int sortType) {
        for (SortType type : values()) {
            if (type.getSortType() == sortType) {
                return type;
            }
        }
        return null;
    }
}
