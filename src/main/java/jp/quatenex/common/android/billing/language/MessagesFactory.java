/*
 * Holds two fixed sets of billing texts, Japanese and English, built once as static Messages
 * instances, and hands one of them back for a LocaleFlag, so all callers share the same two
 * objects.
 */
package jp.quatenex.common.android.billing.language;

import jp.quatenex.common.android.billing.commons.LocaleFlag;

/** The billing texts for a language. */
public final class MessagesFactory {
    private static final Messages JA = new Messages("購入処理中です…", "購入が完了しました。", "購入をキャンセルしました。",
            "購入に失敗しました。", "Google Playの決済を利用できません。", "ネットワークに接続できません。",
            "サーバーでエラーが発生しました。", "購入の確認に時間がかかっています。しばらくしてからご確認ください。",
            "エラーが発生しました。");
    private static final Messages EN = new Messages("Purchasing...", "The purchase is complete.", "The purchase was cancelled.",
            "The purchase failed.", "Google Play billing is not available.", "Cannot connect to the network.",
            "A server error occurred.", "Confirming the purchase takes longer. Please check again later.",
            "An error occurred.");

    private MessagesFactory() {
    }

    public static Messages getMessages(LocaleFlag flag) {
        // Only LocaleFlag.ja picks the Japanese texts. Every other flag, null included, falls back
        // to English, because the reference comparison never dereferences flag.
        return flag == LocaleFlag.ja ? JA : EN;
    }
}
