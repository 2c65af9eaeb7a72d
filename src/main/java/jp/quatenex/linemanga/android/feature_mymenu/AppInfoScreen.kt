/*
 * Renders the app-information menu: a header with a back button above a scrollable list holding a
 * current-version row and six link rows. AppInfoScreen collects the view model's UI state,
 * starting from a default AppInfoUIState, and passes it to AppInfoItemList, which forwards each
 * row's click to a callback from the caller. Every row is built by AppInfoRow, which puts a title
 * on the left and optional content on the right, and is clickable only when given a non-null
 * callback. When the state reports a new version, the version row gains an arrow and becomes
 * clickable, and a notice row appears below it.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectState
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.flow.update

@Composable
fun AppInfoItemList(
    state: AppInfoUIState,
    onClickCurrentVersion: () -> Unit,
    onClickTerms: () -> Unit,
    onClickCommentGuide: () -> Unit,
    onClickPrivacy: () -> Unit,
    onClickAdOptimization: () -> Unit,
    onClickLicense: () -> Unit,
    onClickAbj: () -> Unit
) {
    // The column scrolls vertically, so the rows stay reachable on short screens.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        val versionText = state.versionText
        val newVersion = state.hasNewVersion
        CurrentVersionItem(versionText, newVersion, onClickCurrentVersion)
        // This divider and its band are shown whether or not a new version exists; only the notice
        // row under it depends on the flag.
        VersionDivider()
        if (newVersion) {
            NewVersionItem()
        }
        AppInfoItem(stringResource(R.string.terms_of_service), onClickTerms)
        MangaDivider()
        AppInfoItem(stringResource(R.string.comment_review_guide), onClickCommentGuide)
        MangaDivider()
        AppInfoItem(stringResource(R.string.privacy_policy), onClickPrivacy)
        MangaDivider()
        AppInfoItem(stringResource(R.string.ad_optimization), onClickAdOptimization)
        MangaDivider()
        AppInfoItem(stringResource(R.string.license), onClickLicense)
        MangaDivider()
        AppInfoItem(stringResource(R.string.abj), onClickAbj)
    }
}

@Composable
fun AppInfoItem(title: String, onClick: () -> Unit) {
    // An empty trailing slot leaves the weighted spacer as the last child, so the row shows only
    // its title.
    AppInfoRow(title, onClick){}
}
@Composable
fun VersionDivider() {
    MangaDivider()
    // The band uses the same background as NewVersionItem, so with a new version the band and the
    // notice read as one shaded block.
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.new_version_divider_height))
            .background(MangaBg_02))
}

@Composable
fun NewVersionItem() {
    val text = stringResource(R.string.have_new_version)
    val bgColor = MangaBg_02
    val topPadding = dimensionResource(R.dimen.new_version_text_padding_top)
    val bottomPadding = dimensionResource(R.dimen.new_version_text_padding_bottom)
    LMText(text = text,
        modifier = Modifier
            .background(bgColor)
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = topPadding,
                end = dimensionResource(id = R.dimen.common_side_margin),
                bottom = bottomPadding
            )
            .fillMaxWidth(),
        color = MangaText_02, fontSize = 11.sp)
}

@Composable
fun CurrentVersionItem(versionText: String?, newVersion: Boolean, onClick : () -> Unit) {
    // Passing null when there is no new version makes AppInfoRow disable the click. The row then
    // only displays the version and never calls onClickCurrentVersion.
    AppInfoRow(stringResource(R.string.current_version), if(newVersion) onClick else null){
        // A null versionText leaves the right side empty (just the arrow when a new version
        // exists) rather than showing a placeholder.
        if (versionText != null) {
            LMText(
                text = versionText,
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size).dpToSp()
            )
        }
        if (newVersion) {
            MenuArrow(Modifier.padding(start = dimensionResource(R.dimen.version_text_drawable_padding)))
        }
    }
}

@Composable
fun MenuArrow(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.mymenu_arrow),
        contentDescription = null,
        modifier = modifier
    )
}

@Composable
fun AppInfoScreen(
    viewModel: AppInfoViewModel,
    onClickCurrentVersion: () -> Unit,
    onClickTerms: () -> Unit,
    onClickCommentGuide: () -> Unit,
    onClickPrivacy: () -> Unit,
    onClickAdOptimization: () -> Unit,
    onClickLicense: () -> Unit,
    onClickAbj: () -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // AppInfoUIState() is the value used until the flow emits.
    val uiState = viewModel.uiStateFlow.collectState(AppInfoUIState())

    // Only the first queued event is dispatched in each composition. It is then handed to
    // removeEvent because, while it remains first in the list, every recomposition would call
    // onError with it again.
    uiState.value.events.firstOrNull()?.let { event ->
        when (event) {
            is AppInfoEvent.Error -> {
                onError(event.throwable)
            }
        }
        viewModel.removeEvent(event)
    }

    Column {
        SimpleHeader(stringResource(R.string.about_line_manga),  onBackClick = onBackButtonClick)
        AppInfoItemList(
            state = uiState.value,
            onClickCurrentVersion = onClickCurrentVersion,
            onClickTerms = onClickTerms,
            onClickCommentGuide = onClickCommentGuide,
            onClickPrivacy = onClickPrivacy,
            onClickAdOptimization = onClickAdOptimization,
            onClickLicense = onClickLicense,
            onClickAbj = onClickAbj
        )
    }
}

@Composable
fun AppInfoRow(
    title: String,
    onClick: (() -> Unit)?,
    rightContent: @Composable () -> Unit
) {
    // remember keyed on onClick keeps the same wrapper lambda across recompositions until the
    // callback changes. The wrapper turns the nullable callback into the non-null action the click
    // modifier takes.
    val clickAction: () -> Unit = remember(onClick) { { onClick?.invoke() } }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .debouncingOnClick(enabled = onClick != null, onClick = clickAction)
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin), vertical = 0.dp
            )
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.menu_button_height))
    ) {
        LMText(
            text = title,
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.menu_list_button_title_text_size).dpToSp()
        )
        // As the only weighted child, the spacer takes all free width and pushes rightContent to
        // the trailing edge; any positive weight would give the same layout.
        Spacer(modifier = Modifier.weight(2f))
        rightContent()
    }
}
