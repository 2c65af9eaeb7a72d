package com.naver.nelo.sdk.android.exceptions

/**
 * A stored chunk cannot be sent as it is and has to be dropped.
 */
class InvalidDataException(message: String) : Exception(message)
