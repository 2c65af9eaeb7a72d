/*
 * Offers static printTime entry points; the one-argument form forwards to the other with first set
 * to false.
 */
package jp.quatenex.linemanga.android.data.epub;

public class EpubRecord {
    public static void printTime(String message) {
        printTime(message, false);
    }

    public static void printTime(String message, boolean first) {
    }

    private static long sLastRecodeTime;
}
