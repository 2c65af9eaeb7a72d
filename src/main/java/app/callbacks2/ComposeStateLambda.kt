/*
 * Implements one Compose callback type whose behaviour is picked by caseIndex: case 0 and the
 * fallback set a graphics layer's alpha or vertical translation, cases 1 to 3 return an IntOffset,
 * cases 4 to 6 send product-detail log events, and case 7 draws a line. The constructor only
 * stores the State, and every branch reads state.value when invoke runs, so each call sees the
 * current value. Both state.value and, where a branch uses it, param1 are cast to the type that
 * branch expects, so a mismatched State or argument fails with a ClassCastException.
 */
package app.callbacks2

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import jp.quatenex.linemanga.android.data.api.response.ImageBanner
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailUiState
import jp.quatenex.linemanga.android.ui_core.compose.component.SwitchStrokeWidth
import jp.quatenex.linemanga.android.ui_core.compose.component.SwitchTrackLength
import jp.quatenex.linemanga.android.ui_core.log.BottomComponentType
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender

// Compose callbacks that read a State; the case index picks which one this instance is.
class ComposeStateLambda(val state: State<*>, val caseIndex: Int) : (Any?) -> Any? {
    /**
     * Each branch returns from invoke directly. Any caseIndex other than 0 to 7, including a
     * negative one, reaches the else branch and treats param1 as a GraphicsLayerScope.
     */
    override fun invoke(param1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val it = param1 as GraphicsLayerScope
                return block(it, state)
            }

            1 -> {
                return block2(state)
            }

            2 -> {
                return block3(state)
            }

            3 -> {
                return block4(state)
            }

            4 -> {
                @Suppress("UNCHECKED_CAST")
                val logContext = param1 as Map<String, String?>
                // Here param1 is the log context map and is passed through to sendEvent as is. The
                // screen name comes from the state's screenType, and the product ID comes from the
                // same state.
                val screenName = IntegratedProductDetailLogSender.getScreenName(
                    (state.value as ProductDetailUiState).screenType
                )
                val productId = (state.value as ProductDetailUiState).productId
                IntegratedProductDetailLogSender.sendEvent(
                    screenName,
                    "description_periodic_manga_reward_progress",
                    productId,
                    logContext
                )
                return Unit
            }

            5 -> {
                val imageBanner = param1 as ImageBanner
                // The banner log always reports position "0" and a null group_id, and it passes
                // null in place of a product ID.
                val logContext = mapOf(
                    "uri" to imageBanner.targetUri,
                    "position" to "0",
                    "banner_id" to imageBanner.bannerId.toString(),
                    "group_id" to null
                )
                IntegratedProductDetailLogSender.sendEvent(
                    IntegratedProductDetailLogSender.getScreenName((state.value as ProductDetailUiState).screenType),
                    BottomComponentType.BANNER.menu,
                    null,
                    logContext
                )
                return Unit
            }

            6 -> {
                val screenName = IntegratedProductDetailLogSender.getScreenName(
                    (state.value as ProductDetailUiState).screenType
                )
                val representativeProduct = (state.value as ProductDetailUiState).representativeProduct
                // If the state has no representativeProduct, null is passed as the log context.
                // The flag argument is always false.
                IntegratedProductDetailLogSender.sendEventWithFlag(
                    screenName,
                    "portrait",
                    false,
                    representativeProduct?.logContext
                )
                return Unit
            }

            7 -> {
                val drawScope = param1 as DrawScope
                return block5(drawScope, state)
            }

            else -> {
                val it = param1 as GraphicsLayerScope
                return block6(it, state)
            }
        }
    }

    fun block(it: GraphicsLayerScope, state: State<*>): Unit {
        // Any Number type is accepted through toFloat, so a State holding 0.5 (Double) or 1 (Int)
        // gives an alpha of 0.5f or 1f.
        it.alpha = (state.value as Number).toFloat()
        return Unit
    }

    // Slides in from 150px to the right as the progress value goes from 0 to 1.
    fun block2(state: State<*>): IntOffset {
        // Example: a value of 0.4 gives (1 - 0.4) * 150 = 90 px. toInt truncates, so 0.999 gives
        // 0.15 and then 0.
        return IntOffset(((1f - (state.value as Number).toFloat()) * 150).toInt(), 0)
    }

    fun block3(state: State<*>): IntOffset {
        // The State already holds an IntOffset, which is returned unchanged.
        return state.value as IntOffset
    }

    fun block4(state: State<*>): IntOffset {
        return state.value as IntOffset
    }

    // Draws the switch track as a round-capped line across the vertical center.
    fun block5(drawScope: DrawScope, state: State<*>): Unit {
        val color = state.value as Color
        val trackLength = with(drawScope) { SwitchTrackLength.toPx() }
        val strokeWidth = with(drawScope) { SwitchStrokeWidth.toPx() }
        // Round caps extend half the stroke width past each end, so insetting both ends by
        // halfStroke keeps the drawn line within 0 to trackLength. For example, a 40 px track with
        // an 8 px stroke draws from 4 to 36, and its caps reach 0 and 40.
        val halfStroke = strokeWidth / 2
        drawScope.drawLine(
            color = color,
            start = Offset(halfStroke, drawScope.center.y),
            end = Offset(trackLength - halfStroke, drawScope.center.y),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round
        )
        return Unit
    }

    fun block6(it: GraphicsLayerScope, state: State<*>): Unit {
        it.translationY = (state.value as Number).toFloat()
        return Unit
    }
}
