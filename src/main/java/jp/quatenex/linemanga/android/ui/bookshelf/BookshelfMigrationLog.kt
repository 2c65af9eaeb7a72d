/*
 * Collects metrics for one bookshelf migration run, covering API fetches of store and periodic
 * purchases as well as the database insert and migration steps. Every field carries a Gson
 * serialized name. Totals and flags are constructor properties, while per-step times and
 * per-source counts are body properties. Measure methods turn a System.nanoTime() start into
 * elapsed seconds. The store and periodic count setters each recompute the combined count, and the
 * insert and migration time methods each recompute the combined time, so a total stays consistent
 * whichever part of its pair is set last.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.data.bookshelf.BookMigrationState
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import jp.quatenex.linemanga.android.utils.FileUtils

data class BookshelfMigrationLog(
    @SerializedName("allSpendTime")
    private var allSpendTime: Float = 0.0f,
    @SerializedName("apiSpendTime")
    private var apiSpendTime: Float = 0.0f,
    @SerializedName("dbAllSpendTime")
    private var dbAllSpendTime: Float = 0.0f,
    @SerializedName("dbBookshelfCount")
    private var dbBookshelfCount: Int = 0,
    @SerializedName("dbAllPurchasedCount")
    private var dbAllPurchasedCount: Int = 0,
    @SerializedName("apiAllPurchasedCount")
    private var apiAllPurchasedCount: Int = 0,
    @SerializedName("migrationState")
    private var migrationState: BookMigrationState = BookMigrationState.IDLE,
    @SerializedName("allSuccess")
    private var allSuccess: Boolean = false,
    @SerializedName("apiPeriodicSuccess")
    private var apiPeriodicSuccess: Boolean = false,
    @SerializedName("apiStoreSuccess")
    private var apiStoreSuccess: Boolean = false,
    @SerializedName("dbInsertSuccess")
    private var dbInsertSuccess: Boolean = false,
    @SerializedName("dbMigrationSuccess")
    private var dbMigrationSuccess: Boolean = false,
    @SerializedName("freeStorageSize")
    private var freeStorageSize: Long = 0L,
    @SerializedName("exceptionMessage")
    private var exceptionMessage: String? = null,
    @SerializedName("isBackground")
    private var isBackground: Boolean = false
) {
    /**
     * These are declared outside the constructor, so the data class equals, hashCode, copy and
     * toString ignore them, while Gson still serializes them.
     */
    @SerializedName("dbInsertSpendTime")
    private var dbInsertSpendTime: Float = 0.0f
    @SerializedName("dbMigrationSpendTime")
    private var dbMigrationSpendTime: Float = 0.0f
    @SerializedName("apiStorePurchasedCount")
    private var apiStorePurchasedCount: Int = 0
    @SerializedName("apiPeriodicPurchasedCount")
    private var apiPeriodicPurchasedCount: Int = 0

    fun measureAllSpendTime(startTime: Long) {
        allSpendTime = (System.nanoTime() - startTime) / 1.0E9f
    }

    /**
     * Success flags here take a value, so a step can be recorded as false explicitly.
     */
    fun setAllSuccess(success: Boolean) {
        allSuccess = success
    }

    fun setApiPeriodicPurchasedCount(count: Int) {
        apiPeriodicPurchasedCount = count
        // For example, store 30 and then periodic 12 gives 42, and setting store again to 10 gives
        // 22.
        apiAllPurchasedCount = apiStorePurchasedCount + apiPeriodicPurchasedCount
    }

    fun setApiPeriodicSuccess(success: Boolean) {
        apiPeriodicSuccess = success
    }

    fun measureApiSpendTime(startTime: Long) {
        apiSpendTime = (System.nanoTime() - startTime) / 1.0E9f
    }

    fun setApiStorePurchasedCount(count: Int) {
        apiStorePurchasedCount = count
        apiAllPurchasedCount = apiStorePurchasedCount + apiPeriodicPurchasedCount
    }

    fun setApiStoreSuccess(success: Boolean) {
        apiStoreSuccess = success
    }

    fun setDbAllPurchasedCount(count: Int) {
        dbAllPurchasedCount = count
    }

    fun setDbBookshelfCount(count: Int) {
        dbBookshelfCount = count
    }

    fun measureDbInsertSpendTime(startTime: Long) {
        dbInsertSpendTime = (System.nanoTime() - startTime) / 1.0E9f
        // Adds whatever the migration time currently holds, which is 0 if it has not been
        // measured; insert 1.5 s plus migration 0.5 s gives 2.0 s.
        dbAllSpendTime = dbInsertSpendTime + dbMigrationSpendTime
    }

    fun setDbInsertSuccess(success: Boolean) {
        dbInsertSuccess = success
    }

    fun measureDbMigrationSpendTime(startTime: Long) {
        dbMigrationSpendTime = (System.nanoTime() - startTime) / 1.0E9f
        dbAllSpendTime = dbInsertSpendTime + dbMigrationSpendTime
    }

    fun setDbMigrationSuccess(success: Boolean) {
        dbMigrationSuccess = success
    }

    fun measureFreeStorageSize() {
        // Available bytes are floored at zero and divided by 1,048,576, rounding down to whole
        // mebibytes.
        freeStorageSize = FileUtils.getAvailableBytes().coerceAtLeast(0L) / (1024 * 1024)
    }

    fun setMigrationState(state: BookMigrationState) {
        migrationState = state
    }

    fun setExceptionMessage(message: String?) {
        exceptionMessage = message
    }

    fun updateIsBackground() {
        // Reads AppLifecycleChecker.enabled once, at the moment of the call.
        isBackground = AppLifecycleChecker.enabled
    }
}
