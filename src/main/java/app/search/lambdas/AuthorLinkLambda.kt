package app.search.lambdas

import jp.quatenex.linemanga.android.data.Author

/** Passes one of the author's links to [callback]; [kind] selects the link. */
class AuthorLinkLambda(
    private val callback: ((String) -> Unit)?,
    private val author: Author,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // With a null callback every kind does nothing. Any kind above 2 passes the lineat link.
        when (kind) {
            0 -> callback?.invoke(author.homepage)
            1 -> callback?.invoke(author.xCorp)
            2 -> callback?.invoke(author.facebook)
            else -> {
                callback?.invoke(author.lineat)
            }
        }
    }
}
