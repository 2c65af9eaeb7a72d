package com.naver.ads.internal.image

import java.io.InputStream

/**
 * Represents an image result that contains the input stream of the image body.
 * 이미지 바디의 입력 스트림을 포함하는 이미지 결과를 나타냅니다.
 *
 * @property body The input stream containing the image data. 이미지 데이터가 포함된 입력 스트림.
 */
data class InputStreamResult(val body: InputStream) : ImageResult()
