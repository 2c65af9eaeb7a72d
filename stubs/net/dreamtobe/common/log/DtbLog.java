// Stand-in for the Mango player's log helper (the native player is not available here): a is the log level the app
// sets; messages are dropped.
package net.dreamtobe.common.log;

public final class DtbLog {

    public static int a;

    private DtbLog() {
    }

    public static void a(String format, int level, Object... args) {
    }
}
