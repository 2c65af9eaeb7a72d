package com.naver.gfpsdk.internal.properties

/** Settings used only by the SDK's own tests; none are set in the app. */
class TestProperties
