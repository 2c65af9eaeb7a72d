/*
 * Holds composable lambdas for the tag list screen as top-level values, so each one is built once
 * and every caller shares the same instance.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Ignores the Int argument and draws a book skeleton placeholder for each item it is given.
 */
val skeletonItemLambda: @Composable LazyItemScope.(Int) -> Unit = { ListItemBookSkeleton() }

/**
 * Bold confirm label whose size comes from a dimension resource converted to sp.
 */
val confirmButtonLambda: @Composable RowScope.() -> Unit = { LMText(stringResource(R.string.confirm_now), color = MangaText_01, fontSize = dimensionResource(R.dimen.recommend_more_navigate_event_list_text_size).dpToSp(), fontWeight = FontWeight.Bold) }
