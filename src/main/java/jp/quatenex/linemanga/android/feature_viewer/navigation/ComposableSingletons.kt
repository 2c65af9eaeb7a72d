package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletons {
    object BookNavigationHeaderKt {

        val placeholderLambda: @Composable () -> Unit = {}

        val blankContentLambda: @Composable (List<String>) -> Unit = {}

        /**
         * Two tabs with the first selected; onActionIconClick is omitted, so its default applies.
         */
        val tabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                headerTabs = listOf("Tab1", "タブ2"),
                selectedTabIndex = 0,
                onNavigationIconClick = {},
                onTabSelected = {}
            )
        }
        /**
         * Surface supplies the Material background and content colour around the header.
         */
        val surfacedTabHeaderLambda: @Composable () -> Unit = { Surface { tabHeaderLambda() } }

        /**
         * Index 1 selects the second and last valid tab; an action-icon handler is also supplied.
         */
        val selectedTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                headerTabs = listOf("Tab1", "タブ2"),
                selectedTabIndex = 1,
                onNavigationIconClick = {},
                onActionIconClick = {},
                onTabSelected = {}
            )
        }
        val surfacedSelectedTabLambda: @Composable () -> Unit = { Surface { selectedTabHeaderLambda() } }

        /**
         * Same as the selected-tab variant, but with isScrollable true.
         */
        val scrollableTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                headerTabs = listOf("Tab1", "タブ2"),
                selectedTabIndex = 1,
                onNavigationIconClick = {},
                onActionIconClick = {},
                isScrollable = true,
                onTabSelected = {}
            )
        }
        val surfacedScrollableTabLambda: @Composable () -> Unit = { Surface { scrollableTabHeaderLambda() } }

        /**
         * tab一つ版
         */
        val singleTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                headerTabs = listOf("Tab1"),
                selectedTabIndex = 0,
                onNavigationIconClick = {},
                onTabSelected = {}
            )
        }
        /**
         * Wraps the single-tab variant; with one tab, index 0 is the only valid selection.
         */
        val surfacedBlankLambda: @Composable () -> Unit = { Surface { singleTabHeaderLambda() } }
    }
}
