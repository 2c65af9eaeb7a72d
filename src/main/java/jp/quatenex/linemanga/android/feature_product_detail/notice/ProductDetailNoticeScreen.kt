/*
 * Shows the product notice page. The view model's UI state is collected, and each pending error
 * event is passed to onError and then removed from that state. The notices are drawn under a
 * header, with a loading indicator while isLoading is set.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.callbacks4.ListItemsBuilder
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.update

@Composable
fun ProductDetailNoticeScreen(
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit,
    model: ProductDetailNoticeViewModel = viewModel()
) {
    // Until the flow emits, the default state is used: not loading, no notices and no events.
    val uiState by model.uiState.collectAsStateWithLifecycle(ProductDetailNoticeUiState())

    // The predicate returns true after handling, so only the first event is handled per pass.
    // Removing it changes the state and triggers another pass, so two errors reach onError over
    // two passes.
    uiState.events.firstOrNull { event ->
        when (event) {
            is ProductDetailNoticeUiEvent.Error -> onError(event.error)
        }
        // Drop the handled event from the pending events
        val events = model.mutableUiState.value.events.filterNot { it == event }
        // filterNot removes every event equal to the handled one, so two Error events holding an
        // equal throwable go together.
        model.mutableUiState.update { it.copy(events = events) }
        true
    }

    ProductDetailNoticeView(uiState.list, onBackButtonClick)

    if (uiState.isLoading) {
        // The loading indicator is emitted after the header and list.
        LoadingContent()
    }
}

@Composable
fun ProductDetailNoticeView(list: List<IntegratedProductNotice>, onBackButtonClick: () -> Unit) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SimpleHeader(stringResource(R.string.product_notice), onBackClick = onBackButtonClick)
        LazyColumn(modifier = Modifier.fillMaxSize(), content = ListItemsBuilder(list, 2))
    }
}
