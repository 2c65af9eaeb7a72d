package com.naver.nelo.sdk.android.exceptions

/**
 * The log server could not be reached.
 */
class ConnectErrorException(cause: Throwable) : Exception(cause)
