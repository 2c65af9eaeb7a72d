/*
 * Keeps a named queue of JSON objects in memory and mirrors it to a file named after the queue in
 * the app cache directory, so entries outlive the process. getInstance hands out one shared
 * instance per name, and the constructor reloads any existing file. Every add, offer, remove, poll
 * and also peek runs the base operation first. It then calls flush, which rewrites the whole file
 * under a lock on that queue's File object. clear empties memory and deletes the file, and the
 * next flush recreates it.
 */
package jp.tjkapp.adfurikunsdk.moviereward

import android.content.Context
import org.json.JSONObject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.InputStreamReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class GlossomAdsFileBasedQueue private constructor(name: String, dir: String): ConcurrentLinkedQueue<JSONObject>()  {
    fun getFilePath() = file?.path ?: ""
    /**
     * Initialized before the init block runs, so the restore below can already read it through
     * getFilePath.
     */
    private var file: File? = File(dir, "$name.q")

    init {
        // Restore entries persisted one JSON object per line
        if (file?.exists() == true) {
            // Any read or parse failure ends the restore silently, and entries offered before the
            // bad line stay in the queue.
            try {
                if (getFilePath().isNotBlank()) {
                    val fis = FileInputStream(getFilePath())
                    val br = BufferedReader(InputStreamReader(fis))
                    while (true) {
                        val line = br.readLine() ?: break
                        val jsonObject = JSONObject(line)
                        // This is the overridden offer, so each restored entry also triggers a
                        // flush that rewrites the file.
                        offer(jsonObject)
                    }
                }
            } catch (e: Exception) { }
        }
    }
    override fun clear() {
        super.clear()
        file?.delete()
    }
    override fun contains(element: JSONObject?): Boolean {
        return super.contains(element)
    }
    override val size: Int
        get() = super.size
    // Writes the whole queue to its file, retrying up to three times on failure
    fun flush(retry: Int = 0) {
        file?.let {
            // Each instance owns its own File, so this lock serializes writers of one queue only;
            // the retry call re-enters the same lock.
            synchronized(it) {
                // Needed on the first write or after clear deleted the file: it creates missing
                // parent directories, then an empty file.
                if (!it.exists()) {
                    LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue file is not exists. make: ${it.path}")
                    val parent = it.parentFile
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs()
                    }
                    try {
                        it.createNewFile()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    val fw = FileWriter(it)
                    fw.write(toString())
                    fw.close()
                } catch (e: Exception) {
                    // retry starts at 0, so a failing write is attempted at most four times in all
                    // before giving up.
                    if (retry < 3) {
                        LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write ${it.path}, retry: $retry")
                        flush(retry + 1)
                    }
                    LogUtil.detail("adfurikun", "GlossomAdsFileBasedQueue cannot write ${it.path}")
                }
            }
        }
    }
    override fun remove(element: JSONObject?): Boolean {
        val res = super.remove(element)
        flush()
        return res
    }
    override fun add(e: JSONObject?): Boolean {
        val res = super.add(e)
        flush()
        return res
    }
    override fun offer(e: JSONObject?): Boolean {
        val res = super.offer(e)
        flush()
        return res
    }
    override fun peek(): JSONObject? {
        val obj = super.peek()
        flush()
        return obj
    }
    override fun poll(): JSONObject? {
        val obj = super.poll()
        flush()
        return obj
    }
    companion object {
        /**
         * Created lazily on the first getInstance call and shared for the life of the process;
         * keys are queue names.
         */
        private var instances: ConcurrentHashMap<String, GlossomAdsFileBasedQueue>? = null
        fun getInstance(name: String, context: Context?): GlossomAdsFileBasedQueue? {
            if (instances == null) {
                instances = ConcurrentHashMap<String, GlossomAdsFileBasedQueue>()
            }
            // A cached queue is returned whatever the context. An uncached name with a null
            // context yields null, and nothing is stored.
            return instances?.let { mInstances ->
                if (mInstances.containsKey(name)) {
                    mInstances[name]?.let { return it }
                }
                context?.let { con ->
                    val cacheDir = con.applicationContext.cacheDir.absolutePath
                    val instance = GlossomAdsFileBasedQueue(name, cacheDir)
                    mInstances[name] = instance
                    instance
                }
            }
        }
    }
}
