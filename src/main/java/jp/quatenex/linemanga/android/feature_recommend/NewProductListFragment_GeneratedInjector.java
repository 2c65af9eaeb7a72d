package jp.quatenex.linemanga.android.feature_recommend;

/**
 * Component-side entry point whose inject call fills in the given fragment's dependencies.
 */
public interface NewProductListFragment_GeneratedInjector {
    void inject(NewProductListFragment newProductListFragment);
}
