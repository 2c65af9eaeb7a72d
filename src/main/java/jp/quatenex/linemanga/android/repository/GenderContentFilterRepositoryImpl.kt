/*
 * Reads the gender and completion-sorting settings. It prefers values already saved in the
 * preference store and falls back to integers in the shared preferences when the store yields
 * nothing. Each observe flow takes only the first stored value, emits one result, and then
 * completes. updateGender writes only what the store still lacks, so any saved gender or sorting
 * is kept.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.datastore.AppSharedPreferenceStore
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

class GenderContentFilterRepositoryImpl(
    private val sharedPreferenceStore: AppSharedPreferenceStore,
    private val prefUtils: PrefUtils
) : GenderContentFilterRepository {

    override fun observeGender(filter: GenderContentFilters): Flow<Gender> = flow {
        val gender = sharedPreferenceStore.getGender(filter).firstOrNull()
        // Datastoreに性別がまだない場合はSharedPreferencesの値を使う
        if (gender == null) {
            // When the "gender" key is absent, -1 is passed to Gender.valueOf, so how
            // Gender.valueOf handles that value decides what is emitted.
            emit(
                Gender.valueOf(
                    prefUtils.preferences.getInt("gender", -1)
                )
            )
        } else {
            emit(gender)
        }
    }

    override fun observeCompletionSorting(): Flow<CompletionSorting?> = flow {
        val sorting = sharedPreferenceStore.getCompletionSorting().firstOrNull()
        if (sorting == null) {
            val value = prefUtils.preferences.getInt(
                "completionTabSorting",
                -1
            )
            // -1 marks a missing key and becomes null rather than being converted. For example, an
            // absent key emits null, while a stored 1 goes through CompletionSorting.valueOf(1).
            emit(
                if (value == -1) {
                    null
                } else {
                    CompletionSorting.valueOf(value)
                }
            )
        } else {
            emit(sorting)
        }
    }

    override suspend fun updateGender(gender: Gender) {
        // Each filter is checked separately, so filters that already have a saved gender keep it
        // and only the empty ones take this gender.
        GenderContentFilters.values().forEach {
            // DatastoreにまだGenderが保存されていない場合は今回のタイミングで保存する
            val value = sharedPreferenceStore.getGender(it).firstOrNull()
            if (value == null) {
                applyGenderFilter(it, gender)
            }
        }
        val sorting = sharedPreferenceStore.getCompletionSorting().firstOrNull()
        if (sorting == null) {
            // The sorting is derived from the gender, and it is saved only when no sorting has
            // been stored yet.
            saveCompletionSorting(CompletionSorting.valueOf(gender))
        }
    }

    override suspend fun applyGenderFilter(contentFilters: GenderContentFilters, gender: Gender) {
        sharedPreferenceStore.saveGenderFilters(contentFilters, gender)
    }

    override suspend fun saveCompletionSorting(sorting: CompletionSorting) {
        sharedPreferenceStore.saveCompletionSorting(sorting)
    }
}
