package com.naver.gfpsdk.internal.mediation

/** Told the result of loading the images and videos of a resource request. */
interface ResourceCallback {
    fun onResponse(request: ResourceRequest, response: ResourceResponse)

    fun onFailure(request: ResourceRequest, exception: Exception)
}
