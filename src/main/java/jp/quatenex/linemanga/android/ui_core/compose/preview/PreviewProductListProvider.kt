/*
 * Supplies Compose preview tooling with one fixed list of two Product objects, so a composable
 * that takes a List<Product> can be rendered in the IDE without loading any data. Reading values
 * builds the whole list: each Product is made with its no-argument constructor and filled field by
 * field in apply, and each nested Author is built the same way. The two products share no objects,
 * and reading values is the only call needed, with no order to keep.
 */
package jp.quatenex.linemanga.android.ui_core.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Product

class PreviewProductListProvider : PreviewParameterProvider<List<Product>> {
    /**
     * Declared as a getter rather than an initializer, so every read builds new Product and Author
     * instances, and a preview that changes an item does not change what the next read returns.
     * Each extra list added to sequenceOf gives one more rendered preview.
     */
    override val values: Sequence<List<Product>>
        get() = sequenceOf(
            listOf(
                Product().apply {
                    // The apply block compiles only while Product() has a no-argument constructor
                    // and every property assigned here is a var. Any Product property not assigned
                    // in this block keeps whatever value that constructor gives it.
                    id = "E674901"
                    type = 0
                    name = "ダンジョンに出会いを求めるのは間違っているだろうか"
                    // Text fields such as explanation hold the four-character string "null", not a
                    // null reference. A composable that checks these fields for null or blank text
                    // will therefore treat them as present.
                    explanation = "null"
                    // The first product gets three authors and the second gets one. This gives the
                    // preview both a multi-author case and a single-author case to lay out.
                    authors = listOf(
                        Author().apply {
                            profileText = "null"
                            name = "ダンまち～メモリア・フレーゼ～"
                            id = "E161100"
                            profileImage = "null"
                            xCorp = "null"
                            homepage = "null"
                            facebook = "null"
                            lineat = "null"
                        },
                        Author().apply {
                            profileText = "null"
                            name = "大森藤ノ"
                            id = "E27059"
                            profileImage = "null"
                            xCorp = "null"
                            homepage = "null"
                            facebook = "null"
                            lineat = "null"
                        },
                        Author().apply {
                            profileText = "null"
                            name = "汐村友"
                            id = "E48314"
                            profileImage = "null"
                            xCorp = "null"
                            homepage = "null"
                            facebook = "null"
                            lineat = "null"
                        }
                    )
                    publisher_id = "null"
                    publisher_name = "null"
                    magazine_id = "null"
                    magazine_name = "null"
                    genre_id = "null"
                    genre_name = "null"
                    // thumbnail is the only field in this product that holds an image URL. Its
                    // host is under the reserved .example domain, so it does not resolve to a real
                    // image server.
                    thumbnail =
                        "https://images.example/0hezUMjSunOlVoNC7s6JRFAl5pPDoRWC1cAgJrYRNzMCYWGnwDVAclYB9jIWVEBC4BVlRz/middle"
                    // Fields set to Kotlin null, such as thumbnails, modifyDate, matchingScore,
                    // rewardPromotion and missionSticker, must be nullable in Product for this
                    // block to compile. A composable receiving this item sees them as absent,
                    // unlike the string fields holding "null".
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
                    // Every numeric field in both products is zero, including valuation at 0.0f,
                    // so any count, rating or time read from these items is zero.
                    valuation = 0.0f
                    series_name = "null"
                    sampleBookIdOneVolume = "null"
                    // enableBuy is the only Boolean set to true in either product. Every other
                    // Boolean flag is false, and enableChangeWayOfRead and isGiftTicketReceived
                    // are null.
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
                    permitEndOfLastVolume = 0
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
                    permitStartOfFirstVolume = 0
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
                    // This is the last assignment for the first item. If Product gains a property
                    // that should appear in previews, it must be added here, in the second item
                    // and in PreviewProductProvider to keep the three objects aligned.
                    isGiftTicketReceived = null
                },
                Product().apply {
                    id = "E696506"
                    type = 0
                    name = "ポラリスは消えない"
                    explanation = "null"
                    // One author here, against three in the first item.
                    authors = listOf(
                        Author().apply {
                            profileText = "null"
                            name = "嶋水えけ"
                            id = "E128312"
                            profileImage = "null"
                            xCorp = "null"
                            homepage = "null"
                            facebook = "null"
                            lineat = "null"
                        }
                    )
                    publisher_id = "null"
                    publisher_name = "null"
                    magazine_id = "null"
                    magazine_name = "null"
                    genre_id = "null"
                    genre_name = "null"
                    // This URL differs from the first item's but uses the same reserved .example
                    // host, so neither points at a real image.
                    thumbnail =
                        "https://images.example/0hv65P0ho7KRkIKT2giI9WTj50L3ZxRT4QYh94LXNuI2p2Bz1MYxtveSt5MikkGT1NNklm/middle"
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
                    valuation = 0.0f
                    series_name = "null"
                    sampleBookIdOneVolume = "null"
                    // As in the first item, enableBuy is the only Boolean set to true.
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
                    permitEndOfLastVolume = 0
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
                    permitStartOfFirstVolume = 0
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
                    // Last assignment for the second item. Properties left out here keep their
                    // Product() defaults, just as in the first item.
                    isGiftTicketReceived = null
                }
            )
        )
}
