package jp.quatenex.linemanga.android;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import jp.quatenex.linemanga.android.databinding.ActivitySplashMoviePlayBindingImpl;
import jp.quatenex.linemanga.android.databinding.AuthorCommentComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.CampaignBannerComponentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListActivityBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListHeaderItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommentListPagingFooterBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonBannerLoopItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonDialogSingleLineBtnLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.CommonPeriodicGridLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.CouponWebviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DailyBonusDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.DialogViewerTutorialBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexButtonLayoutBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexLapContainerViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextBookViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextEpisodeViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewOldBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRatingCommentViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendBookViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendItemViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRecommendViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexRelatedViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexTagListViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexTopBodyViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexView2BindingImpl;
import jp.quatenex.linemanga.android.databinding.DradeDexViewBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradedexRecommendDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.DradedexRecommendManualDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.FooterExtraSpaceBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentCommentListBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentHomeRecommendBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentIndiesTopBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentModalWebviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.FragmentTabRootBindingImpl;
import jp.quatenex.linemanga.android.databinding.FreeRankingHeaderGridviewBindingImpl;
import jp.quatenex.linemanga.android.databinding.GachaEventDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.HeaderExtraSpaceBindingImpl;
import jp.quatenex.linemanga.android.databinding.HideRecommendDialogBindingImpl;
import jp.quatenex.linemanga.android.databinding.HideRecommendDialogBindingSw600dpImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendHeaderBinding;
import jp.quatenex.linemanga.android.databinding.HomeRecommendHeaderBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendPickUpCatchCopyBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendSubscribedAuthorsItemBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendTabFragmentBindingImpl;
import jp.quatenex.linemanga.android.databinding.HomeRecommendThumbnailBindingImpl;
import jp.quatenex.linemanga.android.databinding.IndiesProductDetailBindingImpl;
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailBookListTabsBindingImpl;
import jp.quatenex.linemanga.android.databinding.SimpleHeaderLayoutBinding;
import jp.quatenex.linemanga.android.databinding.WebviewCautionHeaderBinding;
import jp.quatenex.linemanga.android.ui.HeaderFooterGridView;
import jp.quatenex.linemanga.android.ui.dradedex.view.DradeDexI2ILabelTextView;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBinding;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;
import jp.quatenex.linemanga.android.ui_core.widget.TitleProgressBar;

/**
 * Maps internal layout numbers 1 to 50 to the binding class for each layout. Each number is a case
 * label in bindLayout, so values must stay unique: a duplicate label does not compile. A layout
 * whose number has no case makes bindLayout return null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYSPLASHMOVIEPLAY = 1;

  private static final int LAYOUT_AUTHORCOMMENTCOMPONENTVIEW = 2;

  private static final int LAYOUT_CAMPAIGNBANNERCOMPONENTVIEW = 3;

  private static final int LAYOUT_COMMENTLISTACTIVITY = 4;

  private static final int LAYOUT_COMMENTLISTHEADERITEM = 5;

  private static final int LAYOUT_COMMENTLISTITEM = 6;

  private static final int LAYOUT_COMMENTLISTPAGINGFOOTER = 7;

  private static final int LAYOUT_COMMONBANNERLOOPITEM = 8;

  private static final int LAYOUT_COMMONDIALOGSINGLELINEBTNLAYOUT = 9;

  private static final int LAYOUT_COMMONPERIODICGRIDLAYOUT = 10;

  private static final int LAYOUT_COUPONWEBVIEW = 11;

  private static final int LAYOUT_DAILYBONUSDIALOG = 12;

  private static final int LAYOUT_DIALOGVIEWERTUTORIAL = 13;

  private static final int LAYOUT_ENDGUIDEBUTTONLAYOUT = 14;

  private static final int LAYOUT_ENDGUIDELAPCONTAINERVIEW = 15;

  private static final int LAYOUT_ENDGUIDENEXTBOOKVIEW = 16;

  private static final int LAYOUT_ENDGUIDENEXTEPISODEVIEW = 17;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEW = 18;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEWITEM = 19;

  private static final int LAYOUT_ENDGUIDENEXTREMINDVIEWOLD = 20;

  private static final int LAYOUT_ENDGUIDERATINGCOMMENTVIEW = 21;

  private static final int LAYOUT_ENDGUIDERECOMMENDBOOKITEM = 22;

  private static final int LAYOUT_ENDGUIDERECOMMENDBOOKVIEW = 23;

  private static final int LAYOUT_ENDGUIDERECOMMENDITEMVIEW = 24;

  private static final int LAYOUT_ENDGUIDERECOMMENDVIEW = 25;

  private static final int LAYOUT_ENDGUIDERELATEDVIEW = 26;

  private static final int LAYOUT_ENDGUIDETAGLISTVIEW = 27;

  private static final int LAYOUT_ENDGUIDETOPBODYVIEW = 28;

  private static final int LAYOUT_ENDGUIDEVIEW = 29;

  private static final int LAYOUT_ENDGUIDEVIEW2 = 30;

  private static final int LAYOUT_ENDGUIDERECOMMENDDIALOGFRAGMENT = 31;

  private static final int LAYOUT_ENDGUIDERECOMMENDMANUALDIALOGFRAGMENT = 32;

  private static final int LAYOUT_FOOTEREXTRASPACE = 33;

  private static final int LAYOUT_FRAGMENTCOMMENTLIST = 34;

  private static final int LAYOUT_FRAGMENTHOMERECOMMEND = 35;

  private static final int LAYOUT_FRAGMENTINDIESTOP = 36;

  private static final int LAYOUT_FRAGMENTMODALWEBVIEW = 37;

  private static final int LAYOUT_FRAGMENTTABROOT = 38;

  private static final int LAYOUT_FREERANKINGHEADERGRIDVIEW = 39;

  private static final int LAYOUT_GACHAEVENTDIALOG = 40;

  private static final int LAYOUT_HEADEREXTRASPACE = 41;

  private static final int LAYOUT_HIDERECOMMENDDIALOG = 42;

  private static final int LAYOUT_HOMERECOMMENDHEADER = 43;

  private static final int LAYOUT_HOMERECOMMENDPICKUPCATCHCOPY = 44;

  private static final int LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORS = 45;

  private static final int LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORSITEM = 46;

  private static final int LAYOUT_HOMERECOMMENDTABFRAGMENT = 47;

  private static final int LAYOUT_HOMERECOMMENDTHUMBNAIL = 48;

  private static final int LAYOUT_INDIESPRODUCTDETAIL = 49;

  private static final int LAYOUT_INTEGRATEDPRODUCTDETAILBOOKLISTTABS = 50;

  /**
   * 129 is only the starting capacity. SparseIntArray grows past it, so the number does not cap
   * how many entries it can hold.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(129);

  // Builds the binding for an internal layout id once the root view's layout tag has been checked.
  public static ViewDataBinding bindLayout(DataBindingComponent component, View view, int layoutId,
      Object tag) {
    // The internal id alone does not decide the class. Each case also checks the root's tag, which
    // names the resource folder and layout file, because one id can stand for the same layout in
    // several folders.
    switch(layoutId) {
      case  LAYOUT_ACTIVITYSPLASHMOVIEPLAY: {
        if ("layout/activity_splash_movie_play_0".equals(tag)) {
          Object viewIds = ActivitySplashMoviePlayBindingImpl.sViewsWithIds;
          // mapBindings walks the view tree once and returns an array of the given size. Slot 0 is
          // always the root, and the other slots are placed by sViewsWithIds and the tagged views.
          // The size must be greater than the highest index read below: here slot 2 is the
          // highest, so 3. A view of another type in a slot throws ClassCastException at its cast.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
              ActivitySplashMoviePlayBindingImpl.sViewsWithIds);
          ImageView image = (ImageView) bindings[1];
          PlayerView playerView = (PlayerView) bindings[2];
          ActivitySplashMoviePlayBindingImpl impl = new ActivitySplashMoviePlayBindingImpl(component, view,
              playerView);
          // -1L has all 64 bits set, so every expression in the dirty mask counts as changed
          // before the first bind. It is set before any tag clearing or invalidateAll so nothing
          // can run against a partly clear mask.
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          // Attaches this binding to the root view so it can be looked up from the view later. It
          // runs after the root's plain tag has been cleared and before the rebind is requested.
          impl.setRootTag(view);
          // This always comes last. Every field, contained binding and cleared tag is in place
          // before a full rebind is asked for. Moving it above setContainedBinding or the setTag
          // calls would request a bind on an object still being set up.
          impl.invalidateAll();
          return impl;
        }
        // The literal is the receiver of equals, so a null tag ends here as
        // IllegalArgumentException and never as NullPointerException. The message carries the
        // received tag, which names the layout actually inflated for this id.
        throw new IllegalArgumentException("The tag for activity_splash_movie_play is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORCOMMENTCOMPONENTVIEW: {
        if ("layout/author_comment_component_view_0".equals(tag)) {
          // This constructor maps its own views from the root, so no slot indices or tag clearing
          // appear here. Any change to its layout's views is handled inside that class.
          return new AuthorCommentComponentViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for author_comment_component_view is invalid. Received: " + tag);
      }
      case  LAYOUT_CAMPAIGNBANNERCOMPONENTVIEW: {
        if ("layout/campaign_banner_component_view_0".equals(tag)) {
          Object viewIds = CampaignBannerComponentViewBindingImpl.sViewsWithIds;
          // Two slots: the root and the image in slot 1.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null,
              CampaignBannerComponentViewBindingImpl.sViewsWithIds);
          ImageView image = (ImageView) bindings[1];
          CampaignBannerComponentViewBindingImpl impl = new CampaignBannerComponentViewBindingImpl(component,
              view, image);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for campaign_banner_component_view is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTACTIVITY: {
        if ("layout/comment_list_activity_0".equals(tag)) {
          return new CommentListActivityBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTHEADERITEM: {
        if ("layout/comment_list_header_item_0".equals(tag)) {
          return new CommentListHeaderItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_header_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTITEM: {
        if ("layout/comment_list_item_0".equals(tag)) {
          return new CommentListItemBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMENTLISTPAGINGFOOTER: {
        if ("layout/comment_list_paging_footer_0".equals(tag)) {
          return new CommentListPagingFooterBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for comment_list_paging_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONBANNERLOOPITEM: {
        if ("layout/common_banner_loop_item_0".equals(tag)) {
          Object viewIds = CommonBannerLoopItemBindingImpl.sViewsWithIds;
          // Six slots because slot 5 is the highest read image.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
              CommonBannerLoopItemBindingImpl.sViewsWithIds);
          ImageView secondImage = (ImageView) bindings[2];
          View overlayView = (View) bindings[3];
          ImageView thirdImage = (ImageView) bindings[4];
          ImageView fourthImage = (ImageView) bindings[5];
          ImageView firstImage = (ImageView) bindings[1];
          CommonBannerLoopItemBindingImpl impl = new CommonBannerLoopItemBindingImpl(component, view,
              overlayView);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for common_banner_loop_item is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONDIALOGSINGLELINEBTNLAYOUT: {
        if ("layout/common_dialog_single_line_btn_layout_0".equals(tag)) {
          return new CommonDialogSingleLineBtnLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for common_dialog_single_line_btn_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COMMONPERIODICGRIDLAYOUT: {
        if ("layout/common_periodic_grid_layout_0".equals(tag)) {
          return new CommonPeriodicGridLayoutBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for common_periodic_grid_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COUPONWEBVIEW: {
        if ("layout/coupon_webview_0".equals(tag)) {
          Object includes = CouponWebviewBindingImpl.sIncludes;
          // The fourth argument is the include table, so some slots hold child bindings instead of
          // views. Here slot 2 is a SimpleHeaderLayoutBinding, and casting it to a View would
          // fail.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, CouponWebviewBindingImpl.sIncludes,
              CouponWebviewBindingImpl.sViewsWithIds);
          FrameLayout secondFrame = (FrameLayout) bindings[3];
          SimpleHeaderLayoutBinding header = (SimpleHeaderLayoutBinding) bindings[2];
          FrameLayout firstFrame = (FrameLayout) bindings[1];
          CouponWebviewBindingImpl impl = new CouponWebviewBindingImpl(component, view, secondFrame, header,
              firstFrame);
          impl.mDirtyFlags = -1L;
          // Links the included header binding to this parent before invalidateAll. This way the
          // child is already attached when the first rebind is requested.
          impl.setContainedBinding(impl.header);
          // Clears the plain tag that mapBindings used to find this view, so the view carries no
          // layout marker afterward. In this method only views the binding keeps as fields, and
          // the root, have their tag cleared.
          impl.firstFrame.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for coupon_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_DAILYBONUSDIALOG: {
        if ("layout/daily_bonus_dialog_0".equals(tag)) {
          return new DailyBonusDialogBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for daily_bonus_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVIEWERTUTORIAL: {
        if ("layout/dialog_viewer_tutorial_0".equals(tag)) {
          Object viewIds = DialogViewerTutorialBindingImpl.sViewsWithIds;
          // Fifteen slots because the highest index read is 14, the Group. Slots 1 to 13 are the
          // images, texts and button in the order the casts below expect. Changing the layout's
          // view order means changing these indices together.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 15, null,
              DialogViewerTutorialBindingImpl.sViewsWithIds);
          ImageView secondImage = (ImageView) bindings[2];
          ImageView firstImage = (ImageView) bindings[1];
          TextView firstText = (TextView) bindings[3];
          ImageView sixthImage = (ImageView) bindings[12];
          ImageView fifthImage = (ImageView) bindings[11];
          TextView sixthText = (TextView) bindings[13];
          Group group = (Group) bindings[14];
          ImageView fourthImage = (ImageView) bindings[8];
          TextView thirdText = (TextView) bindings[7];
          Button button = (Button) bindings[6];
          TextView fourthText = (TextView) bindings[9];
          TextView fifthText = (TextView) bindings[10];
          ImageView thirdImage = (ImageView) bindings[4];
          TextView secondText = (TextView) bindings[5];
          DialogViewerTutorialBindingImpl impl = new DialogViewerTutorialBindingImpl(component, view, firstImage,
              fifthImage, group, thirdText, button, fourthText, fifthText);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dialog_viewer_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDEBUTTONLAYOUT: {
        if ("layout/end_guide_button_layout_0".equals(tag)) {
          Object viewIds = DradeDexButtonLayoutBindingImpl.sViewsWithIds;
          // Twelve slots: the highest index read is 11, the third text, and slot 0 is the root
          // ConstraintLayout.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 12, null,
              DradeDexButtonLayoutBindingImpl.sViewsWithIds);
          // The root in slot 0 is kept as the rootLayout field. Below, it is cleared through
          // impl.rootLayout instead of a cast of bindings[0].
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[5];
          View thirdView = (View) bindings[6];
          TextView secondText = (TextView) bindings[7];
          ConstraintLayout thirdLayout = (ConstraintLayout) bindings[9];
          View fifthView = (View) bindings[10];
          TextView thirdText = (TextView) bindings[11];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[1];
          View firstView = (View) bindings[2];
          TextView firstText = (TextView) bindings[3];
          View secondView = (View) bindings[4];
          View fourthView = (View) bindings[8];
          DradeDexButtonLayoutBindingImpl impl = new DradeDexButtonLayoutBindingImpl(component, view, rootLayout,
              secondLayout, thirdView, secondText, thirdLayout, fifthView, thirdText, firstLayout, firstView,
              firstText, secondView, fourthView);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_button_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDELAPCONTAINERVIEW: {
        if ("layout/end_guide_lap_container_view_0".equals(tag)) {
          Object viewIds = DradeDexLapContainerViewBindingImpl.sViewsWithIds;
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null,
              DradeDexLapContainerViewBindingImpl.sViewsWithIds);
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          LinearLayout container = (LinearLayout) bindings[1];
          DradeDexLapContainerViewBindingImpl impl = new DradeDexLapContainerViewBindingImpl(component, view,
              rootLayout, container);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_lap_container_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTBOOKVIEW: {
        if ("layout/end_guide_next_book_view_0".equals(tag)) {
          Object viewIds = DradeDexNextBookViewBindingImpl.sViewsWithIds;
          // The single root is wrapped in a one-element array for the constructor that takes an
          // array of roots. Nothing is mapped or cleared in this method for this layout.
          View[] views = {view};
          return new DradeDexNextBookViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_book_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTEPISODEVIEW: {
        if ("layout/end_guide_next_episode_view_0".equals(tag)) {
          return new DradeDexNextEpisodeViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_episode_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTREMINDVIEW: {
        if ("layout/end_guide_next_remind_view_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexNextRemindViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWITEM: {
        if ("layout/end_guide_next_remind_view_item_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewItemBindingImpl.sViewsWithIds;
          // Ten slots because slot 9 is the highest read. The root, the image in slot 2 and the
          // view in slot 1 are the only views whose tags are cleared below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
              DradeDexNextRemindViewItemBindingImpl.sViewsWithIds);
          TextView firstText = (TextView) bindings[6];
          AppCompatImageView secondIcon = (AppCompatImageView) bindings[5];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView image = (ImageView) bindings[2];
          View firstView = (View) bindings[1];
          Button button = (Button) bindings[8];
          View secondView = (View) bindings[9];
          TextView secondText = (TextView) bindings[7];
          AppCompatImageView firstIcon = (AppCompatImageView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[3];
          DradeDexNextRemindViewItemBindingImpl impl = new DradeDexNextRemindViewItemBindingImpl(component,
              view, firstText, secondIcon, rootLayout, image, firstView, button, secondView, secondText,
              firstIcon, frame);
          impl.mDirtyFlags = -1L;
          // Only these three views have their tags cleared here. The other fields passed to the
          // constructor keep their tags.
          impl.rootLayout.setTag(null);
          impl.image.setTag(null);
          impl.firstView.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDENEXTREMINDVIEWOLD: {
        if ("layout/end_guide_next_remind_view_old_0".equals(tag)) {
          Object viewIds = DradeDexNextRemindViewOldBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexNextRemindViewOldBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_next_remind_view_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERATINGCOMMENTVIEW: {
        if ("layout/end_guide_rating_comment_view_0".equals(tag)) {
          Object viewIds = DradeDexRatingCommentViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexRatingCommentViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_rating_comment_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDBOOKITEM: {
        if ("layout/end_guide_recommend_book_item_0".equals(tag)) {
          Object viewIds = DradeDexRecommendBookItemBindingImpl.sViewsWithIds;
          // Eight slots because slot 7, the frame, is the highest read. Six of the fields passed
          // in are then cleared.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
              DradeDexRecommendBookItemBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[7];
          ImageView firstImage = (ImageView) bindings[1];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView secondImage = (ImageView) bindings[2];
          ImageView thirdImage = (ImageView) bindings[3];
          TextView secondText = (TextView) bindings[5];
          ConstraintLayout innerLayout = (ConstraintLayout) bindings[6];
          TextView firstText = (TextView) bindings[4];
          DradeDexRecommendBookItemBindingImpl impl = new DradeDexRecommendBookItemBindingImpl(component,
              view, frame, firstImage, rootLayout, secondImage, thirdImage, secondText, firstText);
          impl.mDirtyFlags = -1L;
          impl.firstImage.setTag(null);
          impl.rootLayout.setTag(null);
          impl.secondImage.setTag(null);
          impl.thirdImage.setTag(null);
          impl.secondText.setTag(null);
          impl.firstText.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_book_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDBOOKVIEW: {
        if ("layout/end_guide_recommend_book_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendBookViewBindingImpl.sViewsWithIds;
          // Five slots: slot 4 is the RecyclerView and slot 3 the DradeDexI2ILabelTextView. A
          // layout change to either view's type breaks its cast here.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
              DradeDexRecommendBookViewBindingImpl.sViewsWithIds);
          RecyclerView recyclerView = (RecyclerView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[1];
          DradeDexI2ILabelTextView labelText = (DradeDexI2ILabelTextView) bindings[3];
          TextView text = (TextView) bindings[2];
          DradeDexRecommendBookViewBindingImpl impl = new DradeDexRecommendBookViewBindingImpl(component,
              view, recyclerView, frame, labelText, text);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_book_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDITEMVIEW: {
        if ("layout/end_guide_recommend_item_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendItemViewBindingImpl.sViewsWithIds;
          // Seven slots because slot 6, the text, is the highest read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
              DradeDexRecommendItemViewBindingImpl.sViewsWithIds);
          AppCompatImageView secondIcon = (AppCompatImageView) bindings[5];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          ImageView image = (ImageView) bindings[2];
          View overlayView = (View) bindings[1];
          AppCompatImageView firstIcon = (AppCompatImageView) bindings[4];
          FrameLayout frame = (FrameLayout) bindings[3];
          TextView text = (TextView) bindings[6];
          DradeDexRecommendItemViewBindingImpl impl = new DradeDexRecommendItemViewBindingImpl(component,
              view, secondIcon, rootLayout, image, overlayView, firstIcon, frame, text);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.image.setTag(null);
          impl.overlayView.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDVIEW: {
        if ("layout/end_guide_recommend_view_0".equals(tag)) {
          Object viewIds = DradeDexRecommendViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexRecommendViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_recommend_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERELATEDVIEW: {
        if ("layout/end_guide_related_view_0".equals(tag)) {
          Object viewIds = DradeDexRelatedViewBindingImpl.sViewsWithIds;
          View[] views = {view};
          return new DradeDexRelatedViewBindingImpl(component, views);
        }
        throw new IllegalArgumentException("The tag for end_guide_related_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDETAGLISTVIEW: {
        if ("layout/end_guide_tag_list_view_0".equals(tag)) {
          Object viewIds = DradeDexTagListViewBindingImpl.sViewsWithIds;
          // Three slots: slot 1 is the title and slot 2 the RecyclerView. The root is cleared by
          // cast and the title through its field.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 3, null,
              DradeDexTagListViewBindingImpl.sViewsWithIds);
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView title = (TextView) bindings[1];
          DradeDexTagListViewBindingImpl impl = new DradeDexTagListViewBindingImpl(component, view, recyclerView,
              title);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.title.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_tag_list_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDETOPBODYVIEW: {
        if ("layout/end_guide_top_body_view_0".equals(tag)) {
          Object viewIds = DradeDexTopBodyViewBindingImpl.sViewsWithIds;
          // Eight slots. Slot 5 must stay an ImageMaskedImageView and slot 4 a ProgressBar for
          // these casts to hold.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
              DradeDexTopBodyViewBindingImpl.sViewsWithIds);
          TextView fourthText = (TextView) bindings[7];
          ImageMaskedImageView maskedImage = (ImageMaskedImageView) bindings[5];
          ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
          TextView thirdText = (TextView) bindings[6];
          ProgressBar progressBar = (ProgressBar) bindings[4];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          DradeDexTopBodyViewBindingImpl impl = new DradeDexTopBodyViewBindingImpl(component, view, fourthText,
              maskedImage, contentLayout, thirdText, progressBar, secondText, firstText, rootLayout);
          impl.mDirtyFlags = -1L;
          impl.contentLayout.setTag(null);
          impl.secondText.setTag(null);
          impl.firstText.setTag(null);
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_top_body_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDEVIEW: {
        if ("layout/end_guide_view_0".equals(tag)) {
          return new DradeDexViewBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for end_guide_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDEVIEW2: {
        if ("layout/end_guide_view2_0".equals(tag)) {
          Object viewIds = DradeDexView2BindingImpl.sViewsWithIds;
          // Nine slots because slot 8 is the highest read. The root and the three views in slots 1
          // to 3 are cleared below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
              DradeDexView2BindingImpl.sViewsWithIds);
          View fourthView = (View) bindings[8];
          LinearLayout thirdContainer = (LinearLayout) bindings[7];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          NestedScrollView scrollView = (NestedScrollView) bindings[6];
          LinearLayout secondContainer = (LinearLayout) bindings[5];
          View thirdView = (View) bindings[3];
          View secondView = (View) bindings[2];
          View firstView = (View) bindings[1];
          LinearLayout firstContainer = (LinearLayout) bindings[4];
          DradeDexView2BindingImpl impl = new DradeDexView2BindingImpl(component, view, fourthView,
              thirdContainer, rootLayout, thirdView, secondView, firstView);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.thirdView.setTag(null);
          impl.secondView.setTag(null);
          impl.firstView.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for end_guide_view2 is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDDIALOGFRAGMENT: {
        if ("layout/dradedex_recommend_dialog_fragment_0".equals(tag)) {
          Object viewIds = DradedexRecommendDialogFragmentBindingImpl.sViewsWithIds;
          // Thirteen slots because slot 12 is the highest read. Slot 9 must be an
          // AspectRatioImageView.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 13, null,
              DradedexRecommendDialogFragmentBindingImpl.sViewsWithIds);
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[6];
          ImageView secondImage = (ImageView) bindings[8];
          TextView thirdText = (TextView) bindings[7];
          ImageView firstImage = (ImageView) bindings[1];
          View overlayView = (View) bindings[2];
          ImageView fourthImage = (ImageView) bindings[12];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[3];
          TextView firstText = (TextView) bindings[4];
          ImageView thirdImage = (ImageView) bindings[10];
          TextView fourthText = (TextView) bindings[11];
          TextView secondText = (TextView) bindings[5];
          AspectRatioImageView thumbnail = (AspectRatioImageView) bindings[9];
          DradedexRecommendDialogFragmentBindingImpl impl = new DradedexRecommendDialogFragmentBindingImpl(component,
              view, secondLayout, thirdText, overlayView, thirdImage, fourthText, thumbnail);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dradedex_recommend_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ENDGUIDERECOMMENDMANUALDIALOGFRAGMENT: {
        if ("layout/dradedex_recommend_manual_dialog_fragment_0".equals(tag)) {
          Object viewIds = DradedexRecommendManualDialogFragmentBindingImpl.sViewsWithIds;
          // Nine slots. Slot 1 is the AspectRatioImageView and slot 8 the highest index read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null,
              DradedexRecommendManualDialogFragmentBindingImpl.sViewsWithIds);
          ImageView firstImage = (ImageView) bindings[3];
          Space space = (Space) bindings[2];
          ImageView thirdImage = (ImageView) bindings[7];
          View overlayView = (View) bindings[8];
          TextView firstText = (TextView) bindings[5];
          ImageView secondImage = (ImageView) bindings[4];
          TextView secondText = (TextView) bindings[6];
          AspectRatioImageView thumbnail = (AspectRatioImageView) bindings[1];
          DradedexRecommendManualDialogFragmentBindingImpl impl = new DradedexRecommendManualDialogFragmentBindingImpl(component,
              view, firstImage, overlayView, firstText, secondImage, secondText, thumbnail);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for dradedex_recommend_manual_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FOOTEREXTRASPACE: {
        if ("layout/footer_extra_space_0".equals(tag)) {
          return new FooterExtraSpaceBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for footer_extra_space is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMMENTLIST: {
        if ("layout/fragment_comment_list_0".equals(tag)) {
          Object viewIds = FragmentCommentListBindingImpl.sViewsWithIds;
          // Two slots: the root in slot 0 and the RecyclerView in slot 1.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null,
              FragmentCommentListBindingImpl.sViewsWithIds);
          RecyclerView commentList = (RecyclerView) bindings[1];
          FragmentCommentListBindingImpl impl = new FragmentCommentListBindingImpl(component, view, commentList);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_comment_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMERECOMMEND: {
        if ("layout/fragment_home_recommend_0".equals(tag)) {
          Object includes = FragmentHomeRecommendBindingImpl.sIncludes;
          // Eleven slots because slot 10, the image, is the highest read. Slot 4 holds the
          // included NotificationBottomLayoutBinding, not a view.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, FragmentHomeRecommendBindingImpl.sIncludes,
              FragmentHomeRecommendBindingImpl.sViewsWithIds);
          ProgressBar secondProgressBar = (ProgressBar) bindings[3];
          ConstraintLayout secondLayout = (ConstraintLayout) bindings[6];
          View secondView = (View) bindings[8];
          AppCompatImageView icon = (AppCompatImageView) bindings[9];
          ConstraintLayout firstLayout = (ConstraintLayout) bindings[5];
          ImageView image = (ImageView) bindings[10];
          View firstView = (View) bindings[7];
          NotificationBottomLayoutBinding notificationBottom = (NotificationBottomLayoutBinding) bindings[4];
          RecyclerView recyclerView = (RecyclerView) bindings[1];
          ProgressBar firstProgressBar = (ProgressBar) bindings[2];
          FragmentHomeRecommendBindingImpl impl = new FragmentHomeRecommendBindingImpl(component, view,
              secondProgressBar, secondView, icon, firstLayout, image, firstView, notificationBottom,
              recyclerView, firstProgressBar);
          impl.mDirtyFlags = -1L;
          impl.secondProgressBar.setTag(null);
          // The included notification binding is linked first, then the bound views and the
          // RelativeLayout root are cleared. The order among the setTag calls does not matter, but
          // all of them must precede setRootTag and invalidateAll.
          impl.setContainedBinding(impl.notificationBottom);
          impl.recyclerView.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          impl.firstProgressBar.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_home_recommend is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINDIESTOP: {
        if ("layout/fragment_indies_top_0".equals(tag)) {
          Object viewIds = FragmentIndiesTopBindingImpl.sViewsWithIds;
          // Five slots. Slot 3 is a ComposeView, so the layout must keep that type there for the
          // cast to hold.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
              FragmentIndiesTopBindingImpl.sViewsWithIds);
          ComposeView composeView = (ComposeView) bindings[3];
          LinearLayout container = (LinearLayout) bindings[2];
          ProgressBar progressBar = (ProgressBar) bindings[4];
          RecyclerView recyclerView = (RecyclerView) bindings[1];
          FragmentIndiesTopBindingImpl impl = new FragmentIndiesTopBindingImpl(component, view, container,
              progressBar, recyclerView);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_indies_top is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMODALWEBVIEW: {
        if ("layout/fragment_modal_webview_0".equals(tag)) {
          Object includes = FragmentModalWebviewBindingImpl.sIncludes;
          // Seven slots with the include table. Slots 3 and 4 are two separate child bindings,
          // HeaderLayoutBinding and WebviewCautionHeaderBinding, and slot 6 is the highest read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, FragmentModalWebviewBindingImpl.sIncludes,
              FragmentModalWebviewBindingImpl.sViewsWithIds);
          WebviewCautionHeaderBinding cautionHeader = (WebviewCautionHeaderBinding) bindings[4];
          ComposeView composeView = (ComposeView) bindings[6];
          FrameLayout secondFrame = (FrameLayout) bindings[5];
          HeaderLayoutBinding header = (HeaderLayoutBinding) bindings[3];
          FrameLayout firstFrame = (FrameLayout) bindings[1];
          TitleProgressBar progressBar = (TitleProgressBar) bindings[2];
          FragmentModalWebviewBindingImpl impl = new FragmentModalWebviewBindingImpl(component, view,
              cautionHeader, composeView, secondFrame, header, firstFrame, progressBar);
          impl.mDirtyFlags = -1L;
          // Each included binding is linked on its own; only the two linked here become children
          // of this binding.
          impl.setContainedBinding(impl.cautionHeader);
          impl.setContainedBinding(impl.header);
          impl.firstFrame.setTag(null);
          ((RelativeLayout) bindings[0]).setTag(null);
          impl.progressBar.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_modal_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTABROOT: {
        if ("layout/fragment_tab_root_0".equals(tag)) {
          // One slot with no include or id table, so slot 0 is the root itself. That root is the
          // FrameLayout kept as container. Its tag is cleared through impl.container, not a cast
          // of bindings[0].
          FrameLayout container = (FrameLayout) ViewDataBinding.mapBindings(component, view, 1, null, null)[0];
          FragmentTabRootBindingImpl impl = new FragmentTabRootBindingImpl(component, view, container);
          impl.mDirtyFlags = -1L;
          impl.container.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for fragment_tab_root is invalid. Received: " + tag);
      }
      case  LAYOUT_FREERANKINGHEADERGRIDVIEW: {
        if ("layout/free_ranking_header_gridview_0".equals(tag)) {
          Object viewIds = FreeRankingHeaderGridviewBindingImpl.sViewsWithIds;
          // Four slots. Slot 2 must be a HeaderFooterGridView and the root a LinearLayout, as cast
          // below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
              FreeRankingHeaderGridviewBindingImpl.sViewsWithIds);
          View secondView = (View) bindings[3];
          HeaderFooterGridView gridView = (HeaderFooterGridView) bindings[2];
          View firstView = (View) bindings[1];
          FreeRankingHeaderGridviewBindingImpl impl = new FreeRankingHeaderGridviewBindingImpl(component,
              view, secondView, gridView, firstView);
          impl.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for free_ranking_header_gridview is invalid. Received: " + tag);
      }
      case  LAYOUT_GACHAEVENTDIALOG: {
        if ("layout/gacha_event_dialog_0".equals(tag)) {
          return new GachaEventDialogBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for gacha_event_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADEREXTRASPACE: {
        if ("layout/header_extra_space_0".equals(tag)) {
          return new HeaderExtraSpaceBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for header_extra_space is invalid. Received: " + tag);
      }
      case  LAYOUT_HIDERECOMMENDDIALOG: {
        // Both hide_recommend_dialog variants share internal id 42, so the tag alone picks the
        // class. The "layout-sw600dp/" tag builds HideRecommendDialogBindingSw600dpImpl and the
        // plain "layout/" tag builds HideRecommendDialogBindingImpl. Any other tag, null included,
        // reaches the throw below. Each branch casts slots against its own layout, so a slot
        // change in one folder's layout must be mirrored only in that branch.
        if ("layout-sw600dp/hide_recommend_dialog_0".equals(tag)) {
          Object viewIds = HideRecommendDialogBindingSw600dpImpl.sViewsWithIds;
          // Six slots for the sw600dp layout. The root is a LinearLayout in slot 0, kept as
          // rootLayout.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
              HideRecommendDialogBindingSw600dpImpl.sViewsWithIds);
          LinearLayout innerLayout = (LinearLayout) bindings[1];
          ListView listView = (ListView) bindings[5];
          View divider = (View) bindings[4];
          LinearLayout rootLayout = (LinearLayout) bindings[0];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          HideRecommendDialogBindingSw600dpImpl impl = new HideRecommendDialogBindingSw600dpImpl(component,
              view, listView, divider, rootLayout, secondText);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        if ("layout/hide_recommend_dialog_0".equals(tag)) {
          Object viewIds = HideRecommendDialogBindingImpl.sViewsWithIds;
          // Six slots for the default layout, with the same slot types as the sw600dp branch
          // above.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
              HideRecommendDialogBindingImpl.sViewsWithIds);
          LinearLayout innerLayout = (LinearLayout) bindings[1];
          ListView listView = (ListView) bindings[5];
          View divider = (View) bindings[4];
          LinearLayout rootLayout = (LinearLayout) bindings[0];
          TextView secondText = (TextView) bindings[3];
          TextView firstText = (TextView) bindings[2];
          HideRecommendDialogBindingImpl impl = new HideRecommendDialogBindingImpl(component, view, listView,
              divider, rootLayout, secondText);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for hide_recommend_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDHEADER: {
        if ("layout/home_recommend_header_0".equals(tag)) {
          Object viewIds = HomeRecommendHeaderBindingImpl.sViewsWithIds;
          // Eleven slots because slot 10, the text, is the highest read. Only the root is cleared
          // here.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null,
              HomeRecommendHeaderBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[2];
          ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
          View firstView = (View) bindings[4];
          ConstraintLayout innerLayout = (ConstraintLayout) bindings[1];
          ImageView fourthImage = (ImageView) bindings[9];
          ImageView thirdImage = (ImageView) bindings[8];
          View thirdView = (View) bindings[7];
          TextView text = (TextView) bindings[10];
          ImageView secondImage = (ImageView) bindings[6];
          View secondView = (View) bindings[5];
          ImageView firstImage = (ImageView) bindings[3];
          HomeRecommendHeaderBindingImpl impl = new HomeRecommendHeaderBindingImpl(component, view, frame,
              rootLayout, firstView, innerLayout, fourthImage, thirdImage, thirdView, text, secondImage,
              secondView, firstImage);
          impl.mDirtyFlags = -1L;
          impl.rootLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_header is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDPICKUPCATCHCOPY: {
        if ("layout/home_recommend_pick_up_catch_copy_0".equals(tag)) {
          Object viewIds = HomeRecommendPickUpCatchCopyBindingImpl.sViewsWithIds;
          // Six slots because slot 5 is the highest read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
              HomeRecommendPickUpCatchCopyBindingImpl.sViewsWithIds);
          TextView firstText = (TextView) bindings[3];
          TextView thirdText = (TextView) bindings[5];
          ImageView image = (ImageView) bindings[1];
          View overlayView = (View) bindings[2];
          TextView secondText = (TextView) bindings[4];
          HomeRecommendPickUpCatchCopyBindingImpl impl = new HomeRecommendPickUpCatchCopyBindingImpl(component,
              view, firstText, thirdText, image, overlayView, secondText);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_pick_up_catch_copy is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORS: {
        if ("layout/home_recommend_subscribed_authors_0".equals(tag)) {
          Object viewIds = HomeRecommendSubscribedAuthorsBindingImpl.sViewsWithIds;
          // Four slots. The RecyclerView in slot 2 and the text in slot 1 are cleared along with
          // the root.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
              HomeRecommendSubscribedAuthorsBindingImpl.sViewsWithIds);
          TextView secondText = (TextView) bindings[3];
          RecyclerView recyclerView = (RecyclerView) bindings[2];
          TextView firstText = (TextView) bindings[1];
          HomeRecommendSubscribedAuthorsBindingImpl impl = new HomeRecommendSubscribedAuthorsBindingImpl(component,
              view, recyclerView, firstText);
          impl.mDirtyFlags = -1L;
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.recyclerView.setTag(null);
          impl.firstText.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_subscribed_authors is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDSUBSCRIBEDAUTHORSITEM: {
        if ("layout/home_recommend_subscribed_authors_item_0".equals(tag)) {
          Object viewIds = HomeRecommendSubscribedAuthorsItemBindingImpl.sViewsWithIds;
          // Seven slots because slot 6 is the highest read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
              HomeRecommendSubscribedAuthorsItemBindingImpl.sViewsWithIds);
          LinearLayout firstContainer = (LinearLayout) bindings[4];
          TextView secondText = (TextView) bindings[3];
          TextView thirdText = (TextView) bindings[5];
          ImageView image = (ImageView) bindings[1];
          TextView firstText = (TextView) bindings[2];
          LinearLayout secondContainer = (LinearLayout) bindings[6];
          HomeRecommendSubscribedAuthorsItemBindingImpl impl = new HomeRecommendSubscribedAuthorsItemBindingImpl(component,
              view, secondText, image, firstText);
          impl.mDirtyFlags = -1L;
          impl.secondText.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.image.setTag(null);
          impl.firstText.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_subscribed_authors_item is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDTABFRAGMENT: {
        if ("layout/home_recommend_tab_fragment_0".equals(tag)) {
          Object includes = HomeRecommendTabFragmentBindingImpl.sIncludes;
          // Five slots with the include table. Slot 2 is the HomeRecommendHeaderBinding child
          // binding, slot 0 the root and slot 4 the highest view read.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, HomeRecommendTabFragmentBindingImpl.sIncludes,
              HomeRecommendTabFragmentBindingImpl.sViewsWithIds);
          HomeRecommendHeaderBinding header = (HomeRecommendHeaderBinding) bindings[2];
          FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[3];
          ConstraintLayout contentLayout = (ConstraintLayout) bindings[1];
          // The root of this layout is a SwipeRefreshLayout in slot 0 and is kept as a field. It
          // is cleared through impl.swipeRefreshLayout below instead of a cast of bindings[0].
          SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
          View overlayView = (View) bindings[4];
          HomeRecommendTabFragmentBindingImpl impl = new HomeRecommendTabFragmentBindingImpl(component, view,
              header, contentLayout, swipeRefreshLayout, overlayView);
          impl.mDirtyFlags = -1L;
          // The header child is linked before the content layout and root tags are cleared. All of
          // it is done before invalidateAll.
          impl.setContainedBinding(impl.header);
          impl.contentLayout.setTag(null);
          impl.swipeRefreshLayout.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_tab_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_HOMERECOMMENDTHUMBNAIL: {
        if ("layout/home_recommend_thumbnail_0".equals(tag)) {
          Object viewIds = HomeRecommendThumbnailBindingImpl.sViewsWithIds;
          // Eight slots are not needed here; the highest slot is 4, the frame, so five. The three
          // images and the root have their tags cleared.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null,
              HomeRecommendThumbnailBindingImpl.sViewsWithIds);
          FrameLayout frame = (FrameLayout) bindings[4];
          ImageView firstImage = (ImageView) bindings[1];
          ImageView secondImage = (ImageView) bindings[2];
          ImageView thirdImage = (ImageView) bindings[3];
          HomeRecommendThumbnailBindingImpl impl = new HomeRecommendThumbnailBindingImpl(component, view,
              frame, firstImage, secondImage, thirdImage);
          impl.mDirtyFlags = -1L;
          impl.firstImage.setTag(null);
          impl.secondImage.setTag(null);
          ((ConstraintLayout) bindings[0]).setTag(null);
          impl.thirdImage.setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for home_recommend_thumbnail is invalid. Received: " + tag);
      }
      case  LAYOUT_INDIESPRODUCTDETAIL: {
        if ("layout/indies_product_detail_0".equals(tag)) {
          return new IndiesProductDetailBindingImpl(view, component);
        }
        throw new IllegalArgumentException("The tag for indies_product_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_INTEGRATEDPRODUCTDETAILBOOKLISTTABS: {
        if ("layout/integrated_product_detail_book_list_tabs_0".equals(tag)) {
          Object viewIds = IntegratedProductDetailBookListTabsBindingImpl.sViewsWithIds;
          // Eight slots because slot 7, the second indicator, is the highest read. The root is a
          // LinearLayout, as cast below.
          Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
              IntegratedProductDetailBookListTabsBindingImpl.sViewsWithIds);
          ConstraintLayout firstTab = (ConstraintLayout) bindings[2];
          View firstTabIndicator = (View) bindings[4];
          TextView firstTabText = (TextView) bindings[3];
          ConstraintLayout secondTab = (ConstraintLayout) bindings[5];
          View secondTabIndicator = (View) bindings[7];
          TextView secondTabText = (TextView) bindings[6];
          ConstraintLayout tabsLayout = (ConstraintLayout) bindings[1];
          IntegratedProductDetailBookListTabsBindingImpl impl = new IntegratedProductDetailBookListTabsBindingImpl(component,
              view, firstTabIndicator, secondTabIndicator);
          impl.mDirtyFlags = -1L;
          ((LinearLayout) bindings[0]).setTag(null);
          impl.setRootTag(view);
          impl.invalidateAll();
          return impl;
        }
        throw new IllegalArgumentException("The tag for integrated_product_detail_book_list_tabs is invalid. Received: " + tag);
      }
    }
    // An id with no case, meaning anything outside 1 to 50, returns null instead of throwing.
    // Callers must treat null as "not a layout this mapper knows".
    return null;
  }

}
