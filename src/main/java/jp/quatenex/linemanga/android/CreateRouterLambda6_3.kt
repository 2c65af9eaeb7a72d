package jp.quatenex.linemanga.android

import android.net.Uri
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CreateRouterLambda6_3(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Uri, Any?> {
    /**
     * The Uri is ignored; a null or non-controller receiver makes the cast throw instead of
     * returning Unit.
     */
    override fun invoke(uri: Uri) {
        // The referenced call has no effect beyond requiring a controller as receiver
        receiver as MainDeepLinkController
    }
}
