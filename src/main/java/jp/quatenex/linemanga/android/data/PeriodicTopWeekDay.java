/*
 * One day's page of the periodic top listing: a week date, a day type, a description, its books
 * and an optional banner, filled by Gson. The raw day number and date string become a
 * PeriodicTopWeekDayType and a Date on first access and are cached. The nested enum maps day
 * numbers 1 to 8 to label and color resources and steps between weekdays with wrap-around, keeping
 * HOME outside the cycle.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.PeriodicTopResponse;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;

public class PeriodicTopWeekDay implements Serializable, PeriodicTopResponse.PeriodicTopInterface {
    private static final long serialVersionUID = 1;
    @SerializedName("banner") private BannerData bannerData;
    private String description;
    private List<BookDTO> items;
    private Date weekDate;
    @SerializedName("week_date") private String weekDateString;
    private PeriodicTopWeekDayType weekDayType;
    /**
     * The raw day number from "week_day_type"; getWeekDayType turns it into the enum.
     */
    @SerializedName("week_day_type") private int weekDayTypeInternal;

    public enum PeriodicTopWeekDayType {
        SUNDAY(1, R.string.sunday, 2131558441),
        MONDAY(2, R.string.monday, 2131558439),
        TUESDAY(3, R.string.tuesday, 2131558446),
        WEDNESDAY(4, R.string.wednesday, 2131558447),
        THURSDAY(5, R.string.thursday, 2131558445),
        FRIDAY(6, R.string.friday, 2131558438),
        SATURDAY(7, R.string.saturday, 2131558440),
        /**
         * Numbered 8 and outside the weekday cycle; it passes the same color value as SATURDAY.
         */
        HOME(8, R.string.tab_name_home, 2131558440);

        private int colorResId;
        private int labelResId;
        private int weekDayType;

        private PeriodicTopWeekDayType(int type, int labelResId, int colorResId) {
            this.weekDayType = type;
            this.labelResId = labelResId;
            this.colorResId = colorResId;
        }

        public final int getType() {
            return this.weekDayType;
        }

        public final int getLabelResId() {
            return this.labelResId;
        }

        public final int getColorResId() {
            return this.colorResId;
        }

        /**
         * Linear search by day number, separate from the built-in valueOf(String); numbers outside
         * 1 to 8, such as 0 or 9, throw IllegalArgumentException.
         */
        public static PeriodicTopWeekDayType valueOf(int value) {
            for (PeriodicTopWeekDayType type : values()) {
                if (type.getType() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException("Invalid type.");
        }

        /**
         * SUNDAY wraps to SATURDAY and HOME stays HOME; any other day steps back one number, so
         * MONDAY (2) gives valueOf(1), which is SUNDAY. The SUNDAY check must come first, since
         * valueOf(0) would throw.
         */
        public final PeriodicTopWeekDayType getPrevious() {
            if (this.weekDayType == SUNDAY.getType()) {
                return SATURDAY;
            }
            if (this.weekDayType == HOME.getType()) {
                return HOME;
            }
            return valueOf(this.weekDayType - 1);
        }

        /**
         * SATURDAY wraps to SUNDAY and HOME stays HOME; any other day steps forward one number, so
         * FRIDAY (6) gives SATURDAY (7). Without the SATURDAY check, valueOf(8) would return HOME.
         */
        public final PeriodicTopWeekDayType getNext() {
            if (this.weekDayType == SATURDAY.getType()) {
                return SUNDAY;
            }
            if (this.weekDayType == HOME.getType()) {
                return HOME;
            }
            return valueOf(this.weekDayType + 1);
        }
    }

    public String getWeekDateString() {
        return this.weekDateString;
    }

    public Date getWeekDate() {
        // Parses weekDateString through DateFormatUtils on first use and caches the Date in
        // weekDate.
        if (this.weekDate == null) {
            this.weekDate = DateFormatUtils.parseDate(this.weekDateString);
        }
        return this.weekDate;
    }

    public PeriodicTopWeekDayType getWeekDayType() {
        // Converts weekDayTypeInternal on first use; a number outside 1 to 8, including the 0 left
        // when the key is absent, makes valueOf throw IllegalArgumentException.
        if (this.weekDayType == null) {
            this.weekDayType = PeriodicTopWeekDayType.valueOf(this.weekDayTypeInternal);
        }
        return this.weekDayType;
    }

    public String getDescription() {
        return this.description;
    }

    public List<BookDTO> getItems() {
        return this.items;
    }

    /**
     * False for a null list as well as an empty one.
     */
    public boolean hasItems() {
        return this.items != null && this.items.size() > 0;
    }

    public BannerData getBannerData() {
        return this.bannerData;
    }

    public boolean hasBannerData() {
        return this.bannerData != null;
    }
}
