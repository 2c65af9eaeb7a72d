// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: error codes of the v2 API.
package jp.obvanex.sdk.android.v2.errorcode

enum class ErrorCode(val value: Int) {
    NO_FILL(1),
    NOT_READY(2)
}
