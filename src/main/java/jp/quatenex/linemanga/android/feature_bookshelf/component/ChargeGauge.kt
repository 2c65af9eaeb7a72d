/*
 * Draws the small charge gauges for periodic read products. ReadProductGauge reads a ReadProduct's
 * waiting time and progress ratio and picks one of three results: a countdown bar from
 * ChargeGauge, a finished badge from ChargeCompleteGauge, or nothing. Both gauges share a 100 by
 * 20 dp frame and 10 dp text with a 14 dp line height. A 5 dp spacer follows each gauge that is
 * drawn.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics2.backgroundWithRoundedCorner
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.bookshelf.ReadProductType
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.DarkMangaBg_46
import jp.quatenex.linemanga.android.ui_core.compose.colors.LightMangaBg_46
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_21
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_30
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_06
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Fixed-size badge with a centered short finish label. It takes no input, so it always renders the
 * same way.
 */
@Composable
fun ChargeCompleteGauge() {
    Box(
        modifier = backgroundWithRoundedCorner(
            2f,
            Modifier
                .width(100.dp)
                .height(20.dp),
            MangaBg_30
        ),
        contentAlignment = Alignment.Center
    ) {
        // The 1 dp bottom padding lifts the label slightly inside the centered box.
        LMText(
            text = stringResource(R.string.periodic_purchase_charge_finish_short),
            modifier = Modifier
                .padding(bottom = 1.dp),
            color = MangaText_12,
            fontSize = dpToSp(10.dp),
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(14.dp)
        )
    }
}

/**
 * progressRatio is used directly as the width fraction of the filled part, so 0.25 fills 25 of the
 * 100 dp. waitingTime is formatted by DateFormatUtils.formatCountDownTime for the label.
 */
@Composable
fun ChargeGauge(
    progressRatio: Float,
    waitingTime: Int
) {
    Box(
        modifier = backgroundWithRoundedCorner(
            2f,
            Modifier
                .width(100.dp)
                .height(20.dp),
            MangaBg_21
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Clipping to a 2 dp rounded shape trims the filled bar's corners, even when the ratio
        // reaches full width.
        Box(
            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(2.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // Filled part of the gauge, proportional to the progress ratio
            Box(
                modifier = Modifier
                    .fillMaxWidth(progressRatio)
                    .fillMaxHeight()
                    .background(
                        if (isSystemInDarkTheme()) {
                            // The fill colour follows the system dark theme setting.
                            DarkMangaBg_46
                        } else {
                            LightMangaBg_46
                        }
                    )
            )
        }
        // Declared after the fill box, so the label draws on top of the bar and stays centered on
        // the whole gauge whatever the fill.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The 0.1 sp letter spacing is merged into the current text style, so the other
            // inherited style values are kept.
            LMText(
                text = stringResource(
                    R.string.periodic_purchase_charge_time_remain_bookshelf,
                    DateFormatUtils.formatCountDownTime(
                        LocalContext.current,
                        waitingTime
                    )
                ),
                modifier = Modifier
                    .padding(bottom = 0.5.dp),
                color = MangaText_06,
                fontSize = dpToSp(10.dp),
                textAlign = TextAlign.Center,
                lineHeight = dpToSp(14.dp),
                style = LocalTextStyle.current.merge(
                    TextStyle(
                        letterSpacing = 0.1.sp
                    )
                )
            )
        }
    }
}

@Composable
fun ReadProductGauge(
    readProduct: ReadProduct
) {
    // Only PERIODIC products get a gauge. Every other type renders nothing.
    if (readProduct.productType == ReadProductType.PERIODIC) {
        val waitingTime = readProduct.waitingTime
        val waitingTimeProgressRatio = readProduct.waitingTimeProgressRatio
        // The else branch runs only when waitingTime is exactly 0 and the ratio is exactly 1F.
        if (waitingTime == null || waitingTime != 0 || waitingTimeProgressRatio != 1F) {
            // Only a positive waitingTime with a non-null ratio shows the countdown. A null, zero
            // or negative time, or a null ratio, renders nothing. For example, a time of 0 with a
            // ratio of 0.9 shows no gauge.
            if ((waitingTime != null) && (waitingTime > 0) && (waitingTimeProgressRatio != null)) {
                ChargeGauge(
                    waitingTimeProgressRatio,
                    waitingTime
                )
                // Leaves a 5 dp horizontal gap after the gauge.
                Spacer(
                    modifier = Modifier
                        .width(5.dp)
                )
            }
        } else {
            // Charging finished: no waiting time left and the gauge is full
            if (readProduct.isShowGaugeType) {
                // The finished badge also needs isShowGaugeType. When it is false, the completed
                // state draws nothing and adds no spacer.
                ChargeCompleteGauge()
                Spacer(
                    modifier = Modifier
                        .width(5.dp)
                )
            }
        }
    }
}
