package jp.quatenex.linemanga.android.feature_viewer.navigation

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

object ComposableSingletons {
    object BookNavigationHeaderLambdas {

        val placeholderLambda: @Composable () -> Unit = {}

        val blankContentLambda: @Composable (List<String>) -> Unit = {}

        /**
         * Two tabs with the first selected; onEditClick is omitted, so no edit button is shown.
         */
        val tabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                tabTexts = listOf("Tab1", "タブ2"),
                selectedTabIndex = 0,
                onBackButtonClick = {},
                onTabClick = {}
            )
        }
        /**
         * Surface supplies the Material background and content colour around the header.
         */
        val surfacedTabHeaderLambda: @Composable () -> Unit = { Surface { tabHeaderLambda() } }

        /**
         * Index 1 selects the second and last valid tab; an edit handler is also supplied.
         */
        val selectedTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                tabTexts = listOf("Tab1", "タブ2"),
                selectedTabIndex = 1,
                onBackButtonClick = {},
                onEditClick = {},
                onTabClick = {}
            )
        }
        val surfacedSelectedTabLambda: @Composable () -> Unit = { Surface { selectedTabHeaderLambda() } }

        /**
         * Same as the selected-tab variant, but with the edit button in its done state.
         */
        val scrollableTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                tabTexts = listOf("Tab1", "タブ2"),
                selectedTabIndex = 1,
                onBackButtonClick = {},
                onEditClick = {},
                isDone = true,
                onTabClick = {}
            )
        }
        val surfacedScrollableTabLambda: @Composable () -> Unit = { Surface { scrollableTabHeaderLambda() } }

        /**
         * tab一つ版
         */
        val singleTabHeaderLambda: @Composable () -> Unit = {
            BookNavigationHeader(
                tabTexts = listOf("Tab1"),
                selectedTabIndex = 0,
                onBackButtonClick = {},
                onTabClick = {}
            )
        }
        /**
         * Wraps the single-tab variant; with one tab, index 0 is the only valid selection.
         */
        val surfacedBlankLambda: @Composable () -> Unit = { Surface { singleTabHeaderLambda() } }
    }
}
