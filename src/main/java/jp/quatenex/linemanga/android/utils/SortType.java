package jp.quatenex.linemanga.android.utils;

public enum SortType {
    POST(0),
    IINE(1);
    
    private int sortType;

    private SortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Returns null for an unknown value instead of throwing, unlike Enum.valueOf(String).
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
        return this.sortType;
    }
}
