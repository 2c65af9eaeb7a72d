/*
 * Draws a circular profile picture with an edit badge inside a caller's ConstraintLayout scope. A
 * non-empty URL loads the picture over the network, and an empty one shows a bundled placeholder.
 * Both variants use the same profileImage reference, constraints and size, so the badge, pinned to
 * that reference's bottom-end corner, lands in the same place either way.
 */
package jp.quatenex.linemanga.android.feature_mymenu.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage

@Composable
internal fun ProfileEditProfileImageContent(scope: ConstraintLayoutScope, imageUrl: String, onLayoutChanged: () -> Unit, isEditDisabled: Boolean) {
    val (profileImage, editIcon) = scope.createRefs()
    // An empty string selects the placeholder branch, while any other value, even a single space,
    // goes to NetworkImage.
    if (imageUrl.isNotEmpty()) {
        NetworkImage(
            url = imageUrl,
            modifier = with(scope) {
                // Linking both start and end to the parent centres the picture horizontally, and
                // top pins it to the parent's top edge.
                Modifier.constrainAs(profileImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
                .width(dimensionResource(id = R.dimen.profile_edit_icon_size))
                .height(dimensionResource(id = R.dimen.profile_edit_icon_size))
                .clip(CircleShape)
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.mymenu_profile_none),
            contentDescription = null,
            modifier = with(scope) {
                Modifier.constrainAs(profileImage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            }
                .width(dimensionResource(id = R.dimen.profile_edit_icon_size))
                .height(dimensionResource(id = R.dimen.profile_edit_icon_size))
                .clip(CircleShape)
        )
    }

    // Declared after the picture, the badge is drawn over it; isEditDisabled changes only the
    // drawable, not its size or position.
    Image(
        painter = painterResource(id = if (isEditDisabled) R.drawable.profile_icon_edit_disable else R.drawable.profile_icon_edit),
        contentDescription = null,
        modifier = with(scope) {
            Modifier.constrainAs(editIcon) {
                // Sharing end and bottom with the picture puts the badge's corner on the picture's
                // bottom-end corner, inside its bounds.
                end.linkTo(profileImage.end)
                bottom.linkTo(profileImage.bottom)
            }
        }
            .width(dimensionResource(id = R.dimen.profile_edit_icon_edit_size))
            .height(dimensionResource(id = R.dimen.profile_edit_icon_edit_size))
    )
}
