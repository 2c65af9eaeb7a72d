/*
 * Draws a square menu icon that calls onClick when tapped, with no ripple, inside a BadgedBox
 * whose badge slot can show a "new" marker image. The outer box and the icon are both sized from
 * the same button-size dimension resource. The badge is moved by its own x and y offset resources
 * and sized by a separate badge-size resource.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

/**
 * isDefaultIcon picks the artwork: true gives navigation_icon_my, and false (the default) gives
 * navigation_icon_my_scrolled. The caller's modifier is applied only to the outer BadgedBox.
 */
@Composable
fun MyMenuButton(
    showBadge: Boolean,
    modifier: Modifier,
    isDefaultIcon: Boolean = false,
    onClick: () -> Unit
) {
    // When showBadge is false the badge lambda emits nothing, so only the icon is drawn.
    BadgedBox(
        badge = {
            if (showBadge) Image(
                painter = painterResource(id = R.drawable.navigation_icon_new),
                contentDescription = null, // decorative
                modifier = Modifier
                    .offset(
                        x = dimensionResource(R.dimen.menu_header_my_menu_button_badge_offset_x),
                        y = dimensionResource(R.dimen.menu_header_my_menu_button_badge_offset_y)
                    )
                    .width(dimensionResource(R.dimen.menu_header_my_menu_button_badge_size))
                    .height(dimensionResource(R.dimen.menu_header_my_menu_button_badge_size))
            )
        },
        modifier = modifier
            .width(dimensionResource(R.dimen.menu_header_my_menu_button_size))
            .height(dimensionResource(R.dimen.menu_header_my_menu_button_size))
    ) {
        // The click handler is attached to this icon image, not to the outer box that receives the
        // caller's modifier.
        Image(
            painter = painterResource(if (isDefaultIcon) R.drawable.navigation_icon_my else R.drawable.navigation_icon_my_scrolled),
            contentDescription = null, // decorative
            modifier = Modifier
                .noRippleOnClick { onClick() }
                .width(dimensionResource(R.dimen.menu_header_my_menu_button_size))
                .height(dimensionResource(R.dimen.menu_header_my_menu_button_size))
        )
    }
}
