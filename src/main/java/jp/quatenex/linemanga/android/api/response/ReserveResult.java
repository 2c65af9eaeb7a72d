/*
 * Response whose public nested Result carries a download link, a license key, a raw distributor
 * code, mission stickers, a DRM type, an image, a file size, and several flags. None of the outer
 * accessors dereferences a missing Result: they turn it into null, false, an empty list or
 * DistributorType.None. Callers can therefore read them without first calling isValid. Distributor
 * handling is delegated to DistributorType, which maps the integer code and decides original
 * delivery.
 */
package jp.quatenex.linemanga.android.api.response;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Objects;

import jp.quatenex.linemanga.android.data.DistributorType;
import jp.quatenex.linemanga.android.data.ImageData;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.data.ViewerDrmType;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption;

public class ReserveResult extends ApiResponse {

    /**
     * Public and non-final, so it can be assigned directly as well as filled from the result key.
     * Every accessor below rereads it on each call.
     */
    @SerializedName("result")
    public ReserveResult.Result result;

    /**
     * Falls back to DistributorType.None both when the Result is missing and when distributor_type
     * is missing. Otherwise DistributorType.getDistributorType maps the integer code.
     */
    public DistributorType getDistributorType() {
        if (this.result == null || this.result.distributorType == null) {
            return DistributorType.None;
        } else {
            return DistributorType.getDistributorType(this.result.distributorType);
        }
    }

    public String getDownloadLink() {
        return (this.result == null) ? null : this.result.downloadLink;
    }

    public String getLicenseKey() {
        return (this.result == null) ? null : this.result.licenseKey;
    }

    /**
     * Only a missing Result yields a new empty list. When a Result is present the stored field is
     * returned as is, which is null if mission_stickers was absent, so use hasMissionStickers to
     * test for entries.
     */
    public ArrayList<MissionSticker> getMissionStickers() {
        return (this.result == null) ? new ArrayList<>() : this.result.missionStickers;
    }

    public Result getResult() {
        return result;
    }

    /**
     * TextUtils.isEmpty treats null and a zero-length string alike, so either counts as no link.
     * hasLicenseKey below applies the same rule to the key.
     */
    public boolean hasDownloadLink() {
        return (this.result != null && !TextUtils.isEmpty(this.result.downloadLink));
    }

    public boolean hasLicenseKey() {
        return (this.result != null && !TextUtils.isEmpty(this.result.licenseKey));
    }

    public boolean hasMissionStickers() {
        return (
                this.result != null
                        && this.result.missionStickers != null
                        && this.result.missionStickers.size() > 0
        );
    }

    /**
     * The null check on the code runs before DistributorType.isOriginalDelivery is called, so that
     * call only ever receives a present value. Missing data yields false.
     */
    public boolean isOriginalDelivery() {
        return (
                this.result != null
                        && this.result.distributorType != null
                        && DistributorType.isOriginalDelivery(this.result.distributorType)
        );
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        } else {
            return this.result != null;
        }
    }

    /**
     * Holds the parsed fields under their JSON keys. Most are public and read directly by callers,
     * while hasVideo is private and only takes part in equals, hashCode and toString.
     */
    public static class Result {

        /**
         * Kept as a boxed Integer so an absent key stays null. getDistributorType and
         * isOriginalDelivery both check for that null before using the value.
         */
        @SerializedName("distributor_type")
        public Integer distributorType;

        @SerializedName("file_size")
        public Long fileSize;

        @SerializedName("image_data")
        public ImageData imageData;

        @SerializedName("license_key")
        public String licenseKey;

        @SerializedName("mission_stickers")
        @VisibleForTesting
        public ArrayList<MissionSticker> missionStickers;

        /**
         * Starts as ViewerDrmType.NONE. Gson runs field initializers when the class has a
         * no-argument constructor, as Result does, so NONE remains when viewer_drm_type is absent.
         */
        @SerializedName("viewer_drm_type")
        public ViewerDrmType type = ViewerDrmType.NONE;

        @SerializedName("dl_link")
        public String downloadLink;

        @SerializedName("dradedex_experiment_option")
        public DradeDexExperimentOption dradedexExperimentOption;

        @SerializedName("enable_ads")
        @VisibleForTesting
        public boolean enableAds;

        @SerializedName("has_video")
        private boolean hasVideo;

        @SerializedName("enable_change_way_of_read")
        public boolean enableChangeWayOfRead;

        /**
         * Explicit no-argument constructor that deserialization can call. The fileSize assignment
         * here matches the field's default of null.
         */
        public Result() {
            this.fileSize = null;
        }

        /**
         * Compares all eleven fields, including the private hasVideo. type is compared with ==,
         * and hashCode covers the same eleven fields.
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
            return Objects.hash(dradedexExperimentOption, downloadLink, licenseKey,
                    enableChangeWayOfRead, type, missionStickers, enableAds, hasVideo, imageData, fileSize, distributorType);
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

}
