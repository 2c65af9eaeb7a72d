/*
 * Exception that carries an optional message plus an integer error code.
 */
package com.naver.nelo.sdk.android.exceptions

class ResponseErrorException(message: String?, val errorCode: Int) :
    Exception(message)
