/*
 * Component contract that injects StoreTagListFragment's fields during attach.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list;

public interface StoreTagListFragment_GeneratedInjector {
  void inject(StoreTagListFragment storeTagListFragment);
}
