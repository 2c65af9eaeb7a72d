/*
 * Builds two hard-coded Product objects and shows them in WishListView with a fixed top padding,
 * purchasing turned off, and callbacks made from SearchResultStateFunction and CallbackFactory0Alt
 * instances. The product list is rebuilt on every run of the composable lambda, while each
 * callback object is kept across recompositions by remember, so the view gets new Product
 * instances but the same callback instances each time. The two products differ only in id, name,
 * authors and thumbnail; every other field gets the same value in both.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.bookshelf.log.CallbackFactory0Alt
import app.bookshelf.log.SearchResultStateFunction
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Product

/** Wish list content filled with sample products. */
object WishListScreenLambda2 {
    /**
     * Calling INSTANCE composes WishListView with the list built below. Each
     * SearchResultStateFunction and CallbackFactory0Alt gets a different number, and remember with
     * no keys creates each of them only on the first composition.
     */
    val INSTANCE: @Composable () -> Unit = {
        val wishlistProducts: List<Product> =
            listOf(
                Product().apply {
                    // Product is created with its no-argument constructor and filled through
                    // apply, so every field below is assigned after construction; a field left out
                    // keeps whatever Product itself gives it.
                    id = "E696506"
                    type = 0
                    name = "ポラリスは消えない"
                    // explanation and many text fields hold the four-letter string "null", a real
                    // non-null String, while fields such as thumbnails and modifyDate are set to
                    // Kotlin null; a null check treats the two groups differently.
                    explanation = "null"
                    // A single Author, also filled through apply; only name and id carry data, and
                    // every profile and link field holds the text "null".
                    authors = listOf(Author().apply { profileText = "null"; name = "嶋水えけ"; id = "E128312"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" })
                    publisher_id = "null"
                    publisher_name = "null"
                    magazine_id = "null"
                    magazine_name = "null"
                    genre_id = "null"
                    genre_name = "null"
                    // thumbnail is the only image field with a URL; thumbnails below is a real
                    // null and the thumbnailPeriodic fields hold the text "null".
                    thumbnail = "https://cdn.example/sample-thumbnail-1/middle"
                    thumbnails = null
                    conclusion = false
                    is_periodic = false
                    isNoImage = false
                    has_mission_sticker = false
                    is_light_novel = false
                    is_comic = false
                    isPrivateBrand = false
                    isCampaign = false
                    enableOpenchat = false
                    openchatLink = "null"
                    modifyDate = null
                    valuationCount = 0
                    valuation = 0f
                    series_name = "null"
                    sampleBookIdOneVolume = "null"
                    // enableBuy is true on both products even though WishListView receives
                    // canPurchase = false.
                    enableBuy = true
                    enable_ads = false
                    reading = "null"
                    product_type = 0
                    campaignStartedOn = "null"
                    campaignFinishedOn = "null"
                    campaignBookCount = 0
                    periodic_description = "null"
                    isSubScribed = false
                    is_new = false
                    has_new_episode = false
                    iineCount = 0
                    commentCount = 0
                    wayOfRead = 0
                    distribution_count = null
                    // distributionStatus is one of the few numeric fields set to a non-zero value,
                    // 1, in both products.
                    distributionStatus = 1
                    backgroundColor = "null"
                    bookIdOneVolume = "null"
                    caption = "null"
                    themeColorMain = "null"
                    themeColorSub = "null"
                    waitingTime = 0
                    endOfWaitingTime = 0
                    expirationDays = 0
                    thumbnailPeriodicSquare1 = "null"
                    thumbnailPeriodicSquare1BackgroundColor = "null"
                    thumbnailPeriodicSquare2 = "null"
                    thumbnailPeriodicSquare2BackgroundColor = "null"
                    thumbnailPeriodicLandscape1 = "null"
                    thumbnailPeriodicLandscape1BackgroundColor = "null"
                    thumbnailPeriodicLandscape3 = "null"
                    thumbnailPeriodicLandscape3BackgroundColor = "null"
                    thumbnailPeriodicLandscape5 = "null"
                    thumbnailPeriodicLandscape5BackgroundColor = "null"
                    // permitEndOfLastVolume and permitStartOfFirstVolume are Long values of 0L,
                    // not null, so they hold a value that a null check accepts.
                    permitEndOfLastVolume = 0L
                    enableTimeShortening = false
                    enableFriendShare = false
                    enableMovieReward = false
                    canVideoReward = false
                    maxEnableMovieReward = 0
                    movieRewardShortenTime = 0
                    friendShareShortenedTime = 0
                    friendShareMax = 0
                    // Assigning null here, as with matchingScore, bookPermitStart, the zeroPass
                    // bounds and isGiftTicketReceived, requires these fields to be declared
                    // nullable.
                    enableChangeWayOfRead = null
                    isCompleted = false
                    isPeriodicCampaign = false
                    campaignBadgeText = "null"
                    isLineMangaOnly = false
                    lineMangaOnlyType = 0
                    matchingScore = null
                    cursor = "null"
                    bookPermitStart = null
                    updateType = 0
                    allowChargeCount = 0
                    advanceReleaseCount = 0
                    isDailyFree = false
                    hasFullPurchaseBooks = false
                    hasRentalBooks = false
                    enableZeroPass = false
                    zeroPassStartAt = null
                    zeroPassEndAt = null
                    rewardPromotion = null
                    enableGiftTicket = false
                    permitStartOfFirstVolume = 0L
                    freeCount = 0
                    badgeType = 0
                    campaign = "null"
                    allowChargeByGiftTicket = false
                    expirationTerm = 0
                    last_volume = 0
                    lastEpisodeVolume = null
                    reviewCount = 0
                    brief = "null"
                    missionSticker = null
                    bookName = "null"
                    permitEnd = null
                    isReleaseDate = false
                    // Last assignment of the first product; the second product repeats the same
                    // assignments in the same order.
                    isGiftTicketReceived = null
                },
                Product().apply {
                    // Second product: a different id, name and thumbnail, and three authors
                    // instead of one.
                    id = "E674901"
                    type = 0
                    name = "ダンジョンに出会いを求めるのは間違っているだろうか"
                    explanation = "null"
                    // authors is a list of three Author objects built the same way as the single
                    // author above, each with its own name and id and the same "null" text
                    // elsewhere.
                    authors = listOf(
                        Author().apply { profileText = "null"; name = "ダンまち～メモリア・フレーゼ～"; id = "E161100"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" },
                        Author().apply { profileText = "null"; name = "大森藤ノ"; id = "E27059"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" },
                        Author().apply { profileText = "null"; name = "汐村友"; id = "E48314"; profileImage = "null"; xCorp = "null"; homepage = "null"; facebook = "null"; lineat = "null" }
                    )
                    publisher_id = "null"
                    publisher_name = "null"
                    magazine_id = "null"
                    magazine_name = "null"
                    genre_id = "null"
                    genre_name = "null"
                    // The only other difference from the first product is this thumbnail URL; all
                    // fields after it match the first product.
                    thumbnail = "https://cdn.example/sample-thumbnail-2/middle"
                    thumbnails = null
                    conclusion = false
                    is_periodic = false
                    isNoImage = false
                    has_mission_sticker = false
                    is_light_novel = false
                    is_comic = false
                    isPrivateBrand = false
                    isCampaign = false
                    enableOpenchat = false
                    openchatLink = "null"
                    modifyDate = null
                    valuationCount = 0
                    valuation = 0f
                    series_name = "null"
                    sampleBookIdOneVolume = "null"
                    enableBuy = true
                    enable_ads = false
                    reading = "null"
                    product_type = 0
                    campaignStartedOn = "null"
                    campaignFinishedOn = "null"
                    campaignBookCount = 0
                    periodic_description = "null"
                    isSubScribed = false
                    is_new = false
                    has_new_episode = false
                    iineCount = 0
                    commentCount = 0
                    wayOfRead = 0
                    distribution_count = null
                    distributionStatus = 1
                    backgroundColor = "null"
                    bookIdOneVolume = "null"
                    caption = "null"
                    themeColorMain = "null"
                    themeColorSub = "null"
                    waitingTime = 0
                    endOfWaitingTime = 0
                    expirationDays = 0
                    thumbnailPeriodicSquare1 = "null"
                    thumbnailPeriodicSquare1BackgroundColor = "null"
                    thumbnailPeriodicSquare2 = "null"
                    thumbnailPeriodicSquare2BackgroundColor = "null"
                    thumbnailPeriodicLandscape1 = "null"
                    thumbnailPeriodicLandscape1BackgroundColor = "null"
                    thumbnailPeriodicLandscape3 = "null"
                    thumbnailPeriodicLandscape3BackgroundColor = "null"
                    thumbnailPeriodicLandscape5 = "null"
                    thumbnailPeriodicLandscape5BackgroundColor = "null"
                    permitEndOfLastVolume = 0L
                    enableTimeShortening = false
                    enableFriendShare = false
                    enableMovieReward = false
                    canVideoReward = false
                    maxEnableMovieReward = 0
                    movieRewardShortenTime = 0
                    friendShareShortenedTime = 0
                    friendShareMax = 0
                    enableChangeWayOfRead = null
                    isCompleted = false
                    isPeriodicCampaign = false
                    campaignBadgeText = "null"
                    isLineMangaOnly = false
                    lineMangaOnlyType = 0
                    matchingScore = null
                    cursor = "null"
                    bookPermitStart = null
                    updateType = 0
                    allowChargeCount = 0
                    advanceReleaseCount = 0
                    isDailyFree = false
                    hasFullPurchaseBooks = false
                    hasRentalBooks = false
                    enableZeroPass = false
                    zeroPassStartAt = null
                    zeroPassEndAt = null
                    rewardPromotion = null
                    enableGiftTicket = false
                    permitStartOfFirstVolume = 0L
                    freeCount = 0
                    badgeType = 0
                    campaign = "null"
                    allowChargeByGiftTicket = false
                    expirationTerm = 0
                    last_volume = 0
                    lastEpisodeVolume = null
                    reviewCount = 0
                    brief = "null"
                    missionSticker = null
                    bookName = "null"
                    permitEnd = null
                    isReleaseDate = false
                    isGiftTicketReceived = null
                }
            )
        WishListView(
            topPadding = 888,
            products = wishlistProducts,
            canPurchase = false,
            onAnalyticsEvent = remember { SearchResultStateFunction(19) },
            onClickItem = remember { SearchResultStateFunction(20) },
            onLongClickItem = remember { SearchResultStateFunction(21) },
            onNavigateToMyPage = remember { CallbackFactory0Alt(10) },
            onNavigateToBuyCoinPage = remember { CallbackFactory0Alt(11) },
            onSearchClick = remember { CallbackFactory0Alt(12) }
        )
    }
}
