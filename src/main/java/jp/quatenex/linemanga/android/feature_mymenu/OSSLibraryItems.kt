/*
 * Supplies the pieces of the licence list's lazy items: a content-type function that gives null
 * for every item, an adapter from index to that type, the row that shows a library's name and
 * reports taps, and a footer spacer. The adapter and the row both index into the list they are
 * given, so both must be built from the list whose size is the item count.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.license.OSSLibrary
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

// The rows of the licence list (app/home/ListItemLambda, case 2).

/** The rows' content type: none. */
object OSSLibraryItemsInstance : (Any?) -> Any? {
    val INSTANCE: OSSLibraryItemsInstance get() = this
    override fun invoke(item: Any?): Any? = null
}

/**
 * An index past the end of items throws IndexOutOfBoundsException.
 */
class OSSLibraryItemsKeyFunction(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/**
 * Every element must be an OSSLibrary, or the cast throws; the click modifier comes before
 * fillMaxWidth and padding, so the whole padded, full-width row takes the tap.
 */
fun OSSLibraryItemsContent(items: List<Any?>, onItemClick: (OSSLibrary) -> Unit): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as OSSLibrary
    LMText(
        text = item.name,
        modifier = Modifier
            .debouncingOnClick { onItemClick.invoke(item) }
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
                vertical = 16.dp
            ),
        color = MangaText_07,
        fontSize = 16.sp
    )
    MangaDivider(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.common_side_margin),
        )
    )
}

/** The last row keeps the list's end above the footer tabs. */
val libraryFooterSpacerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}
