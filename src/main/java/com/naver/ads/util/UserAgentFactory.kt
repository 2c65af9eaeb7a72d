package com.naver.ads.util

/** Makes the User-Agent the SDK sends; by default the platform's HTTP agent. */
interface UserAgentFactory {
    fun getUserAgent(): String = System.getProperty("http.agent").orEmpty()
}
