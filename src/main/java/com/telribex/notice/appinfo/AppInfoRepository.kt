/*
 * Wraps the app-info API call in a cold Flow: each collection runs the request on the injected
 * dispatcher, logs the result and emits it once.
 */
package com.telribex.notice.appinfo

import com.telribex.notice.api.ApiService
import com.telribex.notice.model.AppInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * AppInfoRepository
 */
internal class AppInfoRepository constructor(
  private val apiService: ApiService,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

  /**
   * Get app info
   * async : response
   *
   */
  fun getAppInfo(): Flow<AppInfo> = flow {
    // network api
    val response = withContext(ioDispatcher) { apiService.getAppInfo() }
    Timber.d("response: ${response.result}")
    // Only the request switches dispatchers, so this emit stays in the collector's context, as
    // Flow requires.
    emit(response.result)
  }
}
