/*
 * Adapts Kotlin Function1 lambdas to java.util.function.Predicate: test casts the held function to
 * the concrete type tied to kind, invokes it and unboxes the Boolean it returns. Kinds 3 and 4,
 * kinds 5 and 6, kinds 7 to 9, and kind 10 together with every other kind each share a function
 * type. Kinds 5 to 9 also cast the tested element to Book or BookShelfItem first.
 */
package app.lambda;

import app.bookshelf.log.ReadProductFunction;
import app.bookshelf.log.SameItemPredicate;
import app.garrifen.BookIdMatchAction;
import app.callbacks3.EventParamAction;
import app.callbacks6.CallbackHandler;
import app.crop.LambdaDispatcher;
import app.lambda.dispatch.StoreRankingLambda;

import java.util.function.Predicate;

import jp.quatenex.linemanga.android.datastore.pref.model.RecommendTabClickedBannerPref;

import kotlin.jvm.functions.Function1;

public final class FilterPredicate implements Predicate {
    // selects which wrapped function is tested
    public final int kind;
    public final Function1 condition;

    public FilterPredicate(Function1 function1, int i) {
        this.kind = i;
        this.condition = function1;
    }

    /**
     * A function of the wrong type for kind, or an element of the wrong type, throws
     * ClassCastException, and a null result throws NullPointerException on unboxing.
     */
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        Function1 function1 = this.condition;
        switch (this.kind) {
            case 0:
                return ((Boolean) ((EventParamAction) function1).invoke(obj)).booleanValue();
            case 1:
                // Reading the Companion field makes sure RecommendTabClickedBannerPref is
                // initialized before the test runs.
                RecommendTabClickedBannerPref.Companion companion = RecommendTabClickedBannerPref.Companion;
                return ((Boolean) ((LambdaDispatcher) function1).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((StoreRankingLambda) function1).invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) ((CallbackHandler) function1).invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) ((CallbackHandler) function1).invoke(obj)).booleanValue();
            case 5:
                // The element is cast to Book before the call, so a non-Book element fails here
                // rather than inside the function.
                return ((Boolean) ((BookIdMatchAction) function1).invoke((jp.quatenex.linemanga.android.data.Book) obj)).booleanValue();
            case 6:
                return ((Boolean) ((BookIdMatchAction) function1).invoke((jp.quatenex.linemanga.android.data.Book) obj)).booleanValue();
            case 7:
                return ((Boolean) ((SameItemPredicate) function1).invoke((jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem) obj)).booleanValue();
            case 8:
                return ((Boolean) ((SameItemPredicate) function1).invoke((jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem) obj)).booleanValue();
            case 9:
                return ((Boolean) ((SameItemPredicate) function1).invoke((jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem) obj)).booleanValue();
            case 10:
                return ((Boolean) ((ReadProductFunction) function1).invoke(obj)).booleanValue();
            default:
                return ((Boolean) ((ReadProductFunction) function1).invoke(obj)).booleanValue();
        }
    }
}
