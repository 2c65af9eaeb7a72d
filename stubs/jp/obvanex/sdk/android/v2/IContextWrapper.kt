// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: access to a Context for the
// device providers.
package jp.obvanex.sdk.android.v2

import android.content.Context

interface IContextWrapper {
    val getContext: Context
}
