// OriginalViewerUrl: the Glide model of a viewer page image; an http(s) URL loaded by Glide's URL loader and cached under the URL.
package jp.quatenex.linemanga.android.ui_core.glide.loader

import com.bumptech.glide.load.model.GlideUrl

class OriginalViewerUrl(val imageUrl: String) : GlideUrl(imageUrl)
