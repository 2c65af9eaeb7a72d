/*
 * Picks which list screen variant a user sees.
 */
package jp.quatenex.linemanga.android.data.recommend

/**
 * アプリを開いた人に合わせて、適切な画面を出すための状態
 */
enum class UiViewType {
    /**
     * 新規ユーザーのリスト形式の画面
     */
    NEW_LIST_TYPE,

    /**
     * 既存ユーザーのリスト形式の画面
     */
    EXIST_LIST_TYPE,

    /**
     * 既存ログインユーザーのウェルカム(おすすめの一覧)なリスト形式の画面
     */
    EXIST_WELCOME_LIST_TYPE;

    /**
     * Welcome screens cover new users and returning logged-in users, so only EXIST_LIST_TYPE gives
     * false.
     */
    fun isForWelcomeUsers() = isNewUser() || isReturnUser()

    fun isNewUser() = this == NEW_LIST_TYPE

    fun isReturnUser() = this == EXIST_WELCOME_LIST_TYPE
}
