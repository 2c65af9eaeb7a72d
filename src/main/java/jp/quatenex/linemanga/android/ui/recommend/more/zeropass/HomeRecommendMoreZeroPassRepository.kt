/*
 * Empty marker type; its shown implementation holds the paging state.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.zeropass

interface HomeRecommendMoreZeroPassRepository
