/*
 * Process-wide holders, null until assigned; the cache file manager dereferences all three.
 */
package jp.quatenex.toybox.common.util;

public final class Wrappers {

    public static volatile ApplicationWrapper application = null;

    public static volatile EnvironmentWrapper environment = null;

    public static volatile StatFsWrapper statFs = null;
}
