/*
 * Models a paged sticker history response. isValid adds a non-null result check to the base check,
 * and hasData is true only when logs is non-null and holds at least one entry.
 */
package jp.quatenex.linemanga.android.api;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.network.ApiResponse;
import lombok.Data;

@Data
public final class MissionStickerHistoryResult extends ApiResponse {

    private final Result result;

    @Override
    public boolean isValid() {
        return super.isValid() && result != null;
    }

    @Data
    public static final class Result extends BasePagingResult {

        private final ArrayList<StickerHistoryData> logs;

        public final boolean hasData() {
            return (logs != null) && (logs.size() > 0);
        }
    }
}
