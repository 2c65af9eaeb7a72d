/*
 * Gives each bindable name of the app a fixed int id, running without gaps from 0 (_all) to 68
 * (viewerType), one name per id. The values are compile-time constants, so every class compiled
 * against them keeps its own copy of each number. Changing a value here without rebuilding those
 * classes would leave them notifying or listening under the old id.
 */
package jp.quatenex.linemanga.android;

/**
 * Ids of the app's bindable variables and properties, as the bindings and the binder mapper's
 * name table number them.
 */
public class BR {
  /**
   * Id 0 belongs to _all, which in data binding's change notifications stands for every property
   * at once rather than one named field.
   */
  public static final int _all = 0;
  public static final int bonusCoin = 1;
  public static final int bottomText = 2;
  public static final int btnBackgroundResId = 3;
  public static final int btnLeftDrawableResId = 4;
  public static final int btnPadding = 5;
  public static final int btnTxt = 6;
  /**
   * Sits at 7, between btnTxt and coinBackAmount, so the numbers do not follow name order; look an
   * id up by its name, not by its place in the list.
   */
  public static final int garriFenCampaignApplied = 7;
  public static final int coinBackAmount = 8;
  public static final int coinBalance = 9;
  public static final int comment = 10;
  public static final int componentTitle = 11;
  public static final int didRead = 12;
  public static final int discountMountText = 13;
  public static final int discountPriceText = 14;
  public static final int enableFullPurchase = 15;
  public static final int feature = 16;
  public static final int gridTypeItem = 17;
  public static final int hasAdsTitle = 18;
  public static final int hasNextEpisode = 19;
  public static final int hasNextRemind = 20;
  public static final int hasOriginalBadge = 21;
  public static final int hasRecommendBook = 22;
  public static final int hasRecommendItems = 23;
  public static final int hasRelatedBook = 24;
  public static final int hasTagList = 25;
  public static final int headerLayoutClickHandler = 26;
  public static final int headerLayoutViewModel = 27;
  public static final int hideBMButton = 28;
  public static final int isAfterCharge = 29;
  public static final int isCoinBackPaidOnly = 30;
  public static final int isFirstButton = 31;
  public static final int isNetworkConnected = 32;
  public static final int isNextBookBalloon = 33;
  public static final int isProgressing = 34;
  public static final int isShowCoinBackBalloon = 35;
  public static final int isShowCoinBalanceTable = 36;
  public static final int isShowCouponSelector = 37;
  public static final int isShowNotUseCoupon = 38;
  public static final int isShowNoteCombineUse = 39;
  public static final int isShowNoteOnPurchase = 40;
  public static final int isShowOfferWallButton = 41;
  public static final int isShowPeriodicCoinBackBalloon = 42;
  public static final int isShowPeriodicCoinBackReturnLateText = 43;
  public static final int isStatusBarTop = 44;
  public static final int isTablet = 45;
  public static final int item = 46;
  public static final int onClickComment = 47;
  public static final int paidCoin = 48;
  public static final int periodicCoinBackReturnCoinAmount = 49;
  public static final int periodicCoinBackReturnCoinRate = 50;
  public static final int regularPriceText = 51;
  public static final int rentalPeriodTxt = 52;
  public static final int sectionTitle = 53;
  public static final int sellingPriceText = 54;
  public static final int showLap = 55;
  public static final int showPopup = 56;
  public static final int showSubtitle = 57;
  public static final int sortType = 58;
  public static final int state = 59;
  public static final int tagText = 60;
  /**
   * title (61), titleForGarriFen (64) and titleText (65) are separate ids, so a change announced
   * under one does not reach a binding that watches another.
   */
  public static final int title = 61;
  public static final int titleForBookPurchaseLine1 = 62;
  public static final int titleForBookPurchaseLine2 = 63;
  public static final int titleForGarriFen = 64;
  public static final int titleText = 65;
  public static final int type = 66;
  public static final int viewModel = 67;
  /**
   * With 68 as the highest value, the table holds 69 ids and no gaps; two names sharing an id
   * would make their change notifications indistinguishable.
   */
  public static final int viewerType = 68;
}
