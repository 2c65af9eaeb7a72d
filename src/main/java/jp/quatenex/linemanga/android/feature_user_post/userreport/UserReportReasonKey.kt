package jp.quatenex.linemanga.android.feature_user_post.userreport

class UserReportReasonKey(
    private val reasons: List<UserReportReason>,
) : (Int) -> Any? {
    // Reads the item at the index but gives no content type for it.
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when the index is outside the list.
        reasons[index]
        return null
    }
}
