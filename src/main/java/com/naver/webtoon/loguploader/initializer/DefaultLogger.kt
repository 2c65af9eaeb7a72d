/*
 * Inherits the Logger interface's empty defaults, so it discards every message.
 */
package com.naver.webtoon.loguploader.initializer

internal class DefaultLogger : LogUploader.Logger
