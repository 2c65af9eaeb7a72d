package com.linecorp.recorder.policy

import java.io.Serializable

class CustomLimitPolicy : Serializable {

    var width = 0
    var height = 0
    var maxHeight = 0
    var maxWidth = 0
    var frameRate = 0
    var videoFrameRate = 0
    var audioBitrate = 0

    companion object {

        /**
         * 주어진 주행값을 기반으로 새로운 해상도 크기를 계산한다. 주어진 종횡비를 최대한 유지하면서 custom limit policy의 width, height
         * 보다 작은 해상도를 계산한다.
         * @param customLimitPolicy custom limit policy
         * @param width 가로 길이
         * @param height 세로 길이
         * @return new resolution to fit policy.
         */
        fun computeScaledSize(customLimitPolicy: CustomLimitPolicy, width: Float, height: Float): IntArray {
            // Fits width x height inside the policy box while keeping its aspect ratio. Example:
            // policy 1280x720 and input 1000x2000 give 640x1280.
            val oriW = customLimitPolicy.width
            val oriH = customLimitPolicy.height
            var tmpA = oriW.toFloat()
            var tmpB = oriH.toFloat()

            val aspect: Float
            val limitF: Float

            if (oriH > oriW) {
                aspect = tmpA
                limitF = tmpB
            } else {
                aspect = tmpB
                limitF = tmpA
            }

            val aspectW: Float = width
            val aspectH: Float = height
            val aspectRatio = aspectW / aspectH
            var limitAspectRatio: Float = limitF / aspect

            // A ratio of exactly 1 on either side counts as the same orientation, so the limits
            // are not swapped.
            if (!((aspectRatio > 1f && limitAspectRatio < 1f) || (aspectRatio < 1f && limitAspectRatio > 1f))) {
                tmpA = limitF
                tmpB = aspect
            } else {
                // The input's orientation differs from the limit's, so the limits are taken the other way round.
                tmpA = aspect
                tmpB = limitF
                limitAspectRatio = tmpA / tmpB
            }

            val newW: Int
            val newH: Int
            // An input already inside the limits keeps its own size, truncated to Int.
            if (aspectW <= tmpA && aspectH <= tmpB) {
                newW = aspectW.toInt()
                newH = aspectH.toInt()
            } else {
                // The side that overflows most is pinned to its limit, and the other follows the
                // input ratio. Adding 0.5f rounds to the nearest pixel.
                if (aspectRatio > limitAspectRatio) {
                    newW = (tmpA + 0.5f).toInt()
                    newH = (tmpA / aspectRatio + 0.5f).toInt()
                } else {
                    newW = (aspectRatio * tmpB + 0.5f).toInt()
                    newH = (tmpB + 0.5f).toInt()
                }

            }

            // Odd sizes are rounded up to even, so a result can exceed the limit by one pixel.
            return intArrayOf(
                if (newW % 2 == 0) newW else newW + 1, if (newH % 2 == 0) newH else newH + 1
            )
        }

        fun parsePositiveIntOrDefault(
            value: String?,
            default: Int
        ): Int {
            // Returns default for null, blank, non-numeric, zero, negative or Int-overflowing
            // text.
            try {
                if (!value.isNullOrBlank() && value.toInt() > 0 && !value.equals("null")) {
                    return value.toInt()
                }
            } catch (e: NumberFormatException) {
                // Falls back to the default value.
            }
            return default
        }
    }

    var profile = 0
}
