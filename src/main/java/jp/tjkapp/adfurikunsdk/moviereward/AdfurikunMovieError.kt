/*
 * Carries the reason an ad failed, plus an optional list of per-network errors. getErrorCode
 * exposes the position of errorType in MovieErrorType as a numeric code, and errorMessage maps
 * each type to fixed English text. BannerErrorType is declared here as a separate set of reasons
 * that these members do not read.
 */
package jp.tjkapp.adfurikunsdk.moviereward

class AdfurikunMovieError @JvmOverloads constructor (errorType: MovieErrorType = MovieErrorType.OTHER_ERROR, adNetworkErrorList: List<AdNetworkError>? = null) {

    /**
     * getErrorCode returns the ordinal, so NO_AD is 0 and OTHER_ERROR is 8; reordering or
     * inserting constants changes the codes callers see.
     */
    enum class MovieErrorType {
        NO_AD,                      // 広告なし
        NO_NETWORK,                 // ネットワークエラー
        LOADING,                    // ロード中
        INVALID_APP_ID,             // appIdが正しくない
        API_REQUEST_FAILURE,        // apiリクエストに失敗
        NO_SUPPORT_API_VERSION,     // 対応していないapiバージョン
        PLAYER_ITEM_LOAD_FAILURE,   // playerアイテムロード失敗
        PLAYER_ITEM_PLAY_FAILURE,   // playerアイテム再生失敗
        OTHER_ERROR                 // その他エラー
    }

    // バナー広告のエラー種別
    enum class BannerErrorType {
        NOT_NATIVE_ID,      // ネイティブIDではない
        SETTING_EMPTY,      // 設定情報空
        BAD_REQUEST,        // パラメータ不正
        ADAPI_ERR,          // adapi文字列不正
        CONNECT_ERR,        // ネットワーク未接続
        UNKNOWN_ERR,        // 不明なエラー
        AD_EMPTY,           // 広告無
        NOT_FOUND,          // アプリ未公開
        NO_SUPPORT_API,     // API未対応
        NO_SUPPORT_TYPE,    // バナー広告未対応
        NO_ERROR,           // エラー無し
    }

    var errorType: MovieErrorType = errorType
    /**
     * Only code within this module can change the type after construction.
     */
    internal set
    var adNetworkErrorList: List<AdNetworkError>? = adNetworkErrorList

    fun getErrorCode():Int{
        return errorType.ordinal
    }

    val errorMessage:String
    get() = when (errorType) {
        MovieErrorType.NO_AD -> "no ad"
        MovieErrorType.NO_NETWORK -> "no network"
        MovieErrorType.LOADING -> "loading"
        MovieErrorType.INVALID_APP_ID -> "invalid app id"
        MovieErrorType.API_REQUEST_FAILURE -> "api request failure"
        MovieErrorType.NO_SUPPORT_API_VERSION -> "not supported api version"
        MovieErrorType.PLAYER_ITEM_LOAD_FAILURE -> "player item load failure"
        MovieErrorType.PLAYER_ITEM_PLAY_FAILURE -> "player item play failure"
        MovieErrorType.OTHER_ERROR -> "other error"
    }
}
