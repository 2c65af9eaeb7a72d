package jp.quatenex.linemanga.android.feature_auth

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

/** The splash shown while a logged-in start moves on: the icon centred on a plain background. */
@Composable
fun SplashScreen(@ColorRes backgroundColor: Int, @DrawableRes icon: Int) {
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(backgroundColor)),
        contentAlignment = Alignment.Center,
    ) {
        Image(painter = painterResource(icon), contentDescription = null)
    }
}
