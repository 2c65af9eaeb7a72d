/*
 * Interface the Hilt component implements to inject a BookStoreFragment2.
 */
package jp.quatenex.linemanga.android.feature_tankobon.top;

public interface BookStoreFragment2_GeneratedInjector {
  void injectBookStoreFragment2(BookStoreFragment2 bookStoreFragment2);
}
