package com.linecorp.multimedia.transcoding.util

import com.linecorp.multimedia.transcoding.exception.FastStartConvertFailureException
import java.io.File
import net.mivivex.qtfaststart.QtFastStart

object Mp4FastStartConverter {
    @JvmStatic
    @Throws(FastStartConvertFailureException::class)
    fun convertToFastStart(targetFile: File) {
        // The converted copy is written next to the target as "<path>.progressive" and then moved
        // over the target path.
        val targetFilePath = targetFile.absolutePath
        val outputFilePath = "$targetFilePath.progressive"
        val outputFile = File(outputFilePath)

        // A FastStartConvertFailureException reaches the caller; any other exception raised in
        // this block stops at the catch below, and the method returns normally.
        try {
            if (QtFastStart.fastStart(targetFile, outputFile)) {
                // faststart convert succeeded.
                if (targetFile.exists()) {
                    // The original is renamed away before deletion so the target path is free for
                    // the converted file.
                    val tempPath = "${targetFile.absolutePath}thisistempfordelete"
                    val tempFile = File(tempPath)
                    if (targetFile.renameTo(tempFile)) {
                        tempFile.delete()
                    }
                }

                if (!outputFile.renameTo(File(targetFilePath))) {
                    throw FastStartConvertFailureException("Could not rename file converted to progressive.")
                }
            }
        } catch (t: FastStartConvertFailureException) {
            throw t
        } catch (t: Exception) {
            // convert failed
        }
    }
}
