package com.naver.nelo.sdk.android.log

import android.os.Build
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.buffer.StorageAdapter
import com.naver.nelo.sdk.android.utils.NetworkUtil
import com.naver.nelo.sdk.android.utils.StringUtils
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Device and session fields added to every log. SessionID is set at once; the rest is filled by
 * initialize and the refresh calls.
 */
object BasicInfoManager {
    val basicInfo: MutableMap<String, String> =
        ConcurrentHashMap<String, String>().apply { put("SessionID", StringUtils.uuidToString(UUID.randomUUID())) }

    fun initialize() {
        basicInfo["DeviceModel"] = Build.MODEL ?: ""
        basicInfo["Locale"] = Locale.getDefault().toString()
        basicInfo["CountryCode"] = Locale.getDefault().country
        StorageAdapter.getInstallId()?.let { basicInfo["NeloInstallID"] = it }
        refreshConnectionInfo()
        refreshNetworkInfo()
    }

    /** The carrier the device is connected through, when there is one. */
    fun refreshConnectionInfo() {
        val manager = AppLogger.getContext().getSystemService(android.content.Context.TELEPHONY_SERVICE)
            as? android.telephony.TelephonyManager
        basicInfo["Carrier"] = manager?.networkOperatorName.orEmpty()
    }

    fun refreshNetworkInfo() {
        basicInfo["NetworkType"] = NetworkUtil.getNetworkType(AppLogger.getContext())
    }

    fun getInfo(name: String): String? = basicInfo[name]
}
