package app.bookshelf.log

/** The wish list previews' button callbacks (kinds 10 to 13: my page, coin purchase, search); a preview does nothing on a tap. */
class CallbackFactory0Alt(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
