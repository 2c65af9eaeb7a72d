/*
 * Measures a middle-ellipsis label with a highlighted word by subcomposing it twice within one
 * measure call. The first pass composes the full text and measures it with unbounded constraints,
 * so its content can store a TextLayoutResult in the shared layoutResultRef. The second pass is
 * composed only when that ref is non-null. It receives the same ref plus the real constraints and
 * the ellipsis, highlight and boundary settings, and its first measurable sets the node's size and
 * content. The ref is the only hand-off between the passes, so their order matters.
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
 * Style values go to both passes. ellipsisChar goes only to the first pass, while ellipsis,
 * onPlaced, the highlight values, ellipsisCount and characterBoundaries go only to the second.
 */
class HighlightedMiddleEllipsisMeasurePolicy(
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
    val highlightColor: Color,
    @JvmField val highlightWord: String,
    @JvmField val ellipsisCount: Int,
    @JvmField val characterBoundaries: MutableList<Int>,
) : Function2<SubcomposeMeasureScope, Constraints, MeasureResult> {

    /**
     * Each pass uses its own subcompose slot id, so the measuring composition and the final
     * composition are kept apart and each is reused across measures.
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
                1042233926,
                true,
                HighlightedMiddleEllipsisTextContent(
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
        // The first pass's placeable is never placed; it only produces the layout result. If there
        // is no result, the node is zero-sized and empty.
        if (this.layoutResultRef.element == null) {
            return subcomposeMeasureScope.layout(
                0,
                0,
                placementBlock = {},
            )
        } else {
            // The constraints are passed both into the content and to measure(), so the cut can be
            // computed for the available width while the child still stays within it.
            val lastLinePlaceable = subcomposeMeasureScope.subcompose(
                "MiddleEllipsisText_apply",
                composableLambdaInstance(
                    -394612500,
                    true,
                    HighlightedMiddleEllipsisTextPlaceable(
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
                        this.highlightColor,
                        this.highlightWord,
                        this.ellipsisCount,
                        this.characterBoundaries,
                    ),
                ) as @Composable () -> Unit,
            )[0].measure(constraints)
            // The node's size is exactly the second child's measured size.
            return subcomposeMeasureScope.layout(
                lastLinePlaceable.width,
                lastLinePlaceable.height,
                placementBlock = PlaceableFunction(lastLinePlaceable, 7) as Placeable.PlacementScope.() -> Unit,
            )
        }
    }
}
