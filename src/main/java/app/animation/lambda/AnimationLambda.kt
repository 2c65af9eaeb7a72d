package app.animation.lambda

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.AccelerateEasing

/**
 * Single-argument lambda whose body is chosen by [mode]: 0 builds a keyframe spec
 * eased with an [AccelerateEasing], 1 reports through a callback whether the
 * measured element lies above the bottom of its parent.
 */
class AnimationLambda private constructor(
	val offset: Float,
	val limit: Float,
	val payload: Any?,
	val mode: Int,
) : Function1<Any?, Any?> {

	/**
	 * The callback form always runs in mode 1, the layout check.
	 */
	constructor(offset: Float, limit: Float, callback: Function1<*, *>?) : this(offset, limit, callback, 1)

	/**
	 * The easing form always runs in mode 0, the keyframe spec.
	 */
	constructor(offset: Float, easing: AccelerateEasing, limit: Float) : this(offset, limit, easing, 0)

	@Suppress("UNCHECKED_CAST")
	override fun invoke(params: Any?): Any? {
		when (mode) {
			0 -> {
				val config = params as KeyframesSpec.KeyframesSpecConfig<Float>
				config.durationMillis = 3000
				with(config) {
					// The value moves from offset to limit within 400 ms, holds at limit until
					// 2600 ms, then returns to offset at 3000 ms.
					val start = offset at 0
					val easing = payload as AccelerateEasing
					start using easing
					limit at 400
					(limit at 2600) using easing
					offset at 3000
				}
			}
			else -> {
				val coords = params as LayoutCoordinates
				val top = coords.positionInRoot().y + offset
				// With no parent, the height counts as 0, so bottom is just limit.
				val bottom = (coords.parentLayoutCoordinates?.size?.height?.toFloat() ?: 0f) + limit
				val callback = payload as Function1<Any?, Any?>?
				if (top < bottom) callback?.invoke(true) else callback?.invoke(false)
			}
		}
		// Both modes return Unit. Results reach the caller only through the config or the
		// callback.
		return Unit
	}
}
