/*
 * Click and load callbacks for the indies product detail screen, chosen by kind; the invoke
 * argument is ignored. Kind 0 pushes the author's product list onto the fragment's in-tab stack
 * and records the click through two analytics calls. Any other kind starts a Glide bitmap load of
 * the product thumbnail. It then passes the pending target, together with the fragment, to a
 * DispatchRunnable on the shared task executor.
 */
package app.callbacks3;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestFutureTarget;

import app.dispatch.DispatchRunnable;

import jp.quatenex.linemanga.android.data.IndiesProduct;
import jp.quatenex.linemanga.android.executors.SharedThreadPoolExecutors;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment;
import jp.quatenex.linemanga.android.fragment.IndiesProductDetailFragment;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.ui_core.ui.fragment.BaseInTabFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class IndiesDescriptionLambda implements Function1 {
    public final int kind;
    public final IndiesProductDetailFragment fragment;
    public final IndiesProduct product;

    public IndiesDescriptionLambda(IndiesProductDetailFragment fragment, IndiesProduct product, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final Object invoke(Object x0) {
        switch (kind) {
            case 0:
                {
                    // Opens the author's product list and logs the click.
                    BaseInTabFragment fragment = this.fragment;
                    IndiesProduct product = this.product;
                    // Author id and name come from the captured product, so the product must be
                    // non-null for this branch.
                    fragment.pushFragment(IndiesAuthorProductListFragment.Companion.newInstance(product.getAuthorId(),
                            product.getAuthorName()));
                    LineAnalyticsUtil.ParamBuilder builder = new LineAnalyticsUtil.ParamBuilder();
                    builder.put("screen", "description_indies");
                    builder.put("menu", "description_indies_button");
                    builder.setClickTarget("author");
                    LineAnalyticsUtil.logClick(builder.getParams());
                    // The second analytics call gets the same screen, menu and target values, with
                    // null as its last argument.
                    WebtoonAnalytics.logClick("description_indies", "description_indies_button", "author", null);
                    return Unit.INSTANCE;
                }
            default:
                {
                    IndiesProductDetailFragment fragment = this.fragment;
                    // If the fragment is detached or has no activity, the load is skipped
                    // entirely.
                    if (fragment.isAdded() && fragment.getActivity() != null) {
                        View coverImage = fragment.getCoverImage();
                        if (coverImage != null) {
                            // submit returns a future-backed target without blocking. The target
                            // is handed on with code 27 and is not waited on here.
                            RequestFutureTarget target = (RequestFutureTarget) Glide.with(coverImage)
                                    .asBitmap()
                                    .load(product.getThumbnail())
                                    .submit();
                            SharedThreadPoolExecutors.INSTANCE.getTaskExecutor()
                                    .execute(new DispatchRunnable(27, fragment, target));
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
