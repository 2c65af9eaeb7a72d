package jp.quatenex.linemanga.android.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ThumbnailTextInfo(
        @SerializedName("text")
        val text: String,

        /**
         * 픽토 타입
         *
         * [ThumbnailTextInfoType.CAMPAIGN] 이벤트 개최 중, 또는 종료 예정
         * [ThumbnailTextInfoType.GENRE] 장르
         * null 예상하지 않은 타입
         */
        @SerializedName("text_type")
        val textType: ThumbnailTextInfoType?
) : Serializable {
    /**
     * Keep serialVersionUID unchanged, or previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    companion object {
        private const val serialVersionUID = 1L
    }
}
