/*
 * Turns the present list into lazy-list rows. PresentItemLambda casts each entry to Present and
 * picks the button text, enabled flag and top-right label from its state. It then draws the row
 * with a divider and asks for more data near the end. The caller's list and size should agree,
 * because list is indexed while size alone drives the paging check.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import android.text.TextUtils
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import java.util.Date
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider

// The rows of the present list (app/callbacks4/PresentListContent).

/** The rows' content type: none. */
class PresentKeyLambda(private val presentList: List<Any>) : (Int) -> Any? {
    /**
     * Returning null for each index keeps every row in one content-type group for Compose item
     * reuse.
     */
    override fun invoke(index: Int): Any? = null
}

/**
 * receivingExpireOn is read as seconds and multiplied by 1000 for Date's milliseconds. With
 * annotateTitle the label is appended to the title and no badge is shown. With fewer than 8 items
 * the paging check never matches.
 */
fun PresentItemLambda(
    list: List<Any>,
    context: Context,
    appliedIdList: List<Any>,
    annotateTitle: Boolean,
    onClickPresent: (Present) -> Unit,
    size: Int,
    onLoadList: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val present = list[index] as Present
    val date = Date(present.receivingExpireOn * 1000L)
    val receiveLimit = DateFormatUtils.formatYMD(context, date)
    val attendLimit = receiveLimit
    val isPresent = present.type == 1
    val isReceived = present.receivedOn != 0
    val isExpired = present.isReceivingExpired
    val isApplied = appliedIdList.contains(present.id)
    val isApplyEmpty = TextUtils.isEmpty(present.applyFormUri)

    val localizedTitle = if (annotateTitle)
        "${present.title}${stringResource(id = R.string.space_for_spannable)}${present.label}"
    else
        present.title

    val (btnText, btnEnable) = when {
        // The first match wins. For isPresent (type == 1), received is checked before expired, so
        // a received present that has since expired still shows as received and disabled.
        isPresent && isReceived -> R.string.present_btn_received to false
        isPresent && isExpired -> R.string.expired to false
        isPresent -> R.string.present_btn_receive to true
        // An application without an apply form gets no button text and a disabled button, even
        // when it has expired.
        isApplyEmpty -> null to false
        isExpired -> R.string.expired to false
        // An unexpired application that is neither received nor applied shows an enabled apply
        // button. Received or applied ones reach the else branch, which also stays enabled.
        !isReceived && !isApplied -> R.string.present_btn_apply to true
        else -> R.string.present_btn_applied to true
    }

    val topLabel = when {
        // attendLimit is the same date as receiveLimit, so this order decides the label: receive
        // limit for presents, then subText, then the later-notice text, then the attend limit.
        isPresent && !TextUtils.isEmpty(receiveLimit) -> stringResource(
            R.string.present_receive_limit,
            receiveLimit
        )
        !TextUtils.isEmpty(present.subText) -> present.subText
        isApplyEmpty -> stringResource(id = R.string.present_notice_later)
        !TextUtils.isEmpty(attendLimit) -> stringResource(
            R.string.present_attend_limit,
            attendLimit
        )
        else -> null
    }

    PresentListItemView(
        title = localizedTitle,
        badge = if (annotateTitle) null else present.label,
        rightTopLabel = topLabel,
        rightBottomLabel = btnText?.let { stringResource(it) },
        buttonEnable = btnEnable,
        annotateTitle = annotateTitle,
        onClickButton = { onClickPresent(present) }
    )

    MangaDivider()

    // Request the next page when the item 8 before the end is shown
    if (size - 8 == index)
        onLoadList()
}

/** The last row keeps the list's end above the footer tabs. */
val presentScreenLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}
