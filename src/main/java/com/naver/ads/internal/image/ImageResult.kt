package com.naver.ads.internal.image

/**
 * Sealed class representing the result of fetching an image.
 * 이미지 가져오기 결과를 나타내는 sealed class.
 */
sealed class ImageResult()
