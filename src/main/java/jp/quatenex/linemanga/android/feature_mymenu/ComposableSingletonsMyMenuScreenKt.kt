package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Header row for the notification section of the menu list.
 */
val notificationSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_notification)
    )
}

/**
 * Header row for the profile section.
 */
val profileSectionTitle: @Composable LazyItemScope.() -> Unit = {
    MyMenuSectionTitleView(
        text = stringResource(R.string.menu_section_title_profile)
    )
}
