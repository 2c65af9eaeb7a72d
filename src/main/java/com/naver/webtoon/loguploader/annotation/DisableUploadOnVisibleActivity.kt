/*
 * A class-only marker with no members, kept at runtime for reflection.
 */
package com.naver.webtoon.loguploader.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
internal annotation class DisableUploadOnVisibleActivity
