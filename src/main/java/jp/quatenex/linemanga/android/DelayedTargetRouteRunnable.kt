package jp.quatenex.linemanga.android

/** A mission event route's delayed part: 0 (card) and 2 (polling callback) open the event's card. */
class DelayedTargetRouteRunnable(
    private val controller: MainDeepLinkControllerOld,
    private val targetPageId: String?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        controller.homeMissionEventCard(targetPageId)
    }
}
