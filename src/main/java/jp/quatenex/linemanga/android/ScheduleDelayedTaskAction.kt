/*
 * Wraps the activity as a no-argument function; each invoke calls its scheduleDelayedTask.
 */
package jp.quatenex.linemanga.android

/** Bound reference to [LineMangaMainActivity.scheduleDelayedTask]. */
class ScheduleDelayedTaskAction(
    private val activity: LineMangaMainActivity,
) : () -> Unit {
    override fun invoke() {
        activity.scheduleDelayedTask()
    }
}
