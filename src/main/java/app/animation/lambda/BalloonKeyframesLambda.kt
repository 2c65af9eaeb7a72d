/*
 * Fills in a Compose keyframes configuration for the balloon animation from the shared
 * OWButtonBalloonAnimationParams. Every timestamp is a frame index from those params turned into
 * milliseconds with framesToMillis, and the total duration is always the time of the last keyframe
 * written.
 */
package app.animation.lambda

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.LinearEasing
import jp.quatenex.linemanga.android.feature_recommend.home.component.animation.OWButtonBalloonAnimationParams

/**
 * Keyframe builder for the balloon animation: mode 0 animates the alpha values,
 * any other mode animates the scale values.
 */
class BalloonKeyframesLambda(
	val params: OWButtonBalloonAnimationParams,
	val mode: Int,
) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		@Suppress("UNCHECKED_CAST")
		val config = p1 as KeyframesSpec.KeyframesSpecConfig<Float?>
		when (mode) {
			0 -> {
				val end = params.keyFrame5
				// The duration equals the final keyframe's time, so the closing 1f lands exactly
				// at the end of the animation.
				config.durationMillis = params.framesToMillis(end)
				val start = params.keyFrame0
				with(config) {
					(params.alpha1 at params.framesToMillis(start)) using LinearEasing
					val hold = params.alpha2
					// This uses the same timestamp as alpha1 above, and alpha2 is then held until
					// keyFrame4 before the linear ramp to full opacity.
					hold at params.framesToMillis(start)
					(hold at params.framesToMillis(params.keyFrame4)) using LinearEasing
					1f at params.framesToMillis(end)
				}
			}
			else -> {
				val end = params.keyFrame3
				config.durationMillis = params.framesToMillis(end)
				with(config) {
					(params.scale1 at params.framesToMillis(params.keyFrame0)) using FastOutSlowInEasing
					(params.scale2 at params.framesToMillis(params.keyFrame1)) using LinearEasing
					(params.scale3 at params.framesToMillis(params.keyFrame2)) using LinearEasing
					// The last scale keyframe falls on the duration, so scale4 is the value the
					// animation settles on.
					params.scale4 at params.framesToMillis(end)
				}
			}
		}
		return Unit
	}
}
