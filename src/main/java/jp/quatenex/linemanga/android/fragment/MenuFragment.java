/*
 * Builds the account menu screen: it inflates the layout, wires each row to open another fragment
 * or activity, and fills in coin balances, the profile icon and the "new" badges from server calls
 * and stored preferences. Data arrives by several asynchronous paths: the comment read-status
 * callback, the member info call, the coin AsyncTask and the notice counter. Each path writes a
 * field and then refreshes the matching views if they already exist. onCreateView binds the views,
 * onActivityCreated starts the first loads, and onResume refreshes badges and button visibility
 * every time the screen comes back. Activity results for request codes 1, 2 and 3 reload the
 * coins, reload the profile, or retry the Twitter follow. The scroll offset is saved in
 * onDestroyView and restored at the first pre-draw of the next view.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.CoinPurchaseActivity;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.ProfileEditActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.SnsConnectionActivity;
import jp.quatenex.linemanga.android.api.CommentUserReportApi;
import jp.quatenex.linemanga.android.api.response.CommentReadStatusResponse;
import jp.quatenex.linemanga.android.api.MemberApi;
import jp.quatenex.linemanga.android.api.MyMenuApi;
import jp.quatenex.linemanga.android.api.SimpleResultResponse;
import jp.quatenex.linemanga.android.data.CoinData;
import jp.quatenex.linemanga.android.data.MyInfo;
import jp.quatenex.linemanga.android.dialog.ListDialogFragment;
import jp.quatenex.linemanga.android.gcm.GCMRegisterUtil;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.AlertDialogHelper;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.LanUtils;
import jp.quatenex.linemanga.android.utils.NoticeCounter;
import jp.quatenex.linemanga.android.utils.OfficialAccountHelper;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Acts as the target of the push-setting list dialog through onItemSelected, and as the
 * NoticeCounter listener through onNoticeCountChanged and onNoticeCountUnchanged.
 */
public class MenuFragment extends BaseInTabFragment implements ListDialogFragment.ListDialogListener,
        NoticeCounter.OnNoticeCounterListener {
    private CommentUserReportApi commentUserReportApi;
    private MemberApi memberApi;
    private MyMenuApi myMenuApi;
    CheckBox streamModeCheck;
    /**
     * Kept on the fragment instance rather than the view, so it survives view destruction: written
     * in onDestroyView and read by the pre-draw listener set up in onCreateView.
     */
    private int scrollPosition;
    private ScrollView menuScrollView;
    private View progressView;
    ImageView postListNewBadge;
    /**
     * Last known unread state of the user's posts, and whether it has been fetched. The fetched
     * flag stops onResume from calling the API again until the post list row clears it.
     */
    boolean hasUnreadComment;
    boolean commentStatusFetched;
    /**
     * Created once in onCreate and reused by every read-status request enqueued from onResume.
     */
    private ApiCallback<CommentReadStatusResponse> commentReadStatusCallback;
    private ImageMaskedImageView profileIcon;
    /**
     * Filled by loadMyInfo or by a profile edit result, and null until then; myInfoLoading stops a
     * second request while one is in flight.
     */
    private MyInfo myInfo;
    private boolean myInfoLoading;

    ImageView stickerNewBadge; // スタンプ新着マーク
    private ImageView informationNewBadge; // お知らせ新着マーク
    private TextView pushSettingText;
    private NoticeCounter noticeCounter;
    private OfficialAccountHelper officialAccountHelper;
    private View buyCoinButton;
    private View buyCoinSingleButton;
    private View bonusCoinContainer;
    private TextView coinValueText;
    private TextView buyCoinText;
    private TextView bonusCoinText;
    private TextView bonusCoinLimitText;
    private CoinData coinData;
    /**
     * True while a follow request is running, so repeated taps cannot start a second request.
     */
    private boolean followingOfficialTwitter = false;
    /**
     * Non-null only while a coin fetch is running; loadCoinData checks it before starting another.
     */
    private AsyncTask<Void, Void, AsyncResult<CoinData>> coinDataTask;
    private TextView bonusCoinGetText;
    ImageView bonusCoinGetNewBadge;

    /**
     * The API clients are resolved once per instance and shared by all later calls.
     */
    public MenuFragment() {
        commentUserReportApi = LineManga.getApi(CommentUserReportApi.class);
        memberApi = LineManga.getApi(MemberApi.class);
        myMenuApi = LineManga.getApi(MyMenuApi.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The response is cast to the read-status type before use. The fetched flag and the unread
        // value are set even when no view exists yet; in that case the badge picks up the value
        // when onCreateView applies hasUnreadComment.
        commentReadStatusCallback = new ApiCallback() {
            @Override
            public void success(ApiResponse response) {
                CommentReadStatusResponse casted =
                        (CommentReadStatusResponse) response;
                super.success(casted);
                commentStatusFetched = true;
                CommentReadStatusResponse.Result result = casted.getResult();
                hasUnreadComment = result.getHasUnread();
                if (postListNewBadge != null) {
                    postListNewBadge.setVisibility(hasUnreadComment ? View.VISIBLE : View.GONE);
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.menu, container, false);

        TextView titleText = (TextView) rootView.findViewById(R.id.header_center_text_title);
        titleText.setText(R.string.menu);
        titleText.setVisibility(View.VISIBLE);

        menuScrollView = (ScrollView) rootView.findViewById(R.id.menu_scroll_view);
        // The saved offset can only be applied once layout has measured the content, so it waits
        // for the first pre-draw. The listener removes itself, so later draws do not keep jumping
        // back to the saved position.
        menuScrollView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // restore last scroll position
                        menuScrollView.scrollTo(0, scrollPosition);

                        menuScrollView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
        stickerNewBadge = (ImageView) rootView.findViewById(R.id.sticker_new_badge);
        informationNewBadge = (ImageView) rootView.findViewById(R.id.information_new_badge);
        postListNewBadge = (ImageView) rootView.findViewById(R.id.post_list_new_badge);
        coinValueText = (TextView) rootView.findViewById(R.id.coin_value);
        buyCoinText = (TextView) rootView.findViewById(R.id.buy_coin);
        bonusCoinText = (TextView) rootView.findViewById(R.id.bonus_coin);
        bonusCoinLimitText = (TextView) rootView.findViewById(R.id.bonus_coin_limit);
        // The bonus row is wired only when the feature is on. Otherwise bonusCoinGetText and
        // bonusCoinGetNewBadge stay null, which onResume checks before touching the badge.
        if (LineManga.getInstance().bonusCoinEnabled) {
            rootView.findViewById(R.id.bonus_coin_get).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabHost.openBonusCoin();
                    AnalyticsUtils.sendEvent(getActivity(), R.string.GA_LABEL_MENU,
                            R.string.GA_ACTION_TOGGLE_MOVIE_MENU, R.string.GA_LABEL_POINT,
                            R.string.GA_VALUE_OPEN);
                }
            });
            bonusCoinGetText = (TextView) rootView.findViewById(R.id.bonus_coin_get_text);
            bonusCoinGetNewBadge = (ImageView) rootView.findViewById(R.id.bonus_coin_get_new_badge);
        }

        progressView = rootView.findViewById(R.id.progress);
        // The counter reports back to this fragment; onResume calls refresh, which ends in
        // onNoticeCountChanged or onNoticeCountUnchanged.
        noticeCounter = new NoticeCounter(getActivity(), this);
        bonusCoinContainer = rootView.findViewById(R.id.bonus_coin_container);
        buyCoinButton = rootView.findViewById(R.id.buy_coin_button);
        // Request code 1 makes onActivityResult reload the coin data on RESULT_OK. Both purchase
        // buttons use it, and onResume shows only one of them at a time.
        buyCoinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CoinPurchaseActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        buyCoinSingleButton = rootView.findViewById(R.id.buy_coin_button_single);
        buyCoinSingleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CoinPurchaseActivity.class);
                startActivityForResult(intent, 1);
            }
        });
        rootView.findViewById(R.id.coin_history_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(CoinHistoryFragment.newInstance(CoinHistoryFragment.CoinHistoryTabType.TAB_PURCHASE));
            }
        });

        // ウィッシュリスト
        ((ViewGroup) rootView.findViewById(R.id.wish_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new WishListFragment());
            }
        });

        // 読み放題パス購入履歴
        ((ViewGroup) rootView.findViewById(R.id.purchased_serial_history)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(BookPurchaseHistoryFragment.newInstance(true));
            }
        });

        // 購入履歴
        ((ViewGroup) rootView.findViewById(R.id.buyhistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(BookPurchaseHistoryFragment.newInstance(false));
            }
        });

        // スタンプ購入履歴
        ((ViewGroup) rootView.findViewById(R.id.stamphistory)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new StickerHistoryFragment());
            }
        });

        // プロフィール編集
        ((ViewGroup) rootView.findViewById(R.id.profile)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null for both values when the member info has not loaded yet. Request
                // code 2 returns the edited values to onActivityResult.
                String nickname = myInfo == null ? null : myInfo.getNickname();
                String iconUrl = myInfo == null ? null : myInfo.getThumbnail();
                Intent intent = ProfileEditActivity.newIntent(getActivity(), nickname, iconUrl);
                startActivityForResult(intent, 2);
            }
        });
        // 投稿一覧
        ((ViewGroup) rootView.findViewById(R.id.post_list)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the fetched flag so that the next onResume, after the user leaves the
                // post list, asks the server again for the unread state.
                commentStatusFetched = false;
                showFragment(new MyPostListFragment());
            }
        });
        // Applies the state already known from an earlier fetch, since the callback may have
        // finished before this view existed.
        postListNewBadge.setVisibility(hasUnreadComment ? View.VISIBLE : View.GONE);

        CheckBox check = (CheckBox) rootView.findViewById(R.id.check);
        // The box mirrors the "BookType" preference. Each change is written back at once with
        // commit, which writes synchronously.
        check.setChecked(PrefUtils.getInstance(getActivity()).isBookType());
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = PrefUtils.getInstance(getActivity()).prefs.edit();
                editor.putBoolean("BookType", isChecked);
                editor.commit();
            }
        });

        // 本棚表示モード
        streamModeCheck = (CheckBox) rootView.findViewById(R.id.bookshelf_stream_mode_check);
        // A click listener is used instead of a checked-change listener because the click has
        // already toggled the box before the dialog asks for confirmation. On dismiss the box is
        // reset from the preference, which reverts a cancel and shows the new mode after OK.
        // Example: old mode true shows the box unchecked; a tap checks it; OK stores false;
        // dismiss sets checked to !false, which is true.
        streamModeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean oldBookShelfMode = PrefUtils.getInstance(getActivity()).isOldBookShelfMode();
                int message = oldBookShelfMode ? R.string.bookshelf_stream_mode_change_to
                        : R.string.bookshelf_stream_mode_change_from;

                AlertDialog dialog = new AlertDialogHelper(getActivity()).createBuilder(
                        getString(R.string.bookshelf_stream_mode_check_label),
                        getString(message), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PrefUtils.getInstance(getActivity()).setOldBookShelfMode(!oldBookShelfMode);
                            }
                        }).create();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // チェック状態をリストアします
                        streamModeCheck.setChecked(!PrefUtils.getInstance(getActivity()).isOldBookShelfMode());
                    }
                });

                MenuFragment.this.showDialog(dialog);
            }
        });

        // ログイン・ログアウト管理
        ((ViewGroup) rootView.findViewById(R.id.loginmanage))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFragment(new LoginManageFragment());
                    }
                });

        ((ViewGroup) rootView.findViewById(R.id.sns_connection_manage))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new SnsConnectionManageListFragment());
            }
        });

        AppConfig.getInstance();
        // When Open LINE cannot be used on this device, its row is hidden further below.
        final boolean openLineSupport = !Utils.isOpenLineUnavailable(getActivity());

        // Twitter公式アカウント
        final View officialTwitterAccountView = rootView.findViewById(R.id.official_twitter_account);
        final View openLineView = rootView.findViewById(R.id.open_line);
        officialAccountHelper = new OfficialAccountHelper(getActivity());
        // Every end state hides the progress view. Toasts are shown only while the fragment is
        // attached, because the helper can report after the user has left the screen.
        officialAccountHelper.listener = new OfficialAccountHelper.OfficialAccountListener() {
            @Override
            public final void onResult(boolean isInstallation) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                if (isAdded()) {
                    LineManga.getToaster().showToast(isInstallation ? R.string.line_open_account_activating : R.string.line_set_line_account_process_failed);
                }
            }

            @Override
            public final void onCancel() {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onAccountNotFound() {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
                if (isAdded()) {
                    LineManga.getToaster().showToast(R.string.official_account_already_set);
                }
            }

            @Override
            public final void onLoadingStart() {
                showProgress();
            }
        };
        // Starts the same follow flow that onActivityResult repeats for request code 3.
        officialTwitterAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followOfficialTwitter();
            }
        });
        openLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                officialAccountHelper.openLineAccount(true);
            }
        });
        // With the LINE row and its label gone, the Twitter row becomes the last one, so it takes
        // the background drawable that has the bottom margin.
        if (!openLineSupport) {
            openLineView.setVisibility(View.GONE);
            rootView.findViewById(R.id.open_line_text).setVisibility(View.GONE);
            officialTwitterAccountView.setBackgroundResource(R.drawable.menu_margin_bottom_selector);
        }

        // お知らせ
        ((ViewGroup) rootView.findViewById(R.id.information)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanUtils.openInformation(getActivity());
                AnalyticsUtils
                .sendView(getActivity(), R.string.GA_LABEL_NOTIFICATION_VALUE_OPEN);
            }
        });

        // ヘルプ
        ((ViewGroup) rootView.findViewById(R.id.help)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LanUtils.openHelp(getActivity());
                AnalyticsUtils
                .sendView(getActivity(), R.string.GA_LABEL_HELP_VALUE_OPEN);
            }
        });

        // アプリ情報
        rootView.findViewById(R.id.app_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new AppInfoFragment());
            }
        });

        ViewGroup pushSettingGroup = (ViewGroup)rootView.findViewById(R.id.push_setting);
        // The push row appears only when push is available. Its dialog targets this fragment, so
        // the user's choice comes back through onItemSelected.
        if (GCMRegisterUtil.isPushAvailable(getActivity())) {
            pushSettingGroup.setVisibility(View.VISIBLE);
            pushSettingGroup.setOnClickListener(new View.OnClickListener()  {
                @Override
                public void onClick(View v) {
                    ListDialogFragment listDialog = ListDialogFragment.newInstance(
                            getString(R.string.push_setting),
                            new String[] { getString(R.string.push_setting_execute),
                                    getString(R.string.push_setting_stop) });
                    listDialog.setTargetFragment(MenuFragment.this, 0);
                    listDialog.show(getFragmentManager(), "dialog");
                }
            });
        } else {
            pushSettingGroup.setVisibility(View.GONE);
        }

        profileIcon = (ImageMaskedImageView) rootView.findViewById(R.id.menu_profile_icon);
        pushSettingText = (TextView) rootView.findViewById(R.id.push_setting_text);
        // Sets the label from the stored push flag. On the first creation myInfo is usually still
        // null, so the icon shows the default drawable until loadMyInfo succeeds.
        updatePushSettingText();
        loadProfileIcon();
        return rootView;
    }

    @Override
    public void onResume() {
        DebugLog.logCurrentMethod();
        super.onResume();

        DebugLog.logCurrentMethod();
        // The check runs as a posted message on the badge's view queue instead of directly. The
        // badge is visible exactly when stored sticker ids exist.
        stickerNewBadge.post(new Runnable() {
            @Override
            public void run() {
                // スタンプ新着マークを出すかチェック
                if (PrefUtils.getInstance(getActivity()).hasStickerIds()) {
                    stickerNewBadge.setVisibility(View.VISIBLE);
                } else {
                    stickerNewBadge.setVisibility(View.GONE);
                }
            }
        });

        updateInformationBadge();

        DebugLog.logCurrentMethod();
        // When bonus coins are enabled, the bonus section and the split buy button are shown.
        // Otherwise a single full buy button replaces both.
        if (bonusCoinContainer != null && buyCoinButton != null  && buyCoinSingleButton != null) {
            if (LineManga.getInstance().bonusCoinEnabled) {
                bonusCoinContainer.setVisibility(View.VISIBLE);
                buyCoinButton.setVisibility(View.VISIBLE);
                buyCoinSingleButton.setVisibility(View.GONE);
            } else {
                bonusCoinContainer.setVisibility(View.GONE);
                buyCoinButton.setVisibility(View.GONE);
                buyCoinSingleButton.setVisibility(View.VISIBLE);
            }
        }

        DebugLog.logCurrentMethod();
        if (bonusCoinGetNewBadge != null) {
            bonusCoinGetNewBadge.post(new Runnable() {
                @Override
                public void run() {
                    // The badge shows only when the app holds a label hash that differs from the
                    // one saved in preferences. A null hash, or a hash equal to the saved one,
                    // hides it.
                    String label = LineManga.getInstance().adLeadInfoNewLabelHash;
                    if (label == null || label.equals(PrefUtils.getInstance(MenuFragment.this.getActivity()).getAdLeadInfoNewLabelHash())) {
                        bonusCoinGetNewBadge.setVisibility(View.GONE);
                    } else {
                        bonusCoinGetNewBadge.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // Triggers the counter callbacks, which in turn update the information badge.
        noticeCounter.refresh();

        // 投稿一覧の新着マーク状態を取得
        if (!commentStatusFetched) {
            commentUserReportApi.getCommentReadStatus().enqueue(commentReadStatusCallback);
        }

        // Re-syncs the box in case the bookshelf mode was changed somewhere else while this screen
        // was away. A checked box means the old mode is off.
        streamModeCheck.setChecked(!PrefUtils.getInstance(getActivity()).isOldBookShelfMode());
    }

    @Override
    public void onDestroyView() {
        if (menuScrollView != null) {
            // Saved here because the view is about to be discarded while this instance is kept;
            // the next onCreateView restores it.
            scrollPosition = menuScrollView.getScrollY(); // save scroll position
        }

        // リソースのクリーンアップ
        if (officialAccountHelper != null) {
            // The helper is released along with the view; a new one is created in the next
            // onCreateView.
            officialAccountHelper.release();
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // updateCoinViews runs before the coin task finishes, so it first shows placeholders; the
        // task calls it again when it completes.
        loadMyInfo();
        loadCoinData();
        updateCoinViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils
                .sendView(getActivity(), R.string.GA_LABEL_MENU);
    }

    @Override
    public void onPause() {
        DebugLog.logCurrentMethod();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 is a coin purchase, code 2 a profile edit, and code 3 the return from the SNS
        // connection screen. Each code is acted on only for RESULT_OK.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            loadCoinData();
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // With RESULT_OK the edit screen's result intent is read for the new nickname and
            // icon.
            String newNickname = data.getStringExtra("NICKNAME");
            String newProfileIcon = data.getStringExtra("PROFILE_ICON");
            // The icon is redrawn from the current myInfo. The local copy is then updated, or
            // created with false as its third argument, and a server reload follows; that reload
            // redraws the icon again when it succeeds.
            loadProfileIcon();
            if (myInfo == null) {
                myInfo = new MyInfo(newNickname, newProfileIcon, false);
            } else {
                myInfo.setNickname(newNickname);
                myInfo.setThumbnail(newProfileIcon);
            }
            loadMyInfo();
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // After the connection screen returns OK, the follow request is sent again, now that
            // the account link may exist.
            followOfficialTwitter();
        }
    }

    /**
     * The label shown is the option that matches the stored push flag.
     */
    private void updatePushSettingText() {
        pushSettingText.setText(PrefUtils.getInstance(getActivity()).isPushFlag() ?
                getString(R.string.push_setting_execute) : getString(R.string.push_setting_stop));
    }

    @Override
    public final void onItemSelected(int position) {
        // Position 0 is the "execute" entry and turns push on with registration. Any other
        // position turns push off and unregisters. The label is refreshed afterwards.
        if (position == 0 ) {
            PrefUtils.getInstance(getActivity()).setPushFlag(true);
            GCMRegisterUtil.register(getActivity());
        } else {
            PrefUtils.getInstance(getActivity()).setPushFlag(false);
            GCMRegisterUtil.unregister(getActivity());
        }
        updatePushSettingText();
    }

    private void updateInformationBadge() {
        DebugLog.logCurrentMethod();
        // Returns early before onCreateView has bound the badge. A notice callback can arrive in
        // that window.
        if (informationNewBadge == null) {
            return;
        }
        informationNewBadge.post(new Runnable() {
            @Override
            public void run() {
                // The badge is visible exactly when the bulletin notice flag is set in
                // preferences.
                boolean hasBbsNotice = PrefUtils.getInstance(getActivity()).hasBbsNotice();
                if (hasBbsNotice) {
                    informationNewBadge.setVisibility(View.VISIBLE);
                } else {
                    informationNewBadge.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void onNoticeCountChanged() {
        // A changed count refreshes both the notice badge and the information badge; an unchanged
        // count refreshes only the information badge.
        updateNoticeBadge();
        updateInformationBadge();
    }

    @Override
    public final void onNoticeCountUnchanged() {
        updateInformationBadge();
    }

    private void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    private void followOfficialTwitter() {
        // Calls made while a request is in flight are dropped. The flag is cleared in both success
        // and failure so that a later tap works.
        if (!followingOfficialTwitter) {
            followingOfficialTwitter = true;
            showProgress();
            myMenuApi.followOfficialTwitterAccount().enqueue(new DefaultErrorApiCallback() {
                @Override
                public void success(ApiResponse response) {
                    MyMenuApi.FollowOfficialTwitterResponse casted = (MyMenuApi.FollowOfficialTwitterResponse) response;
                    super.success(casted);
                    followingOfficialTwitter = false;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                    MyMenuApi.FollowOfficialTwitterResponse.Result result = casted.getResult();
                    // Two error codes get their own toasts. Any other error is sent on to failure,
                    // which clears the flag again and hides the progress view.
                    if (result.hasError()) {
                        if (result.officialAccountNotExist()) {
                            LineManga.getToaster().showToast(R.string.official_account_already_set);
                        } else if (result.alreadyFollowed()){
                            LineManga.getToaster().showToast(R.string.official_twitter_account_already_set);
                        } else {
                            failure(casted);
                        }
                    } else {
                        // A redirect URL means the account must be connected first: the connection
                        // screen opens with code 3, and a successful return retries this call.
                        // Without one, a positive auth status shows the followed account name. Any
                        // other result shows nothing.
                        if (!TextUtils.isEmpty(result.getRedirectUrl())) {
                            Intent intent = SnsConnectionActivity.newIntent(getActivity(), result.getRedirectUrl());
                            startActivityForResult(intent, 3);
                        } else if (result.getAuthStatus() > 0) {
                            String username = result.getAccountName();
                            LineManga.getToaster().showToast(getString(R.string.sns_connection_follow_success, username));
                        }
                    }
                }

                @Override
                public void failure(ApiResponse response) {
                    super.failure(response);
                    followingOfficialTwitter = false;
                    if (progressView != null) {
                        progressView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void loadProfileIcon() {
        // Falls back to the default drawable both when no member info exists and when its
        // thumbnail is empty.
        if (myInfo == null || TextUtils.isEmpty(myInfo.getThumbnail())) {
            profileIcon.setImageResource(R.drawable.menu_bg);
        } else {
            LineManga.getImageLoader().load(myInfo.getThumbnail()).into(profileIcon, null);
        }
    }

    private void loadMyInfo() {
        // Ignores calls while a request is running. The flag is cleared on both outcomes, so a
        // failed load can be retried by the next call.
        if (myInfoLoading) {
            return;
        }

        myInfoLoading = true;
        memberApi.getMyInfoLegacy().enqueue(new ApiCallback() {
            @Override
            public void success(ApiResponse response) {
                SimpleResultResponse casted = (SimpleResultResponse) response;
                super.success(casted);
                myInfoLoading = false;
                myInfo = (MyInfo) casted.getResult();
                // The icon is drawn only while attached; if detached, the stored myInfo is still
                // used by the next onCreateView.
                if (isAdded()) {
                    loadProfileIcon();
                }
            }

            @Override
            public void failure(ApiResponse response) {
                super.failure(response);
                myInfoLoading = false;
            }
        });
    }

    private void loadCoinData() {
        // Only one task runs at a time, and a call made during a fetch is dropped rather than
        // queued. The field is cleared in onPostExecute and in onCancelled, so the next call can
        // start a fresh task.
        if (coinDataTask == null) {
            coinDataTask = new AsyncTask<Void, Void, AsyncResult<CoinData>>() {
                private AsyncResult<CoinData> fetchCoinData() {
                    AsyncResult<CoinData> result = new AsyncResult<>();
                    // Any exception is stored in the result instead of being thrown, so
                    // onPostExecute can tell failure from success on the UI thread.
                    try {
                        API api = new API(getContext());
                        result.data = api.getCoinData();
                    } catch (Exception e) {
                        result.error = e;
                        if (AppConfig.isDebug) {
                            e.printStackTrace();
                        }
                    }
                    return result;
                }

                @Override
                protected AsyncResult<CoinData> doInBackground(Void... params) {
                    return fetchCoinData();
                }

                @Override
                protected void onPostExecute(AsyncResult<CoinData> result) {
                    super.onPostExecute(result);
                    // On error the previous coinData is kept and an error is shown. The views are
                    // refreshed in both cases.
                    if (result.hasError()) {
                        Utils.showError(getActivity(), result.error);
                    } else {
                        coinData = result.data;
                    }
                    updateCoinViews();
                    coinDataTask = null;
                }

                @Override
                protected void onCancelled() {
                    super.onCancelled();
                    coinDataTask = null;
                }
            };
            coinDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void updateCoinViews() {
        // Does nothing when detached or before the views are bound, so it is safe to call from
        // onActivityCreated and from the background task's completion.
        if (!isAdded() || coinValueText == null) {
            return;
        }

        // Without data, every amount shows the placeholder string, and the limit line wraps the
        // placeholder in its format.
        if (coinData == null) {
            coinValueText.setText(getString(R.string.common_placeholder));
            buyCoinText.setText(getString(R.string.common_placeholder));
            bonusCoinText.setText(getString(R.string.common_placeholder));
            bonusCoinLimitText.setText(getString(R.string.menu_coin_bonus_limit,
                    getString(R.string.common_placeholder)));
        } else {
            coinValueText.setText(Utils.formatNumber(coinData.getTotalCoin()));
            buyCoinText.setText(Utils.formatNumber(coinData.getPaidCoin()));
            bonusCoinText.setText(Utils.formatNumber(coinData.getBonusCoin()));
            // The limit shows "-" unless a fixed limit date exists and the bonus balance is
            // non-zero. Example: a limit date with a bonus of 0 still gives "-".
            String limitValue = "-";
            if (coinData.getFixedBonusCoinLimit() != null && coinData.getBonusCoin() != 0) {
                limitValue = DateFormatUtils.formatDate(getActivity(), coinData.getFixedBonusCoinLimit());
            }
            bonusCoinLimitText.setText(getString(R.string.menu_coin_bonus_limit, limitValue));
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
