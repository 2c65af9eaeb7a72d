package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase;

/**
 * The activity component is cast to this type to inject a GarriFenActivity.
 */
public interface GarriFenActivity_GeneratedInjector {
    void inject(GarriFenActivity garriFenActivity);
}
