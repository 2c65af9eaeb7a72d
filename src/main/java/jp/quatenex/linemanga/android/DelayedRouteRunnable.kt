package jp.quatenex.linemanga.android

/**
 * The screen a deep-link route opens once the tab reset it started has run: 0 the free coin offer,
 * 1 the login bonus card, 4 the charge boost items, 5 the new free books, 6 the labs page over my
 * menu, 7 the bonus coin balance. Kind 2 (the share link's, 3 s after openShare) opens nothing: no
 * caller, name or comment tells its screen.
 */
class DelayedRouteRunnable(
    private val controller: MainDeepLinkControllerOld,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> controller.freeCoinOffer()
            1 -> controller.homeLoginBonusEventCard()
            4 -> controller.matEventBalanceUseItem()
            5 -> controller.freeBookNew()
            6 -> controller.myMenu(isLabs = true)
            7 -> controller.matEventBonusBalanceItem()
        }
    }
}
