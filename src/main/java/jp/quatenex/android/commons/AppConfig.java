/*
 * Holds process-wide settings (debug flag, phase, nstat-sending flag and nstat phase) in volatile
 * static fields, so a value set on one thread is seen by readers on any other. AppConfigLoader
 * fills these fields, and the loggers read the debug flag.
 */
package jp.quatenex.android.commons;

import jp.quatenex.android.commons.annotation.ThreadSafe;
import jp.quatenex.android.commons.lang.Phase;

@ThreadSafe
public class AppConfig {

    private static volatile boolean debug = false;

    private static volatile Phase phase = Phase.RELEASE;

    private static volatile boolean nstatSendable   = true;

    private static volatile Phase nstatPhase        = Phase.RELEASE;

    public static Phase getNstatPhase() {
        return nstatPhase;
    }

    public static Phase getPhase() {
        return phase;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isNstatSendable() {
        return nstatSendable;
    }

    public static void setDebug(boolean debug) {
        AppConfig.debug = debug;
    }

    /**
     * Null falls back to RELEASE here and in setPhase, so neither phase getter ever returns null.
     */
    public static void setNstatPhase(Phase nstatPhase) {
        AppConfig.nstatPhase = nstatPhase == null ? Phase.RELEASE : nstatPhase;
    }

    public static void setNstatSendable(boolean nstatSendable) {
        AppConfig.nstatSendable = nstatSendable;
    }

    public static void setPhase(Phase phase) {
        AppConfig.phase = phase == null ? Phase.RELEASE : phase;
    }

}
