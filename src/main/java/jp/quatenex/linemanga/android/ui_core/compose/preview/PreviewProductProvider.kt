/*
 * Supplies Compose preview tooling with one fixed Product, for composables that take a single item
 * rather than a list. Reading values builds a new Product through its no-argument constructor and
 * apply, with three Authors nested the same way. Its field values match the first item of
 * PreviewProductListProvider, so a single-item preview and a list preview show the same title,
 * authors and thumbnail.
 */
package jp.quatenex.linemanga.android.ui_core.compose.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.Product

class PreviewProductProvider : PreviewParameterProvider<Product> {
    /**
     * The getter builds a new instance on every read, so no state carries over between previews.
     * Each added Product().apply block in sequenceOf yields one more preview.
     */
    override val values: Sequence<Product>
        get() = sequenceOf(
            Product().apply {
                id = "E674901"
                type = 0
                name = "ダンジョンに出会いを求めるのは間違っているだろうか"
                // explanation and the other text fields set to "null" hold that four-letter
                // string, not a null reference. Null or blank checks will treat them as present.
                explanation = "null"
                // Three authors, each made with Author() and apply. Only name and id carry real
                // values; the other six string fields hold "null".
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
                // thumbnail is the only field here that holds a URL. Its reserved .example host
                // does not resolve to a real image server.
                thumbnail =
                    "https://images.example/0hezUMjSunOlVoNC7s6JRFAl5pPDoRWC1cAgJrYRNzMCYWGnwDVAclYB9jIWVEBC4BVlRz/middle"
                // Fields assigned Kotlin null here, such as thumbnails, modifyDate,
                // lastEpisodeVolume and permitEnd, must be declared nullable in Product for this
                // to compile.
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
                // enableBuy is the only Boolean set to true. Every numeric field, valuation
                // included, is zero.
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
                // Last field set. Any Product property not assigned here keeps its default from
                // Product(). Fields added to this block must also be added to the first item of
                // PreviewProductListProvider to keep the two in step.
                isGiftTicketReceived = null
            }
        )
}
