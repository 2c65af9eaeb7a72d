/*
 * Adds a delayed reveal to an ImageButton. setOffset hides it at once and posts a main-thread task
 * that shows it after the given number of seconds. Each call posts a new task and does not cancel
 * earlier ones.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton

/** Close button: invisible at first, visible again after the given offset. */
@SuppressLint("AppCompatCustomView")
class CloseButtonView(context: Context) : ImageButton(context) {
    fun setOffset(offsetTimeInSeconds: Int) {
        this.visibility = View.INVISIBLE

        // Seconds are widened to Long before being multiplied, so 5 becomes 5000 ms. An offset of
        // 0 shows the button on the next main-loop pass.
        Handler(Looper.getMainLooper()).postDelayed(
            { ({ this.visibility = VISIBLE })() },
            (offsetTimeInSeconds * 1000L)
        )
    }
}
