package jp.quatenex.linemanga.android.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * ユーザーID連携機能ごとの種類とユーザー識別子<br></br>
 */
data class UserId(
    /**
     * IDサービスの種類<br></br>
     */
    @SerializedName("service") val service: ServiceType,

    /**
     * ユーザーの識別子<br></br>
     */
    @SerializedName("user_id") val userId: String?,
)
