/*
 * Models one weekday entry of a periodic listing as read by Gson. The raw week_day_type number is
 * turned on demand into a DraveRioDayType, which pairs that number with the string resource for
 * the day's label, and the entry also carries a description and its PeriodicTopItem rows.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.R;

public class DraveRioDay {

    /**
     * Numbers run from 1 for Sunday to 7 for Saturday. INVALID holds 0 and a resource id of -1, so
     * check for it before loading a string.
     */
    public static enum DraveRioDayType {
        INVALID(0, -1),
        SUNDAY(1, R.string.common_sunday),
        MONDAY(2, R.string.common_monday),
        TUESDAY(3, R.string.common_tuesday),
        WEDNESDAY(4, R.string.common_wednesday),
        THURSDAY(5, R.string.common_thursday),
        FRIDAY(6, R.string.common_friday),
        SATURDAY(7, R.string.common_saturday);

        private int type;
        private int resourceId;

        DraveRioDayType(int type, int resourceId) {
            this.type = type;
            this.resourceId = resourceId;
        }

        public final int getType() {
            return type;
        }

        public final int getStringResourceId() {
            return resourceId;
        }

        /**
         * Overloads the enum's own valueOf(String) with a linear scan over values(). For example,
         * 4 gives WEDNESDAY, while an unmatched number such as 0 or 9 gives INVALID instead of
         * throwing.
         */
        public static DraveRioDayType valueOf(int type) {
            for (DraveRioDayType weekDayType : values()) {
                if (weekDayType.getType() == type) {
                    return weekDayType;
                }
            }
            return INVALID;
        }
    }

    @SerializedName(value = "week_day_type")
    private int weekDayType;
    private String description;
    private List<PeriodicTopItem> items;

    /**
     * Being transient, Gson skips it. getType fills it from weekDayType on the first call and
     * reuses it afterwards.
     */
    private transient DraveRioDayType type;

    public DraveRioDayType getType() {
        if (type == null) {
            type = DraveRioDayType.valueOf(weekDayType);
        }

        return type;
    }

    public String getDescription() {
        return description;
    }

    public List<PeriodicTopItem> getPeriodicTopItems() {
        return items;
    }

    /**
     * False for a null list and for an empty one alike.
     */
    public boolean hasPeriodicTopItems() {
        return (items != null) && (items.size() > 0);
    }

}
