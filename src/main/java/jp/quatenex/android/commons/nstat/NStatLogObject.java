/*
 * Debug-only logger under the tag "nstat" that writes one line when an event is queued or sent,
 * and when a launch hit is started or sent. Each method checks AppConfig.isDebug() itself, so
 * callers may invoke it unconditionally.
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.AppConfig;
import jp.quatenex.android.commons.lang.LogObject;

final class NStatLogObject extends LogObject {

    public NStatLogObject() {
        super("nstat");
    }

    /**
     * Example: area bas, item launch and no doc id log "[nStat] ( areaCode = bas ), ( itemCode =
     * launch ), ( docId = null )".
     */
    public void nstatRegistered(Event event) {
        if (AppConfig.isDebug()) {
            debug(new StringBuilder(64)
                    .append("[nStat] ( areaCode = ").append(event.areaCode).append(" )")
                    .append(", ( itemCode = ").append(event.itemCode).append(" )")
                    .append(", ( docId = ").append(event.docId).append(" )")
                    .toString());
        }
    }
    
    public void nstatSended(Event event) {
        if (AppConfig.isDebug()) {
            debug(new StringBuilder(64)
                    .append("[nStat] sended ( areaCode = ").append(event.areaCode).append(" )")
                    .append(", ( itemCode = ").append(event.itemCode).append(" )")
                    .append(", ( docId = ").append(event.docId).append(" )")
                    .toString());
        }
    }
    
    /**
     * The launch-hit messages carry only the session's appId, under an [NDS] prefix.
     */
    public void lcsRegistered(Session session) {
        if (AppConfig.isDebug()) {
            debug(new StringBuilder(64)
                    .append("[NDS] ( appId = ").append(session.appId).append(" )")
                    .toString());
        }
    }
    
    public void lcsSended(Session session) {
        if (AppConfig.isDebug()) {
            debug(new StringBuilder(64)
                    .append("[NDS] sended ( appId = ").append(session.appId).append(" )")
                    .toString());
        }
    }

}
