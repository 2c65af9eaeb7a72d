/*
 * Feeds the indies top screen's RecyclerView, where each IndiesTopItem becomes one row whose view
 * type is its CustomItemViewType value. onCreateViewHolder maps that value to a spacer layout or
 * to a pager widget sized for phone or tablet. onBindViewHolder fills the pager with the item's
 * contents, wires the show-all click to push a list fragment and log analytics, and restores the
 * page the user last left. Each pager reports page changes through savePagerPosition into the
 * positions map, keyed by section name, so a rebound row returns to the same page. The fields are
 * public and are assigned from outside; activity and inflater are needed when views are created.
 */
package jp.quatenex.linemanga.android.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.IndiesListType;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesCustomTagListFragment;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment;
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingFragment2;
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil;
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics;
import jp.quatenex.linemanga.android.ui.BaseItemPager;
import jp.quatenex.linemanga.android.ui.CommonBannerPager;
import jp.quatenex.linemanga.android.ui.CustomHorizonPager;
import jp.quatenex.linemanga.android.ui.GenreRoundPager;
import jp.quatenex.linemanga.android.ui.IndiesGridViewPager;
import jp.quatenex.linemanga.android.ui.MultiLinePager;
import jp.quatenex.linemanga.android.ui.PeriodicLargeProductPager;
import jp.quatenex.linemanga.android.ui.indies.IndiesTopCustomItemViewClickListener;
import jp.quatenex.linemanga.android.ui.indies.IndiesTopFragment;
import jp.quatenex.linemanga.android.ui.indies.IndiesTopItem;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemViewType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class IndiesTopRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; a null list makes the adapter report zero rows.
     */
    public ArrayList<IndiesTopItem> items;
    public FragmentActivity activity;
    public LayoutInflater inflater;
    /**
     * Maps a section's name, or "banner" for an unnamed banner, to the page its pager last showed.
     */
    public HashMap<String, Integer> positions;
    /**
     * Receives item clicks inside pagers and supplies the fragment that show-all clicks push
     * screens onto.
     */
    public IndiesTopCustomItemViewClickListener clickListener;

    public IndiesTopRecycleAdapter() {
        throw null;
    }

    public IndiesTopRecycleAdapter(int i) {
    }

    /**
     * Wraps any row view; onBindViewHolder ignores holders of other classes.
     */
    public class IndiesTopViewHolder extends RecyclerView.ViewHolder {
        public IndiesTopViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // With no list, falls back to RecyclerView's default type.
        if (this.items == null) {
            return super.getItemViewType(position);
        }
        // The number returned here is what onCreateViewHolder receives and turns back with
        // CustomItemViewType.fromValue, so both sides rely on the same mapping.
        return ((IndiesTopItem) this.items.get(position)).viewType.getValue();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof IndiesTopViewHolder) {
            IndiesTopViewHolder holder = (IndiesTopViewHolder) viewHolder;
            final IndiesTopItem item = (IndiesTopItem) this.items.get(position);
            // Rows without an item or view type are left as created.
            if (item != null && item.viewType != null) {
                BaseItemPager pager;
                // Setup common to every pager row runs first; the type switch below then fills the
                // contents.
                if (holder.itemView instanceof BaseItemPager) {
                    pager = (BaseItemPager) holder.itemView;
                    pager.setCustomItemContentsType(item.contentsType);
                    // An empty name hides the whole header instead of showing a blank title.
                    if (TextUtils.isEmpty(item.name)) {
                        pager.headerView.setVisibility(View.GONE);
                    } else {
                        pager.setTitle(item.name);
                    }
                    if (this.clickListener != null) {
                        pager.setCustomItemViewClickListener(this.clickListener);
                        // The show-all handler is attached only for enabled items and only when a
                        // click listener exists.
                        if (item.enabled) {
                            pager.setOnShowAllClickListener(new View.OnClickListener() {
                                @Override
                                public final void onClick(View view) {
                                    IndiesTopCustomItemViewClickListener listener = IndiesTopRecycleAdapter.this.clickListener;
                                    IndiesTopItem indiesTopItem = item;
                                    CustomItemContentsType type = indiesTopItem.contentsType;
                                    String subtitle = indiesTopItem.subtitle;
                                    String description = indiesTopItem.description;
                                    // With no contents type, nothing is pushed and nothing is
                                    // logged.
                                    if (type != null) {
                                        LineAnalyticsUtil.ParamBuilder paramBuilder = androidx.media3.extractor.text.a_2.k("screen", "indies", "click_target", "list");
                                        paramBuilder.setMenu(type.getAnalyticsMenuName());
                                        // Contents types are matched by their ordinal values
                                        switch (type.ordinal()) {
                                            // Ordinals 25 to 28 each open a fixed list or ranking
                                            // screen; any ordinal without a case pushes nothing
                                            // but still reaches the logging below.
                                            case 26:
                                                listener.getFragment().pushFragment(IndiesProductListFragment.Companion.newInstance(IndiesListType.INDIES_UPDATE));
                                                break;
                                            case 28:
                                                listener.getFragment().pushFragment(IndiesRankingFragment2.Companion.newInstance(null));
                                                break;
                                            case 27:
                                                listener.getFragment().pushFragment(IndiesProductListFragment.Companion.newInstance(IndiesListType.INDIES_RECENT));
                                                break;
                                            case 25:
                                                listener.getFragment().pushFragment(IndiesProductListFragment.Companion.newInstance(IndiesListType.INDIES_HEATING_UP));
                                                break;
                                            case 29:
                                                // Tag rows need a tag id in subtitle; without it
                                                // nothing opens, and the click is logged without tag
                                                // parameters.
                                                if (subtitle != null) {
                                                    IndiesTopFragment indiesTopFragment = listener.getFragment();
                                                    IndiesCustomTagListFragment.Companion companion = IndiesCustomTagListFragment.Companion;
                                                    // A missing description becomes an empty string
                                                    // before the tag list fragment is created.
                                                    if (description == null) {
                                                        description = "";
                                                    }
                                                    indiesTopFragment.pushFragment(companion.newInstance(subtitle, description));
                                                    // The tag id and its position from the fragment are
                                                    // added to the log parameters; this case and the
                                                    // next differ only in the type value, "normal" here
                                                    // and "card" there.
                                                    paramBuilder.putValue("tag_id", subtitle);
                                                    paramBuilder.setOrder(listener.getFragment().getTagPosition(subtitle));
                                                    paramBuilder.putValue("type", "normal");
                                                    break;
                                                }
                                                break;
                                            case 30:
                                                if (subtitle != null) {
                                                    IndiesTopFragment indiesTopFragment2 = listener.getFragment();
                                                    IndiesCustomTagListFragment.Companion companion2 = IndiesCustomTagListFragment.Companion;
                                                    if (description == null) {
                                                        description = "";
                                                    }
                                                    indiesTopFragment2.pushFragment(companion2.newInstance(subtitle, description));
                                                    paramBuilder.putValue("tag_id", subtitle);
                                                    paramBuilder.setOrder(listener.getFragment().getTagPosition(subtitle));
                                                    paramBuilder.putValue("type", "card");
                                                    break;
                                                }
                                                break;
                                        }
                                        // Each click is logged twice: once through
                                        // LineAnalyticsUtil with the built parameters, and once
                                        // through WebtoonAnalytics, whose builder lambda adds its
                                        // own tag fields.
                                        LineAnalyticsUtil.logClick(paramBuilder.getParams());
                                        String screen = "indies";
                                        String section_name = "list";
                                        // Copied into an effectively final local so the lambda
                                        // below can capture it.
                                        final String tagId = subtitle;
                                        WebtoonAnalytics.logClick(screen, type.getAnalyticsMenuName(), section_name, builder -> {
                                            // Tag fields are added only for the INDIES_TAG_NORMAL
                                            // and INDIES_TAG_CARD types with a non-null tag id;
                                            // the type parameter is "card" for the card type and
                                            // "normal" otherwise.
                                            if ((type == CustomItemContentsType.INDIES_TAG_NORMAL || type == CustomItemContentsType.INDIES_TAG_CARD) && tagId != null) {
                                                builder.tagId(tagId);
                                                builder.order(listener.getFragment().getTagPosition(tagId));
                                                builder.putParam(type == CustomItemContentsType.INDIES_TAG_CARD ? "card" : "normal", "type");
                                            }
                                            return Unit.INSTANCE;
                                        });
                                    }
                                }
                            });
                        }
                    }
                }
                // Each case checks the view's actual class before casting; RECOMMEND_INDIES_TOP
                // can hold either of two classes depending on the device.
                switch (item.viewType) {
                    case BANNER_INDIES_TOP:
                        if (holder.itemView instanceof CommonBannerPager) {
                            CommonBannerPager bannerPager = (CommonBannerPager) holder.itemView;
                            // The banner never shows a header, even when the item has a name.
                            bannerPager.headerView.setVisibility(View.GONE);
                            bannerPager.bindView(item.contents);
                            bannerPager.setBannerInterval(5000L);
                            bannerPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    // An unnamed banner is stored under "banner" and a named one
                                    // under its name; the restore lookup below uses the same rule.
                                    String key = TextUtils.isEmpty(item.name) ? "banner" : item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            // Restores the saved page, e.g. after the user swipes to page 2 the
                            // map holds "banner" -> 2, and rebinding the row sets the pager back
                            // to page 2.
                            if (this.positions != null) {
                                Object positionKey = "banner";
                                if (this.positions.containsKey(TextUtils.isEmpty(item.name) ? positionKey : item.name)) {
                                    HashMap hashMap = this.positions;
                                    if (!TextUtils.isEmpty(item.name)) {
                                        positionKey = item.name;
                                    }
                                    bannerPager.setPagerPosition((Integer) hashMap.get(positionKey));
                                }
                            }
                            break;
                        }
                        break;
                    case RECOMMEND_INDIES_TOP:
                        // onCreateViewHolder builds a CustomHorizonPager on tablets and an
                        // IndiesGridViewPager on phones for this type, so only one of these two
                        // blocks matches.
                        if (holder.itemView instanceof CustomHorizonPager) {
                            CustomHorizonPager recommendHorizonPager = (CustomHorizonPager) holder.itemView;
                            recommendHorizonPager.setAdditionalId(item.subtitle);
                            recommendHorizonPager.setCustomItemContentsType(item.contentsType);
                            recommendHorizonPager.setItems(item.contents);
                            recommendHorizonPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            // Apart from the banner, keys are item.name as is, including null,
                            // which a HashMap accepts as a key.
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                recommendHorizonPager.setPagerPosition((Integer) this.positions.get(item.name));
                            }
                        }
                        // The grid pager gets the same id, contents type and restore steps as the
                        // horizontal pager, but takes its books through showBooks.
                        if (holder.itemView instanceof IndiesGridViewPager) {
                            IndiesGridViewPager indiesGridViewPager = (IndiesGridViewPager) holder.itemView;
                            indiesGridViewPager.setAdditionalId(item.subtitle);
                            indiesGridViewPager.setCustomItemContentsType(item.contentsType);
                            indiesGridViewPager.showBooks(item.contents);
                            indiesGridViewPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                indiesGridViewPager.setPagerPosition((Integer) this.positions.get(item.name));
                                break;
                            }
                        }
                        break;
                    case CUSTOM_ITEM_HORIZON:
                        if (holder.itemView instanceof CustomHorizonPager) {
                            CustomHorizonPager horizonPager = (CustomHorizonPager) holder.itemView;
                            horizonPager.setCustomItemContentsType(item.contentsType);
                            horizonPager.setAdditionalId(item.subtitle);
                            horizonPager.setItems(item.contents);
                            horizonPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                horizonPager.setPagerPosition((Integer) this.positions.get(item.name));
                                break;
                            }
                        }
                        break;
                    case CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING:
                        if (holder.itemView instanceof PeriodicLargeProductPager) {
                            PeriodicLargeProductPager periodicLargeProductPager = (PeriodicLargeProductPager) holder.itemView;
                            // Consecutive rows of this type form one block with dividers only at
                            // its edges, e.g. for rows [A, P, P, B] the row at position 1 follows
                            // A and keeps its top divider, while the row at position 2 follows P
                            // and loses it.
                            boolean showTopDivider = true;
                            if (position > 0) {
                                IndiesTopItem pre = (IndiesTopItem) this.items.get(position - 1);
                                if (pre == null || pre.viewType != CustomItemViewType.CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING) {
                                    showTopDivider = true;
                                } else {
                                    showTopDivider = false;
                                }
                            }
                            boolean showBottomDivider = true;
                            // The next row is checked only when this row is neither the first nor
                            // the second-to-last; otherwise the bottom divider stays on. With [A,
                            // P, P, B], size 4: position 1 checks position 2 (P) and hides it;
                            // position 2 fails 3 < 3 and keeps it.
                            if (position + 1 < this.items.size() - 1 && position > 0) {
                                IndiesTopItem next = (IndiesTopItem) this.items.get(position + 1);
                                if (next == null || next.viewType != CustomItemViewType.CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING) {
                                    showBottomDivider = true;
                                } else {
                                    showBottomDivider = false;
                                }
                            }
                            periodicLargeProductPager.setShowTopDivider(showTopDivider);
                            periodicLargeProductPager.setShowBottomDivider(showBottomDivider);
                            periodicLargeProductPager.setAdditionalId(item.subtitle);
                            // Dividers are set before the contents are loaded through updateItems.
                            periodicLargeProductPager.updateItems(item.contents);
                            periodicLargeProductPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                periodicLargeProductPager.setPagerPosition((Integer) this.positions.get(item.name));
                                break;
                            }
                        }
                        break;
                    case PERIODIC_RANKING:
                        // The ranking pager takes no header or contents type here; only its items,
                        // item view flag and page restore are set.
                        if (holder.itemView instanceof MultiLinePager) {
                            MultiLinePager multiLinePager = (MultiLinePager) holder.itemView;
                            multiLinePager.updateItems(item.contents);
                            multiLinePager.setItemViewFlag(5);
                            multiLinePager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                multiLinePager.setPagerPosition((Integer) this.positions.get(item.name));
                                break;
                            }
                        }
                        break;
                    case GENRE:
                        if (holder.itemView instanceof GenreRoundPager) {
                            GenreRoundPager genreRoundPager = (GenreRoundPager) holder.itemView;
                            // Header margins come from the indies dimension resources only when an
                            // activity is set and the header has layout params.
                            if (this.activity != null) {
                                int marginTop = this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_top);
                                int marginBottom = this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_bottom);
                                View view = genreRoundPager.headerView;
                                if (view != null) {
                                    // The cast requires the header to sit inside a LinearLayout.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                                    if (params != null) {
                                        params.setMargins(params.leftMargin, marginTop, params.rightMargin, marginBottom);
                                    }
                                }
                            }
                            genreRoundPager.setTitle(item.name);
                            // The contents type is fixed to INDIES_GENRE rather than taken from
                            // the item.
                            genreRoundPager.setContentsType(CustomItemContentsType.INDIES_GENRE);
                            genreRoundPager.showGenres(item.contents);
                            genreRoundPager.setCustomItemViewClickListener(this.clickListener);
                            genreRoundPager.setOnPageSelectedListener(new BaseItemPager.OnPageSelectedListener() {
                                @Override
                                public final void onPageSelected(int position) {
                                    String key = item.name;
                                    IndiesTopRecycleAdapter.this.savePagerPosition(position, key);
                                }
                            });
                            if (this.positions != null && this.positions.containsKey(item.name)) {
                                genreRoundPager.setPagerPosition((Integer) this.positions.get(item.name));
                                break;
                            }
                        }
                        break;
                }
                // Runs last for every pager row, so these header margins replace any set above;
                // Android 13 (TIRAMISU, API 33) and later use the 33-suffixed dimensions and
                // earlier versions the plain ones. This step needs activity to be set and the
                // header to have LinearLayout params.
                if (holder.itemView instanceof BaseItemPager) {
                    View baseItemPager = holder.itemView;
                    View v = baseItemPager.findViewById(R.id.header);
                    if (v != null) {
                        LinearLayout.LayoutParams headerLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            headerLayoutParams.setMargins(headerLayoutParams.leftMargin, this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_top33), headerLayoutParams.rightMargin, this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_bottom33));
                        } else {
                            headerLayoutParams.setMargins(headerLayoutParams.leftMargin, this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_top), headerLayoutParams.rightMargin, this.activity.getResources().getDimensionPixelSize(R.dimen.indies_common_item_header_margin_bottom));
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from every pager's page listener; positions must already be set, since the put has no
     * check, and a repeated name overwrites the earlier page.
     */
    public final void savePagerPosition(int pos, String name) {
        this.positions.put(name, pos);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int columnCount;
        View itemView;
        // fromValue reverses the mapping used by getItemViewType; types with no case here produce
        // no holder.
        switch (CustomItemViewType.fromValue(viewType)) {
            case HEADER:
                // The header and the two footer types are spacer layouts that the bind switch has
                // no case for.
                itemView = this.inflater.inflate(R.layout.recycle_view_header_space, parent, false);
                break;
            case FOOTER_SPACE:
                itemView = this.inflater.inflate(R.layout.footer_extra_space_for_recycle, parent, false);
                break;
            case FOOTER:
                itemView = this.inflater.inflate(R.layout.footer_extra_space, parent, false);
                break;
            case BANNER_INDIES_TOP:
                // Banner style depends on whether the device is a tablet.
                itemView = new CommonBannerPager(this.activity, Utils.isTabletDevice(this.activity) ? CommonBannerPager.BannerItemType.INDIES_TOP_TABLET : CommonBannerPager.BannerItemType.INDIES_TOP);
                break;
            case RECOMMEND_INDIES_TOP:
                // Tablets get a horizontal pager and return early; phones continue to the grid
                // pager.
                if (Utils.isTabletDevice(this.activity)) {
                    itemView = new CustomHorizonPager(this.activity);
                    break;
                }
                IndiesGridViewPager gridViewPager = new IndiesGridViewPager(this.activity);
                if (Utils.isTabletDevice(gridViewPager.context)) {
                    columnCount = 3;
                } else {
                    columnCount = 2;
                }
                gridViewPager.columnCount = columnCount;
                // Card width spreads the content width over the columns after the gaps, e.g.
                // contentWidth 1000, itemSpacing 20 and 2 columns give (1000 - 20) / 2 = 490 per
                // card.
                gridViewPager.cardWidth = (gridViewPager.contentWidth - gridViewPager.itemSpacing * (columnCount - 1)) / columnCount;
                itemView = gridViewPager;
                break;
            case CUSTOM_ITEM_HORIZON:
                itemView = new CustomHorizonPager(this.activity);
                break;
            case PERIODIC_RANKING:
                // Ranking shows 3 items per page on tablets and 5 on phones, and uses the small
                // layout only on tablets.
                if (Utils.isTabletDevice(this.activity)) {
                    columnCount = 3;
                } else {
                    columnCount = 5;
                }
                MultiLinePager multiLinePager = new MultiLinePager(this.activity);
                multiLinePager.setItemsPerPage(columnCount);
                multiLinePager.setSmallLayout(Utils.isTabletDevice(this.activity));
                multiLinePager.setItemWidth2(multiLinePager.itemWidth);
                // Item height is 0.63 of the item width, e.g. a width of 200 gives a height of
                // 126.
                multiLinePager.setItemHeight(multiLinePager.getItemWidth2() * 0.63f);
                itemView = multiLinePager;
                break;
            case GENRE:
                // The genre pager is assembled here: common_banner_pager is inflated into it, and
                // its pager, title, show-all and header fields are looked up from that layout; the
                // show-all link is hidden.
                GenreRoundPager genreRoundPager = new GenreRoundPager(this.activity);
                genreRoundPager.activity = this.activity;
                View.inflate(this.activity, R.layout.common_banner_pager, genreRoundPager);
                ViewPager viewPager = (ViewPager) genreRoundPager.findViewById(R.id.pager);
                genreRoundPager.pager = viewPager;
                // Page margin comes from a dimension resource, and overscroll effects are turned
                // off.
                viewPager.setPageMargin(this.activity.getResources().getDimensionPixelSize(R.dimen.banner_view_pager_margin));
                viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
                genreRoundPager.titleView = (TextView) genreRoundPager.findViewById(R.id.title);
                genreRoundPager.showAllView = genreRoundPager.findViewById(R.id.show_all);
                genreRoundPager.showAllView.setVisibility(View.GONE);
                genreRoundPager.headerView = genreRoundPager.findViewById(R.id.header);
                itemView = genreRoundPager;
                break;
            case CUSTOM_ITEM_HORIZON_WITH_BTN_AND_RATING:
                PeriodicLargeProductPager largeProductPager = new PeriodicLargeProductPager(this.activity);
                // Tablet width is (contentWidth - itemWidth) / 2 - itemSpacing, e.g. (1200 - 400)
                // / 2 - 16 = 384; phones use the window width less both side margins, e.g. 1080 -
                // 2 x 48 = 984.
                if (Utils.isTabletDevice(this.activity)) {
                    largeProductPager.setItemWidth3((largeProductPager.contentWidth - largeProductPager.itemWidth) / 2.0f - largeProductPager.itemSpacing);
                } else {
                    largeProductPager.setItemWidth3(WindowUtils.getWindowWidth(this.activity) - largeProductPager.commonSideMargin - largeProductPager.commonSideMargin);
                }
                // Content height is 0.6423 of the item width, so a 984 width gives about 632.
                largeProductPager.setContentHeight(largeProductPager.getItemWidth3() * 0.6423f);
                itemView = largeProductPager;
                break;
            default:
                return null;
        }
        return new IndiesTopViewHolder(itemView);
    }
}
