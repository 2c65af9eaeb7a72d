package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Each lambda is created once when this object initializes, so every composition reuses the same
 * instance.
 */
internal object AppInfoScreenSingletons {
    val appInfoLambda1: @Composable () -> Unit =
        @Composable {
            MenuArrow()
        }

    val appInfoLambda2: @Composable () -> Unit =
        @Composable {
            // All callbacks are no-ops, so this renders a default AppInfoUIState that reacts to no
            // input.
            AppInfoItemList(
                state = AppInfoUIState(),
                onInfoItemClick = { },
                onNewVersionItemClick = { },
                onCurrentVersionItemClick = { },
                onCurrentVersionItemLongClick = { },
                onCurrentVersionItemLongClickDurationMsChange = { },
                onQuitAppItemClick = { },
                onHistoryClearItemClick = { },
            )
        }

    val appInfoLambda3: @Composable () -> Unit =
        @Composable {
            // Surface supplies the background and content color the list draws on.
            Surface(content = appInfoLambda2)
        }

    val appInfoLambda4: @Composable () -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                AppInfoItem(
                    title = "Example Item",
                    onClick = { },
                )
                // The two CurrentVersionItem calls differ only in isLongClickInfoShown, so both
                // states render together.
                CurrentVersionItem(
                    currentVersion = "00.00.00",
                    isLongClickInfoShown = true,
                    onClick = { },
                )
                CurrentVersionItem(
                    currentVersion = "00.00.00",
                    isLongClickInfoShown = false,
                    onClick = { },
                )
                NewVersionItem()
            }
        }

    val appInfoLambda5: @Composable () -> Unit =
        @Composable {
            Surface(content = appInfoLambda4)
        }
}
