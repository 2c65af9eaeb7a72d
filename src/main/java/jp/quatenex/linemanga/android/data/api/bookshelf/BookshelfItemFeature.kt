/*
 * Builds the one-line extra caption for a bookshelf item on the recommendation home. With no
 * possibleBms it shows the genre. Otherwise it walks a fixed priority chain: new release, unread
 * free episode, gift ticket, zero pass, video reward, waiting countdown, expiry date. If none of
 * these apply, it falls back to the genre.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

import android.content.Context
import jp.quatenex.linemanga.android.data.R
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItemFeature
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.DateUtil
import kotlin.math.max

data class BookshelfItemFeature(
    private val item: BookshelfItem
) : HomeRecommendItemFeature(item) {
    val possibleBms = item.possibleBms

    fun getAdditionalInfo(context: Context): String? {
        // The local copy lets the null check below smart-cast possibleBms for the rest of the
        // method.
        val possibleBms = item.possibleBms

        if (possibleBms == null) {
            return item.genreName
        }

        // Seconds left until the wait ends, clamped at zero. For example, end 1000 and now 400
        // give 600, while now 1200 gives 0. A null end counts as 0, so it also gives 0.
        val remainTime =
            max(
                (possibleBms.endOfWaitingTime ?: 0) - DateUtil.getInstantNow().epochSecond,
                0
            ).toInt()
        val hasRemainTime = remainTime > 0
        // True only when the last volume's permit end is still in the future. A null permit end
        // gives false.
        val afterDueDate = possibleBms.permitEndOfLastVolume?.isAfter(DateUtil.getInstantNow())
            ?: false

        // The branch order sets the priority, so a new release hides every later state. Both free
        // flags show the same unread text.
        val displayText = if (possibleBms.hasNewBookRecent) {
            // 新刊発売
            if (item.isPeriodic) {
                context.getString(R.string.release_of_new_periodic_episode)
            } else {
                context.getString(R.string.release_of_new_book)
            }
        } else if (possibleBms.isNextBookFree) {
            // 既読・未読機能表示
            context.getString(R.string.bookshelf_periodic_has_unread)
        } else if (possibleBms.isNextBookFreeCharged) {
            // 既読・未読機能表示
            context.getString(R.string.bookshelf_periodic_has_unread)
        } else if (possibleBms.isNextBookEnableGiftTicket) {
            context.getString(R.string.read_gift_ticket)
        } else if (possibleBms.isNextBookEnableZeroPass) {
            // 0円パス
            context.getString(R.string.read_zero_pass)
        } else if (possibleBms.isNextBookEnableVideoReward ||
            possibleBms.isNextBookEnableAdvanceVideoReward
        ) {
            // 動画リワード
            context.getString(R.string.read_video_reward)
        } else if (hasRemainTime) {
            // Reached only when no free or reward route applies and waiting time remains.
            context.getString(
                R.string.periodic_purchase_charge_time_remain_bookshelf,
                DateFormatUtils.formatCountDownTime(context, remainTime)
            )
        } else if (afterDueDate) {
            context.getString(
                R.string.home_recommend_bookshelf_expire_date,
                DateFormatUtils.formatMD2(context, possibleBms.permitEndOfLastVolume)
            )
        } else {
            // Reached when the wait has ended and the permit end is absent or already past.
            item.genreName
        }

        return displayText
    }
}
