/*
 * Keeps composable lambdas as fields of one object, so each lambda is built once and reused. Two
 * lambdas draw content and two wrap it: appInfoLambda3 puts the item list from appInfoLambda2 in a
 * Surface, and appInfoLambda5 does the same for the item column from appInfoLambda4. Every click
 * handler here is empty, so taps do nothing.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

internal object AppInfoScreenSingletons {
    val appInfoLambda1: @Composable () -> Unit =
        @Composable {
            MenuArrow()
        }

    val appInfoLambda2: @Composable () -> Unit =
        @Composable {
            // The list gets a default-constructed AppInfoUIState, so what it shows depends on that
            // type's default values.
            AppInfoItemList(
                uiState = AppInfoUIState(),
                onClickCurrentVersion = { },
                onClickTerms = { },
                onClickCommentGuide = { },
                onClickPrivacy = { },
                onClickAdOptimization = { },
                onClickLicense = { },
                onClickAbj = { },
            )
        }

    val appInfoLambda3: @Composable () -> Unit =
        @Composable {
            // appInfoLambda2 is read when this lambda runs, not when the object is initialized, so
            // field declaration order does not matter here.
            Surface(content = appInfoLambda2)
        }

    val appInfoLambda4: @Composable () -> Unit =
        @Composable {
            Column(
                verticalArrangement = Arrangement.Top,
            ) {
                AppInfoItem(
                    text = "Example Item",
                    onClick = { },
                )
                // The two CurrentVersionItem calls differ only in hasNewVersion, so both states
                // render together.
                CurrentVersionItem(
                    versionText = "00.00.00",
                    hasNewVersion = true,
                    onClick = { },
                )
                CurrentVersionItem(
                    versionText = "00.00.00",
                    hasNewVersion = false,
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
