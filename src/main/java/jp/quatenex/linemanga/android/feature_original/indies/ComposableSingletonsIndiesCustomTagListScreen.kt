/*
 * Holds top-level composable lambdas that build preview content for the indies custom tag list
 * screen. The preview lambda creates five sample IndiesProduct entries and passes them to
 * tagListContent with a null argument and empty callbacks. The surface lambdas wrap that preview,
 * and the periodHasExpiredDialog preview, in a Material Surface. The item lambda adds vertical
 * space, sized by a dimension resource, inside a lazy list item.
 */
package jp.quatenex.linemanga.android.feature_original.indies

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.data.IndiesProduct

@JvmField
val customTagListItemLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.indies_custom_tag_banner_image_bottom_padding)))
}

// Preview content with sample products.
@JvmField
val customTagListPreviewLambda: @Composable () -> Unit = {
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
            // This third product sets no authorName, so the preview includes an entry without an
            // author.
            name = "title3"
            genreName = "genre3"
        },
        IndiesProduct().apply {
            name = "title4"
            // The fourth and fifth products carry genre and author values far longer than the
            // rest, so the preview shows overlong text.
            genreName = "genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4genre4"
            authorName = "author4"
        },
        IndiesProduct().apply {
            name = "title5"
            genreName = "genre5"
            authorName = "author5author5author5author5author5author5author5author5author5author5"
        }
    )
    tagListContent("インディーズ カスタムタグ", null, products, {}, {}, {}, {}, {}, {}, { _, _ -> })
}

@JvmField
val customTagListSurfaceLambda: @Composable () -> Unit = {
    Surface(content = customTagListPreviewLambda)
}

/**
 * The dialog gets an empty trailing lambda, so whatever it invokes does nothing here.
 */
@JvmField
val customTagListButtonLambda: @Composable () -> Unit = {
    periodHasExpiredDialog {}
}

@JvmField
val customTagListButtonSurfaceLambda: @Composable () -> Unit = {
    Surface(content = customTagListButtonLambda)
}
