/*
 * Holds the region settings and the optional error details that are parsed from an org.json
 * response object.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import jp.quatenex.linemanga.android.utils.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegionInfo {

    private String regionCode;
    private String regionLanguage;
    private boolean servicingRegion;
    private boolean isChangeRegion;
    private String errorMessage;
    /**
     * Boxed so that null can mean that no error_code was given; hasErrorCode tests for this.
     */
    private Integer errorCode;

    /**
     * Overwrites each field through JSONUtils. error_code is assigned only when the key is present
     * and not JSON null, so a later call that lacks it keeps the earlier code.
     */
    public void setFromJson(JSONObject json) throws JSONException {
        regionCode = JSONUtils.getString(json, "region_code");
        regionLanguage = JSONUtils.getString(json, "region_language");
        servicingRegion = JSONUtils.getBoolean(json, "servicing_region");
        isChangeRegion = JSONUtils.getBoolean(json, "is_change_region");
        errorMessage = JSONUtils.getString(json, "message");
        if (json.has("error_code") && !json.isNull("error_code")) {
            errorCode = json.getInt("error_code");
        }
    }

    /**
     * Both values must be non-empty; TextUtils.isEmpty treats null and "" alike, so a code without
     * a language fails.
     */
    public boolean hasValidRegionInfo() {
        return !TextUtils.isEmpty(regionCode) && !TextUtils.isEmpty(regionLanguage);
    }

    public boolean hasErrorCode() {
        return errorCode != null;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public String getRegionLanguage() {
        return regionLanguage;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public boolean isServicingRegion() {
        return servicingRegion;
    }

    public boolean isChangeRegion() {
        return isChangeRegion;
    }

}
