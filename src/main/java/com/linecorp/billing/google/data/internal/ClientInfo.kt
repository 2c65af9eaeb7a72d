package com.linecorp.billing.google.data.internal

/**
 * Facts about the app, device and user that go with every gateway request and error report; set by
 * LineBillingClientImpl.
 */
internal object ClientInfo {
    var appPackage: String = ""
    var appVersion: String = ""
    var sdkVersion: String = ""
    var deviceModel: String = ""
    var osVersion: String = ""
    var userAgent: String = ""
    var userHash: String = ""
}
