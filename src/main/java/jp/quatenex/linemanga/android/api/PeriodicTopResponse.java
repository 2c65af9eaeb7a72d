/*
 * Decodes the periodic top screen reply: a result with today's week-day type, a list of week-day
 * entries and a home entry. isValid runs the auth, response-status, result and week-day checks in
 * turn and stops at the first one that fails. It then requires a week date on each entry except
 * the HOME one. Today's week-day type arrives as an int and is turned into the enum when first
 * read.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import jp.quatenex.linemanga.android.data.PeriodicTopHome;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.network.ApiResponse;

public class PeriodicTopResponse extends ApiResponse {

    private Result result;


    public Result getResult() {
        return result;
    }

    public boolean hasResult() {
        return result != null;
    }

    /**
     * レスポンスが正当な内容か
     * @return 成功はtrue そうでなければfalse
     */
    @Override
    public boolean isValid() {
        if (!isValidAuthStatus()) {
            return false;
        }
        if (!isValidResponseStatus()) {
            return false;
        }
        if (!hasResult()) {
            return false;
        }
        if (!result.hasWeekDays()) {
            return false;
        }
        for (PeriodicTopWeekDay weekDay : result.getWeekDays()) {
            // HOME entries are skipped because they need no week date; any other entry without one
            // makes the whole reply invalid.
            if (PeriodicTopWeekDay.PeriodicTopWeekDayType.HOME == weekDay.getWeekDayType()) {
                continue;
            } else if (weekDay.getWeekDate() == null) {
                return false;
            }
        }

        return true;
    }

    public interface PeriodicTopInterface { }

    public static class Result {

        @SerializedName("today_week_day_type")
        private int todayWeekDayTypeInternal;
        private PeriodicTopWeekDay.PeriodicTopWeekDayType todayWeekDayType;

        @SerializedName("week_days")
        private List<PeriodicTopWeekDay> weekDays;

        private PeriodicTopHome home;

        public PeriodicTopWeekDay.PeriodicTopWeekDayType getTodayWeekDayType() {
            // Converted from the raw int on the first call and cached in todayWeekDayType, so
            // later calls reuse that value.
            if (todayWeekDayType == null) {
                todayWeekDayType = PeriodicTopWeekDay.PeriodicTopWeekDayType.valueOf(todayWeekDayTypeInternal);
            }
            return todayWeekDayType;
        }

        public List<PeriodicTopWeekDay> getWeekDays() {
            return weekDays;
        }

        public boolean hasWeekDays() {
            return weekDays != null && weekDays.size() > 0;
        }

        public PeriodicTopHome getHome() {
            return home;
        }
    }
}
