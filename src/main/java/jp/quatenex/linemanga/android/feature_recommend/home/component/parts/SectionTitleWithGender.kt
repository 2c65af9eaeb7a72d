/*
 * Draws a 42dp section header row that holds a one-line title, a fixed-size gender button and an
 * optional chevron. SectionTitleWithGender reads the tablet flag from LocalContext to choose a
 * side inset, then nests GenderSelectButton inside a weighted inner Row so the button sits
 * directly after the title. The selected Gender only supplies the button label through its
 * nameResource. Taps go to the caller's lambdas through debouncingOnClick.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_08
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * 性別選択ボタン — 46x23dp
 * 選択中の性別ラベル + arrow_6 アイコン、背景 mangaBg01_2 + 枠線 mangaLine08
 *
 * @param selectedGender 現在選択中の性別 (ラベル表示に使用)
 * @param onClick クリックハンドラ
 */
@Composable
fun GenderSelectButton(
    selectedGender: Gender,
    onClick: () -> Unit,
) {
    // The padding comes before width and height, so the button takes 11 + 23 + 8 = 42dp of height,
    // which matches the parent row. Background, border and click area cover only the inner 46x23dp
    // box.
    Row(
        modifier = Modifier
            .padding(top = 11.dp, bottom = 8.dp)
            .width(46.dp)
            .height(23.dp)
            .background(MangaBg_01_2, RoundedCornerShape(2.dp))
            .border(0.5.dp, MangaLine_08, RoundedCornerShape(2.dp))
            .debouncingOnClick(onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Each child aligns itself to CenterVertically, which overrides the row's Top alignment.
        // The label's space is 46dp minus 20dp of total horizontal padding minus the icon's width.
        LMText(
            text = stringResource(selectedGender.nameResource),
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 8.dp, end = 4.dp),
            color = MangaText_07,
            fontSize = dpToSp(10.dp),
        )
        // The description is null because the text label already carries the meaning.
        Image(
            painter = painterResource(R.drawable.icon_arrow_6),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp),
        )
    }
}

/**
 * セクションタイトル (性別選択ボタン + chevron 付き)
 *
 * @param title セクションタイトル文字列
 * @param selectedGender 現在選択中の性別 (性別ボタンのラベル表示用)
 * @param modifier Modifier
 * @param onGenderClick 性別ボタンタップ時のハンドラ
 * @param showChevron chevron 表示可否
 * @param onChevronClick タイトル行タップ時のハンドラ (null ならタップ不可)
 */
@Composable
fun SectionTitleWithGender(
    title: String,
    selectedGender: Gender,
    modifier: Modifier = Modifier,
    onGenderClick: () -> Unit,
    showChevron: Boolean = true,
    onChevronClick: (() -> Unit)? = null,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(42.dp)
            .then(
                if (onChevronClick != null) {
                    Modifier.debouncingOnClick(onChevronClick)
                } else {
                    // With no handler, the plain Modifier adds nothing, so the header row itself
                    // does not respond to taps.
                    Modifier
                }
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val isTablet = LocalContext.current.isTablet()
        // The same value is used as the title's start inset and the chevron's end inset, so both
        // edges match: 18dp on phones and 36dp on tablets.
        val padding = if (isTablet) 36.dp else 18.dp

        // The weight gives this inner row all the width the chevron leaves free, so a long title
        // can never push the chevron off screen.
        Row(
            modifier = Modifier.weight(1.0f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With fill = false, the title may shrink and ellipsize when it is long but does not
            // stretch when short. This keeps the gender button right after the text instead of at
            // the far edge.
            LMText(
                text = title,
                modifier = Modifier
                    .weight(1.0f, fill = false)
                    .padding(start = padding, top = 9.dp, end = 10.dp, bottom = 11.dp),
                style = TextStyle(
                    color = MangaText_07,
                    fontSize = dpToSp(17.dp),
                    fontWeight = FontWeight(600),
                ),
                textAlign = TextAlign.Start,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )

            GenderSelectButton(selectedGender = selectedGender, onClick = onGenderClick)
        }

        // When hidden, the weighted inner row takes the full width.
        if (showChevron) {
            Image(
                painter = painterResource(R.drawable.icon_chevron),
                contentDescription = "",
                modifier = Modifier
                    .width(32.dp + padding)
                    .fillMaxHeight()
                    .padding(start = 18.dp, top = 16.dp, end = padding, bottom = 12.dp),
            )
        }
    }
}
