/*
 * Builds a Compose image-crop screen: a header with cancel and done, the bitmap drawn to fit,
 * which can be pinched, panned and double-tapped, and an empty canvas that measures the view area.
 * ImageCropScreen collects view model state and hands the first pending one-shot event to a
 * callback. It then removes that event from state and wires view model calls into
 * ImageCropContent. ZoomImage keeps one ZoomState, feeds it the param's view size and the measured
 * container size, routes gestures into it, and applies it in the graphics layer.
 */
package jp.quatenex.linemanga.android.feature_mymenu.crop

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.crop.component.ImageCropHeader
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkBackground
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.abs

/**
 * Stateless layout: the header sits above a dark box in which the canvas is placed after, and
 * therefore over, the zoom image.
 */
@Composable
fun ImageCropContent(
    param: ImageCropParam,
    bitmap: Bitmap?,
    onSizeChanged: (IntSize) -> Unit,
    onImageChanged: (Float, Float, Float) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit,
) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        ImageCropHeader(title = stringResource(id = R.string.edit), onCancel = onCancel, onDone = onSave)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DarkBackground), contentAlignment = Alignment.TopStart
        ) {
            // onImageChanged is passed positionally as the third argument.
            ZoomImage(imageCropParam = param, bitmap = bitmap, onImageChanged)
            Canvas(modifier = Modifier
                .fillMaxSize()
                .onGloballyPositioned {
                    // Fires on every global placement, not only on resize, so the same size may be
                    // reported more than once.
                    onSizeChanged(IntSize(it.size.width, it.size.height))
                }, onDraw = {
            })
        }
    }
}

@Composable
fun ImageCropScreen(
    viewModel: ImageCropViewModel,
    onImageSaved: (Uri) -> Unit,
    onCancel: () -> Unit,
    onError: () -> Unit,
) {
    // ImageCropUiState() is the value used until the flow first emits; collection follows the
    // lifecycle.
    val state by viewModel.uiState.collectAsStateWithLifecycle(ImageCropUiState())
    // Only one event is handled per composition; removing it changes the state, and the
    // recomposition that follows picks up any next event. A null from an empty list fails the
    // is-check and nothing happens.
    val event = state.events.firstOrNull()
    if (event is ImageCropUiEvent) {
        when (event) {
            is ImageCropUiEvent.ImageSave -> onImageSaved(event.uri)
            is ImageCropUiEvent.Cancel -> onCancel()
            is ImageCropUiEvent.Error -> onError()
        }
        // The state is updated during composition, and the filter uses equals, so every queued
        // event equal to the handled one is dropped together.
        viewModel.mutableUiState.update {
            it.copy(events = it.events.filter { expEvent ->
                expEvent != event
            })
        }
    }

    ImageCropContent(
        param = state.imageCropParam,
        bitmap = state.bitmap,
        onSizeChanged = remember(viewModel) { { size: IntSize -> viewModel.setViewSize((size.width.toLong() shl 32) or (size.height.toLong() and 0xFFFFFFFFL)) } },
        onImageChanged = remember(viewModel) { { scale: Float, offsetX: Float, offsetY: Float -> viewModel.onImageChanged(scale, offsetX, offsetY) } },
        onCancel = remember(viewModel) { { viewModel.cancel() } },
        onSave = remember(viewModel) { { viewModel.saveBitmap() } },
    )
}

/**
 * combinedClickable requires this opt-in.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomImage(
    imageCropParam: ImageCropParam,
    bitmap: Bitmap?,
    onImageChanged: (Float, Float, Float) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val zoomState = rememberZoomState()
    // This runs on every recomposition, so contentSize always follows the latest param's viewWidth
    // and viewHeight.
    zoomState.contentSize = Size(imageCropParam.viewWidth.toFloat(), imageCropParam.viewHeight.toFloat())
    // Applied again in onSizeChanged below once the container size is known, because the first
    // composition has no measured size yet.
    zoomState.applyCropParam(imageCropParam)
    val source = remember { MutableInteractionSource() }

    // While the bitmap is null, nothing is drawn and no gestures are detected.
    bitmap?.let {
        Image(
            bitmap = it.asImageBitmap(),
            contentDescription = "image",
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(0))
                .onSizeChanged { size ->
                    zoomState.containerSize = size.toSize()
                    zoomState.applyCropParam(imageCropParam)
                }
                .pointerInput(Unit) {
                    // The Unit key means the detector coroutine starts once and is not restarted
                    // when imageCropParam changes.
                    detectTransformGestures(
                        onGesture = { centroid, pan, zoom, _, timeMillis ->
                            scope.launch {
                                // Each transform event launches its own coroutine; rotation is
                                // discarded.
                                zoomState.applyGesture(zoom, pan, timeMillis, centroid, imageCropParam, onImageChanged)
                            }
                        },
                        onGestureStart = {},
                        panZoomLock = false,
                        onGestureEnd = {
                            scope.launch {
                                // Runs once per gesture, including gestures that never passed
                                // touch slop, such as taps.
                                zoomState.endGesture()
                            }
                        }
                    )
                }
                .graphicsLayer {
                    // The clip sits outside this layer, so the transformed image is cut to its own
                    // layout bounds; RoundedCornerShape(0) is a plain rectangle.
                    zoomState.applyTo(this)
                }
                .combinedClickable(
                    interactionSource = source,
                    indication = null,
                    onDoubleClick = {
                        scope.launch {
                            // The null indication means no ripple is drawn; the empty onClick only
                            // satisfies the API.
                            zoomState.onDoubleClick(imageCropParam, onImageChanged)
                        }
                    },
                    onClick = {}
                ), contentScale = ContentScale.Fit
        )
    }
}

/**
 * With no remember keys, the same ZoomState lives for as long as this call site stays in
 * composition.
 */
@Composable
fun rememberZoomState(): ZoomState = remember { ZoomState() }

// Transform gesture detector that also reports the start and end of each gesture and the event time.
private suspend fun PointerInputScope.detectTransformGestures(
    onGestureStart: () -> Unit,
    panZoomLock: Boolean,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float, timeMillis: Long) -> Unit,
    onGestureEnd: () -> Unit,
) {
    awaitEachGesture {
        // requireUnconsumed = false lets a gesture start even if the down was consumed elsewhere.
        awaitFirstDown(requireUnconsumed = false)

        // These accumulators are only read before touch slop is passed.
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero

        var pastTouchSlop = false
        val touchSlop = viewConfiguration.touchSlop
        var lockedToPanZoom = false
        // onGestureStart fires on the first event after the down, not on the down itself.
        var isFirstEvent = true
        do {
            val event = awaitPointerEvent()
            if (isFirstEvent) {
                onGestureStart()
                isFirstEvent = false
            }

            // If any position change is consumed from another finger, cancel the gesture.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()

                // Motion is summed until zoom, rotation or pan alone exceeds touch slop. For
                // example, with centroid size 100 px and accumulated zoom 1.1, zoomMotion =
                // 0.1*100 = 10 px, which passes a slop of 8.
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange

                    // useCurrent = false measures from the previous pointer positions.
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    // Converts accumulated degrees into arc length at the centroid radius, so
                    // rotation is compared in pixels like pan.
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()

                    if (zoomMotion > touchSlop ||
                        rotationMotion > touchSlop ||
                        panMotion > touchSlop
                    ) {
                        pastTouchSlop = true
                        // Locking needs panZoomLock, which is false in the only call shown here,
                        // so rotation is never suppressed by this path.
                        lockedToPanZoom = panZoomLock && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                    if (effectiveRotation != 0f ||
                        zoomChange != 1f ||
                        panChange != Offset.Zero
                    ) {
                        // The timestamp is the first change's uptime; events with no change at all
                        // are skipped.
                        onGesture(
                            centroid, panChange, zoomChange, effectiveRotation, event.changes[0].uptimeMillis
                        )
                    }
                    // Once slop is passed, moved pointers are consumed so that other handlers see
                    // the event as used.
                    event.changes.forEach {
                        if (it.positionChanged()) {
                            // Don't consume a gesture event if the finger didn't move.
                            it.consume()
                        }
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
        onGestureEnd()
    }
}
