/*
 * Hosts the Compose device-purge screen. Devices from the "DEVICE" extra seed a view model built
 * from an injected factory, and errors go to handleThrowable. When the bottom button reports true,
 * the activity returns RESULT_OK and forwards any incoming "authentication_result" parcelable.
 * When it reports false, the activity finishes with no result set.
 */
package jp.quatenex.linemanga.android

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.DevicePurgeScreen
import jp.quatenex.linemanga.android.feature_compose.DevicePurgeViewModel
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize

class DevicePurgeActivity : Hilt_DevicePurgeActivity() {
    @Inject lateinit var viewModelFactory: DevicePurgeViewModel.Factory
    /**
     * Created lazily on first access inside setContent, after super.onCreate has injected
     * viewModelFactory.
     */
    private val viewModel: DevicePurgeViewModel by viewModels {
        // A missing extra yields an empty list, so the view model always receives a non-null
        // device list.
        val inputDevices = (this@DevicePurgeActivity.intent.getSerializableExtra("DEVICE") as ArrayList<LoginDevice>? ?: arrayListOf())
        DevicePurgeViewModel.provideFactory(viewModelFactory, inputDevices)
    }
    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                DevicePurgeScreen(
                    viewModel = viewModel,
                    onError = {
                        this@DevicePurgeActivity.handleThrowable(it)
                    },
                    onBottomBtnClick = { result ->
                        if (result) {
                            val intent = Intent()
                            // Passed back unchanged so the caller gets back the authentication
                            // result it sent in.
                            val authentication = this@DevicePurgeActivity.intent.getParcelableExtra<Parcelable>("authentication_result")
                            if (authentication != null) {
                                intent.putExtra("authentication_result", authentication)
                            }
                            setResult(Activity.RESULT_OK, intent)
                        }
                        finish()
                    }
                )
            }
        }
        setOrientationForScreenSize()
    }
}
