package jp.quatenex.linemanga.android.extensions

import jp.quatenex.linemanga.android.data.api.bookshelf.BookshelfItem
import jp.quatenex.linemanga.android.utils.ZeroPassManager

/** 本棚の作品に、バッジ表示をすべき状態
 * - [hasUnreadBadge] の状態
 * - 動画リワードが使える
 * */
fun BookshelfItem.hasAnyBadge(): Boolean =
    hasUnreadBadge() || hasVideoReward

/** 本棚の作品に、未読バッジ表示をすべき状態
 * - 次の話がチャージ済み
 * - ZeroPass が使える
 * - ギフトチケットが使える
 * */
fun BookshelfItem.hasUnreadBadge(): Boolean =
    hasChargedUnreadEpisode  // 次の話がチャージ済み
        || canChargeByZeroPass() // ZeroPass が使える
        || hasAvailableGiftTicket

/** 本棚の作品について、ZeroPass が使える状態か */
fun BookshelfItem.canChargeByZeroPass(): Boolean =
    remainingChargeTimeSec > 0
        && nextUnreadBook?.allowChargeByZeroPass == true
        && ZeroPassManager.currentZeroPass?.hasZeroPassCount == true
