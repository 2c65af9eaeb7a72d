/*
 * Holds callbacks for the home recommend screen and related lists, chosen by id at construction.
 * Each branch casts the argument to the type its caller supplies and returns Unit, a value or a
 * view; several only perform that cast. Branches 3, 7, 20, 24 and 26 and the fallback do more than
 * return a value: they read settings, log events, scroll, fill a builder, draw or query the
 * database.
 */
package app.compose.wrappers

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.core.app.NotificationManagerCompat
import io.realm.Realm
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.data.LoginDevice
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.data.bookshelf.GiftTicketListGenre
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBinding
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LogRecord
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

// Several small callbacks in one class; id selects which one runs.
class RecommendScreenActions(val id: Int) : Function1<Any?, Any?> {
   /**
    * A null input or one of the wrong type makes the cast throw, except in branch 3, whose
    * Boolean? cast accepts null.
    */
   override fun invoke(input: Any?): Any? {
      when(id) {
         0 -> {
            input as Offset;
            return Unit;
         }
         1 -> {
            input as LogRecord;
            return 0L;
         }
         2 -> {
            input as LogRecord;
            return 0L;
         }
         3 -> {
            // Null or false short-circuits to false without touching the system. True also needs
            // system notifications on and at least one of the two notification preferences, so
            // publications off but charge on still gives true.
            return input as Boolean? == true
                  && NotificationManagerCompat.from(LineManga.getInstance()).areNotificationsEnabled()
                  && (PrefUtils.getInstance(LineManga.getInstance()).isNewPublicationNotificationOn()
                        || PrefUtils.getInstance(LineManga.getInstance()).isChargeNotificationOn());
         }
         4 -> {
            // maxLineSpan makes the item span a full row; branch 28 does the same.
            return GridItemSpan((input as LazyGridItemSpanScope).maxLineSpan);
         }
         5 -> {
            // The series product list draws its own skeleton grid in this app.
            input as LazyGridScope;
            return Unit;
         }
         6 -> {
            // The home recommend screen draws its own skeleton items in this app.
            input as LazyGridScope;
            return Unit;
         }
         7 -> {
            // Events go out only when the input is false, to both analytics helpers with the same
            // menu value; true does nothing.
            if (!(input as Boolean)) {
               LineAnalyticsUtil.sendEvent("bonus_balance", mapOf("menu" to "bonus_balance_push_bar"));
               WebtoonAnalytics.logEvent("bonus_balance", WebtoonParamBuilder().apply { menu("bonus_balance_push_bar") }, false);
            }
            return Unit;
         }
         8 -> {
            input as String;
            return Unit;
         }
         9 -> {
            input as String;
            return Unit;
         }
         10 -> {
            input as LoginDevice;
            return Unit;
         }
         11 -> {
            input as GiftTicketListGenre;
            return Unit;
         }
         12 -> {
            input as Boolean;
            return Unit;
         }
         13 -> {
            input as Boolean;
            return Unit;
         }
         14 -> {
            input as MyComment;
            return Unit;
         }
         15 -> {
            input as MyComment;
            return Unit;
         }
         16 -> {
            input as MyComment;
            return Unit;
         }
         17 -> {
            // The sticker screens draw their own skeleton lists in this app.
            input as LazyListScope;
            return Unit;
         }
         18 -> {
            input as LazyListScope;
            return Unit;
         }
         19 -> {
            // Returns the Int unchanged; null throws, since the cast is to non-null Int.
            return input as Int;
         }
         20 -> {
            val binding = input as FragmentHomeRecommendBinding;
            // Smooth-scrolls the list back to the first item.
            binding.recyclerView.smoothScrollToPosition(0);
            return Unit;
         }
         21 -> {
            // The header sits in the recycler view of this layout.
            return (input as FragmentHomeRecommendBinding).recyclerView;
         }
         22 -> {
            // Branches 21 to 23 return the same recycler view.
            return (input as FragmentHomeRecommendBinding).recyclerView;
         }
         23 -> {
            return (input as FragmentHomeRecommendBinding).recyclerView;
         }
         24 -> {
            val builder = input as WebtoonParamBuilder;
            // Mutates the builder passed in; the return value is Unit, not the builder.
            builder.putParam("charge_info", "order_by");
            return Unit;
         }
         25 -> {
            input as String;
            return Unit;
         }
         26 -> {
            val scope = input as DrawScope;
            val path = Path();
            // The circle is centered in the area with a radius of half the smaller side: a 200x100
            // area gets radius 50 around (100,50).
            path.addOval(Rect(scope.center, scope.size.minDimension / 2));
            // Darken everything outside the circle.
            scope.clipPath(path, ClipOp.Difference) {
               // The full-size rect is painted only where the clip allows, in 60% alpha black, so
               // what lies beneath stays visible.
               drawRect(SolidColor(Color.Black.copy(alpha = 0.6f)));
            }
            return Unit;
         }
         27 -> {
            // The recommend list draws its own skeleton header and items in this app.
            input as LazyGridScope;
            return Unit;
         }
         28 -> {
            return GridItemSpan((input as LazyGridItemSpanScope).maxLineSpan);
         }
         else -> {
            // Any id other than 0 to 28 lands here, expects a Realm and returns every
            // BookShelfData record it holds as query results.
            return (input as Realm).where(BookShelfData::class.java).findAll();
         }
      }
   }
}
