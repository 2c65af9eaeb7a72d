/*
 * Immutable pair of a DraveRioDay.DraveRioDayType and a title, both set once in the constructor
 * and only read afterwards.
 */
package jp.quatenex.linemanga.android.data;

public class PeriodicListTitle {
    private String title;
    private DraveRioDay.DraveRioDayType weekDayType;

    /**
     * The type comes first and the title second; neither is checked for null.
     */
    public PeriodicListTitle(DraveRioDay.DraveRioDayType weekDayType, String title) {
        this.weekDayType = weekDayType;
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public DraveRioDay.DraveRioDayType getWeekDayType() {
        return this.weekDayType;
    }
}
