package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Shared, stateless content that wraps the announcement column (MenuLambda4) in a Surface, with
 * every other Surface argument left at its default.
 */
class MenuLambda5 {

	companion object {
		@JvmField
		val INSTANCE: @Composable () -> Unit = {
			Surface(content = MenuLambda4.INSTANCE)
		}
	}
}
