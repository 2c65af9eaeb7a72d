/*
 * Converts an hours:minutes:seconds offset string to whole milliseconds, dropping any fraction of
 * a millisecond.
 */
package com.linecorp.advertise.family.util;

public class TimeUtils {
    public static int offsetToMillisec(String offset) {

        // Fewer than three colon-separated fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric field throws NumberFormatException.
        String[] timeList = offset.split(":");             //01:02:12
        float hour = Float.parseFloat(timeList[0]);
        float minute = Float.parseFloat(timeList[1]);
        float second = Float.parseFloat(timeList[2]);

        // Example: "01:02:12.5" gives 3600 + 120 + 12.5 = 3732.5 s, which becomes 3732500 ms.
        float finalSecond = (minute * 60) + (hour * 60 * 60) + second;
        float finalMiliSecond = finalSecond * 1000;

        return (int) finalMiliSecond;
    }
}
