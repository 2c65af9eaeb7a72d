/*
 * Holds seventeen prebuilt composable lambdas for the coin history list screen: three short text
 * labels and fourteen sample renders. The sample renders come in pairs. Each even-numbered field
 * from lambda-4 on calls CoinHistoryList or CoinHistoryListItem with fixed CoinHistoryData for one
 * CoinHistoryType, and the odd-numbered field after it shows that even one inside a Surface. Each
 * field is built once, when the object is first accessed, and @JvmField exposes it as a plain
 * static field, so every reader gets the same ComposableLambda instance. No field keeps mutable
 * state, and every callback passed to CoinHistoryList here is an empty block.
 */
package jp.quatenex.linemanga.android.feature_mymenu.coin_history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * All members are immutable vals. The Surface wrappers read their sibling field only when their
 * own block runs during composition, not while the object is being initialised, so the order of
 * the declarations below does not affect initialisation.
 */
object ComposableSingletonsCoinHistoryListScreen {
    /**
     * Bold label showing the load_next_three_month string in MangaText_01, with its size taken
     * from 13.dp through dpToSp. It accepts a RowScope argument and ignores it, so it fits a slot
     * typed as RowScope content. It passes no textAlign.
     */
    @JvmField
    val `lambda-1`: ComposableLambda = composableLambdaInstance(
        585928550, false,
        @Composable { _: RowScope ->
            LMText(
                text = stringResource(
                    R.string.load_next_three_month
                ),
                color = MangaText_01,
                fontSize = dpToSp(dp = 13.dp),
                fontWeight = FontWeight.Bold,
            )
        }
    )

    /**
     * Same label as lambda-1, with the same string, colour, size and weight. The only difference
     * is the added TextAlign.Center argument.
     */
    @JvmField
    val `lambda-2`: ComposableLambda = composableLambdaInstance(
        1388704351, false,
        @Composable { _: RowScope ->
            LMText(
                text = stringResource(
                    R.string.load_next_three_month
                ),
                color = MangaText_01,
                fontSize = dpToSp(dp = 13.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    )

    /**
     * Centered bold label showing the coin_purchase string. It uses the same colour and
     * 13.dp-derived size as the two labels above and ignores its RowScope argument in the same
     * way.
     */
    @JvmField
    val `lambda-3`: ComposableLambda = composableLambdaInstance(
        1420902870, false,
        @Composable { _: RowScope ->
            LMText(
                text = stringResource(
                    R.string.coin_purchase
                ),
                color = MangaText_01,
                fontSize = dpToSp(dp = 13.dp),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    )

    /**
     * Sample PURCHASE list of four entries that differ only in title, chargeType1Amt and
     * purchaseStatus. In every entry the other charge amounts and payAmt are zero, cancelFlag is
     * an empty string, bonusCoinInfoList is empty and payDate is parsed from 2099/12/31.
     */
    @JvmField
    val `lambda-4`: ComposableLambda = composableLambdaInstance(
        821913486, false,
        @Composable {
            // params holds four entries while count is 3. hasNextPage is omitted, so
            // CoinHistoryList's default for that parameter applies. chargeType1Amt steps through
            // 1, 10, 100 and 999999999, giving one-, two-, three- and nine-digit amounts. Only
            // PURCHASE4 sets purchaseStatus to "2"; the other three leave it as an empty string.
            CoinHistoryList(
                params = listOf(
                    CoinHistoryData(
                        title = "PURCHASE1",
                        chargeType1Amt = 1,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = emptyList(),
                    ),
                    CoinHistoryData(
                        title = "PURCHASE2",
                        chargeType1Amt = 10,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = emptyList(),
                    ),
                    CoinHistoryData(
                        title = "PURCHASE3",
                        chargeType1Amt = 100,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = emptyList(),
                    ),
                    CoinHistoryData(
                        title = "PURCHASE4",
                        chargeType1Amt = 999999999,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "2",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = emptyList(),
                    ),
                ),
                coinHistoryType = CoinHistoryType.PURCHASE,
                count = 3,
                onLoadNextPage = {  },
                onClickCoinPurchase = {  },
                onLoadFirstPageOfNextSpanClick = {  },
            )
        }
    )

    @JvmField
    val `lambda-5`: ComposableLambda = composableLambdaInstance(
        1868525906, false,
        @Composable {
            // Surface gets no arguments other than content, so any colour or shape comes from
            // Surface's own parameter defaults.
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-4` as @Composable () -> Unit
            )
        }
    )

    /**
     * Sample BONUS list. The amount moves to chargeType2Amt, stepping through 1, 10, 100 and
     * 999999999, and chargeType1Amt is zero. Each entry carries exactly one CoinInfo with amt 2
     * and CHARGE_TYPE_BONUS, opening on 2099/01/01 and closing on 2099/12/31.
     */
    @JvmField
    val `lambda-6`: ComposableLambda = composableLambdaInstance(
        -1912681976, false,
        @Composable {
            // BONUS1 to BONUS3 use purchaseStatus "1" and BONUS4 uses "2". As in the purchase
            // sample, count is 3 for four entries and hasNextPage keeps its default. Every payDate
            // is 2099/01/01, which matches the CoinInfo open date.
            CoinHistoryList(
                params = listOf(
                    CoinHistoryData(
                        title = "BONUS1",
                        chargeType1Amt = 0,
                        chargeType2Amt = 1,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 2,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "BONUS2",
                        chargeType1Amt = 0,
                        chargeType2Amt = 10,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 2,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "BONUS3",
                        chargeType1Amt = 0,
                        chargeType2Amt = 100,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 2,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "BONUS4",
                        chargeType1Amt = 0,
                        chargeType2Amt = 999999999,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 0,
                        cancelFlag = "",
                        purchaseStatus = "2",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 2,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                ),
                coinHistoryType = CoinHistoryType.BONUS,
                count = 3,
                onLoadNextPage = {  },
                onClickCoinPurchase = {  },
                onLoadFirstPageOfNextSpanClick = {  },
            )
        }
    )

    @JvmField
    val `lambda-7`: ComposableLambda = composableLambdaInstance(
        467531972, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-6` as @Composable () -> Unit
            )
        }
    )

    /**
     * Sample USE list in which all four charge amounts are zero and the value sits in payAmt,
     * which is 999999999 for every entry. cancelFlag is "Y" on all four entries, so this render
     * covers only the flagged case.
     */
    @JvmField
    val `lambda-8`: ComposableLambda = composableLambdaInstance(
        1853919719, false,
        @Composable {
            // Each entry's single CoinInfo opens and closes on the same day, 2099/12/31, and has
            // amt 4. USE4 alone sets purchaseStatus to "2", as in the other two list samples.
            // count is again 3 for four entries.
            CoinHistoryList(
                params = listOf(
                    CoinHistoryData(
                        title = "USE1",
                        chargeType1Amt = 0,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 999999999,
                        cancelFlag = "Y",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 4,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "USE2",
                        chargeType1Amt = 0,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 999999999,
                        cancelFlag = "Y",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 4,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "USE3",
                        chargeType1Amt = 0,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 999999999,
                        cancelFlag = "Y",
                        purchaseStatus = "1",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 4,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                    CoinHistoryData(
                        title = "USE4",
                        chargeType1Amt = 0,
                        chargeType2Amt = 0,
                        chargeType3Amt = 0,
                        chargeType4Amt = 0,
                        payAmt = 999999999,
                        cancelFlag = "Y",
                        purchaseStatus = "2",
                        payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                        bonusCoinInfoList = listOf(
                            CoinInfo(
                                id = "1",
                                openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                                closePolicy = "EXPIRE",
                                amt = 4,
                                chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                            )
                        ),
                    ),
                ),
                coinHistoryType = CoinHistoryType.USE,
                count = 3,
                onLoadNextPage = {  },
                onClickCoinPurchase = {  },
                onLoadFirstPageOfNextSpanClick = {  },
            )
        }
    )

    /**
     * Surface wrapper for lambda-8.
     */
    @JvmField
    val `lambda-9`: ComposableLambda = composableLambdaInstance(
        -60833629, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-8` as @Composable () -> Unit
            )
        }
    )

    /**
     * Single-item PURCHASE sample. It passes one CoinHistoryData straight to CoinHistoryListItem
     * instead of going through CoinHistoryList, with chargeType1Amt at 999999999 and
     * purchaseStatus as an empty string.
     */
    @JvmField
    val `lambda-10`: ComposableLambda = composableLambdaInstance(
        -199914941, false,
        @Composable {
            // The nested CoinInfo has amt = null. Across all the samples, every other CoinInfo
            // amount is 2, 3 or 4, so this is the one render of an item whose bonus entry has no
            // amount.
            CoinHistoryListItem(
                param = CoinHistoryData(
                    title = "PURCHASE",
                    chargeType1Amt = 999999999,
                    chargeType2Amt = 0,
                    chargeType3Amt = 0,
                    chargeType4Amt = 0,
                    payAmt = 0,
                    cancelFlag = "",
                    purchaseStatus = "",
                    payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                    bonusCoinInfoList = listOf(
                        CoinInfo(
                            id = "1",
                            openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                            closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                            closePolicy = "EXPIRE",
                            amt = null,
                            chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                        )
                    ),
                ),
                coinHistoryType = CoinHistoryType.PURCHASE,
            )
        }
    )

    /**
     * Surface wrapper for lambda-10.
     */
    @JvmField
    val `lambda-11`: ComposableLambda = composableLambdaInstance(
        846697479, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-10` as @Composable () -> Unit
            )
        }
    )

    /**
     * Single-item BONUS sample. Its fields match BONUS1 to BONUS3 in lambda-6, including
     * purchaseStatus "1", the dates and the CoinInfo with amt 2. The exceptions are the title
     * "BONUS" and chargeType2Amt, which is 999999999.
     */
    @JvmField
    val `lambda-12`: ComposableLambda = composableLambdaInstance(
        770375155, false,
        @Composable {
            // coinHistoryType must be passed separately from the data, and here it is BONUS, which
            // matches the chargeType2Amt field that carries the amount.
            CoinHistoryListItem(
                param = CoinHistoryData(
                    title = "BONUS",
                    chargeType1Amt = 0,
                    chargeType2Amt = 999999999,
                    chargeType3Amt = 0,
                    chargeType4Amt = 0,
                    payAmt = 0,
                    cancelFlag = "",
                    purchaseStatus = "1",
                    payDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                    bonusCoinInfoList = listOf(
                        CoinInfo(
                            id = "1",
                            openDate = DateFormatUtils.parseYYYYMMDD("2099/01/01"),
                            closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                            closePolicy = "EXPIRE",
                            amt = 2,
                            chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                        )
                    ),
                ),
                coinHistoryType = CoinHistoryType.BONUS,
            )
        }
    )

    /**
     * Surface wrapper for lambda-12.
     */
    @JvmField
    val `lambda-13`: ComposableLambda = composableLambdaInstance(
        -1144378193, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-12` as @Composable () -> Unit
            )
        }
    )

    /**
     * Single-item USE sample with payAmt 999999999 and cancelFlag "Y", like the lambda-8 entries.
     * Its CoinInfo amt is 3 instead of 4, and its open and closed dates are both 2099/12/31.
     */
    @JvmField
    val `lambda-14`: ComposableLambda = composableLambdaInstance(
        242009554, false,
        @Composable {
            CoinHistoryListItem(
                param = CoinHistoryData(
                    title = "USE",
                    chargeType1Amt = 0,
                    chargeType2Amt = 0,
                    chargeType3Amt = 0,
                    chargeType4Amt = 0,
                    payAmt = 999999999,
                    cancelFlag = "Y",
                    purchaseStatus = "1",
                    payDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                    bonusCoinInfoList = listOf(
                        CoinInfo(
                            id = "1",
                            openDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                            closedDate = DateFormatUtils.parseYYYYMMDD("2099/12/31"),
                            closePolicy = "EXPIRE",
                            amt = 3,
                            chargeType = CoinHistoryData.CHARGE_TYPE_BONUS,
                        )
                    ),
                ),
                coinHistoryType = CoinHistoryType.USE,
            )
        }
    )

    /**
     * Surface wrapper for lambda-14.
     */
    @JvmField
    val `lambda-15`: ComposableLambda = composableLambdaInstance(
        -1672743794, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-14` as @Composable () -> Unit
            )
        }
    )

    /**
     * Empty-list case. params is emptyList() and hasNextPage is true. This is the only call in
     * this object that passes hasNextPage, so it shows CoinHistoryList with no rows while another
     * page is flagged as available.
     */
    @JvmField
    val `lambda-16`: ComposableLambda = composableLambdaInstance(
        1408717412, false,
        @Composable {
            // count stays at 3 even though there are no entries, so this render pairs a nonzero
            // count with an empty list.
            CoinHistoryList(
                params = emptyList(),
                coinHistoryType = CoinHistoryType.PURCHASE,
                count = 3,
                hasNextPage = true,
                onLoadNextPage = {  },
                onClickCoinPurchase = {  },
                onLoadFirstPageOfNextSpanClick = {  },
            )
        }
    )

    /**
     * Surface wrapper for lambda-16 and the last of the paired renders.
     */
    @JvmField
    val `lambda-17`: ComposableLambda = composableLambdaInstance(
        -1823678936, false,
        @Composable {
            Surface(
                content = ComposableSingletonsCoinHistoryListScreen.`lambda-16` as @Composable () -> Unit
            )
        }
    )
}
