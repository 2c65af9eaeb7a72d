/*
 * Mutable host and query pair that rebuilds the full link on demand.
 */
package jp.quatenex.common.android.notice.model;

/** A "lan://host?query" link split into host and query. */
public class LanSchmePair {
    public String host;
    public String query;

    /**
     * A null query drops the "?", e.g. host "a" with no query gives SCHEME_LAN + "://a".
     */
    public String getFullScheme() {
        return jp.quatenex.common.android.notice.util.LanLinkUtil.SCHEME_LAN + "://" + host + (query == null ? "" : "?" + query);
    }

    @Override
    public String toString() {
        return "LanSchmePair{host=" + host + ", query=" + query + "}";
    }
}
