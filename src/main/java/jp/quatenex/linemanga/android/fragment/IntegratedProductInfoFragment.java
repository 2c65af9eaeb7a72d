/*
 * Shows an integrated product's detail page. It takes the product and book ids from the fragment
 * arguments and builds a view model from them plus the held detail result. It then binds that view
 * model's loading, thumbnail and UI-model data to the layout. A screen view is sent on every
 * resume. On pause, a single impression event is sent once the content is not GONE and the access
 * checker no longer reports being within its interval. onCreate must run before onViewCreated so
 * the ids are already set when the view model factory is built.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.databinding.IntegratedProductInfoBinding;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.ui.TabBarHidable;
import jp.quatenex.linemanga.android.ui.product.info.IntegratedProductInfoThumbnailListAdapter;
import jp.quatenex.linemanga.android.ui.product.info.IntegratedProductInfoViewModel;
import jp.quatenex.linemanga.android.ui.product.info.IntegratedProductInfoViewModelFactory;
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils;

import timber.log.Timber;

public class IntegratedProductInfoFragment extends BaseInTabContentAndProgressFragment implements TabBarHidable {
    /**
     * Built with 1000 as its interval; its access time is first stamped in onCreateView and
     * refreshed on each pause that is still within the interval.
     */
    public final CheckIntervalBoolean accessChecker = new CheckIntervalBoolean(1000);
    public IntegratedProductDetailResponse.Result detailResult;
    /**
     * Set only when an impression is sent, so trackIfIntervalElapsed sends at most one impression
     * per fragment instance.
     */
    public boolean analyticsSent = false;

    @Nullable
    @Override
    public final String getScreenName() {
        return "description_common_detail";
    }

    @Override
    public final boolean isTabBarHidden() {
        return true;
    }

    public String productId;
    public String bookId;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            productId = arguments.getString("product_id");
            bookId = arguments.getString("book_id");
        }
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup _view = (ViewGroup) inflater.inflate(R.layout.integrated_product_info, container, false);
        initContentView(_view);
        showProgress();
        // Stamping the access time here starts the interval at view creation, so a pause soon
        // afterwards only refreshes the time instead of logging.
        accessChecker.updateAccessTime();
        return _view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        trackIfIntervalElapsed();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LineAnalyticsUtil.sendScreenView(getScreenName(), null);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        IntegratedProductInfoBinding binding = IntegratedProductInfoBinding.bind(view);
        ViewUtils.setClickListener(binding.header.backButton, new FragmentClickListener(this, 3));
        IntegratedProductInfoThumbnailListAdapter adapter = new IntegratedProductInfoThumbnailListAdapter();
        binding.detail.thumbnailList.setAdapter(adapter);
        // ViewModelProvider scopes the view model to this fragment, so the factory and its
        // productId, bookId and detailResult are used only when no instance exists yet; a
        // recreated view reuses the existing one.
        ViewModelProvider.Factory factory = new IntegratedProductInfoViewModelFactory(productId, bookId, detailResult);

        IntegratedProductInfoViewModel viewModel = new ViewModelProvider(this, factory).get(IntegratedProductInfoViewModel.class);
        // Observers are tied to the view lifecycle owner, so they are dropped when the view is
        // destroyed and re-registered on the next onViewCreated.
        viewModel.loading.observe(getViewLifecycleOwner(), new FragmentObserver(this, 1));
        viewModel.thumbnails.observe(getViewLifecycleOwner(), new BindingObserver(adapter, binding, 0));
        viewModel.uiModel.observe(getViewLifecycleOwner(), new BindingObserver(this, binding, 1));
        // Called after every observer is attached, so nothing the view model posts during
        // initialisation is missed.
        viewModel.initIfNeeded();
    }

    public final void trackIfIntervalElapsed() {
        // Skipped once the impression has gone out, or while contentView is GONE.
        if (!analyticsSent && contentView.getVisibility() != View.GONE) {
            // Still within the interval since the last access: only refresh the access time
            if (accessChecker.isWithinInterval()) {
                accessChecker.updateAccessTime();
                return;
            }
            logDetailEvent(null, null, null);
        }
    }

    /**
     * A null eventType sends an impression and marks analyticsSent, while a non-null one sends a
     * typed event. The extra k/v pair is added only when both parts are non-null.
     */
    public final void logDetailEvent(@Nullable String eventType, @Nullable String k, @Nullable String v) {
        try {
            LineAnalyticsUtil.ParamBuilder paramBuilder = new LineAnalyticsUtil.ParamBuilder();
            paramBuilder.put("screen", getScreenName());
            // The screen name is sent under both the screen and the menu keys.
            paramBuilder.put("menu", getScreenName());

            // If detailResult is still null this dereference throws and the catch below logs it.
            // Nothing is sent, and analyticsSent stays false, so a later pause can try again.
            String productId = detailResult.getIntegratedProductId();
            paramBuilder.setProductId(productId);
            if (k != null && v != null) {
                paramBuilder.put(k, v);
            }
            if (eventType != null) {
                paramBuilder.setEventType(eventType);
                LineAnalyticsUtil.sendEvent(paramBuilder.getParams());
            } else {
                analyticsSent = true;
                LineAnalyticsUtil.sendImpressionEvent(paramBuilder.getParams());
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    public String getTabTitle() {
        return null;
    }
}
