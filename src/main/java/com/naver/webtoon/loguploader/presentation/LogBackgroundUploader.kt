/*
 * Only keeps the Context it is given and declares no upload behaviour.
 */
package com.naver.webtoon.loguploader.presentation

import android.content.Context

class LogBackgroundUploader(val context: Context)
