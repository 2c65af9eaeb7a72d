/*
 * Turns one home recommendation section object into the HomeRecommendSection subclass that matches
 * its "section_type" string. SectionType.of resolves the string, the when maps the resulting entry
 * to a class, and context.deserialize lets Gson fill that class from the same JSON object. Many
 * section types share a class, so the mapping is many-to-one. Any type without a branch yields
 * null for that section instead of an exception.
 */
package jp.quatenex.linemanga.android.data.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import jp.quatenex.linemanga.android.data.api.recommend.BigBannersSection
import jp.quatenex.linemanga.android.data.api.recommend.BookshelfSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignBannerSection
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CpPersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.CustomTagSection
import jp.quatenex.linemanga.android.data.api.recommend.GiftTicketProductSection
import jp.quatenex.linemanga.android.data.api.recommend.HomeRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.ItemRecommendListSection
import jp.quatenex.linemanga.android.data.api.recommend.LineOriginalSection
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.api.recommend.PickUpCatchCopySection
import jp.quatenex.linemanga.android.data.api.recommend.QuestSection
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuSection
import jp.quatenex.linemanga.android.data.api.recommend.RankingSection
import jp.quatenex.linemanga.android.data.api.recommend.RemindSection
import jp.quatenex.linemanga.android.data.api.recommend.SubscribedAuthorSection
import jp.quatenex.linemanga.android.data.api.recommend.TrendingNowSection
import jp.quatenex.linemanga.android.data.recommend.SectionType

/**
 * Holds no fields, so a single instance can serve every section Gson parses.
 */
class SectionDeserializer : JsonDeserializer<HomeRecommendSection> {
    /**
     * json and typeOfT are declared non-null here, unlike in the other deserializers. Kotlin
     * checks these parameters on entry, so a null argument fails before the body runs.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HomeRecommendSection? {
        // This path uses a safe cast and safe calls, so a non-object element, or one without
        // "section_type", passes null to SectionType.of instead of throwing. A member that is
        // present but JSON null still reaches asString, which throws for JsonNull.
        val type = (json as? JsonObject)?.get("section_type")?.asString
        // Each SectionType appears in at most one branch, so reordering the branches changes
        // nothing. A new type needs its own branch; otherwise it lands in else and the section
        // becomes null. Every target class must be a HomeRecommendSection subtype for this when to
        // compile as the return value.
        return when (SectionType.of(type)) {
            // Gson picks the adapter from the Class argument. The type argument only sets the
            // static result type.
            SectionType.BIG_BANNERS -> context.deserialize<BigBannersSection>(
                json,
                BigBannersSection::class.java
            )
            SectionType.QUICK_MENU -> context.deserialize<QuickMenuSection>(
                json,
                QuickMenuSection::class.java
            )
            SectionType.HOME_QUEST -> context.deserialize<QuestSection>(
                json,
                QuestSection::class.java
            )
            SectionType.BOOKSHELF -> context.deserialize<BookshelfSection>(
                json,
                BookshelfSection::class.java
            )
            SectionType.PERSONAL_PERIODIC_RECOMMEND -> context.deserialize<PersonalPeriodicRecommendSection>(
                json,
                PersonalPeriodicRecommendSection::class.java
            )
            SectionType.TRENDING_NOW -> context.deserialize<TrendingNowSection>(
                json,
                TrendingNowSection::class.java
            )
            SectionType.CAMPAIGN_RECOMMEND -> context.deserialize<CampaignRecommendSection>(
                json,
                CampaignRecommendSection::class.java
            )

            // Weekly ranking sections reuse the campaign recommend class, so after parsing, the
            // class alone no longer tells these two types apart.
            SectionType.CAMPAIGN_WEEKLY_RANKING -> context.deserialize<CampaignRecommendSection>(
                json,
                CampaignRecommendSection::class.java
            )

            SectionType.PERSONAL_RECOMMEND -> context.deserialize<PersonalRecommendSection>(
                json,
                PersonalRecommendSection::class.java
            )
            SectionType.CP_PERSONAL_RECOMMEND -> context.deserialize<CpPersonalRecommendSection>(
                json,
                CpPersonalRecommendSection::class.java
            )
            SectionType.RANKING -> context.deserialize<RankingSection>(
                json,
                RankingSection::class.java
            )
            SectionType.GIFT_TICKET -> context.deserialize<GiftTicketProductSection>(
                json,
                GiftTicketProductSection::class.java
            )
            SectionType.ITEM_RECOMMEND_LIST -> context.deserialize<ItemRecommendListSection>(
                json,
                ItemRecommendListSection::class.java
            )
            SectionType.REMIND -> context.deserialize<RemindSection>(
                json,
                RemindSection::class.java
            )

            SectionType.CAMPAIGN_BANNER -> context.deserialize<CampaignBannerSection>(
                json,
                CampaignBannerSection::class.java
            )

            SectionType.LINE_ORIGINALS -> context.deserialize<LineOriginalSection>(
                json,
                LineOriginalSection::class.java
            )

            // Ten section types, from the numbered custom tags to CUSTOM_TAG_INFINITY, all parse
            // as CustomTagSection. For example, a section whose section_type resolves to
            // NEWLY_TRENDING yields a CustomTagSection just as CUSTOM_TAG_7 does.
            SectionType.CUSTOM_TAG_9,
            SectionType.CUSTOM_TAG_8,
            SectionType.CUSTOM_TAG_7,
            SectionType.ACTIVITY_TYPE_CUSTOM_TAG,
            SectionType.CAMPAIGN_ZERO_PASS,
            SectionType.CAMPAIGN_PERIODIC,
            SectionType.TRIAL_PERIODIC,
            SectionType.NEWLY_TRENDING,
            SectionType.BIG_CUSTOM_TAG,
            SectionType.CUSTOM_TAG_INFINITY -> context.deserialize<CustomTagSection>(
                json,
                CustomTagSection::class.java
            )

            SectionType.SUBSCRIBED_AUTHORS -> context.deserialize<SubscribedAuthorSection>(
                json,
                SubscribedAuthorSection::class.java
            )

            SectionType.PERIODIC_BENEFIT_RECOMMEND -> context.deserialize<PeriodicBenefitRecommendSection>(
                json,
                PeriodicBenefitRecommendSection::class.java
            )

            SectionType.PICKUP_AD_IMAGE -> context.deserialize<PickUpAdImageSection>(
                json,
                PickUpAdImageSection::class.java
            )

            SectionType.PICKUP_CATCHCOPY -> context.deserialize<PickUpCatchCopySection>(
                json,
                PickUpCatchCopySection::class.java
            )

            // The five numbered impact section types share MultiColumnsImpactSection. The number
            // only selects this branch; this method does not pass it to the class.
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_1,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_2,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_3,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_4,
            SectionType.MULTI_COLUMNS_IMPACT_SECTION_5 -> context.deserialize<MultiColumnsImpactSection>(
                json,
                MultiColumnsImpactSection::class.java
            )

            else -> null
        }
    }
}
