/*
 * Holds top-level composable lambdas for previewing the indies product list screen. The preview
 * lambda builds five sample IndiesProduct entries and renders them with indiesProductListContent,
 * using the INDIES_RECENT list type, a null argument and empty callbacks. The surface lambda wraps
 * that preview in a Material Surface. The first-item lambda puts a spacer, sized by a dimension
 * resource, inside a lazy grid item.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.data.IndiesProduct

/**
 * The Int parameter is ignored, so the spacer height comes only from the resource, whatever value
 * is passed.
 */
@JvmField
val productListFirstItemLambda: @Composable LazyGridItemScope.(Int) -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.indies_product_list_first_extra_padding)))
}

// Preview content with sample products.
@JvmField
val productListPreviewLambda: @Composable () -> Unit = {
    val listType = IndiesListType.INDIES_RECENT
    val products = listOf(
        IndiesProduct().apply {
            name = "title1"
            genreName = "genre1"
            authorName = "author1"
        },
        IndiesProduct().apply {
            name = "title2"
            genreName = "genre2"
            authorName = "author2"
        },
        IndiesProduct().apply {
            // No authorName is set here, so one entry in the preview has no author.
            name = "title3"
            genreName = "genre3"
        },
        IndiesProduct().apply {
            name = "title4"
            // This value and the fifth product's author are far longer than the others, so the
            // preview shows overlong text.
            genreName = "genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4"
            authorName = "author4"
        },
        IndiesProduct().apply {
            name = "title5"
            genreName = "genre5"
            authorName = "author5author5author5author5author5author5author5author5author5author5"
        }
    )
    indiesProductListContent(listType, products, null, {}, {})
}

@JvmField
val productListSurfaceLambda: @Composable () -> Unit = {
    Surface(content = productListPreviewLambda)
}
