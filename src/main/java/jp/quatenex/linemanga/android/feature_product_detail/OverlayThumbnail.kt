/*
 * Shows a product thumbnail full-screen in a dialog over a dimmed backdrop, closing on back press
 * or a tap. The image size is chosen from the product's thumbnail variants by API level, device
 * memory and form factor. The chosen image is then loaded from its URL and fitted within the side
 * margins.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.os.Build
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_23
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

@Composable
fun OverlayThumbnail(
    product: RepresentativeProduct?,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // With the platform default width and system-window fitting turned off, the dialog window can
    // span the whole screen. Outside clicks are ignored; taps are dismissed through the backdrop
    // instead.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        (LocalView.current.parent as DialogWindowProvider).window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Keeps the product from the first composition, so later recompositions with a different
        // or null product still show the original one.
        val savedProduct = remember { product }
        // The close icon has no click handler of its own, so taps on it reach this backdrop click,
        // which calls onDismiss.
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier
                .background(
                    color = MangaBg_23.copy(alpha = 0.2f)
                )
                .noRippleAndNoDebounceClick(
                    onClick = onDismiss
                )
        ) {
            Image(
                painter = painterResource(R.drawable.icon_image_viewer_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.image_viewer_dialog_close_top_margin),
                        end = dimensionResource(R.dimen.common_side_margin)
                    )
                    .size(24.dp)
                    .align(Alignment.TopEnd)
            )
            // Prefers xxlarge on API 26 and above, then xlarge on any version. For example, API 24
            // with both xxlarge and xlarge present gets xlarge.
            val sizeThumbnail = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && savedProduct?.thumbnails?.xxlarge != null) {
                savedProduct.thumbnails!!.xxlarge!!
            } else if (savedProduct?.thumbnails?.xlarge != null) {
                savedProduct.thumbnails!!.xlarge!!
            } else if (MemoryUtils.isLowSpecDevice() || MemoryUtils.isLowTotalFreeMemory() || (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !isTablet(context))) {
                savedProduct!!.thumbnails!!.middle!!
            } else {
                savedProduct!!.thumbnails!!.large!!
            }
            // Fit scaling keeps the whole image visible at its aspect ratio inside the padded
            // full-size area.
            NetworkImage(
                url = sizeThumbnail.url!!,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
                contentScale = ContentScale.Fit,
            )
        }
    }
}
