package jp.quatenex.linemanga.android

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import jp.quatenex.linemanga.android.ui_core.compose.colors.getMangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick

@Composable
fun MainLaunchScreen() {
    // The full-screen clickable box takes every tap, so nothing beneath the splash reacts while it
    // is shown.
    Box(
        modifier = Modifier
            .background(getMangaBg_10())
            .fillMaxSize()
            .noRippleAndNoDebounceClick {
                // consume a click event
            },
        contentAlignment = Alignment.Center
    ) {
        // The logo's size comes from a dimension resource, so it can vary by screen configuration.
        Image(
            painter = painterResource(id = R.drawable.ic_logo_splash),
            contentDescription = "logo",
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.update_splash_logo_icon_size))
        )
    }
}
