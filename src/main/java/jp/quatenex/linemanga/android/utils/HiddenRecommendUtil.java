/*
 * Shows the dialog for hiding a recommended title and animates rows out of a list. showHideDialog
 * sends the chosen reason to the recommend API and logs the click to two analytics trackers. The
 * listener hears only of a hide the server reports as a success, and only while the activity is
 * alive. slideOutAndRemove and startDeleteAnimation chain the same two 150 ms steps through
 * animation listeners: a slide to the left, then a height collapse. The first then removes the
 * book from the fragment's adapter and resets its paging when the list is empty; the second hands
 * that step to its listener.
 */
package jp.quatenex.linemanga.android.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.callbacks3.EventParamAction;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.CommonPeriodicGridAdapter;
import jp.quatenex.linemanga.android.api.RecommendApi;
import jp.quatenex.linemanga.android.api.legacy.LegacyApi;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.data.api.response.RecommendHiddenItemResponse;
import jp.quatenex.linemanga.android.dialog.HideRecommendDialog;
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

import notice.popup.PopupCancelListener;

import java.util.ArrayList;

import kotlin.Unit;

public class HiddenRecommendUtil {

	/**
	 * Receives the hide response only when its result reports success.
	 */
	public interface HiddenRecommendDialogListener {
		void onHidden(RecommendHiddenItemResponse response);
	}

	public static void showHideDialog(
			final Activity activity,
			FragmentManager fragmentManager,
			final String productId,
			final String currentScreen,
			String title,

			final HiddenRecommendDialogListener listener
	) {
		// Without an activity or manager nothing is shown; a null or empty product id also shows
		// nothing, since there is no title to hide.
		if (activity == null || fragmentManager == null) return;
		if (!TextUtils.isEmpty(productId)) {
			HideRecommendDialog dialog = new HideRecommendDialog();
			dialog.title = title;
			dialog.onItemClickListener = new HideRecommendDialog.OnItemClickListener() {
				@Override
				public void onItemClick(int pos) {
					// Positions 0 and 1 are the two hide reasons and are sent as reason 1 or 2
					// (pos + 1); position 2 is cancel and makes no request.
					if (pos == 0 || pos == 1) {
						LegacyApi.Companion.createApi(RecommendApi.class)
								.createRecommendHiddenItem(productId, pos + 1)
								.enqueue(new ApiCallback() {
									@Override
									public void success(ApiResponse data) {
										RecommendHiddenItemResponse response = (RecommendHiddenItemResponse) data;
										super.success(response);
										// The reply can arrive after the screen is closed, so the
										// listener and the snack bar are used only while the
										// activity is neither finishing nor destroyed.
										if (!activity.isFinishing() && !activity.isDestroyed()) {
											if (response != null && response.getResult() != null && response.getResult().isSuccess()) {
												listener.onHidden(response);
											}
										}
									}
									@Override
									public void failure(ApiResponse response) {
										if (!activity.isFinishing() && !activity.isDestroyed()) {
											// The status of the failed reply picks the message
											// resource shown in the snack bar.
											int messageId = errorStringIdByStatus(response.getStatus());
											ActivityKt.showSnackBar(activity, activity.getString(messageId), null, null, null);
										}
									}
								});
					}
					// The click is logged for every position, including cancel; a position outside
					// 0 to 2 keeps the empty menu item and is logged here with no click target.
					LineAnalyticsUtil.ParamBuilder builder = new LineAnalyticsUtil.ParamBuilder();
					builder.putValue("screen", currentScreen);
					builder.putValue("menu", "recommend_hidden");
					builder.setProductId(productId);
					String menuItem = "";
					switch (pos) {
						case 0:
							menuItem = "dislike";
							builder.setClickTarget("dislike");
							break;
						case 1:
							menuItem = "read";
							builder.setClickTarget("read");
							break;
						case 2:
							menuItem = "cancel";
							builder.setClickTarget("cancel");
							break;
					}
					LineAnalyticsUtil.logClick(builder.getParams());
					// Only positions 0, 1 and 2 set a menu item, so only they reach the second
					// tracker.
					if (!menuItem.isEmpty()) {
						WebtoonAnalytics.logClick(
								currentScreen,
								"recommend_hidden",
								menuItem,
								b -> {
									new EventParamAction(productId, 22).invoke(b);
									return Unit.INSTANCE;
								}
						);
					}
				}
			};
			// Dismissing the dialog without a choice goes to this listener instead of onItemClick.
			dialog.cancelListener = new PopupCancelListener(currentScreen, productId, 3);

			// Avoids showing a second copy while the dialog's own window is already on screen.
			if (dialog.dialog == null || !dialog.dialog.isShowing()) {
				dialog.show(fragmentManager,  "HideRecommendDialog");
			}
		}
	}

	/**
	 * Expects the fragment's adapter to hold dto; the view is animated in place and left at full
	 * size in the grid.
	 */
	public static void slideOutAndRemove(FragmentActivity activity, final View view, final BasePeriodicListFragment fragment, final BookDTO dto) {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
		anim.setDuration(150);
		view.getHeight();
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				// A finished view animation snaps the view back to where it started, so it is kept
				// hidden until the collapse begins.
				view.setAlpha(0);
				FadeUpAnimation fadeUpAnimation = new FadeUpAnimation();
				fadeUpAnimation.target = view;
				// The collapse starts from the row's height as read after the slide has ended.
				fadeUpAnimation.startHeight = view.getHeight();
				fadeUpAnimation.setDuration(150);
				fadeUpAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {
						view.setAlpha(0);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The view stays in the grid, so its alpha, animation and height are
						// restored before the adapter changes; otherwise a reused row would stay
						// invisible or collapsed.
						view.setAlpha(1);
						view.setAnimation(null);
						ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
						layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
						view.requestLayout();

						CommonPeriodicGridAdapter adapter = fragment.periodicAdapter;
						if (adapter != null) {
							if (adapter.getItems() != null) {
								adapter.getItems().remove(dto);
							}
							fragment.periodicAdapter.notifyDataSetChanged();
							// With the last item gone, the empty text replaces the grid and the
							// paging state is reset (page 0, another page expected, no category,
							// no top books, no header) so the next load starts from the first
							// page.
							if (fragment.periodicAdapter.getCount() == 0) {
								fragment.getGridBinding().emptyTextView.setVisibility(View.VISIBLE);
								fragment.getGridBinding().gridView.setVisibility(View.GONE);
								fragment.periodicAdapter = null;
								fragment.getGridBinding().gridView.setAdapter(null);
								fragment.setPage(0);
								fragment.setHasNextPage(true);
								fragment.setCategory(null);
								fragment.setTopBooks(new ArrayList<>());
								fragment.setHeaderCount(0);
							}
						}
					}
				});
				view.startAnimation(fadeUpAnimation);
			}
		});
		view.startAnimation(anim);
	}

	/** Told when a row's delete animation has ended. */
	public interface DeleteAnimationListener {
		void onDeleteAnimationEnd();
	}

	/**
	 * The same two steps as slideOutAndRemove (slide out left, then collapse), after which the view
	 * is restored and the listener decides what to remove.
	 */
	public static void startDeleteAnimation(FragmentActivity activity, final View view, final DeleteAnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_out_left);
		anim.setDuration(150);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setAlpha(0);
				FadeUpAnimation fadeUpAnimation = new FadeUpAnimation();
				fadeUpAnimation.target = view;
				fadeUpAnimation.startHeight = view.getHeight();
				fadeUpAnimation.setDuration(150);
				fadeUpAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationRepeat(Animation animation) {}

					@Override
					public void onAnimationStart(Animation animation) {
						view.setAlpha(0);
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						view.setAlpha(1);
						view.setAnimation(null);
						// Nothing is removed here; the listener runs after the view is restored to
						// full size, so it can change the data behind it.
						view.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
						view.requestLayout();
						listener.onDeleteAnimationEnd();
					}
				});
				view.startAnimation(fadeUpAnimation);
			}
		});
		view.startAnimation(anim);
	}
}
