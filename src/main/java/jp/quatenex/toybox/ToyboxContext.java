/*
 * Holds the shared logger and the shared lock pool, and fills the static slots in Wrappers on
 * init. Each slot is filled only while it is still null, so repeated init calls keep the first
 * instances.
 */
package jp.quatenex.toybox;

import android.app.Application;

import jp.quatenex.toybox.common.util.ApplicationWrapper;
import jp.quatenex.toybox.common.util.EnvironmentWrapper;
import jp.quatenex.toybox.common.util.LockPool;
import jp.quatenex.toybox.common.util.Logger;
import jp.quatenex.toybox.common.util.StatFsWrapper;
import jp.quatenex.toybox.common.util.Wrappers;

/**
 * Toybox 共通のコンテクスト。
 */
public final class ToyboxContext {

    /**
     * ロガー
     */
    public static volatile Logger logger = new Logger("TBCommon");

    /**
     * 排他ロックのプール
     */
    public static final LockPool<String> lockPool = new LockPool<String>();


    /**
     * 各ラッパーを初期化する。
     */
    public static void init(final Application application) {
        // A null application leaves the slot empty, so a later call with a real application can
        // still fill it.
        if (Wrappers.application == null) {
            if (application != null) {
                Wrappers.application = new ApplicationWrapper(application);
            }
        }

        // Both environment and statFs are gated on statFs alone, so they are created together
        // exactly once.
        if (Wrappers.statFs == null) {
            Wrappers.environment = new EnvironmentWrapper();
            Wrappers.statFs = new StatFsWrapper();
        }
    }
}
