/*
 * Fires an impression once, when a laid-out element lies fully within the screen height. On each
 * call it compares the element's root-relative top and bottom with the screen height in pixels.
 * The shared MutableState records that the impression happened, so later calls do nothing unless
 * that state is reset to false.
 */
package jp.quatenex.linemanga.android.ui_core.compose.ext

import android.content.res.Configuration
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 可視判定を行う関数オブジェクト<br>
 * 全て表示されている判定<br>
 * 一回可視化されたら二度と可視化しない
 *
 * @property configuration デバイスの設定を保持する[Configuration]
 * @property density ピクセル密度を保持する[Density]
 * @property scope コルーチンスコープ
 * @property state 可視化判定値を持つ[MutableState]
 * @property onImpression 可視と判定されたときに実行する関数
 */
class ImpressionVisibilityCallback(
    private val configuration: Configuration,
    private val density: Density,
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val onImpression: () -> Unit
) : ((LayoutCoordinates) -> Unit) {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        // 表示領域を測定
        val height = layoutCoordinates.size.height
        val y = layoutCoordinates.positionInRoot().y
        // screenHeightDp is in dp while layout positions are in pixels, so it is scaled by
        // density; for example, 800dp at density 2.5 gives 2000px.
        val screenHeight = configuration.screenHeightDp.toFloat() * density.density
        // 完全に表示されているかどうか
        val viewIsVisible = y >= 0 && (height + y) <= screenHeight
        if (!state.value && viewIsVisible) {
            // Impression処理
            state.value = true
            scope.launch { onImpression() }
        }
    }
}
