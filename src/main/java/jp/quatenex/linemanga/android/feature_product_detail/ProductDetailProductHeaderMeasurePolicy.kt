/*
 * Lays out the product header's three children: the thumbnail at the left, the text column to its
 * right, and the detail-info row directly under that column. The header's height is whichever is
 * taller: the thumbnail, or the column plus the row.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object ProductDetailProductHeaderMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val imageMeasurable = measurables[0]
        val textMeasurable = measurables[1]
        val detailButtonMeasurable = measurables[2]

        // The image is measured first because its width decides how much room is left for the
        // text.
        val imagePlaceable = imageMeasurable.measure(
            constraints.copy(minWidth = 0, minHeight = 0)
        )
        // For example, a maxWidth of 1080 px and a 300 px image leave the column 780 px.
        val textPlaceable = textMeasurable.measure(
            constraints.copy(
                minWidth = 0,
                maxWidth = constraints.maxWidth - imagePlaceable.measuredWidth,
                minHeight = 0
            )
        )
        // The button gets the full max width rather than the narrowed width, even though it starts
        // at the image's right edge.
        val detailButtonPlaceable = detailButtonMeasurable.measure(
            constraints.copy(minWidth = 0, minHeight = 0)
        )

        val width = constraints.maxWidth

        // For example, image 400, text 300 and button 60 give 400, while text 380 with the same
        // image and button gives 440.
        val height = maxOf(
            imagePlaceable.measuredHeight,
            textPlaceable.measuredHeight + detailButtonPlaceable.measuredHeight
        )

        return layout(width, height) {
            imagePlaceable.placeRelative(0, 0)
            textPlaceable.placeRelative(imagePlaceable.measuredWidth, 0)
            detailButtonPlaceable.placeRelative(
                imagePlaceable.measuredWidth,
                textPlaceable.measuredHeight
            )
        }
    }
}
