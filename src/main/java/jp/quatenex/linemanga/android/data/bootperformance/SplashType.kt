/*
 * Names two splash variants, basic and animated. BootPerformance stores splash type as a String.
 */
package jp.quatenex.linemanga.android.data.bootperformance

enum class SplashType {
    BASIC, ANIMATION
}
