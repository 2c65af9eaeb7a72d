/*
 * Builds three MyComment samples and renders them through myPostListView, passing false as its
 * flag and empty callbacks. The samples differ in spoiler, voteCount and currentUserVoted, and in
 * the length of their texts. Every createdAt is read from the clock at composition, so only the
 * timestamps change between renders.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.MyComment
import java.util.Date

// Sample post list; the last comment uses long texts.
object ComposableSingletonsMyPostListScreenKt4 : @Composable () -> Unit {

    @Composable
    override fun invoke(){
        // Short placeholder texts keep the first comment at minimal length, unlike the repeated
        // texts of the third.
        val dummyUser1 = "name1"
        val dummyText1 = "body1"
        val dummyTitle1 = "title1"
        val dummyto1 = "product1"

        // Dividing Date().time, which is in milliseconds, by 1000 with integer division gives
        // whole epoch seconds; for example, 5,999 ms becomes 5.
        val previewComment1: MyComment = MyComment(
            id = 1000,
            body = dummyText1,
            currentUserVoted = false,
            createdAt = (Date().time / 1000),
            ratingAvg = "4.0",
            spoiler = false,
            voteCount = 0,
            entity = MyComment.Entity(
                null, 0, false, null,
                dummyto1,
                dummyUser1,
                null,
                dummyTitle1,
                null, 3, 4, 5, true
            )
        )

        val dummyUser2 = "name2"
        val dummyText2 = "body2"
        val dummyTitle2 = "title2"
        val dummyto2 = "product2"

        // This comment is flagged as a spoiler and has one vote, so the list shows the opposite
        // spoiler and vote states from the first one.
        val previewComment2: MyComment = MyComment(
            id = 100,
            body = dummyText2,
            currentUserVoted = false,
            createdAt = (Date().time / 1000),
            ratingAvg = "4.0",
            spoiler = true,
            voteCount = 1,
            entity = MyComment.Entity(
                null, 0, false, null,
                dummyto2,
                dummyUser2,
                null,
                dummyTitle2,
                null, 3, 4, 5, true
            )
        )

        val dummyUser3 = "name3"
        val dummyText3 = "body3"
        val dummyTitle3 = "title3"
        val dummyto3 = "product3"


        // repeat(20) joins twenty copies with no separator, so the five-character "body3" becomes
        // a 100-character body; the product, user and title texts below grow the same way to test
        // wrapping.
        val previewComment3: MyComment = MyComment(
            id = 10,
            body = dummyText3.repeat(20),
            currentUserVoted = true,
            createdAt = (Date().time / 1000),
            ratingAvg = "4.0",
            spoiler = true,
            voteCount = 1,
            entity = MyComment.Entity(
                null, 4, false, null,
                dummyto3.repeat(20),
                dummyUser3.repeat(20),
                null,
                dummyTitle3.repeat(20),
                null, 3, 4, 5, true
            )
        )

        // Arguments are positional: the list, false, then five empty lambdas, so any tap in this
        // sample list does nothing.
        myPostListView(
            listOf(
                previewComment1,
                previewComment2,
                previewComment3
            ),
            false,
            {},
            {},
            {},
            {},
            {},

        )
    }
}
