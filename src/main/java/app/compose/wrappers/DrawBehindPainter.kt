/*
 * Picks one draw routine by id for a Compose draw modifier. Most branches paint with the color
 * field unpacked by Color(ULong), so the field holds a packed Compose color value rather than an
 * ARGB int. Branch 3 instead reads the field as a millisecond time and returns a preference entry.
 * In the ContentDrawScope branches, where drawContent is called decides whether the paint lands
 * behind or over the content.
 */
package app.compose.wrappers

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.datastore.pref.model.AppSharedPreferences
import jp.quatenex.linemanga.android.datastore.pref.model.MovieRewardPref
import jp.quatenex.linemanga.android.datastore.pref.model.RetryInfoDailyBonusPref

/**
 * Branches 8, 10, 11 and 12 need a ContentDrawScope, and branch 3 needs the preferences object;
 * any other type or a null argument makes the cast throw.
 */
class DrawBehindPainter(val color: Long, val id: Int) : Function1<Any?, Any?> {
   override fun invoke(input: Any?): Any? {
      val result: Any?;
      when(id) {
         0 -> {
            // Ids 0 to 2 share this code: drawCircle's defaults center the circle and give it a
            // radius of half the smaller side.
            val scope = input as DrawScope;
            scope.drawCircle(Color(color.toULong()));
            result = Unit;
         }
         1 -> {
            val scope = input as DrawScope;
            scope.drawCircle(Color(color.toULong()));
            result = Unit;
         }
         2 -> {
            val scope = input as DrawScope;
            scope.drawCircle(Color(color.toULong()));
            result = Unit;
         }
         3 -> {
            // Here the value is a time in milliseconds; finds an entry from the last day.
            val preferences = input as AppSharedPreferences;
            val movieRewardPref: MovieRewardPref = preferences.movieRewardPref;
            val now = color;
            val dayBefore = now - 86400000L;
            // Both bounds are inclusive: with now at 100000000 the window runs from 13600000 to
            // 100000000. The first match in list order wins, and no match gives null.
            val retryInfo: RetryInfoDailyBonusPref? = movieRewardPref.retryInfoDailyBonusList.firstOrNull {
               dayBefore <= it.errorTimestamp && it.errorTimestamp <= now
            };
            result = retryInfo;
         }
         4 -> {
            val scope = input as DrawScope;
            // For a 12x8 area the triangle runs through (0,8), (6,0) and (12,8); the default fill
            // closes the open path. Id 6 repeats this.
            val path = Path();
            path.moveTo(0.0f, scope.size.height);
            path.lineTo(scope.size.width / 2, 0.0f);
            path.lineTo(scope.size.width, scope.size.height);
            scope.drawPath(path, Color(color.toULong()));
            result = Unit;
         }
         5 -> {
            val scope = input as DrawScope;
            scope.drawContext.canvas;
            // The radius of 6 is in pixels, not dp; id 7 repeats this.
            scope.drawRoundRect(Color(color.toULong()), size = scope.size, cornerRadius = CornerRadius(6.0f, 6.0f));
            result = Unit;
         }
         6 -> {
            val scope = input as DrawScope;
            val path = Path();
            path.moveTo(0.0f, scope.size.height);
            path.lineTo(scope.size.width / 2, 0.0f);
            path.lineTo(scope.size.width, scope.size.height);
            scope.drawPath(path, Color(color.toULong()));
            result = Unit;
         }
         7 -> {
            val scope = input as DrawScope;
            scope.drawContext.canvas;
            scope.drawRoundRect(Color(color.toULong()), size = scope.size, cornerRadius = CornerRadius(6.0f, 6.0f));
            result = Unit;
         }
         8 -> {
            val scope = input as ContentDrawScope;
            // Content is drawn first, so the outline sits over it; at density 3 the radius is 66
            // px and the stroke 1.5 px.
            scope.drawContent();
            val cornerPx = with(scope) { 22.dp.toPx() };
            val cornerRadius = CornerRadius(cornerPx, cornerPx);
            val stroke = Stroke(width = with(scope) { 0.5.dp.toPx() });
            scope.drawRoundRect(Color(color.toULong()), cornerRadius = cornerRadius, style = stroke);
            result = Unit;
         }
         9 -> {
            val scope = input as DrawScope;
            val cornerPx = with(scope) { 22.dp.toPx() };
            scope.drawRoundRect(Color(color.toULong()), cornerRadius = CornerRadius(cornerPx, cornerPx));
            result = Unit;
         }
         10 -> {
            val scope = input as ContentDrawScope;
            // Filling before drawContent makes the color a background.
            scope.drawRect(Color(color.toULong()));
            scope.drawContent();
            result = Unit;
         }
         11 -> {
            val scope = input as ContentDrawScope;
            // Content is drawn first, so the fill covers it; ids 11 and 12 match.
            scope.drawContent();
            scope.drawRect(Color(color.toULong()), style = Fill);
            scope.drawRect(Color(color.toULong()), style = Stroke(width = 0.5f));
            result = Unit;
         }
         12 -> {
            val scope = input as ContentDrawScope;
            scope.drawContent();
            scope.drawRect(Color(color.toULong()), style = Fill);
            scope.drawRect(Color(color.toULong()), style = Stroke(width = 0.5f));
            result = Unit;
         }
         13 -> {
            // Line along the bottom edge.
            val scope = input as DrawScope;
            // This is 0.5 dp in pixels, and shifting y by half the width keeps the stroke inside:
            // a height of 100 at density 2 gives a width of 1 and a y of 99.5.
            val strokeWidth = scope.density * 0.5f;
            val y = scope.size.height - strokeWidth / 2;
            scope.drawLine(Color(color.toULong()), Offset(0.0f, y), Offset(scope.size.width, y), strokeWidth);
            result = Unit;
         }
         else -> {
            // Any id outside 0 to 13 draws a filled rectangle with 4 dp corners.
            val scope = input as DrawScope;
            val cornerPx = with(scope) { 4.dp.toPx() };
            scope.drawRoundRect(Color(color.toULong()), cornerRadius = CornerRadius(cornerPx, cornerPx));
            result = Unit;
         }
      }

      return result;
   }
}
