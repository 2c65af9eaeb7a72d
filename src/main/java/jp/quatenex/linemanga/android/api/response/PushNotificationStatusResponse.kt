package jp.quatenex.linemanga.android.api.response

import jp.quatenex.linemanga.android.data.api.response.ApiResponse
import jp.quatenex.linemanga.android.data.integratedproduct.PushNotificationStatus

/**
 * The product's push notification state after switching it on or off.
 */
class PushNotificationStatusResponse(val result: PushNotificationStatus?) : ApiResponse()
