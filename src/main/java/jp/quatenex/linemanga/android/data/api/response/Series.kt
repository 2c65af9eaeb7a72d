package jp.quatenex.linemanga.android.data.api.response

/**
 * 製品が属しているシリーズ
 */
data class Series(
    /**
     * シリーズの名前
     */
    val name: String,
)
