/*
 * Models the mission sticker campaign API response. isValid requires both the base response check
 * and a non-null result. Result.hasData then confirms that the campaign object is present, and
 * hasMissionStickerList confirms that it has stickers, so callers can test each level in turn
 * before reading it.
 */
package jp.quatenex.linemanga.android.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public final class MissionStickerCampaignResult extends ApiResponse {

    private final Result result;

    @Override
    public boolean isValid() {
        // Short-circuits, so result is examined only after the base check passes.
        return super.isValid() && result != null;
    }

    @Data
    public static final class Result {

        @SerializedName("mission_sticker_campaign")
        private final MissionStickerCampaign missionStickerCampaign;

        public final boolean hasData() {
            return missionStickerCampaign != null;
        }
    }

    @Data
    public static class MissionStickerCampaign implements Serializable {

        /**
         * Fixed so that serialized campaign objects stay compatible across builds while the fields
         * are unchanged.
         */
        private static final long serialVersionUID = -4888157328489101728L;

        private String title;
        private String description;

        @SerializedName(value = "key_visual_url")
        private String keyVisualUrl;

        @SerializedName(value = "mission_stickers")
        private ArrayList<MissionSticker> missionStickers;

        private int page;
        private boolean hasNext;
        private int row;

        public boolean hasMissionStickerList() {
            // Returns false for a null list and for an empty one alike.
            return (missionStickers != null) && (missionStickers.size() > 0);
        }
    }
}
