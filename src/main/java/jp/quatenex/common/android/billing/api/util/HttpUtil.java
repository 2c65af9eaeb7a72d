package jp.quatenex.common.android.billing.api.util;

/** Test hook: a delay before each billing API call (0: none). */
public final class HttpUtil {
    public static volatile long apiDelayMs = 0;

    private HttpUtil() {
    }

    public static void checkApiDelay() {
        long d = apiDelayMs;
        if (d > 0) {
            try {
                Thread.sleep(d);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
