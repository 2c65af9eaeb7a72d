/*
 * Holds three stored composable lambdas: a centered 32 by 32 dp circular progress spinner tinted
 * MangaBg_15, one that calls LoadingContent, and one that places that call inside a Surface, so
 * each is built once and the same instance is reused.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_15

internal object ComposableSingletonsLoadingContentKt {
	@JvmField
	public val `lambda-1`: @Composable () -> Unit = {
	      Box(contentAlignment = Alignment.Center) {
	        // Width and height are both 32 dp, so the spinner is square; Alignment.Center only
	        // moves it when the parent's constraints make the Box larger than the spinner.
	        CircularProgressIndicator(
	          modifier = Modifier.width(32.dp).height(32.dp),
	          color = MangaBg_15,
	        )
	      }
	    }

	@JvmField
	public val `lambda-2`: @Composable () -> Unit = {
	      LoadingContent()
	    }

	/**
	 * Surface supplies the Material background and content color behind the LoadingContent call
	 * held in lambda-2.
	 */
	@JvmField
	public val `lambda-3`: @Composable () -> Unit = {
	      Surface(content = `lambda-2`)
	    }
}
