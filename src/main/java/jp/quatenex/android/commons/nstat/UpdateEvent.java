/*
 * Fixes the area code and item code passed to Event, so every subclass reports under the same
 * pair.
 */
package jp.quatenex.android.commons.nstat;

import jp.quatenex.android.commons.annotation.Immutable;

/**
 * 앱 업데이트 관련 이벤트.
 */
@Immutable
public abstract class UpdateEvent extends Event {
  public static final String UPDATE_AREA_CODE = "bas";
  public static final String UPDATE_ITEM_CODE = "update";
  
  public UpdateEvent() {
    super(UPDATE_AREA_CODE, UPDATE_ITEM_CODE);
  }
}
