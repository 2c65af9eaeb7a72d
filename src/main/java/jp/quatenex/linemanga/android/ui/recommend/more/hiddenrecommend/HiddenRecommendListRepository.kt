/*
 * An empty repository interface. The implementation adds its own method.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

interface HiddenRecommendListRepository {
}
