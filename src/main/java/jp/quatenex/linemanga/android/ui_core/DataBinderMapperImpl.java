/*
 * Turns a layout resource id and its inflated root view, or root views, into the matching data
 * binding object for the sixteen layouts of this module, and answers the reverse lookups that
 * callers of a DataBinderMapper use. getDataBinder first translates the resource id through
 * layoutIds into a small local constant, then checks that the root's tag names that same layout
 * before it builds the binding. An unknown id yields null, while a known id with a missing or
 * mismatched tag throws. getLayoutId and convertBrIdToString read the static tables in the two
 * nested classes, and collectDependencies hands back the base adapters mapper. All tables are
 * filled once in static initializers when the class loads.
 */
package jp.quatenex.linemanga.android.ui_core;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.MapperSupport;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quatenex.linemanga.android.ui_core.databinding.CoinPurchaseShortageConfirmButtonBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CommonBannerItemBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CommonDialogListItemBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorNoUseItemBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorPercentItemBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorPopupBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.HeaderLayoutLineNoticeBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.LineMangaWebviewBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationBottomLayoutBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.NotificationPermissionCoinDialogFragmentBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.PurchaseAnimationLayoutBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.ViewRatingBindingImpl;
import jp.quatenex.linemanga.android.ui_core.databinding.WebviewFragmentBindingImpl;
import jp.quatenex.linemanga.android.ui_core.ui.viewer.AspectRatioImageView;
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout;
import jp.quatenex.linemanga.android.ui_core.widget.ImageMaskedImageView;

/**
 * Holds no instance fields; every lookup goes through the static tables, so any two instances
 * behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local switch keys are numbered 1 to 16 in layout-name order, and 0 is left out on purpose:
     * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as a layout this
     * mapper does not handle.
     */
    private static final int LAYOUT_COINPURCHASESHORTAGECONFIRMBUTTON = 1;
    private static final int LAYOUT_COMMONBANNERITEM = 2;
    private static final int LAYOUT_COMMONDIALOG = 3;
    private static final int LAYOUT_COMMONDIALOGLISTITEM = 4;
    private static final int LAYOUT_COUPONSELECTOR = 5;
    private static final int LAYOUT_COUPONSELECTORNOUSEITEM = 6;
    private static final int LAYOUT_COUPONSELECTORPERCENTITEM = 7;
    private static final int LAYOUT_COUPONSELECTORPOPUP = 8;
    private static final int LAYOUT_HEADERLAYOUT = 9;
    private static final int LAYOUT_HEADERLAYOUTLINENOTICE = 10;
    private static final int LAYOUT_LINEMANGAWEBVIEW = 11;
    private static final int LAYOUT_NOTIFICATIONBOTTOMLAYOUT = 12;
    private static final int LAYOUT_NOTIFICATIONPERMISSIONCOINDIALOGFRAGMENT = 13;
    private static final int LAYOUT_PURCHASEANIMATIONLAYOUT = 14;
    private static final int LAYOUT_VIEWRATING = 15;
    private static final int LAYOUT_WEBVIEWFRAGMENT = 16;

    /**
     * Maps each R.layout id of this module to its local constant, and the initial capacity of 16
     * fits the sixteen entries put below. A layout missing here is never bound by this mapper,
     * even if the switch has a case for it.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(16);

    static {
        // Each layout needs three entries that agree with one another: one here, a case in
        // getDataBinder, and a tag key in InnerLayoutIdLookup that is the same string the case
        // compares against.
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.coin_purchase_shortage_confirm_button, LAYOUT_COINPURCHASESHORTAGECONFIRMBUTTON);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.common_banner_item, LAYOUT_COMMONBANNERITEM);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.common_dialog, LAYOUT_COMMONDIALOG);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.common_dialog_list_item, LAYOUT_COMMONDIALOGLISTITEM);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector, LAYOUT_COUPONSELECTOR);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_no_use_item, LAYOUT_COUPONSELECTORNOUSEITEM);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_percent_item, LAYOUT_COUPONSELECTORPERCENTITEM);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_popup, LAYOUT_COUPONSELECTORPOPUP);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.header_layout, LAYOUT_HEADERLAYOUT);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.header_layout_line_notice, LAYOUT_HEADERLAYOUTLINENOTICE);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.line_manga_webview, LAYOUT_LINEMANGAWEBVIEW);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.notification_bottom_layout, LAYOUT_NOTIFICATIONBOTTOMLAYOUT);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.notification_permission_coin_dialog_fragment, LAYOUT_NOTIFICATIONPERMISSIONCOINDIALOGFRAGMENT);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.purchase_animation_layout, LAYOUT_PURCHASEANIMATIONLAYOUT);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.view_rating, LAYOUT_VIEWRATING);
        layoutIds.put(jp.quatenex.linemanga.android.ui_core.R.layout.webview_fragment, LAYOUT_WEBVIEWFRAGMENT);
    }

    /**
     * Builds the binding for a layout whose inflation gives a single root. For example,
     * R.layout.common_dialog maps to 3, the root's tag must equal "layout/common_dialog_0", and a
     * CommonDialogBindingImpl built over 11 mapped slots is returned.
     */
    @Override
    public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
        // An id that is not in layoutIds gives 0, which skips the switch and ends in the null
        // return at the bottom.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read once before the switch, and each case then compares it with the
            // single layout string its root carries.
            final Object tag = view.getTag();
            if(tag == null) {
                // A root with no tag throws a plain RuntimeException before any case runs, which
                // keeps it apart from the IllegalArgumentException each case throws for a wrong
                // tag.
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a binding or throws, so no case ever falls through into
            // the next one.
            switch(localizedLayoutId) {
                case  LAYOUT_COINPURCHASESHORTAGECONFIRMBUTTON: {
                    // equals is called on the string literal, so a tag that is not a String just
                    // fails the match and reaches the throw below.
                    if ("layout/coin_purchase_shortage_confirm_button_0".equals(tag)) {
                        // This case, header_layout and line_manga_webview pass the bare root to a
                        // constructor that takes the view first; this method does no slot mapping,
                        // tag clearing or invalidateAll for them.
                        return new CoinPurchaseShortageConfirmButtonBindingImpl(view, bindingComponent);
                    }
                    // Reached when the id is known but the root's tag is some other string; the
                    // message shows the tag that was received.
                    throw new IllegalArgumentException("The tag for coin_purchase_shortage_confirm_button is invalid. Received: " + tag);
                }
                // Each mapping case repeats one order of steps: map the slots, build the binding,
                // clear the root's layout tag where the case does so, link the binding to the
                // root, then invalidate.
                case  LAYOUT_COMMONBANNERITEM: {
                    if ("layout/common_banner_item_0".equals(tag)) {
                        // mapBindings fills an array of 6 slots, with the root in slot 0. The
                        // highest index read below is 5, so 6 is the smallest count that holds it,
                        // and a smaller count would throw ArrayIndexOutOfBoundsException.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 6, null, CommonBannerItemBindingImpl.sViewsWithIds);
                        // the casts check the type of each mapped view
                        ImageView view1 = (ImageView) bindings[3];
                        ImageView view2 = (ImageView) bindings[4];
                        ImageView view3 = (ImageView) bindings[5];
                        ImageView view4 = (ImageView) bindings[1];
                        AspectRatioLayout layout1 = (AspectRatioLayout) bindings[2];
                        CommonBannerItemBindingImpl binding = new CommonBannerItemBindingImpl(bindingComponent, view, 0);
                        ((RelativeLayout) bindings[0]).setTag(null);
                        // Links the new binding to the root view once the layout tag has been
                        // cleared from that root.
                        MapperSupport.setRootTag(binding, view);
                        // Marks the binding's bindings as invalid, so the bound views get
                        // refreshed from the current variables on the next rebind.
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for common_banner_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMONDIALOG: {
                    if ("layout/common_dialog_0".equals(tag)) {
                        // Eleven slots for common_dialog. Slots 1 to 10 reach the constructor in
                        // the order it declares, not in index order; for example, bindings[10] is
                        // the fifth view argument. Swapping two arguments of the same type would
                        // bind views to the wrong fields without any error.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 11, null, CommonDialogBindingImpl.sViewsWithIds);
                        LinearLayout layout1 = (LinearLayout) bindings[1];
                        LinearLayout layout2 = (LinearLayout) bindings[6];
                        TextView view1 = (TextView) bindings[7];
                        View view2 = (View) bindings[8];
                        LinearLayout layout3 = (LinearLayout) bindings[10];
                        LinearLayout layout4 = (LinearLayout) bindings[5];
                        ListView view3 = (ListView) bindings[4];
                        TextView view4 = (TextView) bindings[3];
                        TextView view5 = (TextView) bindings[9];
                        TextView view6 = (TextView) bindings[2];
                        CommonDialogBindingImpl binding = new CommonDialogBindingImpl(bindingComponent, view, layout1, layout2,
                                view1, view2, layout3, layout4, view3, view4, view5, view6);
                        ((LinearLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for common_dialog is invalid. Received: " + tag);
                }
                case  LAYOUT_COMMONDIALOGLISTITEM: {
                    if ("layout/common_dialog_list_item_0".equals(tag)) {
                        // Two slots: the root in 0 and the one TextView in 1 that the constructor
                        // takes.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 2, null, CommonDialogListItemBindingImpl.sViewsWithIds);
                        TextView view1 = (TextView) bindings[1];
                        CommonDialogListItemBindingImpl binding = new CommonDialogListItemBindingImpl(bindingComponent, view, view1);
                        ((LinearLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for common_dialog_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONSELECTOR: {
                    if ("layout/coupon_selector_0".equals(tag)) {
                        // Eight slots with the ConstraintLayout root in 0; the constructor
                        // receives slots 1, 7, 2 and 3 in that order.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 8, null, CouponSelectorBindingImpl.sViewsWithIds);
                        AppCompatImageView view1 = (AppCompatImageView) bindings[6];
                        TextView view2 = (TextView) bindings[1];
                        AppCompatImageView view3 = (AppCompatImageView) bindings[7];
                        Guideline guideline = (Guideline) bindings[5];
                        Guideline guideline1 = (Guideline) bindings[4];
                        TextView view4 = (TextView) bindings[2];
                        TextView view5 = (TextView) bindings[3];
                        CouponSelectorBindingImpl binding = new CouponSelectorBindingImpl(bindingComponent, view, view2, view3,
                                view4, view5);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for coupon_selector is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONSELECTORNOUSEITEM: {
                    if ("layout/coupon_selector_no_use_item_0".equals(tag)) {
                        // Six slots, with three Guidelines in slots 1 to 3; the constructor
                        // receives the image view from slot 5.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 6, null, CouponSelectorNoUseItemBindingImpl.sViewsWithIds);
                        Guideline guideline = (Guideline) bindings[3];
                        Guideline guideline1 = (Guideline) bindings[2];
                        Guideline guideline2 = (Guideline) bindings[1];
                        AppCompatImageView view1 = (AppCompatImageView) bindings[5];
                        TextView view2 = (TextView) bindings[4];
                        CouponSelectorNoUseItemBindingImpl binding = new CouponSelectorNoUseItemBindingImpl(bindingComponent, view, view1);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for coupon_selector_no_use_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONSELECTORPERCENTITEM: {
                    if ("layout/coupon_selector_percent_item_0".equals(tag)) {
                        // Twelve slots, the largest map in this file; seven of them go to the
                        // constructor, starting with the plain View in slot 11.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 12, null, CouponSelectorPercentItemBindingImpl.sViewsWithIds);
                        View view1 = (View) bindings[11];
                        TextView view2 = (TextView) bindings[1];
                        TextView view3 = (TextView) bindings[5];
                        Guideline guideline = (Guideline) bindings[10];
                        Guideline guideline1 = (Guideline) bindings[9];
                        Guideline guideline2 = (Guideline) bindings[8];
                        Guideline guideline3 = (Guideline) bindings[7];
                        TextView view4 = (TextView) bindings[3];
                        AppCompatImageView view5 = (AppCompatImageView) bindings[6];
                        TextView view6 = (TextView) bindings[4];
                        TextView view7 = (TextView) bindings[2];
                        CouponSelectorPercentItemBindingImpl binding = new CouponSelectorPercentItemBindingImpl(bindingComponent,
                                view, view1, view2, view3, view4, view5, view6, view7);
                        // -1L is a long with all 64 bits set, so every flag in this field is
                        // raised before the tags are cleared.
                        binding.mDirtyFlags = -1L;
                        // Tags are cleared through the binding's own fields rather than the locals
                        // above, covering six named fields plus the root cast from slot 0.
                        binding.textView.setTag(null);
                        binding.secondTextView.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        binding.thirdTextView.setTag(null);
                        binding.imageView.setTag(null);
                        binding.fourthTextView.setTag(null);
                        binding.fifthTextView.setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for coupon_selector_percent_item is invalid. Received: " + tag);
                }
                case  LAYOUT_COUPONSELECTORPOPUP: {
                    if ("layout/coupon_selector_popup_0".equals(tag)) {
                        // Two slots; this binding class exposes its id table as VIEWS_WITH_IDS
                        // rather than the sViewsWithIds read by the earlier cases.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 2, null, CouponSelectorPopupBindingImpl.VIEWS_WITH_IDS);
                        // The RecyclerView in slot 1 is the one child view handed to this
                        // constructor.
                        RecyclerView view1 = (RecyclerView) bindings[1];
                        CouponSelectorPopupBindingImpl binding = new CouponSelectorPopupBindingImpl(bindingComponent, view, view1);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for coupon_selector_popup is invalid. Received: " + tag);
                }
                case  LAYOUT_HEADERLAYOUT: {
                    if ("layout/header_layout_0".equals(tag)) {
                        // Same bare-root path as the coin_purchase_shortage_confirm_button case,
                        // with no mapping step in this method.
                        return new HeaderLayoutBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for header_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_HEADERLAYOUTLINENOTICE: {
                    if ("layout/header_layout_line_notice_0".equals(tag)) {
                        // Six slots. The root from slot 0 is passed to the constructor itself as a
                        // ConstraintLayout, followed by slots 3, 2 and 5.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 6, null, HeaderLayoutLineNoticeBindingImpl.VIEWS_WITH_IDS);
                        ConstraintLayout layout1 = (ConstraintLayout) bindings[0];
                        TextView view1 = (TextView) bindings[3];
                        ConstraintLayout layout2 = (ConstraintLayout) bindings[1];
                        ImageView view2 = (ImageView) bindings[2];
                        ConstraintLayout layout3 = (ConstraintLayout) bindings[4];
                        View view3 = (View) bindings[5];
                        HeaderLayoutLineNoticeBindingImpl binding = new HeaderLayoutLineNoticeBindingImpl(bindingComponent, view,
                                layout1, view1, view2, view3);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for header_layout_line_notice is invalid. Received: " + tag);
                }
                case  LAYOUT_LINEMANGAWEBVIEW: {
                    if ("layout/line_manga_webview_0".equals(tag)) {
                        // Same bare-root path as coin_purchase_shortage_confirm_button and
                        // header_layout.
                        return new LineMangaWebviewBindingImpl(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for line_manga_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_NOTIFICATIONBOTTOMLAYOUT: {
                    if ("layout/notification_bottom_layout_0".equals(tag)) {
                        // Wraps the single root in a one-element array, so this layout is built by
                        // the same constructor the View[] overload uses and both entry points
                        // return the same binding type.
                        View[] views = {view};
                        return new NotificationBottomLayoutBindingImpl(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for notification_bottom_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_NOTIFICATIONPERMISSIONCOINDIALOGFRAGMENT: {
                    if ("layout/notification_permission_coin_dialog_fragment_0".equals(tag)) {
                        // Four slots. The root in slot 0 goes to the constructor with slots 3 and
                        // 2, after slot 1 is cast to AspectRatioImageView.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 4, null, NotificationPermissionCoinDialogFragmentBindingImpl.VIEWS_WITH_IDS);
                        LinearLayout layout1 = (LinearLayout) bindings[0];
                        TextView view1 = (TextView) bindings[3];
                        FrameLayout layout2 = (FrameLayout) bindings[2];
                        AspectRatioImageView view2 = (AspectRatioImageView) bindings[1];
                        NotificationPermissionCoinDialogFragmentBindingImpl binding = new NotificationPermissionCoinDialogFragmentBindingImpl(bindingComponent,
                                view, layout1, view1, layout2);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for notification_permission_coin_dialog_fragment is invalid. Received: " + tag);
                }
                case  LAYOUT_PURCHASEANIMATIONLAYOUT: {
                    if ("layout/purchase_animation_layout_0".equals(tag)) {
                        // Four slots. The RelativeLayout root in slot 0 and slots 3 and 2 go to
                        // the constructor, after slot 1 is cast to ImageView.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 4, null, PurchaseAnimationLayoutBindingImpl.VIEWS_WITH_IDS);
                        RelativeLayout layout1 = (RelativeLayout) bindings[0];
                        View view1 = (View) bindings[3];
                        ImageMaskedImageView view2 = (ImageMaskedImageView) bindings[2];
                        ImageView view3 = (ImageView) bindings[1];
                        PurchaseAnimationLayoutBindingImpl binding = new PurchaseAnimationLayoutBindingImpl(bindingComponent,
                                view, layout1, view1, view2);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for purchase_animation_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWRATING: {
                    if ("layout/view_rating_0".equals(tag)) {
                        // Six slots: the ConstraintLayout root in slot 0 and five
                        // AppCompatImageViews in slots 1 to 5, passed in index order.
                        Object[] bindings = MapperSupport.mapBindings(bindingComponent, view, 6, null, ViewRatingBindingImpl.VIEWS_WITH_IDS);
                        AppCompatImageView view1 = (AppCompatImageView) bindings[1];
                        AppCompatImageView view2 = (AppCompatImageView) bindings[2];
                        AppCompatImageView view3 = (AppCompatImageView) bindings[3];
                        AppCompatImageView view4 = (AppCompatImageView) bindings[4];
                        AppCompatImageView view5 = (AppCompatImageView) bindings[5];
                        ViewRatingBindingImpl binding = new ViewRatingBindingImpl(bindingComponent, view, view1, view2, view3,
                                view4, view5);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for view_rating is invalid. Received: " + tag);
                }
                case  LAYOUT_WEBVIEWFRAGMENT: {
                    if ("layout/webview_fragment_0".equals(tag)) {
                        // One slot and no id table, so the array holds only the root, which is
                        // cast to FrameLayout and passed in alongside view.
                        FrameLayout layout1 = (FrameLayout) MapperSupport.mapBindings(bindingComponent, view, 1, null, null)[0];
                        WebviewFragmentBindingImpl binding = new WebviewFragmentBindingImpl(bindingComponent, view, layout1);
                        MapperSupport.setRootTag(binding, view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for webview_fragment is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when layoutId is absent from layoutIds, because each of the local values 1
        // to 16 has a case that returns or throws.
        return null;
    }

    /**
     * Overload for an inflation that gives several root views; only notification_bottom_layout is
     * built here, and the tag is taken from the first root.
     */
    @Override
    public final ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup, so views[0] below is never read
        // from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Any other known layout passes this check, matches no case, and falls through to the null
        // return.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_NOTIFICATIONBOTTOMLAYOUT: {
                    if ("layout/notification_bottom_layout_0".equals(tag)) {
                        // The whole array is passed on, and only the first root's tag has been
                        // checked.
                        return new NotificationBottomLayoutBindingImpl(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for notification_bottom_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Turns a root's tag string into its R.layout id through InnerLayoutIdLookup. For example,
     * "layout/view_rating_0" gives R.layout.view_rating, while a null tag or one absent from the
     * table gives 0.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null test guards the unboxing, since HashMap.get returns null for a missing key.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Looks up the variable name for a BR id; SparseArray.get returns null for any id outside 0 to
     * 11, and that null is returned unchanged.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Builds a new list on each call holding one new base adapters mapper; the initial capacity of
     * 1 fits that single entry.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Table from BR ids 0 to 11 to variable names, with id 0 taken by "_all"; the capacity of 12
     * fits the twelve entries.
     */
    public static class InnerBrLookup {
        public static final SparseArray<String> sKeys = new SparseArray<String>(12);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "coinBackAmount");
            sKeys.put(2, "discountMountText");
            sKeys.put(3, "discountPriceText");
            sKeys.put(4, "headerLayoutClickHandler");
            sKeys.put(5, "headerLayoutViewModel");
            sKeys.put(6, "isShowCoinBackBalloon");
            sKeys.put(7, "isShowNotUseCoupon");
            sKeys.put(8, "isShowPeriodicCoinBackReturnLateText");
            sKeys.put(9, "item");
            sKeys.put(10, "sellingPriceText");
            sKeys.put(11, "titleText");
        }
    }

    /**
     * Its keys are the same tag strings getDataBinder compares, each mapped to its R.layout id. If
     * a tag changes in one place but not the other, getLayoutId returns 0 for a root that
     * getDataBinder would accept.
     */
    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

        static {
            // One entry per layout in layoutIds, sixteen in all, in the same order.
            sKeys.put("layout/coin_purchase_shortage_confirm_button_0", jp.quatenex.linemanga.android.ui_core.R.layout.coin_purchase_shortage_confirm_button);
            sKeys.put("layout/common_banner_item_0", jp.quatenex.linemanga.android.ui_core.R.layout.common_banner_item);
            sKeys.put("layout/common_dialog_0", jp.quatenex.linemanga.android.ui_core.R.layout.common_dialog);
            sKeys.put("layout/common_dialog_list_item_0", jp.quatenex.linemanga.android.ui_core.R.layout.common_dialog_list_item);
            sKeys.put("layout/coupon_selector_0", jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector);
            sKeys.put("layout/coupon_selector_no_use_item_0", jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_no_use_item);
            sKeys.put("layout/coupon_selector_percent_item_0", jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_percent_item);
            sKeys.put("layout/coupon_selector_popup_0", jp.quatenex.linemanga.android.ui_core.R.layout.coupon_selector_popup);
            sKeys.put("layout/header_layout_0", jp.quatenex.linemanga.android.ui_core.R.layout.header_layout);
            sKeys.put("layout/header_layout_line_notice_0", jp.quatenex.linemanga.android.ui_core.R.layout.header_layout_line_notice);
            sKeys.put("layout/line_manga_webview_0", jp.quatenex.linemanga.android.ui_core.R.layout.line_manga_webview);
            sKeys.put("layout/notification_bottom_layout_0", jp.quatenex.linemanga.android.ui_core.R.layout.notification_bottom_layout);
            sKeys.put("layout/notification_permission_coin_dialog_fragment_0", jp.quatenex.linemanga.android.ui_core.R.layout.notification_permission_coin_dialog_fragment);
            sKeys.put("layout/purchase_animation_layout_0", jp.quatenex.linemanga.android.ui_core.R.layout.purchase_animation_layout);
            sKeys.put("layout/view_rating_0", jp.quatenex.linemanga.android.ui_core.R.layout.view_rating);
            sKeys.put("layout/webview_fragment_0", jp.quatenex.linemanga.android.ui_core.R.layout.webview_fragment);
        }
    }
}
