/*
 * Draws the nickname edit row inside a caller's ConstraintLayout: an outlined single-line text
 * field that spans the parent's width, plus a count label constrained against that field. The
 * caller owns all state. This class only reads isEditing, editingText and nickname, and it reports
 * edits and focus events back through its callbacks. Each invoke has to run inside the content of
 * the layout that owns scope, because it creates refs and constrains its children there.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.foundation.layout.height
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.countTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount


/**
 * All constructor values are read-only vals, so a change in editing state or text can only be
 * shown by invoking a new instance built with the new values.
 */
internal class ProfileEditNicknameInputContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val isEditing: Boolean,
    private val editingText: String,
    private val nickname: String,
    private val focusRequester: FocusRequester,
    private val onFocusChanged: (Boolean) -> Unit,
    private val onNicknameChange: (String) -> Unit,
) {

    /**
     * Call this from the content lambda of the ConstraintLayout that owns scope, because
     * createRefs and constrainAs register both children with that layout.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // Two refs are created on every composition: inputBox for the text field and count for
            // the label.
            val (inputBox, count) = scope.createRefs()
            // While editing, the field shows the draft in editingText; otherwise it shows the
            // saved nickname. The count label measures this same string, so the field and the
            // label always agree.
            val currentNickname = if (isEditing) editingText else nickname
            // The modifier ties the field to focusRequester, so the caller can move focus into it.
            // It also reports isFocused to onFocusChanged on every focus event, not only when
            // focus changes.
            val inputBoxModifier = Modifier
                .constrainAs(inputBox) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // fillToConstraints stretches the field between the parent's start and end, so
                    // its width follows the layout rather than the length of the text.
                    width = Dimension.fillToConstraints
                }
                .height(dimensionResource(R.dimen.menu_button_height))
                .focusRequester(focusRequester)
                .onFocusEvent { state: FocusState -> onFocusChanged(state.isFocused) }

            // The field is controlled: its value is currentNickname, and each edit goes only to
            // onNicknameChange. Typed text therefore appears only after the caller updates
            // editingText or nickname and invokes this content again.
            OutlinedTextField(
                value = currentNickname,
                onValueChange = { newText ->
                    onNicknameChange(newText)
                },
                modifier = inputBoxModifier,
                singleLine = true,
                textStyle = LocalTextStyle.current.copy(
                    fontSize = dimensionResource(R.dimen.profile_edit_nickname_text_size).dpToSp()
                ),
                placeholder = {
                    val text = if (nickname.isEmpty() && !isEditing) {
                        // Chosen only when nickname is empty and isEditing is false, meaning no
                        // saved nickname exists and the user has not started editing.
                        stringResource(R.string.profile_edit_nickname_no_setting)
                    } else {
                        // Chosen in every other case, for example while editing with an empty
                        // draft.
                        stringResource(R.string.profile_edit_nickname_placeholder)
                    }

                    LMText(
                        text = text,
                        color = MangaText_02,
                        fontSize = dimensionResource(R.dimen.profile_edit_nickname_text_size).dpToSp(),
                    )
                },
                shape = RectangleShape,
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    textColor = MangaText_07,
                    backgroundColor = MangaBg_01,
                    focusedBorderColor = MangaLine_09,
                    unfocusedBorderColor = MangaLine_09,
                ),
            )

            // This dimension is passed with inputBox into the count's constraint, so changing the
            // resource moves the label relative to the field.
            val countStart = dimensionResource(R.dimen.profile_edit_nickname_count_margin_end)
            // Formats the displayed nickname's grapheme count, with the fixed value 10 as the second
            // format argument. The count is positioned relative to inputBox by
            // NicknameEndConstraint.
            LMText(
                text = stringResource(
                    R.string.profile_edit_nickname_count,
                    currentNickname.getGraphemeCount(),
                    10
                ),
                modifier = Modifier
                    .constrainAs(count, NicknameEndConstraint(inputBox, countStart)),
                fontSize = dimensionResource(R.dimen.profile_edit_nickname_count_text_size).dpToSp(),
                color = countTextColor,
            )
        }
    }
}
