/*
 * Shows a modal popup reporting that a purchase completed outside the app, with a title, a
 * tappable description line and a full-width close button at the bottom. The composable holds no
 * state of its own and forwards every user action to one of three caller-supplied callbacks. Back
 * press and tapping outside go to onDismissRequest, the description row goes to
 * onDescriptionLinkClick and the bottom button goes to onOkButtonClick. The popup stays on screen
 * while the caller keeps composing it, so any callback that should close it must make the caller
 * stop calling this function.
 */
package jp.quatenex.linemanga.android.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.em
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_31
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_16
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The caller owns visibility: none of the three callbacks hides the dialog by itself. This
 * includes the OK button, which does not route through onDismissRequest.
 */
@Composable
fun OutsidePurchaseCompleteDialog(
    onDescriptionLinkClick: () -> Unit,
    onOkButtonClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Both dismiss flags are on, so the back key and a tap on the scrim both call
    // onDismissRequest, never onOkButtonClick.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        )
    ) {
        // Width comes from a fixed dimension resource rather than filling the window, and the
        // inner column then fills this width.
        Surface(
            modifier = Modifier.width(dimensionResource(R.dimen.outside_purchase_popup_width)),
            shape = MaterialTheme.shapes.medium,
            color = Color.White
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LMText(
                    text = stringResource(id = R.string.outside_purchase_popup_title),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.outside_purchase_popup_top_padding)
                    ),
                    color = Color.Black,
                    fontSize = dimensionResource(id = R.dimen.outside_purchase_popup_title_text_size).dpToSp(),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )

                // Keyed on the callback, so debouncingOnClick receives the same lambda instance
                // across recompositions, rebuilt only when the caller passes a different function.
                val descriptionLinkClick = remember(onDescriptionLinkClick) {
                    { onDescriptionLinkClick() }
                }

                val horizontalPadding =
                    dimensionResource(id = R.dimen.outside_purchase_popup_side_padding)

                // The click modifier comes before padding, so the tappable area includes the side
                // and top padding, not just the text and chevron.
                Row(
                    modifier = Modifier
                        .debouncingOnClick(
                            descriptionLinkClick,
                            true
                        )
                        .padding(
                            start = horizontalPadding,
                            top = dimensionResource(id = R.dimen.outside_purchase_popup_description_line_top_padding),
                            end = horizontalPadding
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Letter spacing scales with font size, so at a 14sp text size, -0.06em
                    // tightens each character gap by 0.84sp.
                    LMText(
                        text = stringResource(id = R.string.outside_purchase_popup_description_link),
                        modifier = Modifier.padding(
                            end = dimensionResource(id = R.dimen.outside_purchase_popup_description_link_text_end_padding)
                        ),
                        color = Color.Black,
                        fontSize = dimensionResource(id = R.dimen.outside_purchase_popup_description_link_text_size).dpToSp(),
                        letterSpacing = (-0.06).em,
                    )
                    // A null description leaves the chevron out of accessibility announcements,
                    // and the text beside it carries the meaning.
                    Icon(
                        painter = painterResource(id = R.drawable.common_icon_chevron),
                        contentDescription = null,
                    )
                }

                // Sets the gap between the description row and the button bar.
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.outside_purchase_popup_bottom_padding))
                )

                // Uses the same keyed remember as the description link, which keeps the button's
                // click lambda stable across recompositions.
                val okButtonClick = remember(onOkButtonClick) {
                    { onOkButtonClick() }
                }

                // Background and click are applied after the size modifiers, so the colored bar
                // and its tap target both span the full width and the full button height.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.outside_purchase_popup_button_height))
                        .background(color = MangaBg_31)
                        .debouncingOnClick(
                            okButtonClick,
                            true
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The label comes from a shared notice-popup string, not an outside-purchase
                    // one.
                    LMText(
                        text = stringResource(id = R.string.notice_popup_close),
                        color = MangaText_16,
                        fontSize = dimensionResource(id = R.dimen.outside_purchase_popup_button_text_size).dpToSp(),
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        }
    }
}
