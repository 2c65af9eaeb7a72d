/*
 * Holds the app version and market link strings plus an optional map of extra values, with plain
 * accessors and a toString meant for logging.
 */
package jp.quatenex.common.android.notice.appinfo.dto;

import java.util.Map;


public class AppInfoData {

    public String version;
    public String versionCode;
    public String marketAppLink;
    public String marketBrowserLink;
    public String marketShortUrl;

    public Map<String, String> extras = null;
    
    public Map<String, String> getExtras() {
        return extras;
    }

    public String getMarketAppLink() {
        return marketAppLink;
    }

    public String getMarketBrowserLink() {
        return marketBrowserLink;
    }
    
    public String getMarketShortUrl() {
        return marketShortUrl;
    }

    public String getVersion() {
        return version;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMarketAppLink(String marketAppLink) {
        this.marketAppLink = marketAppLink;
    }

    public void setMarketBrowserLink(String marketBrowserLink) {
        this.marketBrowserLink = marketBrowserLink;
    }

    public void setMarketShortUrl(String marketShortUrl) {
        this.marketShortUrl = marketShortUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Extras are rendered as [key:value,...] in map iteration order. The length is 1 only
        // right after the opening bracket, so no comma precedes the first entry; for example a=1
        // and b=2 give [a:1,b:2]. A null map leaves the builder empty, so the output ends with
        // extras=].
        if(extras != null) {
            builder.append("[");
            for(String key : extras.keySet()) {
                if(builder.length() != 1) {
                    builder.append(",");
                }
                builder.append(new StringBuilder(key).append(":").append(extras.get(key)).toString());
            }
            builder.append("]");
        }
        return "AppInfoData [version=" + version + ", versionCode="+ versionCode +  ", marketAppLink=" + marketAppLink + ", marketBrowserLink=" + marketBrowserLink
                + ", marketShortUrl=" + marketShortUrl + ", extras=" + builder + "]";
    }
}
