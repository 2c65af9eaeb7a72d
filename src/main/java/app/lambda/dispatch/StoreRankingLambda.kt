/*
 * Collects many small callbacks for the store ranking screen in one Function1, with id choosing
 * the branch. These build item keys, set a graphics layer shadow, return full-line grid spans,
 * turn JSON into strings, test item types and quests, fill analytics parameters, link constraints,
 * and give a draw handler an oval path. Several branches only cast their argument and return Unit
 * or the cast value. An argument of the wrong type for the id throws ClassCastException.
 */
package app.lambda.dispatch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import app.callbacks6.CallbackHandler
import app.compose.trace.ListenerDispatcher
import com.linecorp.billing.google.api.LineBillingSetupResult
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.response.Quest
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.RankingItem
import jp.quatenex.linemanga.android.data.search.SearchSuggestItem
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import org.json.JSONObject

class StoreRankingLambda(val id: Int) : Function1<Any, Any> {

    override fun invoke(p: Any): Any {
        return when (id) {
            0 -> {
                // The key is the rank, an underscore, then the id. Rank 3 and id abc give "3_abc";
                // missing ranking info or a missing rank gives "0_abc".
                val item = p as RankingItem
                "${item.rankingInfo?.rank ?: 0}_${item.id}"
            }

            1 -> {
                // Sets a 4 dp shadow and 22 dp rounded corners, converting dp to pixels with the
                // layer's density; the block returns Unit.
                val graphicsLayer = p as GraphicsLayerScope
                graphicsLayer.run {
                    shadowElevation = 4.dp.toPx()
                    shape = RoundedCornerShape(22.dp.toPx())
                    ambientShadowColor = Color(0x264E4D5E)
                }
            }

            2 -> {
                // Branches 2, 13, 19 and 20 to 25 only check the argument type and return Unit.
                p as SearchSuggestItem
                Unit
            }

            // Branches 3 to 6 and 27 all return the same full-line span from ListenerDispatcher.
            3 -> ListenerDispatcher.fullLineSpan(
                p as LazyGridItemSpanScope,
                "\$this\$item"
            )

            4 -> ListenerDispatcher.fullLineSpan(
                p as LazyGridItemSpanScope,
                "\$this\$item"
            )

            5 -> ListenerDispatcher.fullLineSpan(
                p as LazyGridItemSpanScope,
                "\$this\$item"
            )

            6 -> ListenerDispatcher.fullLineSpan(
                p as LazyGridItemSpanScope,
                "\$this\$item"
            )

            7 -> {
                // Branches 7 to 10 each turn the JSON object into its compact string form.
                p as JSONObject
                p.toString()
            }

            8 -> {
                p as JSONObject
                p.toString()
            }

            9 -> {
                p as JSONObject
                p.toString()
            }

            10 -> {
                p as JSONObject
                p.toString()
            }

            11 -> {
                p as ItemType
                // True only for the two INDIES item types.
                p == ItemType.INDIES_BOOK || p == ItemType.INDIES_PRODUCT
            }

            12 -> {
                p as WebtoonParamBuilder
                // The last value depends on appsFlyerStarted on the app instance: true picks the
                // new-user text and false picks the existing-user text.
                androidx.media3.extractor.text.a_2.s(
                    p, "devlog_name", "name", "devlog_name",
                    if (LineManga.getInstance().appsFlyerStarted)
                        "failure_new_user_push_prompt"
                    else
                        "failure_existing_user_push_prompt"
                )
                Unit
            }

            13 -> {
                p as LineBillingSetupResult
                Unit
            }

            14 -> {
                p as WebtoonParamBuilder
                p.noReferrer()
                // Passes "free" and "item_name" as the two arguments to putParam.
                p.putParam("free", "item_name")
                Unit
            }

            15 -> {
                p as ConstrainScope
                // Linking both horizontal edges to the parent centres the element horizontally;
                // the branch returns whatever the last linkTo returns.
                p.start.linkTo(p.parent.start)
                p.end.linkTo(p.parent.end)
            }

            16 -> {
                p as ConstrainScope
                // Branches 16 and 17 both pin only the bottom edge to the parent's bottom.
                p.bottom.linkTo(p.parent.bottom)
            }

            17 -> {
                p as ConstrainScope
                p.bottom.linkTo(p.parent.bottom)
            }

            18 -> {
                p as CacheDrawScope
                // The oval spans the whole draw area, from the origin to the full width and
                // height, and is built again only when the cache is invalidated, such as on a size
                // change.
                val ovalPath = Path().apply {
                    addOval(
                        Rect(
                            Offset.Zero,
                            Offset(p.size.width, p.size.height)
                        )
                    )
                }
                val handler = CallbackHandler(ovalPath, 10)
                // The handler, given the oval and the value 10, is invoked on each draw with the
                // content draw scope.
                p.onDrawWithContent { handler.invoke(this) }
            }

            19 -> {
                p as ConstrainScope
                Unit
            }

            20 -> {
                p as Long
                Unit
            }

            21 -> {
                p as String
                Unit
            }

            22 -> {
                p as String
                Unit
            }

            23 -> {
                p as Long
                Unit
            }

            24 -> {
                p as String
                Unit
            }

            25 -> {
                p as String
                Unit
            }

            26 -> {
                p as Quest
                // Destructuring takes the first component of Quest, and the result is true only
                // when it equals CHARGE_BOOST_ITEM.
                val (rewardSection, _) = p
                rewardSection == Quest.RewardType.CHARGE_BOOST_ITEM
            }

            27 -> ListenerDispatcher.fullLineSpan(
                p as LazyGridItemSpanScope,
                "\$this\$item"
            )

            28 -> {
                // The store ranking screen here draws its own skeleton grid; nothing in the app
                // creates this kind.
                p as LazyGridScope
            }

            else -> {
                // Any id not matched above falls through to here, so the argument must then be a
                // LazyListScope.
                // The store ranking screen here draws its own skeleton list; nothing in the app
                // creates these kinds.
                p as LazyListScope
            }
        }
    }
}
