package jp.quatenex.linemanga.android.feature_original.periodic

internal class InitialSortingLambda2 {
    /**
     * Both inputs carry only Unit, so the combined result is Unit.
     */
    suspend operator fun invoke(first: Unit, second: Unit) {
        // Both values are ignored.
    }
}
