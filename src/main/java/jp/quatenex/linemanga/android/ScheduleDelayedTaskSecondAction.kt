/*
 * Acts like ScheduleDelayedTaskAction: each invoke calls the activity's scheduleDelayedTask and
 * nothing more.
 */
package jp.quatenex.linemanga.android

/** Bound reference to [LineMangaMainActivity.scheduleDelayedTask]. */
class ScheduleDelayedTaskSecondAction(
    private val activity: LineMangaMainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.scheduleDelayedTask()
    }
}
