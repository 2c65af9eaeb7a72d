package jp.quatenex.linemanga.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Locale;
import java.util.regex.Pattern;

import com.linecorp.linesdk.LineProfile;

import jp.quatenex.common.android.notice.LineNoticeConfig;
import jp.quatenex.common.android.notice.commons.LanguageTagBuilder;
import jp.quatenex.common.android.notice.util.LanguageUtil;
import jp.quatenex.linemanga.android.api.LineSdkWebInjectConsumer;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.api.LineSDKApi;
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils;
import jp.quatenex.linemanga.android.ui_core.util.WnmUtil;

public class LanUtils {
	/**
	 * Matches https URLs on contact-cc.line.me or contact-cc.line-beta.me, with nothing after the
	 * host or a path starting with "/".
	 */
	public static final Pattern contactUrlPattern = Pattern.compile("^https://(?:contact-cc\\.line(?:-beta)?\\.me)(?:/.*)?$");

	public static String joinKeyValue(String key, String value) {
		return key + "=" + value;
	}

	/**
	 * Notice language is always Japanese. Only the country follows the saved region, and only when
	 * both region and language are saved. Otherwise it follows the device locale.
	 */
	public static void applyNoticeLocale() {
		// apply notice region and language
		Locale locale;
		PrefUtils prefUtils = PrefUtils.getInstance(LineManga.Companion.getInstance());
		String region = prefUtils.preferences.getString("line_manga_region", null);
		String language = prefUtils.preferences.getString("line_manga_region_language", null);
		if (!TextUtils.isEmpty(region) && !TextUtils.isEmpty(language)) {
			locale = new Locale(language, region);
		} else {
			locale = Locale.getDefault();
		}
		LineNoticeConfig.setDefaultLanguage(LanguageTagBuilder.build(Locale.JAPAN));
		LineNoticeConfig.setLanguage(LanguageTagBuilder.build(Locale.JAPAN));
		LineNoticeConfig.setCountry(LanguageUtil.getCountryCode(locale));
	}

	/** A null activity (a detached fragment) opens nothing. */
	public static void openTerms(Activity activity) {
		if (activity != null) {
			NoticeUtils.openTermOfUse(activity);
		}
	}

	public static void openCommentGuideline(Activity activity) {
		if (activity != null) {
			NoticeUtils.openCommentReviewGuideline(activity);
		}
	}

	/** The profile guideline is the comment and review guideline. */
	public static void openGuideline(Activity activity) {
		openCommentGuideline(activity);
	}

	/** Opens the notice board on the given document, or on the latest notices when the id is null. */
	public static void openDocument(Context context, String documentId) {
		WnmUtil.openNotice(context, documentId);
	}

	/** Adds the user's LINE and device details to the contact form shown in the web view. */
	public static void setProfileToContactPage(Context context, WebView webView, LineProfile profile) {
		new LineSdkWebInjectConsumer(1, context, webView).accept(profile);
	}

	/** Back to the device locale once the saved region is cleared (logout). */
	public static void reset() {
		applyNoticeLocale();
	}

	public static String getPrivacyUrl() {
		return NoticeUtils.getPrivacyPolicyUrl();
	}

	/** Whether the page is the contact form that gets the user's details. */
	public static boolean isTargetUrl(String url) {
		return url != null && contactUrlPattern.matcher(url).matches();
	}

	/** Fetches the LINE profile and adds it to the contact form in the web view. */
	public static void applyToWebView(Context context, WebView webView) {
		LineSDKApi.getInstance().getProfile(profile -> setProfileToContactPage(context, webView, profile));
	}

	public static void openFeedback(Context context) {
		WnmUtil.openHelp(context);
	}

	public static void openGuideLine(Activity activity) {
		openGuideline(activity);
	}

	public static void openHelp(Activity activity) {
		if (activity != null) {
			WnmUtil.openHelp(activity);
		}
	}

	public static void openInformation(Activity activity) {
		if (activity != null) {
			openDocument(activity, null);
		}
	}

	public static void showUsage(Activity activity) {
		openTerms(activity);
	}

	public static void showCommentGuide(Activity activity) {
		openCommentGuideline(activity);
	}

	/** The notice required by the Payment Services Act for coins. */
	public static void showPurchaseLaw(Activity activity) {
		if (activity != null) {
			NoticeUtils.openNoticeEndpoint(activity, NoticeEndpoints.FundSettlementLaw, NoticeUtils.buildNoticeQuery());
		}
	}

	/** The notice under the Act on Specified Commercial Transactions. */
	public static void showMerchantLaw(Activity activity) {
		if (activity != null) {
			NoticeUtils.openSpecifiedCommercialTransactionsLaw(activity);
		}
	}

	/** Starts the app again from the main screen in a new task. */
	public static void restartApp(Activity activity) {
		if (activity == null) {
			return;
		}
		Intent intent = LineMangaMainActivity.Companion.createIntentWithIssueTime(activity);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
	}
}
