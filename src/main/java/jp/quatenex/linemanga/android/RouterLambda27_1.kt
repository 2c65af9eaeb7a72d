/*
 * Handles a profile-edit deep link. If isInCurrentTab is false, it first selects the HOME tab. It
 * then logs "edit_profile", starts ProfileEditActivity from the controller's activity and returns
 * true.
 */
package jp.quatenex.linemanga.android

import android.content.Intent
import android.net.Uri
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.setting.profileedit.ProfileEditActivity
import kotlin.jvm.internal.Lambda

internal class RouterLambda27_1(private val controller: MainDeepLinkControllerOld) : Lambda<Boolean>(1), (Uri) -> Boolean
{
    override fun invoke(uri: Uri): Boolean
    {
        val mainDeepLinkController = controller
        // This route only switches tab here; the screen itself opens as a separate activity, not
        // as a fragment in the tab.
        if (!mainDeepLinkController.isInCurrentTab(uri))
        {
            mainDeepLinkController.activity.selectTab(jp.quatenex.linemanga.android.data.tab.TabType.HOME)
        }
        LineAnalyticsUtil.sendScreenView("edit_profile")
        // controller and mainDeepLinkController refer to the same object, so the activity here is
        // the same one whose tab was selected.
        val intent: Intent = ProfileEditActivity.createIntent(controller.activity, "", null)
        controller.activity.startActivity(intent)
        return true
    }
}
