/*
 * Lays out a middle-ellipsis label by subcomposing the text twice within one measure call. The
 * first composition measures the untouched text with unbounded constraints and is expected to
 * leave a TextLayoutResult in layoutResultRef. That ref is then read to decide whether a second
 * composition runs. The second composition gets the same ref together with the incoming
 * constraints, the ellipsis string, ellipsisCount and characterBoundaries. Only the first
 * measurable it emits decides the node's size and what is placed. Because the ref carries the
 * result from one pass to the next, the first pass must be measured before the null check.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import kotlin.jvm.internal.Ref
import app.layout.modifier.PlaceableFunction

/**
 * Text styling is shared by both passes. ellipsisChar feeds only the first pass, while ellipsis,
 * onPlaced, ellipsisCount and characterBoundaries feed only the second.
 */
class MiddleEllipsisMeasurePolicy(
    @JvmField val layoutResultRef: Ref.ObjectRef<TextLayoutResult?>,
    @JvmField val text: String,
    @JvmField val ellipsisChar: Char,
    val color: Color,
    val fontSize: TextUnit,
    val fontStyle: FontStyle?,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontFamily: FontFamily?,
    val letterSpacing: TextUnit,
    @JvmField val textDecoration: TextDecoration?,
    val textAlign: TextAlign?,
    val lineHeight: TextUnit,
    @JvmField val softWrap: Boolean,
    @JvmField val textStyle: TextStyle,
    @JvmField val ellipsis: String,
    @JvmField val onPlaced: (TextLayoutResult) -> Unit,
    @JvmField val ellipsisCount: Int,
    @JvmField val characterBoundaries: MutableList<Int>,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    /**
     * The two slot ids keep the measuring composition and the final composition separate, so each
     * keeps its own composition between measures.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        subcomposeMeasureScope: SubcomposeMeasureScope,
        constraints: Constraints,
    ): MeasureResult {
        // First pass: the text is measured without constraints and reports its layout through layoutResultRef
        subcomposeMeasureScope.subcompose(
            "MiddleEllipsisText_calculate",
            composableLambdaInstance(
                1454710914,
                true,
                MiddleEllipsisTextContent(
                    this.text,
                    this.ellipsisChar,
                    this.color,
                    this.fontSize,
                    this.fontStyle,
                    this.fontWeight,
                    this.fontFamily,
                    this.letterSpacing,
                    this.textDecoration,
                    this.textAlign,
                    this.lineHeight,
                    this.softWrap,
                    this.textStyle,
                    this.layoutResultRef,
                ),
            ) as @Composable () -> Unit,
        )[0].measure(Constraints())
        // A null ref means the first pass produced no usable layout, so the node reports 0 by 0
        // and places nothing. The first placeable is never drawn in either branch.
        if (this.layoutResultRef.element == null) {
            return subcomposeMeasureScope.layout(
                0,
                0,
                placementBlock = {},
            )
        } else {
            // The real constraints bound both the content's computation and the child's
            // measurement.
            val lastLinePlaceable = subcomposeMeasureScope.subcompose(
                "MiddleEllipsisText_apply",
                composableLambdaInstance(
                    869995688,
                    true,
                    MiddleEllipsisTextPlaceable(
                        this.text,
                        this.ellipsis,
                        this.layoutResultRef,
                        this.color,
                        this.fontSize,
                        this.fontStyle,
                        this.fontWeight,
                        this.fontFamily,
                        this.letterSpacing,
                        this.textDecoration,
                        this.textAlign,
                        this.lineHeight,
                        this.softWrap,
                        this.onPlaced,
                        this.textStyle,
                        constraints,
                        this.ellipsisCount,
                        this.characterBoundaries,
                    ),
                ) as @Composable () -> Unit,
            )[0].measure(constraints)
            // Size and placement come only from the second child.
            return subcomposeMeasureScope.layout(
                lastLinePlaceable.width,
                lastLinePlaceable.height,
                placementBlock = PlaceableFunction(lastLinePlaceable, 6) as Placeable.PlacementScope.() -> Unit,
            )
        }
    }
}
