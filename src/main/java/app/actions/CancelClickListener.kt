package app.actions

/**
 * Cancel callback of the confirm dialogs; [kind] names the caller. Cancelling only closes the
 * dialog, so invoking it does nothing.
 */
class CancelClickListener(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
