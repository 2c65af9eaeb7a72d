package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import java.io.Serializable;

import jp.quatenex.linemanga.android.utils.FileUtils;
import jp.quatenex.linemanga.android.viewer.data.ViewerDrmType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download information for one book, read from the result object of a JSON response. It holds the
 * link, error code, license key and DRM type. It derives the local file name from the link's own
 * name.
 */
public class DownloadLink implements Serializable
{
    /**
     * Error codes are kept as strings, matching errorCode, so these are compared as strings rather
     * than numbers.
     */
    public static final String EXPIRED_DOWNLOAD_TERM_ERROR = "20002";

    public static final String BOOK_RESERVE_NO_SERVICE_REGION = "20005";

    private static final long serialVersionUID = 8636146621794026224L;
    public String downloadLink;
    public String errorCode;
    public String licenseKey;
    /**
     * Stays UNKNOWN when the response has no viewer_drm_type key.
     */
    public ViewerDrmType type = ViewerDrmType.UNKNOWN;

    public void setFromJSON(JSONObject json) throws JSONException
    {
        // getJSONObject throws JSONException when result is missing, so the whole parse fails in
        // that case.
        JSONObject resultJSON = json.getJSONObject("result");
        if(resultJSON.has("dl_link") && !resultJSON.isNull("dl_link")) this.downloadLink = resultJSON.getString("dl_link");
        if(resultJSON.has("error_code") && !resultJSON.isNull("error_code")) this.errorCode = resultJSON.getString("error_code");
        if(resultJSON.has("license_key") && !resultJSON.isNull("license_key")) this.licenseKey = resultJSON.getString("license_key");
        if(resultJSON.has("viewer_drm_type"))
            this.type = ViewerDrmType.fromCode(resultJSON.getInt("viewer_drm_type"));
    }

    public String getExtension()
    {
        String fileName = FileUtils.getFileName(downloadLink);
        return FileUtils.getExtension(fileName);
    }

    /**
     * A name whose extension is omf1 has that extension replaced by .epub. A name with an empty
     * extension gets .ibe appended. Any other extension is kept as is.
     */
    public String getLocalName() {
        String fileName = FileUtils.getFileName(downloadLink);
        String extension = getExtension();

        if (TextUtils.isEmpty(extension)) {
            fileName += ".ibe";
        } else if ("omf1".equals(extension)) {
            fileName = FileUtils.removeExtension(fileName) + ".epub";
        }

        return fileName;
    }
}
