/*
 * Response for the comment detail screen, nesting a Result with a UserReport that says whether a
 * report form is offered and gives the report reason, both read from snake_case JSON keys.
 */
package jp.quatenex.linemanga.android.api.response

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.api.response.ApiResponse

/**
 * コメントの詳細画面レスポンス
 */
data class CommentDetailResponse(val result: Result) : ApiResponse() {

    data class Result(
        /**
         * ユーザー報告
         */
        @SerializedName("user_report")
        var userReport: UserReport
    ) {

        data class UserReport(
            /**
             * 報告フォームあり/なしフラグ
             */
            @SerializedName("query_form")
            val isQueryForm: Boolean,
            /**
             * 報告理由
             */
            @SerializedName("report_reason")
            val reportReason: String
        )
    }
}
