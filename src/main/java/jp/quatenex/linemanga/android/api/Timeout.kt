package jp.quatenex.linemanga.android.api

import java.util.concurrent.TimeUnit

/**メソッド毎に細かくタイムアウト時間を設定したい場合に使う
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Timeout(
    val value: Int,
    val unit: TimeUnit = TimeUnit.MILLISECONDS
)
