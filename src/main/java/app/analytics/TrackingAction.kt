/*
 * Carries out one of many small actions chosen by branch, each taking one argument whose type
 * depends on the branch. Most branches fill a WebtoonParamBuilder with ids, referrers or
 * ad-network fields. Branches 8 to 11 update reading, setting and bookshelf records in a Realm,
 * and branches 13 and 14 return an edited copy of AppSharedPreferences. primaryValue and
 * secondaryValue change meaning per branch: book id then product id in branch 0, but product id
 * then book id in branches 5 to 7. Branch 11 returns null, branches 13 and 14 return the new
 * preferences, and all others return Unit.
 */
package app.analytics

import android.text.TextUtils
import androidx.media3.extractor.text.a_2
import io.realm.Realm
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.database.realmobject.AccessReading
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoVideoRewardPref
import jp.quatenex.linemanga.android.realm.AccessReadingManager
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.utils.AppLovinDailyBonusReward
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward

/**
 * branch selects the action in invoke. Values from 22 up, and negative values, run the same code
 * as 19 to 21.
 */
class TrackingAction(val primaryValue: String?, val secondaryValue: String?, val branch: Int) :
    (Any) -> Any? {
    override fun invoke(input: Any): Any? {
        val manager = AccessReadingManager
        when (branch) {
            0 -> {
                // Each builder branch throws ClassCastException when the input is not a
                // WebtoonParamBuilder.
                val builder = input as WebtoonParamBuilder
                builder.bookId(this.primaryValue)
                builder.productId(this.secondaryValue)
                return Unit
            }

            1 -> {
                val builder = input as WebtoonParamBuilder
                // Branches 1 to 4 make identical calls. A null primaryValue or secondaryValue is
                // sent as an empty string rather than skipped.
                a_2.s(builder, "ad_network_name", "name", "ad_network_name", this.primaryValue ?: "")
                val creativeId = this.secondaryValue ?: ""
                builder.putParam(creativeId, "creative_id")
                return Unit
            }

            2 -> {
                val builder = input as WebtoonParamBuilder
                a_2.s(builder, "ad_network_name", "name", "ad_network_name", this.primaryValue ?: "")
                val creativeId = this.secondaryValue ?: ""
                builder.putParam(creativeId, "creative_id")
                return Unit
            }

            3 -> {
                val builder = input as WebtoonParamBuilder
                a_2.s(builder, "ad_network_name", "name", "ad_network_name", this.primaryValue ?: "")
                val creativeId = this.secondaryValue ?: ""
                builder.putParam(creativeId, "creative_id")
                return Unit
            }

            4 -> {
                val builder = input as WebtoonParamBuilder
                a_2.s(builder, "ad_network_name", "name", "ad_network_name", this.primaryValue ?: "")
                val creativeId = this.secondaryValue ?: ""
                builder.putParam(creativeId, "creative_id")
                return Unit
            }

            5 -> {
                val builder = input as WebtoonParamBuilder
                // Branches 5 to 7 differ only in item_type (periodic, indies or book) and in where
                // the product id is set. Here primaryValue is the product id and secondaryValue
                // the book id.
                builder.menu("schema")
                builder.putParam("periodic", "item_type")
                builder.putParam("schema", "referrer")
                builder.productId(this.primaryValue)
                builder.bookId(this.secondaryValue)
                return Unit
            }

            6 -> {
                val builder = input as WebtoonParamBuilder
                builder.menu("schema")
                builder.putParam("indies", "item_type")
                builder.productId(this.primaryValue)
                builder.putParam("schema", "referrer")
                builder.bookId(this.secondaryValue)
                return Unit
            }

            7 -> {
                val builder = input as WebtoonParamBuilder
                builder.menu("schema")
                builder.putParam("book", "item_type")
                builder.putParam("schema", "referrer")
                builder.productId(this.primaryValue)
                builder.bookId(this.secondaryValue)
                return Unit
            }

            8 -> {
                val realm = input as Realm
                // Nothing is written when no reading exists for primaryValue or its TOC list is
                // empty.
                val reading = manager.getReading(realm, this.primaryValue)
                if (reading != null) {
                    val tocInfoList = reading.tocInfoList
                    if (CollectionUtils.isNotEmpty(tocInfoList)) {
                        var index = tocInfoList.size - 1

                        // Searches from the end and removes the first entry for the given page
                        while (index >= 0) {
                            val tocInfo = tocInfoList[index]!!
                            // secondaryValue must be non-null here, as must every list element, or
                            // the !! throws NullPointerException.
                            if (this.secondaryValue!! == tocInfo.pageUrl) {
                                tocInfoList.removeAt(index)
                                realm.beginTransaction()
                                reading.tocInfoList = tocInfoList
                                realm.copyToRealm(reading)
                                realm.commitTransaction()
                                // Stops after one removal, so any earlier entry with the same page
                                // URL stays in the list.
                                break
                            }

                            --index
                        }
                    }
                }

                return Unit
            }

            9 -> {
                val realm = input as Realm
                val setting = manager.getGeneralSetting(realm)
                realm.beginTransaction()
                // A general-setting record must exist for the !! to pass. Book id and value are
                // written in the same transaction, so they commit together.
                setting!!.setBookId(this.primaryValue)
                setting.setValue(this.secondaryValue)
                realm.commitTransaction()
                return Unit
            }

            10 -> {
                val realm = input as Realm
                var reading = manager.getReading(realm, this.primaryValue)
                // For a book with no reading yet, a new AccessReading is made only when there is a
                // file path to store, and a null or empty secondaryValue writes nothing. An
                // existing reading is updated even with an empty or null path.
                if (reading == null) {
                    if (TextUtils.isEmpty(this.secondaryValue)) {
                        return Unit
                    }

                    reading = AccessReading()
                    reading.setBookId(this.primaryValue)
                }

                realm.beginTransaction()
                reading.setFilePath(this.secondaryValue)
                realm.copyToRealm(reading)
                realm.commitTransaction()
                return Unit
            }

            11 -> {
                val realm = input as Realm

                try {
                    // Looks up the first bookshelf entry whose id equals primaryValue; when none
                    // is found, nothing is written.
                    val realmQuery = realm.where(BookShelfData::class.java)
                    realmQuery.equalTo("id", this.primaryValue)
                    val bookShelfData = realmQuery.findFirst()
                    if (bookShelfData != null) {
                        realm.beginTransaction()
                        bookShelfData.filePath = this.secondaryValue
                        realm.commitTransaction()
                    }
                } catch (e: Throwable) {
                    // Any failure, including one thrown inside the transaction, cancels the open
                    // transaction so the Realm is not left inside it. The failure is logged as a
                    // warning instead of rethrown.
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }

                    NeloUtil.logThrowable(
                        NeloUtil.NeloDebugLevel.WARN,
                        e,
                        "Realm_Bookshelf_Exception_09"
                    )
                }
                // Unlike the other Realm branches, this one returns null.
                return null
            }

            12 -> {
                val paramBuilder = input as WebtoonParamBuilder
                // Each referrer field is added only when its value is non-null.
                if (this.primaryValue != null) {
                    a_2.s(
                        paramBuilder,
                        "referrer",
                        "name", "referrer", this.primaryValue
                    )
                }
                if (this.secondaryValue != null) {
                    a_2.s(
                        paramBuilder,
                        "referrer_menu",
                        "name",
                        "referrer_menu",
                        this.secondaryValue
                    )
                }
                return Unit
            }

            13 -> {
                val preferences = input as AppSharedPreferences
                val currentTimeMillis = System.currentTimeMillis()
                val movieRewardPref = preferences.movieRewardPref
                // The new entry is built from the two values and the current time.
                val retryInfoPref = RetryInfoDailyBonusPref(this.primaryValue, this.secondaryValue, currentTimeMillis)
                // The copy appends the new entry to any earlier retry entries.
                val updatedPref = movieRewardPref.copy(retryInfoDailyBonusList = movieRewardPref.retryInfoDailyBonusList + retryInfoPref)
                val recentPrefs = ArrayList<RetryInfoDailyBonusPref>()

                // Keeps only the entries saved within the last 24 hours
                for (pref in updatedPref.retryInfoDailyBonusList) {
                    // 86400000 ms is 24 hours. With the current time at 100,000,000, an entry at
                    // 14,000,000 (sum 100,400,000) is kept and one at 13,000,000 (sum 99,400,000)
                    // is dropped. The entry just added always passes.
                    if (pref.errorTimestamp + 86400000L >= currentTimeMillis) {
                        recentPrefs.add(pref)
                    }
                }

                // Builds the result from copies of the input, whose daily-bonus list holds only
                // the filtered entries; the input object itself is not modified here.
                return preferences.copy(movieRewardPref = updatedPref.copy(retryInfoDailyBonusList = recentPrefs))
            }

            14 -> {
                val preferences = input as AppSharedPreferences
                val movieRewardPref = preferences.movieRewardPref
                val remainingPrefs = ArrayList<RetryInfoVideoRewardPref>()

                // Drops the entry for this product and book
                for (pref in movieRewardPref.retryInfoVideoRewardList) {
                    // Every matching entry is dropped, not just the first. Because == compares the
                    // nullable strings, a null primaryValue matches only entries with a null
                    // productId, and likewise for bookId.
                    if (pref.productId == this.primaryValue && pref.bookId == this.secondaryValue) {
                        continue
                    }

                    remainingPrefs.add(pref)
                }

                return preferences.copy(movieRewardPref = movieRewardPref.copy(retryInfoVideoRewardList = remainingPrefs))
            }

            15 -> {
                val builder = input as WebtoonParamBuilder
                AppLovinDailyBonusReward
                // Branches 15 to 18 pass primaryValue and secondaryValue as they are, nulls
                // included, unlike branches 1 to 4, which replace nulls with empty strings.
                builder.putParam(this.primaryValue, "ad_network_name")
                builder.putParam(this.secondaryValue, "creative_id")
                return Unit
            }

            16 -> {
                val builder = input as WebtoonParamBuilder
                AppLovinDailyBonusReward
                builder.putParam(this.primaryValue, "ad_network_name")
                builder.putParam(this.secondaryValue, "creative_id")
                return Unit
            }

            17 -> {
                val builder = input as WebtoonParamBuilder
                AppLovinMovieReward
                builder.putParam(this.primaryValue, "ad_network_name")
                builder.putParam(this.secondaryValue, "creative_id")
                return Unit
            }

            18 -> {
                val builder = input as WebtoonParamBuilder
                AppLovinMovieReward
                builder.putParam(this.primaryValue, "ad_network_name")
                builder.putParam(this.secondaryValue, "creative_id")
                return Unit
            }

            19 -> {
                val builder = input as WebtoonParamBuilder
                // In branches 19 to 21 and the default, screen_product_id is always put, even when
                // null. screen_series_id is added only for a non-null secondaryValue.
                builder.putParam(this.primaryValue, "screen_product_id")
                if (this.secondaryValue != null) {
                    builder.putParam(this.secondaryValue, "screen_series_id")
                }

                return Unit
            }

            20 -> {
                val builder = input as WebtoonParamBuilder
                builder.putParam(this.primaryValue, "screen_product_id")
                if (this.secondaryValue != null) {
                    builder.putParam(this.secondaryValue, "screen_series_id")
                }

                return Unit
            }

            21 -> {
                val builder = input as WebtoonParamBuilder
                builder.putParam(this.primaryValue, "screen_product_id")
                if (this.secondaryValue != null) {
                    builder.putParam(this.secondaryValue, "screen_series_id")
                }

                return Unit
            }

            else -> {
                val builder = input as WebtoonParamBuilder
                builder.putParam(this.primaryValue, "screen_product_id")
                if (this.secondaryValue != null) {
                    builder.putParam(this.secondaryValue, "screen_series_id")
                }

                return Unit
            }
        }
    }
}
