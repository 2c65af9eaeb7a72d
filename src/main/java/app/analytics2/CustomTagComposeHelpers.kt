// helpersHashCode is only published for the inline ConstraintLayout content
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.analytics2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import java.util.ArrayList
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07

/**
 * Small Compose helpers that open and close replace groups on a Composer, read a
 * ConstraintLayoutScope's helpersHashCode, build spacers and height or background modifiers, and
 * return text colors or a LocalContext. Several helpers open a replace group and return without
 * closing it, so the caller has to end each such group to keep the Composer's groups balanced.
 * endLayoutGroup ends two groups in a row and then returns the scope's helpersHashCode, so it
 * balances two groups left open earlier; collectOnResetRememberInstances is one helper that leaves
 * two open.
 */
fun Composer.endLayoutGroup(scopeState: ConstraintLayoutScope): Int {
    endReplaceGroup()
    endReplaceGroup()
    return scopeState.helpersHashCode
}

/**
 * Reads helpersHashCode before reset(), so the caller gets the value from before the reset, then
 * opens a replace group under key and leaves it open.
 */
fun resetLayoutScope(scopeState: ConstraintLayoutScope, composer: Composer, key: Int): Int {
    val value = scopeState.helpersHashCode
    scopeState.reset()
    composer.startReplaceGroup(key)
    return value
}

/**
 * cornerSize is taken as dp and the same radius applies to all four corners; for example, 8f gives
 * an 8.dp rounded background appended after the given modifier.
 */
fun backgroundWithRoundedCorner(
    cornerSize: Float,
    modifier: Modifier,
    color: Color,
): Modifier = modifier.background(
    color = color,
    shape = RoundedCornerShape(cornerSize.dp),
)

@Composable
fun spacerHeightIsTracing(height: Float, companion: Modifier.Companion): Boolean {
    Spacer(
        modifier = companion.height(height.dp),
    )
    // Returns whether a composition trace is running, checked after the spacer has been emitted.
    return isTraceInProgress()
}

/**
 * Opens keyHashCode as the outer group and rememberKey as the inner one, then returns whatever is
 * remembered in the next slot; both groups stay open for the caller to end.
 */
inline fun collectOnResetRememberInstances(
    keyHashCode: Int,
    composer: Composer,
    rememberKey: Int,
): Any? {
    composer.startReplaceGroup(keyHashCode)
    composer.startReplaceGroup(rememberKey)
    return composer.rememberedValue()
}

/**
 * Duplicates are not filtered, so adding the same tag twice puts its id in the list twice.
 */
fun addTagId(loadedTag: SearchResultTagState, tagIdList: ArrayList<String>) {
    val tagId = loadedTag.searchResultTag.id
    tagIdList.add(tagId)
}

@Composable
fun spacerWidth(width: Float, companion: Modifier.Companion) {
    Spacer(
        modifier = companion.width(width.dp),
    )
}

/**
 * The color is read inside a group that is opened and closed at once, so each call adds exactly
 * one complete group; getSurfaceColor follows the same pattern.
 */
@Composable
fun getOnSurfaceColor(composer: Composer, key: Int): Color {
    composer.startReplaceGroup(key)
    val color = MangaText_07
    composer.endReplaceGroup()
    return color
}

/**
 * Emits an empty group under helpersHashCode and returns the exception without throwing it.
 */
fun noWhenBranchException(
    composer: Composer,
    helpersHashCode: Int,
): NoWhenBranchMatchedException {
    composer.startReplaceGroup(helpersHashCode)
    composer.endReplaceGroup()
    return NoWhenBranchMatchedException()
}

// Only the null checks on the non-null parameters run here.
fun requireBuilderParam(
    builder: WebtoonParamBuilder,
    builderName: String,
    key: String,
    keyName: String,
) {
}

@Composable
fun getSurfaceColor(composer: Composer, key: Int): Color {
    composer.startReplaceGroup(key)
    val color = MangaText_04
    composer.endReplaceGroup()
    return color
}

@Composable
inline fun spacerHeight(height: Float, companion: Modifier.Companion) {
    Spacer(
        modifier = companion.height(height.dp),
    )
}

@Composable
inline fun heightFromDimenResource(
    resourceId: Int,
    key: Int,
    composer: Composer,
    modifier: Modifier,
): Modifier {
    // The height from the dimension resource is chained after the incoming modifier, and only then
    // is the group under key opened and left open.
    val value = modifier then Modifier.height(dimensionResource(resourceId))
    composer.startReplaceGroup(key)
    return value
}

@OptIn(InternalComposeApi::class)
fun collectOnResetRememberInstancesInGroup(
    composer: Composer,
    key: Int,
): Any? {
    // Opens a group under key that stays open and returns the current Context from LocalContext as
    // Any?.
    composer.startReplaceGroup(key)
    return composer.consume(LocalContext)
}
