/*
 * Turns a possibly null RepresentativeProduct, its periodic data and ranking into the arguments of
 * ProductDetailProductHeader, filling defaults for missing fields and wrapping callbacks. The
 * caller supplies two MutableState flags that outlive this item: headerState is set after every
 * title click, and shownState gates a single onClose call. Because the item only holds these
 * flags, recreating it keeps their values.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct

/**
 * Header item of the product-detail lazy list: the title/author/ranking block.
 */
class ProductDetailHeaderItem(
    private val product: RepresentativeProduct?,
    private val isOriginal: Boolean,
    private val periodic: PeriodicProduct?,
    private val readCount: Long,
    private val ranking: IntegratedProductDetail.Ranking?,
    private val onTitle: (String) -> Unit,
    private val onAuthor: (String, String) -> Unit,
    private val onHeaderAction: () -> Unit,
    private val onRanking: (IntegratedProductDetail.Ranking) -> Unit,
    private val onHeaderToggle: (Boolean) -> Unit,
    private val onClose: () -> Unit,
    private val headerState: MutableState<Boolean>,
    private val shownState: MutableState<Boolean>,
) {

    /**
     * A null product gives an empty name and noImage true, so the header still renders.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        val name = (product?.name ?: "")
        val noImage = (product?.isNoImage ?: true)
        val tag = if (product?.isLineMangaOnly == true && product.tagStringRes != 0) {
            // A tag appears only for LineMangaOnly products with a nonzero string resource id.
            // Zero counts as no resource, and the tag is then null.
            stringResource(product.tagStringRes)
        } else {
            null
        }
        val concludeLabel = if (periodic?.isCompleted == true) {
            // The conclude label needs a non-null periodic that is completed. A null periodic also
            // gives null here.
            stringResource(R.string.conclude)
        } else {
            null
        }
        val authors = product?.authors ?: emptyList()
        val genreName = product?.genreName
        val titleCallback =
            remember(onTitle) {
                { url: String ->
                    onTitle(url)
                    // This lambda is remembered with onTitle as its key, so a new onTitle rebuilds
                    // it. The flag is set after onTitle runs, on every title click.
                    headerState.value = true
                }
            }
        val authorCallback =
            remember(onAuthor) {
                { authorId: String, authorName: String -> onAuthor(authorId, authorName) }
            }
        val toggleCallback =
            remember(onHeaderToggle) {
                { isOpen: Boolean -> onHeaderToggle(isOpen) }
            }
        ProductDetailProductHeader(
            name,
            product,
            noImage,
            isOriginal,
            tag,
            concludeLabel,
            authors,
            genreName,
            readCount,
            ranking,
            titleCallback,
            authorCallback,
            onHeaderAction,
            onRanking,
            toggleCallback,
        )
        // Runs onClose only the first time the header is shown.
        LaunchedEffect(Unit) {
            // shownState outlives this composition. Scrolling the header out and back relaunches
            // the effect, but it does not call onClose again.
            if (!shownState.value) {
                onClose()
                // The flag is set only after onClose returns. If onClose throws, the flag stays
                // false.
                shownState.value = true
            }
        }
    }

}
