/*
 * Draws a loading placeholder for the sticker list screen: a header with back navigation above a
 * lazy list holding one grey placeholder row. StickerListSkeleton gives SimpleHeader the
 * with_sticker string as its title and forwards onBackButtonClick as its back action. StickerItem
 * lays out an image square, a title bar and description bars, each a Box filled with mangaBg. The
 * count of description bars depends on isTablet for the current context.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * One placeholder row: a square image block, then title and description bars, all filled with
 * mangaBg.
 */
@Composable
fun StickerItem() {
    // Start and vertical padding come from dimension resources, while end padding is zero because
    // the trailing Spacer at the end of this row supplies the right-hand gap.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = dimensionResource(id = R.dimen.sticker_skeleton_item_vertical_padding),
                end = 0.dp,
                bottom = dimensionResource(id = R.dimen.sticker_skeleton_item_vertical_padding)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image placeholder
        Box(
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.sticker_list_stamp_size))
                .background(mangaBg)
        )

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.sticker_list_image_text_space)))

        // weight(1f) gives this column whatever width the start padding, image and both spacers
        // leave, and each bar's fillMaxWidth fraction applies to that remainder, so with 200dp
        // left the bars are 170, 190, 150 and, on tablet, 130dp wide.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title placeholder
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.85f)
                    .height(dimensionResource(id = R.dimen.sticker_skeleton_item_title_height))
                    .background(mangaBg)
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.sticker_skeleton_item_title_bottom_space)))

            // Description placeholder
            // Line 1
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.95f)
                    .height(dimensionResource(id = R.dimen.sticker_skeleton_item_description_height))
                    .background(mangaBg)
            )

            // The gap between description bars is a fixed 4dp rather than a dimension resource, so
            // it does not change with resource qualifiers.
            Spacer(modifier = Modifier.height(4.dp))

            // Line 2
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.75f)
                    .height(dimensionResource(id = R.dimen.sticker_skeleton_item_description_height))
                    .background(mangaBg)
            )

            // Line 3 (only on tablet)
            if (isTablet(LocalContext.current)) {
                // This gap and the third bar are added only when isTablet is true for the current
                // context, so other devices show two description bars.
                Spacer(modifier = Modifier.height(4.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.65f)
                        .height(dimensionResource(id = R.dimen.sticker_skeleton_item_description_height))
                        .background(mangaBg)
                )
            }
        }

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.sticker_skeleton_item_end_space)))
    }
}

@Composable
fun StickerListSkeleton(onBackButtonClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        SimpleHeader(
            title = stringResource(id = R.string.with_sticker),
            onBackClick = onBackButtonClick
        )

        // Sticker List
        LazyColumn {
            // A single item is emitted, so the skeleton shows exactly one placeholder row beneath
            // the header, whatever the screen height.
            item {
                StickerItem()
            }
        }
    }
}
