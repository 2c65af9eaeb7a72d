/*
 * Bundles the options for one ad load request and turns a map of extra parameters into a single
 * encoded string once, at construction. encodePParamMap walks the map and calls encodeKeyValue for
 * each entry, then encodes the joined result again, so getPParam returns the finished form. Apart
 * from reusable, every field is final.
 */
package com.linecorp.advertise.family.delivery.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdvertiseLoadParam {

    /**
     * Not set by the constructor; it is false until setReusable is called.
     */
    private boolean reusable;
    private final String inventoryKey;
    private final Boolean prefetchOption;
    private final String mediaContentId;
    private final int qty;
    private final boolean testMode;
    private final int max;
    private final String pParam;

    public AdvertiseLoadParam(
            @NonNull String inventoryKey,
            @Nullable Boolean prefetchOption,
            @Nullable String mediaContentId,
            @Nullable int qty,
            @Nullable boolean testMode,
            @Nullable int max,
            @Nullable Map<String, List<String>> pParamMap) {
        this.inventoryKey = inventoryKey;
        this.prefetchOption = prefetchOption;
        this.mediaContentId = mediaContentId;
        this.qty = qty;
        this.testMode = testMode;
        this.max = max;
        this.pParam = encodePParamMap(pParamMap);
    }

    /**
     * Joins values with a pipe and percent-encodes the key and the joined value separately, e.g.
     * age with [20, 30] gives age:20%7C30; null or empty values give just age:.
     */
    private String encodeKeyValue(@NonNull final String key, final List<String> values) {
        if (values != null && values.size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (int idx = 0; idx < values.size(); idx++) {
                if (idx > 0) {
                    builder.append("|");
                }
                builder.append(values.get(idx));
            }
            return Uri.encode(key) + ":" + Uri.encode(builder.toString());
        }
        return Uri.encode(key) + ":";
    }

    /**
     * Entries follow the map's key iteration order and are separated by commas; the final
     * Uri.encode encodes the whole string a second time, so age:20%7C30 becomes age%3A20%257C30. A
     * null or empty map gives an empty string.
     */
    private String encodePParamMap(final Map<String, List<String>> pParamMap) {
        if (pParamMap != null && pParamMap.size() != 0) {
            Set<String> keys = pParamMap.keySet();
            StringBuilder entryBuilder = new StringBuilder();
            for (String key : keys) {
                entryBuilder.append(encodeKeyValue(key, pParamMap.get(key)));
                entryBuilder.append(",");
            }
            // Removes the trailing comma; the map is non-empty here, so at least one comma was
            // appended.
            entryBuilder.deleteCharAt(entryBuilder.length() - 1);
            return Uri.encode(entryBuilder.toString());
        }
        return "";
    }

    public String getInventoryKey() {
        return inventoryKey;
    }

    @Nullable
    public int getMax() {
        return max;
    }

    @Nullable
    public String getMediaContentId() {
        return mediaContentId;
    }

    @NonNull
    public String getPParam() {
        return pParam;
    }

    @Nullable
    public Boolean getPrefetchOption() {
        return prefetchOption;
    }

    @Nullable
    public int getQty() {
        return qty;
    }

    @Nullable
    public boolean isReusable() {
        return reusable;
    }

    @Nullable
    public boolean isTestMode() {
        return testMode;
    }

    @Nullable
    public void setReusable(boolean reusable) {
        this.reusable = reusable;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
