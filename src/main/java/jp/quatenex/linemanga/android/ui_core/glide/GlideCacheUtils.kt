// GlideCacheUtils: size and clearing of Glide's disk cache, as LaboViewModel uses them (sizes in whole megabytes).
package jp.quatenex.linemanga.android.ui_core.glide

import android.content.Context
import com.bumptech.glide.Glide
import dagger.hilt.android.qualifiers.ApplicationContext
import jp.quatenex.linemanga.android.data.utils.MemoryUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class GlideCacheUtils @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    suspend fun clearDiskCache() = withContext(Dispatchers.IO) {
        Glide.get(context).clearDiskCache()
    }

    fun getDiskCacheSize(): Int {
        val dir = Glide.getPhotoCacheDir(context) ?: return 0
        return (dir.walk().map { it.length() }.sum() / MemoryUtils.MEGA_BYTE).toInt()
    }
}
