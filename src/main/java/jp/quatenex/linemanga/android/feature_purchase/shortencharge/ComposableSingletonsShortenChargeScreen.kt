/*
 * Builds fixed sample renderings of the shorten-charge screen for previews: three skeleton list
 * items and four ShortenChargeView variants, each variant also wrapped in a Material Surface. The
 * variants share the header, discountRate, giftTicketProbability, timeLimit and group values and
 * an empty productBuyDisableMessage. They differ only in flags, rank and friend list, and pass
 * no-op lambdas for every callback, so taps do nothing. No state is shared, so each function can
 * be called on its own.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.extensions.EMPTY

/**
 * This is the only skeleton preview that sets isPreview explicitly; the other two leave it at the
 * default.
 */
@Composable
internal fun LazyItemScope.itemPreviewOne() {
    ShortenChargeSkeletonItem(
        isPreview = true
    )
}

// Uses the skeleton item's default argument
@Composable
internal fun LazyItemScope.itemPreviewTwo() {
    ShortenChargeSkeletonItem()
}

// Uses the skeleton item's default argument
@Composable
internal fun LazyItemScope.itemPreviewThree() {
    ShortenChargeSkeletonItem()
}

@Composable
internal fun productPreviewFriends() {
    // Friends case: three entries, the last marked isBig, with canReceiveGift false and no cancel
    // label.
    ShortenChargeView(
        header = "Product",
        discountRate = 600,
        giftTicketProbability = 0.3f,
        timeLimit = 7200,
        group = 2,
        isMidLimitOnly = false,
        rank = 1,
        isAnime = false,
        friends = listOf(
            FriendData( "mid1", "foo" ),
            FriendData( "mid1", "bar" ),
            FriendData( "mid1", "baz", isBig = true ),
        ),
        canReceiveGift = false,
        productBuyDisableMessage = String.EMPTY,
        productBuyButtonHasCancelLabel = false,
        onBuyButtonClicked = {},
        onFriendsView = {},
        onShowShortenChargeDescription = {},
        onViewFriendsOrANoFriend = {},
        onViewVoucherList = {},
    )
}

@Composable
internal fun productPreviewFriendsSurface() {
    // Surface supplies the theme's background and content colour, which the bare view would not
    // get on its own.
    Surface {
        productPreviewFriends()
    }
}

@Composable
internal fun productPreviewEmpty() {
    // Empty case: no friends, rank 0 and isAnime true, with the cancel label on.
    ShortenChargeView(
        header = "Product",
        discountRate = 600,
        giftTicketProbability = 0.3f,
        timeLimit = 7200,
        group = 2,
        isMidLimitOnly = false,
        rank = 0,
        isAnime = true,
        friends = listOf(),
        canReceiveGift = false,
        productBuyDisableMessage = String.EMPTY,
        productBuyButtonHasCancelLabel = true,
        onBuyButtonClicked = {},
        onFriendsView = {},
        onShowShortenChargeDescription = {},
        onViewFriendsOrANoFriend = {},
        onViewVoucherList = {},
    )
}

@Composable
internal fun productPreviewEmptySurface() {
    Surface {
        productPreviewEmpty()
    }
}

@Composable
internal fun productPreviewDefault() {
    // Differs from the empty case only in isMidLimitOnly true, rank 1 and isAnime false; friends
    // stay empty and the cancel label stays on.
    ShortenChargeView(
        header = "Product",
        discountRate = 600,
        giftTicketProbability = 0.3f,
        timeLimit = 7200,
        group = 2,
        isMidLimitOnly = true,
        rank = 1,
        isAnime = false,
        friends = listOf(),
        canReceiveGift = false,
        productBuyDisableMessage = String.EMPTY,
        productBuyButtonHasCancelLabel = true,
        onBuyButtonClicked = {},
        onFriendsView = {},
        onShowShortenChargeDescription = {},
        onViewFriendsOrANoFriend = {},
        onViewVoucherList = {},
    )
}

@Composable
internal fun productPreviewDefaultSurface() {
    Surface {
        productPreviewDefault()
    }
}

@Composable
internal fun productPreviewFriendsAlt() {
    // Same arguments as productPreviewFriends except canReceiveGift is true, so the two previews
    // isolate that flag's effect.
    ShortenChargeView(
        header = "Product",
        discountRate = 600,
        giftTicketProbability = 0.3f,
        timeLimit = 7200,
        group = 2,
        isMidLimitOnly = false,
        rank = 1,
        isAnime = false,
        friends = listOf(
            FriendData( "mid1", "foo" ),
            FriendData( "mid1", "bar" ),
            FriendData( "mid1", "baz", isBig = true ),
        ),
        canReceiveGift = true,
        productBuyDisableMessage = String.EMPTY,
        productBuyButtonHasCancelLabel = false,
        onBuyButtonClicked = {},
        onFriendsView = {},
        onShowShortenChargeDescription = {},
        onViewFriendsOrANoFriend = {},
        onViewVoucherList = {},
    )
}

@Composable
internal fun productPreviewFriendsAltSurface() {
    Surface {
        productPreviewFriendsAlt()
    }
}
