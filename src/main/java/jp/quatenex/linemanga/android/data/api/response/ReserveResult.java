/*
 * Models the server's reply to a reservation request as Gson builds it. The top-level "result" key
 * maps to the nested Result, and the outer accessors read it with null checks, so callers get
 * empty or default values instead of dereferencing a missing result. isValid adds the need for a
 * result object on top of the parent's check. The has* methods guard against an absent or empty
 * download link, license key or sticker list before the matching getter is used.
 */
package jp.quatenex.linemanga.android.data.api.response;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.DistributorType;
import jp.quatenex.linemanga.android.data.ImageData;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.ViewerDrmType;

public class ReserveResult extends ApiResponse {

    /**
     * Returns DistributorType.None when the result or its distributor_type is absent; otherwise
     * DistributorType.getDistributorType maps the raw integer.
     */
    public DistributorType getDistributorType() {
        Integer distributorType = null;

        if (this.result != null) {
            distributorType = this.result.distributorType;
        }

        if (distributorType != null) {
            return DistributorType.getDistributorType(distributorType);
        }
        return DistributorType.None;
    }

    public String getDownloadLink() {
        return result == null ? null : result.downloadLink;
    }

    public String getLicenseKey() {
        return result == null ? null : result.licenseKey;
    }

    /**
     * Gives a fresh empty list only when result itself is null; if result exists but
     * mission_stickers was absent, the stored null is returned, so check hasMissionStickers first.
     */
    public ArrayList<MissionSticker> getMissionStickers() {
        return result == null ? new ArrayList<>() : result.missionStickers;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so an empty dl_link counts as no link,
     * and likewise for the license key below.
     */
    public boolean hasDownloadLink() {
        return result != null && !TextUtils.isEmpty(result.downloadLink);
    }

    public boolean hasLicenseKey() {
        return result != null && !TextUtils.isEmpty(result.licenseKey);
    }

    public boolean hasMissionStickers() {
        if (result != null && result.missionStickers != null && result.missionStickers.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * False when there is no result or no distributor_type; otherwise
     * DistributorType.isOriginalDelivery decides from the raw value.
     */
    public boolean isOriginalDelivery() {
        if (this.result != null && this.result.distributorType != null && DistributorType.isOriginalDelivery(this.result.distributorType)) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    /**
     * Wire names come from the SerializedName keys, not the Java field names, so a Java field can
     * be renamed but changing a key changes which JSON value fills it.
     */
    public static class Result {
        @SerializedName("dradedex_experiment_option")
        public DradeDexExperimentOption dradedexExperimentOption;
        @SerializedName("dl_link")
        public String downloadLink;
        @SerializedName("license_key")
        public String licenseKey;
        @SerializedName("enable_change_way_of_read")
        public boolean enableChangeWayOfRead;
        @SerializedName("viewer_drm_type")
        public ViewerDrmType type = ViewerDrmType.NONE;
        @SerializedName("mission_stickers")
        @VisibleForTesting
        public ArrayList<MissionSticker> missionStickers;
        @SerializedName("enable_ads")
        @VisibleForTesting
        public boolean enableAds;
        @SerializedName("has_video")
        private boolean hasVideo;
        @SerializedName("image_data")
        public ImageData imageData;
        @SerializedName("file_size")
        public Long fileSize = null;
        /**
         * Boxed for the same reason; the outer getters treat null as having no distributor.
         */
        @SerializedName("distributor_type")
        public Integer distributorType;

        /**
         * Uses instanceof, so a subclass instance can compare equal; the same eleven fields take
         * part here and in hashCode.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Result)) return false;
            Result result = (Result) o;
            return enableChangeWayOfRead == result.enableChangeWayOfRead &&
                    enableAds == result.enableAds &&
                    hasVideo == result.hasVideo &&
                    Objects.equals(dradedexExperimentOption, result.dradedexExperimentOption) &&
                    Objects.equals(downloadLink, result.downloadLink) &&
                    Objects.equals(licenseKey, result.licenseKey) &&
                    type == result.type &&
                    Objects.equals(missionStickers, result.missionStickers) &&
                    Objects.equals(imageData, result.imageData) &&
                    Objects.equals(fileSize, result.fileSize) &&
                    Objects.equals(distributorType, result.distributorType);
        }

        @Override
        public int hashCode() {
            return Objects
                    .hash(dradedexExperimentOption, downloadLink, licenseKey, enableChangeWayOfRead, type, missionStickers, enableAds, hasVideo, imageData, fileSize, distributorType);
        }

        @Override
        public String toString() {
            return "Result{" +
                    "dradedexExperimentOption=" + dradedexExperimentOption +
                    ", downloadLink='" + downloadLink + '\'' +
                    ", licenseKey='" + licenseKey + '\'' +
                    ", enableChangeWayOfRead=" + enableChangeWayOfRead +
                    ", type=" + type +
                    ", missionStickers=" + missionStickers +
                    ", enableAds=" + enableAds +
                    ", hasVideo=" + hasVideo +
                    ", imageData=" + imageData +
                    ", fileSize=" + fileSize +
                    ", distributorType=" + distributorType +
                    '}';
        }
    }

    /**
     * Returns the nested object as is, possibly null; isValid or the null-safe accessors above
     * avoid dereferencing it directly.
     */
    public Result getResult() {
        return result;
    }

    @SerializedName("result")
    public Result result;
}
