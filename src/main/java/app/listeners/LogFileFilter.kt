package app.listeners

import com.naver.ads.internal.deleteFile
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

class LogFileFilter(val kind: Int) : FilenameFilter {
    override fun accept(dir: File?, fileName: String): Boolean {
        when (kind) {
            0 -> {
                // Keeps log files from the last seven days; older or unparsable ones are deleted
                val m = Pattern.compile("^([a-z]|_)+(\\d+).json").matcher(fileName)
                var isValid = false
                if (m.find()) {
                    // Digits that overflow Int become -1, so the file counts as stale.
                    val ts: Long = m.group(2)?.toIntOrNull()?.toLong() ?: -1
                    isValid =
                        ts > (System.currentTimeMillis()/1000) - (60 * 60 * 24 * 7)
                    if (!isValid) {
                        deleteFile(fileName)
                    }
                }
                // Names that don't match the pattern are rejected but never passed to deleteFile.
                return isValid
            }

            1 -> return fileName.startsWith("aqs.")
            2 -> return fileName.startsWith(".ae")
            else -> return fileName.startsWith("event")
        }
    }

}
