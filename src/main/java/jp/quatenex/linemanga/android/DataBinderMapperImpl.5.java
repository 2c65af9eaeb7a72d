package jp.quatenex.linemanga.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import java.util.HashMap;
import jp.quatenex.linemanga.android.databinding.DradeDexNextBookViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewOldBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRatingCommentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRelatedViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewBigAdBindingImpl;
import jp.quatenex.linemanga.android.databinding.ViewerReadModeLayoutBindingImpl;

/**
 * Builds the generated binding for a layout id after checking the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local binder ids must be distinct and positive, since 0 from the lookup means "not handled by
   * this mapper".
   */
  private static final int LAYOUT_ENDGUIDENEXTBOOKVIEW = 16;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEW = 18;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEWOLD = 20;

  private static final int LAYOUT_ENDGUIDERATINGCOMMENTVIEW = 21;

  private static final int LAYOUT_ENDGUIDERECOMMENDVIEW = 25;

  private static final int LAYOUT_ENDGUIDERELATEDVIEW = 26;

  private static final int LAYOUT_VIEWBIGAD = 122;

  private static final int LAYOUT_VIEWERREADMODELAYOUT = 127;

  // Maps layout resource ids to the local binder ids handled below.
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(129);

  @Override
  public final int getLayoutId(String tag) {
    // A null tag maps to 0, the same result as a tag missing from sKeys.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returns early so views[0] is never read from a null or empty array.
    if (views == null || views.length == 0) {
      return null;
    }
    // SparseIntArray.get returns 0 for an unmapped key, so any layout id not registered here skips
    // the switch and yields null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // A tagged layout is required here: a missing tag throws instead of returning null, unlike
      // an unknown layout id.
      if(tag == null) throw new RuntimeException("view must have a tag");
      switch(localizedLayoutId) {
      case  LAYOUT_ENDGUIDENEXTBOOKVIEW: {
        // Only views[0] is checked, and its tag must match this exact string; any other tag on a
        // known layout throws.
        if ("layout/end_guide_next_book_view_0".equals(tag)) {
          return new DradeDexNextBookViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_book_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTREMINDVIEW: {
        if ("layout/end_guide_next_remind_view_0".equals(tag)) {
          return new DradeDexNextRemindViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBIGAD: {
        if ("layout/view_big_ad_0".equals(tag)) {
          return new ViewBigAdBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for view_big_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWERREADMODELAYOUT: {
        if ("layout/viewer_read_mode_layout_0".equals(tag)) {
          return new ViewerReadModeLayoutBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for viewer_read_mode_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWOLD: {
        if ("layout/end_guide_next_remind_view_old_0".equals(tag)) {
          return new DradeDexNextRemindViewOldBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERATINGCOMMENTVIEW: {
        if ("layout/end_guide_rating_comment_view_0".equals(tag)) {
          return new DradeDexRatingCommentViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_rating_comment_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDVIEW: {
        if ("layout/end_guide_recommend_view_0".equals(tag)) {
          return new DradeDexRecommendViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERELATEDVIEW: {
        if ("layout/end_guide_related_view_0".equals(tag)) {
          return new DradeDexRelatedViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_related_view is invalid. Received: " + tag);
      }
      }
    }
    return null;
  }

  /**
   * Maps tag strings to layout ids for getLayoutId; absent tags yield 0.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(131);
  }
}
