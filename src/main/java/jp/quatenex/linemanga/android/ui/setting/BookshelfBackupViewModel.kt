/*
 * Holds the backup screen's state and runs the upload. clickBackup builds the backup JSON and
 * launches a coroutine in viewModelScope that posts it. On success, the coroutine stores the
 * returned backup locally and updates the shown date. uploading is true only while the request
 * runs. backupInProgress becomes true after a successful response and then blocks further clicks
 * while this view model lives.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.BookshelfBackupApi
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.utils.BookshelfBackupUtil
import kotlinx.coroutines.launch
import java.util.Date

class BookshelfBackupViewModel : ViewModel() {
    val uploading = MutableLiveData(false)
    val backupInProgress = MutableLiveData(false)
    val backupDateText = MutableLiveData<String?>()

    fun clickBackup(context: Context) {
        val serializedJson = BookshelfBackupUtil.createBackupJson(context) ?: return

        if (backupInProgress.value == true) return

        viewModelScope.launch {
            upload(serializedJson, context)
        }
    }

    fun setBackupDateText(text: String?) {
        backupDateText.value = text
    }

    private suspend fun upload(serializedJson: String,
                               context: Context) {
        val api = LineManga.createApi(BookshelfBackupApi::class.java)

        uploading.value = true
        // If the call fails, getOrNull yields null, so local backup state and the date text stay
        // unchanged.
        val result = api.upload(serializedJson).apiResult()
        uploading.value = false

        result.getOrNull()?.let { responseJson ->
            val backup = responseJson.result.backup ?: return
            BookshelfBackupUtil.init(backup, context)
            backupInProgress.value = true
            setBackupDateText(DateFormatUtils.formatYMDHM(
                context, Date(backup.time * 1000)))
        }
    }
}
