/*
 * Shows a bottom-anchored dialog listing every Gender value as a tappable row. A local showDialog
 * flag drives AnimatedVisibility, so any dismissal first flips it to false and then calls the
 * caller's onDismissRequest 150 ms later, after the 100 ms slide-out has had time to finish. Back
 * press, an outside tap and a row tap all take this same hide-then-delay path, and a row tap also
 * reports the chosen Gender.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.dialog

import android.view.Gravity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_26
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun RecommendGenderSelectDialog(
    onDismissRequest: () -> Unit,
    onGenderClick: (Gender) -> Unit
) {
    val scope = rememberCoroutineScope()
    // Remembered across recompositions, so the hidden state set by a dismissal persists until the
    // caller removes the dialog.
    val showDialog = remember {
        mutableStateOf(true)
    }

    // usePlatformDefaultWidth is false so the Column's fillMaxWidth can span the whole window
    // instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = {
            showDialog.value = false
            // Let the exit animation run before the dialog is removed
            scope.launch {
                // 150 ms is longer than the 100 ms exit tween, so the slide-out completes before
                // the caller removes the dialog.
                delay(150L)
                onDismissRequest()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Anchor the dialog window to the bottom of the screen
        val view = LocalView.current
        // The safe cast yields null if the parent is not a DialogWindowProvider, and the gravity
        // change is then skipped.
        val parent = view.parent as? DialogWindowProvider
        parent?.window?.setGravity(Gravity.BOTTOM)

        // Both specs use the full content height as the offset, so the panel slides in from, and
        // out to, below the bottom edge.
        AnimatedVisibility(
            visible = showDialog.value,
            enter = slideInVertically(
                initialOffsetY = { it },
                animationSpec = tween(
                    durationMillis = 300,
                    easing = LinearEasing
                )
            ),
            exit = slideOutVertically(
                targetOffsetY = { it },
                animationSpec = tween(
                    durationMillis = 100,
                    easing = LinearEasing
                )
            )
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MangaBg_26)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // entries are in declaration order, so the rows appear in that order with one row
                // per Gender.
                Gender.entries.forEach { gender ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(dimensionResource(id = R.dimen.recommend_select_gender_dialog_item_height))
                            .debouncingOnClick {
                                // This repeats the same hide-then-delay sequence as the dialog's
                                // own onDismissRequest, so a selection also animates out.
                                showDialog.value = false
                                scope.launch {
                                    delay(150L)
                                    onDismissRequest()
                                }
                                // This runs synchronously, about 150 ms before the delayed
                                // onDismissRequest, so the caller gets the selection before it is
                                // told to dismiss.
                                onGenderClick(gender)
                            },
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        // The label comes from each Gender's nameResource string. Its font size is
                        // a dimension resource converted with dpToSp.
                        LMText(
                            modifier = Modifier.padding(
                                start = dimensionResource(id = R.dimen.recommend_select_gender_dialog_item_start_margin),
                            ),
                            text = stringResource(id = gender.nameResource),
                            fontSize = dpToSp(dimensionResource(id = R.dimen.recommend_select_gender_dialog_item_font_size)),
                            color = MangaText_16
                        )
                    }
                }
            }
        }
    }
}
