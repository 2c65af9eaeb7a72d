/*
 * Maps the two sort options to the int codes 0 and 1 and back.
 */
package jp.quatenex.linemanga.android.utils;

public enum SortType {
    POST(0),
    IINE(1);
    
    public final int value;

    private SortType(int value) {
        this.value = value;
    }

    /**
     * Overloads the enum's built-in valueOf(String). It returns null for an unmatched code such as
     * 2, so callers must check for null.
     */
    public static SortType valueOf(int value) {
        for (SortType type : values()) {
            if (type.getSortType() == value) {
                return type;
            }
        }
        return null;
    }

    public int getSortType() {
        return this.value;
    }
}
