package com.naver.gfpsdk.internal.omid

import android.content.Context
import com.iab.omid.library.navercorp.adsession.Partner
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Holds the OMID (Open Measurement) activation state of the SDK and the measurement script that
 * is injected into ad web views. Activation itself is done by the banner path.
 */
object OmidManager {

    private const val PARTNER_NAME = "Navercorp"
    private const val PARTNER_VERSION = "1.0"

    /** The raw resource that holds the OMID service script, when the app ships one. */
    private const val OMID_SCRIPT_RESOURCE = "omsdk_v1"

    val isActivating = AtomicBoolean(false)

    @Volatile
    var isActivated = false

    @Volatile
    var omidJsScript: String? = null

    val partner: Partner by lazy { Partner.createPartner(PARTNER_NAME, PARTNER_VERSION) }

    /** Measurement runs only once OMID is active and the script was loaded. */
    val isEnabled: Boolean
        get() = isActivated && !omidJsScript.isNullOrEmpty()

    val omidJavaScriptString: String
        get() = omidJsScript.orEmpty()

    /** Reads the OMID script from the app's raw resources; null when there is none. */
    fun loadOmidJsScript(context: Context): String? {
        val id = context.resources.getIdentifier(OMID_SCRIPT_RESOURCE, "raw", context.packageName)
        if (id == 0) return null
        return context.resources.openRawResource(id).bufferedReader().use { it.readText() }
    }
}
