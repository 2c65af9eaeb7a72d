/*
 * Bundles nullable source and target paths, a service callback and an output surface; every field
 * is fixed at construction.
 */
package com.linecorp.multimedia.transcoding.info

import android.view.Surface
import com.linecorp.multimedia.transcoding.IVideoTranscodingServiceCallback

internal data class TranscodingInfo(val originalFilePath: String?,
                                    val targetFilePath: String?,
                                    val callback: IVideoTranscodingServiceCallback?,
                                    val surface: Surface?) {

}
