package com.talbeza.bookreader.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Epub Publication
 *
 * <p>Epub Publication とは、Package Document である。</p>
 */
public interface EpubPublication {

  /**
   * <p>コントロールの表示スクロール方向を取得する。</p>
   *
   * @return 表示スクロール方向。取得できなかった場合は null
   */
  @Nullable
  ContentScrollDirection getScrollDirection();

  /**
   * <p>ドキュメントが持つナビゲーションデータを配列で取得する。</p>
   *
   * @return ナビゲーションデータ
   */
  @NonNull
  EpubNavigationItem[] getNavigationItems();

  /**
   * <p>ドキュメント中の「ページ」を連続するインデックス アイテムとして配列で取得する。</p>
   *
   * @return ドキュメント中の「ページ」
   */
  @NonNull
  SpineItemRef[] getSpineItemRefs();

  /**
   * The element type is not fixed here. The implementation returns what the OPF properties hold
   * under "mediaplayer".
   */
  List getMediaPlayerList();
}
