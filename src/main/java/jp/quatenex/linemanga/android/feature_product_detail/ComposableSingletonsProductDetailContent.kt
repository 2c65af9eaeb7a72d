/*
 * Supplies three spacer lambdas with a LazyItemScope receiver, so each can be handed directly to a
 * lazy list item. Each one only reserves vertical space, with the height read from a dimension
 * resource during composition.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

/**
 * The no-tabs and tabs variants differ only in which dimension resource sets the height.
 */
val noTabsDividerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_no_tabs_divider)))
}

val tabsDividerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_tabs_divider)))
}

val footerSpaceLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.product_detail_list_footer_extra_space_height)))
}
