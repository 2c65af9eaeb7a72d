/*
 * Names two login states. BootPerformance stores its login status as a String.
 */
package jp.quatenex.linemanga.android.data.bootperformance

enum class LoginStatus {
    DONE_LOGIN_LINE, LOGIN_LINE
}
