/*
 * Concrete ad loader with a builder, and all its loading behaviour comes from GfpAdLoaderBase.
 */
package com.naver.gfpsdk

import android.content.Context

class GfpAdLoader internal constructor(api: UnifiedAdApi) : GfpAdLoaderBase(api) {

    class Builder(context: Context, adParam: AdParam) : BuilderBase<Builder>(context, adParam)
}
