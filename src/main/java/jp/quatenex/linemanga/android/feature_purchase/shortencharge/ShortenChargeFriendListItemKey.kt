package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import jp.quatenex.linemanga.android.data.FriendData

private class ShortenChargeFriendListItemKey(
    private val friends: List<FriendData>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is only looked up; every item gets a null content type.
        friends[index]
        return null
    }
}
