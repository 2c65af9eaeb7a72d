/*
 * Shows a scrolling list of libraries and their licenses in Compose. LicenseScreen collects
 * LicenseViewModel's uiState, passes the first pending error event to onError and removes it from
 * the view model's mutable state, then gives the license list to LicenceView. While isLoading is
 * true, a loading overlay is also drawn. LicenceView places a header above a lazy list of
 * LicenseRow items separated by dividers. Each row sends a tap to onPublusClick when isPublus is
 * set, or otherwise to onRawClick with the library url.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.license.Library
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.iconTintColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.secondaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.simpleVerticalScrollbar
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun LicenceView(
    list: List<Library>, onPublusClick: () -> Unit, onRawClick: (String) -> Unit, onBackButtonClick: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    Column {
        SimpleHeader(title = stringResource(id = R.string.license), onBackClick = onBackButtonClick) {
            // animateScrollToItem is a suspend function, so it runs in a scope tied to this
            // composition; the header's trailing lambda uses it to scroll back to index 0.
            scope.launch {
                listState.animateScrollToItem(index = 0)
            }
        }
        LazyColumn(
            state = listState,
            modifier = Modifier
                .weight(1f)
                .simpleVerticalScrollbar(listState)
        ) {
            items(list) { library ->
                LicenseRow(library, onPublusClick, onRawClick)
                MangaDivider(modifier = Modifier.padding(horizontal = 20.dp))
            }
        }
    }
}


@Composable
fun LicenseScreen(
    model: LicenseViewModel = viewModel(),
    onClickPublus: () -> Unit,
    onClickRaw: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit

) {

    // An empty LicenseUiState is shown until the flow emits its first value.
    val uiState by model.uiState.collectAsStateWithLifecycle(LicenseUiState())
    // Only the first event is handled in each composition. Removing it updates the state, which
    // causes a recomposition that then handles the next event.
    uiState.events.firstOrNull()?.let {
        when (it) {
            is LicenseEvent.Error -> {
                // Consume the event
                onError(it.throwable)
                // The list is read from the view model's current mutable state rather than from
                // the uiState snapshot. filterNot drops every event equal to this one, so
                // duplicate equal events are removed together.
                val remainingEvents = model.mutableUiState.value.events.filterNot { event -> event == it }
                model.mutableUiState.update { oldState ->
                    oldState.copy(events = remainingEvents)
                }
            }
        }
    }

    LicenceView(
        list = uiState.licenseList,
        onPublusClick = onClickPublus,
        onRawClick = onClickRaw,
        onBackButtonClick = onBackButtonClick
    )
    if (uiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun LicenseRow(library: Library, onPublusClick: () -> Unit, onRawClick: (String) -> Unit) {
    // A row is tappable if it is a Publus entry or has a non-empty url. For example, isPublus
    // false with url "" gives a row that cannot be clicked and shows no arrow.
    val isClickable = library.isPublus || library.url.isNullOrEmpty().not()
    Row(
        modifier = Modifier
            .clickable(enabled = isClickable) {
                // Publus takes priority, so a Publus entry that also has a url still calls
                // onPublusClick.
                if (library.isPublus) {
                    onPublusClick()
                } else if (library.url.isNullOrEmpty().not()) {
                    // The non-empty check just above means url is non-null here.
                    onRawClick(library.url!!)
                }
            }
            .padding(horizontal = 20.dp)
            .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically
    ) {

        Column(modifier =
            Modifier
                .weight(1f)
                .padding(vertical = 12.dp)) {
            library.libraryName?.let {
                Text(text = it, color = primaryTextColor(), fontSize = 14.sp, fontWeight = FontWeight.Bold)
            }
            library.artifactId?.let {
                Text(
                    modifier = Modifier.padding(top = 4.dp), text = it.toString(), color = secondaryTextColor(), fontSize = 10.sp,
                    maxLines = 1
                )
            }
            library.license?.let {
                // License text is hidden for Publus entries, even when a license is present.
                if (library.isPublus.not()) {
                    Text(
                        modifier = Modifier.padding(top = 4.dp), text = it, color = secondaryTextColor(), fontSize = 10.sp
                    )
                }
            }
        }
        // The arrow icon follows the same condition as clickability, so it appears exactly on the
        // rows that respond to taps.
        if (isClickable) {
            Image(painter = painterResource(id = R.drawable.mymenu_arrow),
                contentDescription = "selectable check",
                modifier = Modifier.height(12.dp).width(12.dp),
                colorFilter = ColorFilter.tint(iconTintColor())
            )
        }
    }
}
