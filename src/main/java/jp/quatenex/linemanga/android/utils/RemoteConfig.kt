/*
 * Reads key/value pairs from the firebase_remote_config_default XML resource the first time the
 * object is used, and passes them to the remote config instance. A pull parser walks the XML, and
 * the text under each entry's key and value tags becomes one map entry. The map is then wrapped as
 * JSON in a ConfigContainer, which is handed on only if it could be built.
 */
package jp.quatenex.linemanga.android.utils

import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.FirebaseExecutors
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt
import java.io.IOException
import jp.quatenex.linemanga.android.R
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object RemoteConfig {

    init {
        val config = RemoteConfigKt.a()
        val context = config.a
        val defaults = hashMapOf<String, String>()

        try {
            val res = context.resources
            if (res != null) {
                val parser = res.getXml(R.xml.firebase_remote_config_default)
                try {
                var event = parser.eventType

                // key and value persist across events until an entry closes; lastStartTag tells
                // which of the two a TEXT event fills.
                var key: String? = null
                var value: String? = null
                var lastStartTag: String? = null
                while ((event != XmlPullParser.END_DOCUMENT)) {
                    if (event == XmlPullParser.START_TAG) {
                        lastStartTag = parser.name
                    } else if (event == XmlPullParser.END_TAG) {
                        // A pair is stored only when an entry closes with both parts seen, and
                        // both are reset either way so a half-filled entry cannot leak into the
                        // next. A repeated key overwrites the earlier value.
                        if (parser.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            }
                            key = null
                            value = null
                        }
                        // Cleared on every end tag so whitespace text after a closing key or value
                        // tag does not overwrite it.
                        lastStartTag = null
                    } else if (event == XmlPullParser.TEXT) {
                        if (lastStartTag != null) {
                            when (lastStartTag) {
                                "key" -> {
                                    key = parser.text
                                }
                                "value" -> {
                                    value = parser.text
                                }
                            }
                        }
                    }
                    event = parser.next()
                }
                } finally {
                    // The parser is closed even when parsing throws; a parse or I/O error leaves
                    // the map with the pairs stored before the failure.
                    parser.close()
                }
            }
        } catch (ignored: XmlPullParserException) {
        } catch (ignored: IOException) {
        }

        // A JSON error yields null, and the hand-off below is then skipped.
        val container = try {
            ConfigContainer.c().apply {
                a = JSONObject(defaults)
            }.a()
        } catch (e: JSONException) {
            Tasks.forResult<Void?>(null)
            null
        }
        if (container != null) {
            config.f.d(container).onSuccessTask(
                FirebaseExecutors.directExecutor()
            ) { Tasks.forResult<Void?>(null) }
        }
    }
}
