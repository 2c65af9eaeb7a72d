/*
 * Handles taps on home recommendation components: each instance holds one component item, a
 * listener and a log sender, and invoke picks a branch by the kind code. Most branches cast the
 * item to the subtype that kind expects, notify the listener, then pass the item's log context or
 * the item itself to a matching log call. The tag branches skip both calls when the item has no
 * tag. The four constructors differ only in parameter order, and the three-argument one fixes the
 * kind at 22.
 */
package app.layout.modifier;

import java.util.Map;

import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection;
import jp.quatenex.linemanga.android.data.api.recommend.QuickMenuItem;
import jp.quatenex.linemanga.android.data.api.recommend.TagInfo;
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendComponentItem;
import jp.quatenex.linemanga.android.feature_recommend.home.listener.HomeRecommendListener;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSender;
import jp.quatenex.linemanga.android.feature_recommend.home.log.HomeRecommendLogSenderImp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecommendClickAction implements Function0 {
    /**
     * Must match the runtime type of item, for example kind 9 needs an ItemRecommendList and kind
     * 20 a PickUpAdImage, or invoke throws ClassCastException; values above 22 and negatives go to
     * the default QuickMenu branch.
     */
    public final int kind;
    /**
     * Read only through casts in invoke, so its runtime type decides which kinds can be used with
     * it.
     */
    public final HomeRecommendComponentItem item;
    public final HomeRecommendListener listener;
    public final HomeRecommendLogSender logSender;

    /**
     * The kind is stored unchecked; a wrong pairing of kind and item only shows up when invoke
     * runs.
     */
    public RecommendClickAction(HomeRecommendComponentItem item, HomeRecommendListener listener, HomeRecommendLogSender sender, int kind) {
        this.kind = kind;
        this.item = item;
        this.listener = listener;
        this.logSender = sender;
    }

    @Override
    public final Object invoke() {
        // Each branch returns Unit, so callers use invoke only for its side effects.
        switch (this.kind) {
            case 0: {
                this.listener.onListEnd();
                // The listener is told first and the log is written second, so an exception from
                // the listener skips the log.
                Map<String, String> logContext = ((HomeRecommendComponentItem.PersonalPeriodicRecommend) this.item).getLogContext();
                this.logSender.logPeriodicParams(logContext);
                return Unit.INSTANCE;
            }
            case 1: {
                this.listener.onFooterClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.TrendingNow) this.item).getLogContext();
                this.logSender.logTabSelect(logContext);
                return Unit.INSTANCE;
            }
            case 2: {
                this.listener.onHeaderClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.CampaignRecommend) this.item).getLogContext();
                this.logSender.logMoreTap(logContext);
                return Unit.INSTANCE;
            }
            case 3: {
                // The campaign title is what the listener receives as the section argument before
                // the page view is logged.
                HomeRecommendComponentItem.CampaignRecommend campaign = (HomeRecommendComponentItem.CampaignRecommend) this.item;
                String unitId = campaign.getTitle();
                listener.onSectionMoreClick(unitId);
                Map<String, String> logContext = campaign.getLogContext();
                logSender.logPageView(logContext);
                return Unit.INSTANCE;
            }
            case 4: {
                listener.onBottomReached();
                Map<String, String> logContext = ((HomeRecommendComponentItem.Ranking) this.item).getLogContext();
                logSender.logTitleTap(logContext);
                return Unit.INSTANCE;
            }
            case 5: {
                listener.onMenuClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.GiftTicket) this.item).getLogContext();
                this.logSender.logRefresh(logContext);
                return Unit.INSTANCE;
            }
            case 6: {
                listener.onShowAllClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.PersonalRecommend) item).getLogContext();
                logSender.logHeaderTap(logContext);
                return Unit.INSTANCE;
            }
            case 7: {
                HomeRecommendComponentItem.QuickMenu quickMenu = (HomeRecommendComponentItem.QuickMenu) this.item;
                // Only the ZeroPass entry of the quick menu is forwarded, and the listener gets it
                // before the log call.
                QuickMenuItem.ZeroPass zeroPass = quickMenu.getQuickMenu().getZeroPass();
                listener.onZeroPassClick(zeroPass);
                Map<String, String> logContext = quickMenu.getLogContext();
                logSender.logBannerSectionTap(logContext);
                return Unit.INSTANCE;
            }
            case 8: {
                listener.onSearchClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.PersonalRecommend) item).getLogContext();
                logSender.logSectionImpression(logContext);
                return Unit.INSTANCE;
            }
            case 9: {
                // The whole list item goes both to the listener and to the log sender, rather than
                // only its log context.
                HomeRecommendComponentItem.ItemRecommendList list = (HomeRecommendComponentItem.ItemRecommendList) this.item;
                this.listener.onItemRecommendListClick(list);
                this.logSender.logItemRecommendList(list);
                return Unit.INSTANCE;
            }
            case 10: {
                HomeRecommendComponentItem.CustomTag it = (HomeRecommendComponentItem.CustomTag) this.item;
                // The section name comes from the item's section type through getCustomTagMenu and
                // is computed before the null check, while case 11 computes it only after a tag is
                // found; both send the same name to the listener and to the log.
                String sectionType = HomeRecommendLogSenderImp.Companion.getCustomTagMenu(it.getType().getSectionType());
                TagInfo tag = it.getTag();
                // With no tag nothing is notified or logged and the branch still returns Unit;
                // cases 11, 13, 14 and 15 keep the same rule.
                if (tag != null) {
                    long id = tag.getId();
                    this.listener.onWorkMoreClick(id, sectionType);
                    Map<String, String> logContext = it.getLogContext();
                    this.logSender.logTagKeywordTap(logContext, tag, sectionType);
                }
                return Unit.INSTANCE;
            }
            case 11: {
                HomeRecommendComponentItem.CustomTag it = (HomeRecommendComponentItem.CustomTag) this.item;
                TagInfo tag = it.getTag();
                if (tag != null) {
                    String eventArea = HomeRecommendLogSenderImp.Companion.getCustomTagMenu(it.getType().getSectionType());
                    long id = tag.getId();
                    this.listener.onWorkMoreClick(id, eventArea);
                    Map<String, String> logContext = it.getLogContext();
                    this.logSender.logTagKeywordTap(logContext, tag, eventArea);
                }
                return Unit.INSTANCE;
            }
            case 12: {
                HomeRecommendComponentItem.QuickMenu quickMenu = (HomeRecommendComponentItem.QuickMenu) this.item;
                QuickMenuItem.GiftTicket giftTicket = quickMenu.getQuickMenu().getGiftTicket();
                listener.onGiftTicketMenuClick(giftTicket);
                Map<String, String> logContext = quickMenu.getLogContext();
                logSender.logSectionExpand(logContext);
                return Unit.INSTANCE;
            }
            case 13: {
                HomeRecommendComponentItem.CustomTag it = (HomeRecommendComponentItem.CustomTag) this.item;
                String sectionType = HomeRecommendLogSenderImp.Companion.getCustomTagMenu(it.getType().getSectionType());
                TagInfo tag = it.getTag();
                if (tag != null) {
                    long id = tag.getId();
                    this.listener.onWorkMoreClick(id, sectionType);
                    Map<String, String> logContext = it.getLogContext();
                    this.logSender.logTagKeywordTap(logContext, tag, sectionType);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                HomeRecommendComponentItem.CustomTag it = (HomeRecommendComponentItem.CustomTag) this.item;
                TagInfo tag = it.getTag();
                if (tag != null) {
                    // The menu name is built from the tag group, so a group of 5 gives menu_5;
                    // this name, not getCustomTagMenu, goes to onWorkClick and
                    // logTagInfoWithKeyword.
                    String menuName = "menu_" + tag.getTagGroup();
                    long id = tag.getId();
                    this.listener.onWorkClick(id, menuName);
                    Map<String, String> logContext = it.getLogContext();
                    this.logSender.logTagInfoWithKeyword(logContext, tag, menuName);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                HomeRecommendComponentItem.CustomTag it = (HomeRecommendComponentItem.CustomTag) this.item;
                String sectionType = HomeRecommendLogSenderImp.Companion.getCustomTagMenu(it.getType().getSectionType());
                TagInfo taginfo = it.getTag();
                if (taginfo != null) {
                    long id = taginfo.getId();
                    this.listener.onWorkMoreClick(id, sectionType);
                    Map<String, String> logContext = it.getLogContext();
                    this.logSender.logTagKeywordTap(logContext, taginfo, sectionType);
                }
                return Unit.INSTANCE;
            }
            case 16: {
                HomeRecommendComponentItem.LineOriginal it = (HomeRecommendComponentItem.LineOriginal) this.item;
                TagInfo taginformation = it.getTag();
                // Unlike the other tag cases, a missing tag does not stop this branch: the
                // listener receives a null id and the log receives a null tag.
                Long tagId = taginformation != null ? Long.valueOf(taginformation.getId()) : null;
                this.listener.onFavoriteToggled(tagId);
                Map<String, String> logContext = it.getLogContext();
                // The tag is read a second time for the log call instead of reusing the first
                // read.
                TagInfo tag = it.getTag();
                this.logSender.logTagInfo(logContext, tag);
                return Unit.INSTANCE;
            }
            case 17: {
                listener.onCloseClick();
                // Cases 17, 19 and the default all cast to QuickMenu and differ only in which
                // listener and log methods they call.
                Map<String, String> logContext = ((HomeRecommendComponentItem.QuickMenu) item).getLogContext();
                logSender.logSeeMoreTap(logContext);
                return Unit.INSTANCE;
            }
            case 18: {
                this.listener.onMoreClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.PeriodicBenefitRecommend) this.item).getLogContext();
                this.logSender.logSwipe(logContext);
                return Unit.INSTANCE;
            }
            case 19: {
                this.listener.onRetryClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.QuickMenu) this.item).getLogContext();
                this.logSender.logFooterTap(logContext);
                return Unit.INSTANCE;
            }
            case 20: {
                HomeRecommendComponentItem.PickUpAdImage image = (HomeRecommendComponentItem.PickUpAdImage) this.item;
                // The item's first-episode URI goes to onUrlClick, and the image item itself, not
                // a log context, goes to the log.
                String pickUpAdUri = image.getFirstEpisodeUri();
                this.listener.onUrlClick(pickUpAdUri);
                this.logSender.logPickUpAdImageTap(image);
                return Unit.INSTANCE;
            }
            case 21: {
                HomeRecommendComponentItem.PickUpCatchCopy copy = (HomeRecommendComponentItem.PickUpCatchCopy) this.item;
                this.listener.onPickUpCatchCopyClick(copy);
                Map<String, String> logContext = copy.getLogContext();
                this.logSender.logPickUpCatchCopy(logContext, copy);
                return Unit.INSTANCE;
            }
            case 22: {
                HomeRecommendComponentItem.MultiColumnsImpactSectionComponent component = (HomeRecommendComponentItem.MultiColumnsImpactSectionComponent) this.item;
                // This branch logs first and notifies second, the reverse of most others, so the
                // log is written even when there is no banner.
                this.logSender.logMultiColumnsImpactSection(component);
                MultiColumnsImpactSection.MultiColumnImpactSectionBanner campaignBanner = component.getCampaignBanner();
                // Without a campaign banner the listener is not called; with one, only its URL is
                // passed on.
                if (campaignBanner != null) {
                    String url = campaignBanner.getUrl();
                    this.listener.onRemoveItemClick(url);
                }
                return Unit.INSTANCE;
            }
            // Catches every kind not listed above, including 23 and any negative value, and needs
            // a QuickMenu item.
            default: {
                listener.onLoginClick();
                Map<String, String> logContext = ((HomeRecommendComponentItem.QuickMenu) item).getLogContext();
                logSender.logSectionHeaderTap(logContext);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets the same fields as the first constructor with listener and item swapped in the
     * parameter list; the order does not change what invoke does.
     */
    public RecommendClickAction(HomeRecommendListener listener, HomeRecommendComponentItem item, HomeRecommendLogSender sender, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = item;
        this.logSender = sender;
    }

    /**
     * A third parameter order for the same four fields.
     */
    public RecommendClickAction(HomeRecommendListener listener, HomeRecommendLogSender sender, HomeRecommendComponentItem item, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.logSender = sender;
        this.item = item;
    }

    // Always dispatches the multi-column impact section action.
    public RecommendClickAction(HomeRecommendLogSender sender, HomeRecommendComponentItem item, HomeRecommendListener listener) {
        // With the kind fixed at 22, the item must be a MultiColumnsImpactSectionComponent.
        this.kind = 22;
        this.logSender = sender;
        this.item = item;
        this.listener = listener;
    }
}
