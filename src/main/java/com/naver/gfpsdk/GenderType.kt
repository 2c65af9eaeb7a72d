package com.naver.gfpsdk

/** The user's gender as the app reports it to the SDK. */
enum class GenderType {
    MALE,
    FEMALE,
}
