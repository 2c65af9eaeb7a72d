/*
 * Draws a placeholder skeleton for one book row in a list while real data is loading. On tablets
 * it hands off to a separate legacy skeleton and stops. On other devices it lays out a fixed-size
 * cover block, title and two author bars stacked beside it, and two equal-width button bars pinned
 * to the bottom of the cover height. A divider closes the row.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBookSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.search.rectangleSkeleton
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Takes no parameters. The only outside input is the current Context, which decides the tablet
 * branch.
 */
@Composable
fun ListItemBookSkeleton() {
    val context = LocalContext.current
    // 端末別にレイアウトを変える
    if (isTablet(context)) {
        LegacyTabletListItemBookSkeleton()
        // The early return keeps the phone layout below from also being composed after the tablet
        // skeleton.
        return
    }

    // Start and end padding come from the same dimension resource, so the content stays
    // horizontally centred. The 9dp top padding is matched by the 9dp spacer above the divider.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start =  dimensionResource(id = R.dimen.list_Item_book_padding_horizontal),
                top = 9.dp,
                end = dimensionResource(id = R.dimen.list_Item_book_padding_horizontal),
                bottom = 0.dp
            )
    ) {
        // Stacks the cover row above the divider.
        Column {
            Row {
                // 左側本棚スケルトン
                rectangleSkeleton(Modifier.size(width = 94.dp, height = 134.dp))

                // The 134dp height matches the cover height, so the weighted spacer below can push
                // the buttons level with the cover's bottom edge.
                Column(
                    modifier = Modifier
                        .height(134.dp)
                        .padding(start = 14.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // タイトル
                    Spacer(modifier = Modifier.height(4.dp))
                    // Each text bar carries 3dp bottom padding. With the 4dp top spacer the text
                    // stack is 4 + 21 + 17 + 17 = 59dp tall.
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        rectangleSkeleton(Modifier.size(width = 142.dp, height = 18.dp))
                    }
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 著者1
                        rectangleSkeleton(Modifier.size(width = 50.dp, height = 14.dp))
                    }
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 著者2
                        rectangleSkeleton(Modifier.size(width = 82.dp, height = 14.dp))
                    }
                    // Takes the leftover column height. For example, 134 − 59 − 32 = 43dp, which
                    // places the 32dp button row at 102dp from the top.
                    Spacer(modifier = Modifier.weight(1f))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // Both boxes have weight 1f, so they split the row width left after the
                        // 3dp spacer in half.
                        Box(modifier = Modifier.weight(1f)) {
                            rectangleSkeleton(
                                Modifier
                                    .height(32.dp)
                                    .fillMaxWidth()
                                    .clip(shape = RoundedCornerShape(2.dp))
                            )
                        }
                        // The gap between the two button placeholders.
                        Spacer(modifier = Modifier.width(3.dp))
                        // 購入・ダウンロードエリア
                        Box(modifier = Modifier.weight(1f)) {
                            // ダウンロード
                            rectangleSkeleton(
                                Modifier
                                    .height(32.dp)
                                    .fillMaxWidth()
                                    .clip(shape = RoundedCornerShape(2.dp))
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.list_Item_book_padding_horizontal)))
            }

            // Spaces the divider 9dp below the cover, mirroring the top padding.
            Spacer(modifier = Modifier.height(9.dp))

            // ディバイダー
            MangaDivider()
        }
    }
}
