/*
 * Helpers for reading, writing, finding and deleting files in a NaverAdsServices folder under the
 * app cache directory; every helper except readFileText reports failure as false or null instead
 * of throwing.
 */
package com.naver.ads.internal

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import org.json.JSONObject

/**
 * Null when no app context is set, or when the folder is missing and cannot be created.
 */
internal fun serviceCacheDirectory() = AdvertisingInfoProvider.appContext?.cacheDir?.let {
    File(it, "NaverAdsServices").run {
        if (exists() || mkdirs()) {
            this
        } else {
            null
        }
    }
}

@Throws(IOException::class)
internal fun readFileText(file: File): String? {
    if (!file.exists() || !file.isFile || !file.canRead()) {
        return null
    }

    // Lines are rejoined with single newlines, so a trailing newline is dropped and an empty file
    // yields an empty string.
    val sb = StringBuilder()
    BufferedReader(FileReader(file)).use {
        var line: String? = it.readLine()
        if (line != null) {
            sb.append(line)
        }
        while (true) {
            line = it.readLine()
            if (line == null) {
                break
            }
            sb.append("\n").append(line)
        }
    }
    return sb.toString()
}

internal fun deleteFile(fileName: String): Boolean = runCatching {
    val file = findFile(fileName)
    file?.delete() ?: false
}.getOrDefault(false)

internal fun writeFile(fileName: String, content: String): Boolean = runCatching {
    val file = serviceCacheDirectory()?.let { File(it, fileName) } ?: return false
    // Overwrites any existing file with the same name rather than appending.
    FileOutputStream(file).use {
        it.write(content.toByteArray())
    }
    true
}.getOrDefault(false)

internal fun findFile(fileName: String): File? = runCatching {
    val file = File(serviceCacheDirectory(), fileName)
    if (file.exists() && !file.isDirectory) {
        file
    } else {
        null
    }
}.getOrNull()

/**
 * Null when the file is absent, unreadable or not valid JSON.
 */
internal fun readJsonFile(fileName: String): JSONObject? = runCatching {
    findFile(fileName)?.let {
        runCatching {
            readFileText(it)
        }.getOrNull()
    }?.let {
        JSONObject(it)
    }
}.getOrNull()
