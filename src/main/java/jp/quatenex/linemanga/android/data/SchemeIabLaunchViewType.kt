package jp.quatenex.linemanga.android.data

/**
 * 표시 뷰 타입
 */
enum class SchemeIabLaunchViewType {
    /**
     * Entry order fixes each ordinal, so DEFAULT is ordinal zero.
     */
    DEFAULT,        // 기본
    EVENT_POPUP,    // 이벤트 팝업
    CAUTION_HEADER  // 주의 헤더
}
