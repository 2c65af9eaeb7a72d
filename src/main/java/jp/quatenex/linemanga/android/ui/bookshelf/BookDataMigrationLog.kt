/*
 * Collects metrics for one book data migration run, with a Gson serialized name on each field so
 * the record can be written out as JSON. Callers pass System.nanoTime() start values to the
 * measure methods, which store elapsed seconds. Flags, counts, state, free storage and background
 * status are set through the other methods as the run proceeds. Values stay until they are
 * overwritten, and nothing here resets them.
 */
package jp.quatenex.linemanga.android.ui.bookshelf

import com.google.gson.annotations.SerializedName
import jp.quatenex.linemanga.android.ui_core.util.AppLifecycleChecker
import jp.quatenex.linemanga.android.utils.FileUtils

data class BookDataMigrationLog(
    @SerializedName("allSpendTime")
    private var allSpendTime: Float = 0.0f,
    @SerializedName("apiSpendTime")
    private var apiSpendTime: Float = 0.0f,
    @SerializedName("dbAllSpendTime")
    private var dbAllSpendTime: Float = 0.0f,
    @SerializedName("apiAllMigrationCount")
    private var apiAllMigrationCount: Int = 0,
    @SerializedName("migrationState")
    private var migrationState: MigrationState = MigrationState.IDLE,
    @SerializedName("allSuccess")
    private var allSuccess: Boolean = false,
    @SerializedName("apiSuccess")
    private var apiSuccess: Boolean = false,
    @SerializedName("dbMigrationSuccess")
    private var dbMigrationSuccess: Boolean = false,
    @SerializedName("freeStorageSize")
    private var freeStorageSize: Long = 0L,
    @SerializedName("exceptionMessage")
    private var exceptionMessage: String? = null,
    @SerializedName("isBackground")
    private var isBackground: Boolean = false
) {
    enum class MigrationState {
        IDLE,
        PROGRESS,
        SUCCESS,
        FAIL;

        companion object {
            @JvmStatic
            fun from(name: String): MigrationState {
                // An unknown name falls back to IDLE instead of throwing, as valueOf would.
                return values().firstOrNull { it.name == name } ?: IDLE
            }
        }
    }

    fun measureAllSpendTime(startTime: Long) {
        // For example, a start value 2,500,000,000 ns before this call gives 2.5 seconds; the Long
        // difference is converted to Float for the division.
        allSpendTime = (System.nanoTime() - startTime) / 1.0E9f
    }

    fun markAllSuccess() {
        allSuccess = true
    }

    fun setApiAllMigrationCount(count: Int) {
        apiAllMigrationCount = count
    }

    fun measureApiSpendTime(startTime: Long) {
        apiSpendTime = (System.nanoTime() - startTime) / 1.0E9f
    }

    fun markApiSuccess() {
        apiSuccess = true
    }

    fun measureDbAllSpendTime(startTime: Long) {
        dbAllSpendTime = (System.nanoTime() - startTime) / 1.0E9f
    }

    fun markDbMigrationSuccess() {
        dbMigrationSuccess = true
    }

    fun measureFreeStorageSize() {
        // Negative byte counts are clamped to zero and then divided by 1,048,576, giving whole
        // mebibytes rounded down, so 5,000,000 bytes becomes 4.
        freeStorageSize = FileUtils.getAvailableBytes().coerceAtLeast(0L) / (1024 * 1024)
    }

    fun setMigrationState(state: MigrationState) {
        migrationState = state
    }

    fun setExceptionMessage(message: String?) {
        exceptionMessage = message
    }

    fun updateIsBackground() {
        // Takes a snapshot of AppLifecycleChecker.enabled at call time, and the field does not
        // follow later changes.
        isBackground = AppLifecycleChecker.enabled
    }
}
