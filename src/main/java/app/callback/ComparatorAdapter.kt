/*
 * Compares untyped values by a rule that kind picks: 0 defers to mu.a and 1 compares BookShelfData
 * with target as the Collator. Any other kind applies target's selectors in order.
 */
package app.callback

import android.icu.text.Collator
import com.naver.ads.internal.video.mu
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import kotlin.jvm.functions.Function1
import java.util.Comparator

class ComparatorAdapter(
    val target: Any?,
    val kind: Int,
): Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?) = when(kind) {
        0-> mu.a(
            target as mu.g,
            p0, p1
        )
        // Books sort by reading, then by volume in descending order
        1-> (target as Collator)
            .compare(
                (p0 as BookShelfData).productReading,
                (p1 as BookShelfData).productReading
            ).let{
            // Volumes 3 for p0 and 5 for p1 give 2, so the volume 5 book comes first.
            if (it == 0) ((p1 as BookShelfData).volume - (p0 as BookShelfData).volume) else it
        }
        else-> {
            var comparison = 0
            // The first nonzero result wins. compareValues puts null first, and an empty array
            // gives 0.
            for (selector in target as Array<Function1<Any?, Comparable<Any?>?>>) {
                comparison = compareValues(selector(p0), selector(p1))
                if (comparison != 0) break
            }
            comparison
        }
    }
}
