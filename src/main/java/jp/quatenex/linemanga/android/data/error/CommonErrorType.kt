/*
 * Maps server error code strings to enum constants: each constant holds its code, a lazily built
 * map keyed by code serves every lookup, and null or unmatched codes fall back to UNKNOWN instead
 * of throwing. valueOfCode and getValue give the same result for any input, while hasCode reports
 * whether a code belongs to a listed constant, excluding the UNKNOWN sentinel.
 */
package jp.quatenex.linemanga.android.data.error

/**
 * Same text as UNKNOWN's code, so a null code looked up through this key lands on the UNKNOWN
 * entry in the map.
 */
private const val UNKNOWN_ERROR_CODE = "Unknown error code"

/**
 * Codes are kept as strings with their leading zeros and are matched exactly; no numeric parsing
 * happens anywhere.
 */
enum class CommonErrorType(val code: String) {

    // APIバージョンが一致していない
    NOT_SUPPORTED_API_VERSION("990001"),
    MAINTAINING("990002"),

    // サポートされていないクライアント
    NOT_SUPPORTED_CLIENT("990003"),

    // 無効化されたマンガトークン
    INVALID_MANGA_TOKEN("010001"),

    // マンガで登録可能なアカウントの上限オーバー
    MANGA_MAX_LOGIN_COUNT("010002"),

    // サービスできない地域でのアクセス
    DENIED_BY_NO_SERVICE_REGION("010003"),
    CANNOT_REGISTER_MEMBER("010004"),

    // ゲストデータ取得中にエラーが発生
    CANNOT_RETRIEVE_GUEST("010005"),
    FORBIDDEN("010006"),
    UNSUPPORTED_VERSION("010007"),
    UNREGISTERED("010008"),

    // 無効化されたアクセストークン
    INVALID_ACCESS_TOKEN("010105"),
    INVALID_CANNOT_GET_PROFILE("010106"),

    // レストア対象のユーザが存在しない
    RESTORE_MEMBER_NOT_FOUND("010301"),

    // 既にレストア完了済み
    RESTORE_ALREADY_FINISH("010302"),

    // 復元トークンに紐づくログが存在しない
    RESTORED_LOG_NOT_FOUND("010303"),

    // 復元対象のログインユーザの不一致
    RESTORE_FAIL_LOGIN_MEMBER("010304"),

    // 指定されたオブジェクトが存在しない
    OBJECT_NOT_FOUND("020001"),
    PERIOD_HAS_EXPIRED("020002"),
    FIXED_TERM_PASSED("20002"),

    // 購買可能な本が存在しない
    PURCHASEBLE_BOOK_NOT_EXISTS("030001"),

    // 本は購入できない
    NOT_PURCHASEBLE_BOOK("030002"),

    // 既に購入済み
    ALREADY_PURCHASED("030003"),

    // 販売価格が異なる
    SELLING_PRICE_DIFFERENT("030004"),

    // 購買期限切れ
    PURCHASE_EXPIRED("030005"),

    // コイン不足
    SHORT_OF_COIN("030006"),

    // サポートされていない地域で購入操作
    REGION_NOT_ALLOWED_TO_PURCHASE("030007"),

    // 間違った販売価格が送信
    SELLING_PRICE_WRONG("030008"),

    // app-store-guidelineに抵触
    VIOLATE_APP_STORE_GUIDELINE("030009"),
    NOT_EXIST_BOOK_AS_EQUAL_PRICE("030010"),
    CAMPAIGN_PRICE_DIFFERENT("030011"),
    MEDIADO_COUNT_API_AT_PURCHASE("030101"),

    // billing engine上のコイン残高を取得失敗
    BILLING_COIN_BALANCE_API("030201"),

    // billing engine上のコインを消費する処理に失敗
    BILLING_COIN_USE_API("030202"),

    // 対象のアイテムが非存在
    BILLING_ITEM_NOT_FOUND("030203"),

    // クーポンの期限切れ
    COUPON_EXPIRED("030301"),

    // 使い切ったクーポンが再度利用されようとした
    COUPON_USED_UP("030302"),

    // 読める本が存在しない
    READABLE_BOOK_NOT_EXISTS("040001"),
    PAYMENT_REQUIRED_TO_READ("040002"),
    WAIT_REQUIRED_TO_READ("040003"),

    // 現在の地域が読めない本
    REGION_NOT_ALLOWED_TO_READ("040004"),

    // APP STORE GUIDELINEでReads不可な本
    SERIAL_COMIC_READ_DENIED_BY_GUIDELINE("040005"),
    FAIL_MEDIADO_API_TO_READ("040101"),
    LICENSE_KEY_NOT_EXISTS("040102"),
    CONSUME_CHARGE_REQUIRED_TO_READ("040103"),
    ALREADY_HAS_ALLOWED("040104"),

    // コインバランスのでの許容範囲のオーバーにより、コインの入金ができない
    DEPOSIT_EXCEED_MAX_AMOUNT("060003"),

    // 既に登録済み
    DEPOSIT_USED_TRANSACTION_ID("060004"),
    DEPOSIT_LINE_MID_NOT_EXISTS("060005"),
    DEPOSIT_INVALID_PGID("060006"),

    // 既に対象キャンペーンは終了済み
    DEPRECATED_CAMPAIGN_PURCHASE("060007"),

    // billing engine上のコインを追加する処理に失敗
    DEPOSIT_BILLING_COIN_CHARGE_API("060201"),

    // 対象の商品が非存在
    FRIEND_SHARE_PRODUCT_NOT_FOUND("070001"),

    // 無効化された機能状態を操作しようとした
    FRIEND_SHARE_FUNCTION_DISABLED("070002"),

    // 既に共有済の友達に、共有しようとした
    FRIEND_SHARE_ALREADY_SHARED("070003"),

    // シェア回数の上限に達した状態
    FRIEND_SHARE_REACH_MAX("070004"),
    FRIEND_SHARE_CANNOT_SHORTEN_TIME("070005"),

    // LINE友だち一覧取得に失敗
    FRIEND_SHARE_CANNOT_GET_FRIEND_LIST("070101"),
    FRIEND_SHARE_CANNOT_SEND_MESSAGE("070102"),

    // LINEグループ一覧取得に失敗
    FRIEND_SHARE_CANNOT_GET_GROUP_LIST("070103"),

    // ゼロパス操作で権限ない状態
    ZERO_PASS_NOT_ALLOWED("130001"),

    // 配布可能なゼロパス残数0の状態で、ゼロパス配布を試みた
    ZERO_PASS_COUNT_IS_ZERO("130002"),
    ZERO_PASS_PRODUCT_FREE_CHARGE_IS_VALID("130003"),
    GIFT_TICKET_COUNT_IS_ZERO("140001"),
    GIFT_TICKET_PRODUCT_FREE_CHARGE_IS_VALID("140002"),

    // 公式アカウントなら連絡先に追加できないエラー
    OFFICIAL_ACCOUNT_CANNOT_ADD_TO_CONTACT("080103"),
    SUBMITTED_MANGA_EVENT_INVALID_ARGS("080001"),

    // LINE Channel APIのレスポンスエラー
    LINE_CHANNEL_API_ERROR("090001"),

    // 対象の商品が非存在
    TIMELINE_SHARE_PRODUCT_NOT_FOUND("110001"),

    // タイムライン投稿に失敗
    TIMELINE_SHARE_CANNOT_POST_TIMELINE("110101"),
    EBJ_REDIRECT("190001"),

    /**
     * 不明なエラーコード
     */
    UNKNOWN("Unknown error code");

    companion object {
        /**
         * Built once, on first use, from every constant, UNKNOWN included; if two constants shared
         * a code, toMap would keep the later one.
         */
        private val valueMap: Map<String, CommonErrorType> by lazy {
            values().map { it.code to it }.toMap()
        }

        /**
         * 指定されたコードからValueを返します。
         * @return 該当するコードが存在しない場合、[UNKNOWN]を返します。
         */
        @JvmStatic
        fun valueOfCode(code: String?): CommonErrorType {
            // Delegates straight to getValue, so both names return the same constant for any
            // input.
            return getValue(code)
        }

        /**
         * 指定されたコードからValueを返します。
         * @return 該当するコードが存在しない場合、[UNKNOWN]を返します。
         */
        @JvmStatic
        fun getValue(code: String?): CommonErrorType {
            // Null becomes the sentinel key, which resolves to UNKNOWN; any other miss hits the
            // elvis fallback. Example: "030006" gives SHORT_OF_COIN and "30006" gives UNKNOWN,
            // while "20002" gives FIXED_TERM_PASSED and "020002" gives PERIOD_HAS_EXPIRED.
            return valueMap[(code ?: UNKNOWN_ERROR_CODE)] ?: UNKNOWN
        }

        /**
         * CommonErrorTypeに対応したコードの場合にはtrueを返します
         */
        @JvmStatic
        fun hasCode(code: String?): Boolean {
            // The sentinel is excluded explicitly because it is a real map key for UNKNOWN;
            // without this branch, hasCode("Unknown error code") would return true.
            return if (code == null || code == UNKNOWN_ERROR_CODE) {
                false
            } else {
                valueMap.containsKey(code)
            }
        }
    }
}
