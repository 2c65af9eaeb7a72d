/*
 * Exception naming an enum constant without @SerializedName, which parameter enums must declare.
 */
package com.naver.webtoon.loguploader.util

class NoSerializedNameException(name: String) : Exception() {
    override val message: String = "$name 에 @SerializedName 이 없습니다. Parameter 용 Enum 에는 @SerializedName 이 선언되어야 합니다."
}
