/*
 * Binds one string value to a type number and applies it to whatever argument the caller passes,
 * so one class serves as many different lambdas. Most types write the value into a
 * WebtoonParamBuilder, as a product id or under a named key. Types 8 and 13 to 16 are predicates
 * that compare an object's id with the value. Types 9 to 12 change a Realm inside their own
 * transaction. Type 1 observes a lifecycle and reuses type 2 to build its Webtoon params.
 */
package app.callbacks3

import androidx.lifecycle.Lifecycle
import io.realm.Realm
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.recommend.CampaignRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PeriodicBenefitRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalPeriodicRecommendProduct
import jp.quatenex.linemanga.android.data.api.recommend.PersonalRecommendProduct
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem
import jp.quatenex.linemanga.android.database.realmobject.NotificationPopupData
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.realm.EpubReadingManager
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

/**
 * arg must be of the class the type expects, or the cast throws ClassCastException. The Boolean
 * types act as filters, and all others return Unit.
 */
class EventParamAction(val value: String, val type: Int) : (Any) -> Any {
    override fun invoke(arg: Any): Any = when (type) {
        0 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        1 -> {
            val event = arg as Lifecycle.Event
            // Every other lifecycle event is ignored, so the dev log is written once per
            // ON_CREATE.
            if (event == Lifecycle.Event.ON_CREATE) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen_class", "QuestEventDialog")
                builder.putValue("uri", value)
                LineAnalyticsUtil.logDevLog(builder.params)
                // Delegating to type 2 gives the Webtoon event the same screen class and uri that
                // were put in the ParamBuilder above.
                WebtoonAnalytics.logDevLog { EventParamAction(value, 2).invoke(this) }
            }
            Unit
        }
        2 -> { val builder = arg as WebtoonParamBuilder; builder.screenClass("QuestEventDialog"); builder.uri(value); Unit }
        // putParam takes the value first and the key second, as in every putParam call in this
        // class.
        3 -> { (arg as WebtoonParamBuilder).putParam(value, "content_id"); Unit }
        4 -> { val builder = arg as WebtoonParamBuilder; builder.putParam(value, "daily_bonus_gacha_url"); Unit }
        5 -> { val builder = arg as WebtoonParamBuilder; builder.putParam(value, "daily_bonus_gacha_url"); Unit }
        6 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        7 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        8 -> (arg as Product).id == value
        // The setting is changed inside a write transaction, which Realm requires for changes to
        // managed objects.
        9 -> { val realm = arg as Realm; val setting = AccessReadingManager.getGeneralSetting(realm); realm.beginTransaction(); setting!!.setValue(value); realm.commitTransaction(); Unit }
        // A missing reading is skipped, and no transaction is opened for it.
        10 -> { val realm = arg as Realm; val reading = AccessReadingManager.getReading(realm, value); if (reading != null) { realm.beginTransaction(); reading.deleteFromRealm(); realm.commitTransaction() }; Unit }
        11 -> { val realm = arg as Realm; val reading = EpubReadingManager.findEpubReading(realm, value); if (reading != null) { realm.beginTransaction(); reading.deleteFromRealm(); realm.commitTransaction() }; Unit }
        // value becomes the primary key of the new NotificationPopupData, and the popup is stored
        // as enabled.
        12 -> { val realm = arg as Realm; realm.beginTransaction(); val data = realm.createObject(NotificationPopupData::class.java, value); data.enabled = true; realm.insertOrUpdate(data); realm.commitTransaction(); Unit }
        // Types 13 to 16 are the remove() predicates of the home recommend sections: true only
        // when the product of the matching subtype has the bound id.
        13 -> (arg as CampaignRecommendProduct).id == value
        14 -> (arg as PeriodicBenefitRecommendProduct).id == value
        15 -> (arg as PersonalPeriodicRecommendProduct).id == value
        16 -> (arg as PersonalRecommendProduct).id == value
        // Types 17, 20 and 23 store the value under genre_id, content_id and item_name. The other
        // types from 18 on, and any unknown type, set it as product id, so they all expect a
        // WebtoonParamBuilder.
        17 -> { val builder = arg as WebtoonParamBuilder; builder.putParam(value, "genre_id"); Unit }
        18 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        19 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        20 -> { (arg as WebtoonParamBuilder).putParam(value, "content_id"); Unit }
        21 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        22 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        23 -> { val builder = arg as WebtoonParamBuilder; builder.putParam(value, "item_name"); Unit }
        24 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        25 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        26 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        27 -> { (arg as WebtoonParamBuilder).productId(value); Unit }
        else -> { (arg as WebtoonParamBuilder).productId(value); Unit }
    }
}
