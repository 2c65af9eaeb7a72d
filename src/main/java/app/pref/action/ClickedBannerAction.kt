package app.pref.action

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.ClickedBannerPref

/**
 * The constructor fixes id. The bannerId constructor sets 0 and records a click, and the State
 * constructor sets 1 and draws a divider.
 */
class ClickedBannerAction : (Any) -> Any {
  @JvmField val id: Int

  // Offset added to the stored timestamp (id 0) or the packed divider color (id 1)
  @JvmField val dismissAt: Long

  // The banner id (id 0) or the divider visibility state (id 1)
  @JvmField val payload: Any

  override operator fun invoke(receiver: Any): Any = when (id) {

    0 -> (receiver as AppSharedPreferences).copy(
        recommendTabClickedBannerPref = receiver.recommendTabClickedBannerPref.run {
          copy(
            clickedBannerList = clickedBannerList.toMutableList().apply {
              // Dropping any entry with the same bannerId first keeps one entry per banner, and
              // the new entry goes last.
              removeIf { it.bannerId == payload }
              // Expiry is dismissAt plus the pref's clickedBannerExpireTimeMs. For example, an expire
              // time of 1000 and a dismissAt of 500 store 1500.
              add(ClickedBannerPref(payload as String, dismissAt + clickedBannerExpireTimeMs))
            },
          )
        },
      )

    else -> (receiver as ContentDrawScope).run {
        // Content is always drawn, and the divider is drawn over it only while the state holds
        // true.
        drawContent()
        if ((payload as State<*>).value as Boolean) {
          val y = size.height
          // A full-width line along the bottom edge, with dismissAt's bits read as a packed Color.
          drawLine(
            color = Color(dismissAt.toULong()),
            start = Offset(0f, y),
            end = Offset(
              x = size.width,
              y = y,
            ),
            strokeWidth = 0.5.dp.toPx(),
          )
        }
        Unit
      }
  }

  constructor(bannerId: String, dismissAt: Long) {
    id = 0
    payload = bannerId
    this.dismissAt = dismissAt
  }

  constructor(dismissAt: Long, shouldShowBannerDivider: State<Boolean>) {
    id = 1
    this.dismissAt = dismissAt
    payload = shouldShowBannerDivider
  }
}
