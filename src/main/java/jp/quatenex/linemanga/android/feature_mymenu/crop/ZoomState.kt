/*
 * Holds the zoom and pan state for a crop view: a bounded animatable scale plus X and Y offsets,
 * which applyTo copies onto a graphics layer. Gestures come in through applyGesture, which clamps
 * the scale and offsets to limits taken from an ImageCropParam, writes them, and reports them
 * through the callback. endGesture animates a scale below 1 back to 1. onDoubleClick steps the
 * scale through medium, maximum and minimum. containerSize and contentSize must be set before
 * applyCropParam will change the scale bounds.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.util.VelocityTracker
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

@Stable
public class ZoomState() {

    /** 現在のスケール */
    public val scale: Animatable<Float, AnimationVector1D> =
        Animatable(1F).apply {
            // These starting bounds allow a slight shrink below 1, which endGesture springs back
            // from; applyCropParam replaces them.
            updateBounds(
                lowerBound = 0.9f,
                upperBound = 5f
            )
        }

    /** 現在の X 座標位置 */
    public val offsetX: MutableState<Float> = mutableStateOf(0f)

    /** 現在の Y 座標位置 */
    public val offsetY: MutableState<Float> = mutableStateOf(0f)

    public var containerSize: Size = Size.Zero
    public var contentSize: Size = Size.Zero
    private val velocityTracker: VelocityTracker = VelocityTracker()
    public fun applyCropParam(imageCropParam: ImageCropParam) {
        // While either size is still zero, nothing is done, so the aspect ratios never divide by
        // zero.
        if (contentSize != Size.Zero && containerSize != Size.Zero) {
            val contentAspectRatio: Float = contentSize.width / contentSize.height
            val containerAspectRatio: Float = containerSize.width / containerSize.height
            val newSize = if (contentAspectRatio > containerAspectRatio) contentSize * (containerSize.width / contentSize.width)
            else contentSize * (containerSize.height / contentSize.height)
            // After this, snapTo and animateTo clamp the scale to the parameter's own minimum and
            // maximum.
            scale.updateBounds(
                lowerBound = imageCropParam.minimumScale,
                upperBound = imageCropParam.maximumScale
            )
        }
    }

    public suspend fun applyGesture(
        zoomChange: Float,
        panChange: Offset,
        eventTimeMillis: Long,
        position: Offset,
        param: ImageCropParam,
        callback: (Float, Float, Float) -> Unit,
    ) = coroutineScope {
        // ========================================================================================
        // 現在のスケールにタッチ操作のズーム量を乗算
        // ========================================================================================
        val change = scale.value * zoomChange
        // Example: scale 2 and zoomChange 1.5 give 3; with maximumScale 2.5 the result is 2.5.
        val newScale = when {
            change < param.minimumScale -> param.minimumScale
            change > param.maximumScale -> param.maximumScale
            else -> change
        }

        // ズームを更新
        launch {
            // coroutineScope waits for this child, so applyGesture returns only after the snap.
            // The offsets below use newScale rather than scale.value, so they do not depend on the
            // snap having finished.
            scale.snapTo(newScale)
        }

        // オフセット X 更新
        val newOffsetX = (panChange.x + offsetX.value).run {
            // The limit is half the width by which the scaled image overflows the container, plus
            // the left edge. Example: width 1000, fitScale 0.5, newScale 2 and container 800 give
            // 100 + edge.left.
            val limit = (newScale * (param.bitmapInfo.width * param.fitScale) - containerSize.width) / 2 + param.edge.left
            this.coerceAtMost(limit).coerceAtLeast(-limit)
        }.run { offsetX.value = this; this }

        // オフセット Y 更新
        val newOffsetY = (panChange.y + offsetY.value).run {
            val limit = (newScale * (param.bitmapInfo.height * param.fitScale) - containerSize.height) / 2 + param.edge.top
            this.coerceAtMost(limit).coerceAtLeast(-limit)
        }.run { offsetY.value = this; this }

        velocityTracker.addPosition(
            timeMillis = eventTimeMillis,
            position = position
        )
        // The callback gets the clamped values only after both offsets have been written to state.
        callback.invoke(newScale, newOffsetX, newOffsetY)
    }

    /**
     * Draws the content at the current scale and offset.
     */
    public fun applyTo(scope: GraphicsLayerScope) {
        // Scale is applied evenly on both axes, and the translation comes straight from the offset
        // state.
        scope.scaleX = scale.value
        scope.scaleY = scale.value
        scope.translationX = offsetX.value
        scope.translationY = offsetY.value
    }

    public suspend fun endGesture() = coroutineScope {
        // スケールを補正
        if (scale.value < 1.0f) {
            launch {
                scale.animateTo(1.0f)
            }
        }
    }

    public suspend fun onDoubleClick(
        imageCropParam: ImageCropParam,
        callback: (Float, Float, Float) -> Unit
    ) = coroutineScope {
        // obtain the new scale
        val newScale = when {
            // Cycle example with medium 2 and maximum 4: 1 goes to 2, 2 goes to 4, and 4 falls
            // back to minimumScale.
            scale.value < imageCropParam.mediumScale -> imageCropParam.mediumScale
            scale.value >= imageCropParam.mediumScale && scale.value < imageCropParam.maximumScale -> imageCropParam.maximumScale
            else -> imageCropParam.minimumScale
        }

        // These locals shadow the properties, which is why the writes below go through
        // this@ZoomState.
        var offsetX: Float = offsetX.value
        var offsetY: Float = offsetY.value

        imageCropParam.run {
            // calculate the position of x
            offsetX = (bitmapInfo.width * fitScale * newScale).minus(edge.right - edge.left)
                .div(2).run {
                    offsetX.coerceAtMost(this).coerceAtLeast(-this)
                }

            // calculate the position of y
            offsetY =
                (bitmapInfo.height * fitScale * newScale).minus(viewHeight).div(2).plus(edge.top)
                    .run {
                        offsetY.coerceAtMost(this).coerceAtLeast(-this)
                    }
        }

        // apply scale and position
        launch {
            // The offsets are written at once while the scale is still animating toward newScale.
            scale.animateTo(newScale)
        }
        this@ZoomState.offsetX.value = offsetX
        this@ZoomState.offsetY.value = offsetY
        callback.invoke(newScale, offsetX, offsetY)
    }
}
