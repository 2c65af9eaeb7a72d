/*
 * Declares the inject hook that fills a RankingListFragment's dependencies.
 */
package jp.quatenex.linemanga.android.ui.ranking;

public abstract interface RankingListFragment_GeneratedInjector
{
  public abstract void inject(RankingListFragment fragment);
}
