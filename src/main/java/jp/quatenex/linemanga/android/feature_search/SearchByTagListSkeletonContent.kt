/*
 * Draws a loading placeholder for the tag search list inside a padded, full-size column. The
 * column holds one title bar without a chevron plus a tag block, followed by tagSectionCount
 * repeated sections whose title bars do show a chevron. Every placeholder shape is a Spacer
 * painted with the passed SolidColor. All sizes and counts are read from dimension and integer
 * resources, so the layout can change through resource qualifiers without touching this code.
 * TitleSkeletonSection draws the title row for both the first section and the repeated ones.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import jp.quatenex.linemanga.android.ui_core.compose.component.search.tagsSkeleton

@Composable
fun SearchByTagListSkeletonContent(brush: SolidColor) {
    // Counts only the sections after the first, so a value of 3 yields four title bars in total,
    // and 0 leaves just the first section.
    val tagSectionCount =
        integerResource(id = R.integer.search_tag_list_skeleton_tag_section_count)
    Column(
        Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                top = dimensionResource(id = R.dimen.search_tag_list_skeleton_layout_padding_top),
                end = dimensionResource(id = R.dimen.common_side_margin)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The first section is the only one drawn without a chevron placeholder.
        TitleSkeletonSection(color = brush, isShowVisibleChevron = false)
        // 上1つ目
        Spacer(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_top_space_height))
        )
        // Only the tag count is passed, so the brush colour is not handed to the tag placeholders
        // here.
        tagsSkeleton(
            tagNumbers =
            integerResource(R.integer.search_tag_list_skeleton_tag_section_1_tag_count)
        )
        // The bottom spacer separates this tag block from the next title bar.
        Spacer(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_bottom_space_height))
        )
        // Each pass emits a title with chevron, a top spacer, a tag block and a bottom spacer,
        // matching the first section's spacing.
        repeat(tagSectionCount) {
            TitleSkeletonSection(color = brush, isShowVisibleChevron = true)
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_top_space_height))
            )
            tagsSkeleton(
                tagNumbers =
                integerResource(R.integer.search_tag_list_skeleton_tag_section_1_tag_count)
            )
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.search_home_skeleton_section_body_bottom_space_height))
            )
        }
    }

}

/**
 * Draws a fixed-size title bar at the start of the row and, when the flag is set, a chevron-sized
 * block at the trailing edge.
 */
@Composable
fun TitleSkeletonSection(color: SolidColor, isShowVisibleChevron: Boolean) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Spacer(
            modifier = Modifier
                .size(
                    width = dimensionResource(R.dimen.search_tag_list_skeleton_title_section_title_width),
                    height = dimensionResource(R.dimen.search_home_skeleton_title_section_title_height)
                )
                .background(color)
        )
        // Takes up the row's leftover width, which pushes the chevron to the end; when the flag is
        // false this spacer simply stays empty.
        Spacer(modifier = Modifier.weight(1.0f))
        if (isShowVisibleChevron) {
            Spacer(
                modifier = Modifier
                    .size(
                        width = dimensionResource(R.dimen.search_home_skeleton_title_section_chevron_width),
                        height = dimensionResource(R.dimen.search_home_skeleton_title_section_chevron_height)
                    )
                    .background(color)
            )
        }
    }
}
