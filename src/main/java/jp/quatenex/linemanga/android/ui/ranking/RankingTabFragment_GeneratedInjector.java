/*
 * Declares the inject hook that fills a RankingTabFragment's dependencies.
 */
package jp.quatenex.linemanga.android.ui.ranking;

public abstract interface RankingTabFragment_GeneratedInjector
{
  public abstract void inject(RankingTabFragment fragment);
}
