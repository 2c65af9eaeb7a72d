/*
 * Shares the Item passed in the "ITEM" extra with a friend or a group picked from two tabs. Each
 * tab hosts a LineFriendListFragment that learns its type from "line_share_tab_type". Picking an
 * entry calls onLineFriendSelected, which runs a LineFriendShareTask behind a modal progress
 * dialog. The task ends in an error message, a failure toast or a success dialog, and on success
 * it may set result code 1. With an invalid item the screen closes after a delay, and tabHost and
 * progressDialog are never created.
 */
package jp.quatenex.linemanga.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.LineFriend;
import jp.quatenex.linemanga.android.data.ShareResult;
import jp.quatenex.linemanga.android.fragment.LineFriendListFragment;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.LineFriendShareTask;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class FriendShareActivity extends ShareBaseActivity implements LineFriendListFragment.LineFriendListListener {
    private FragmentTabHost tabHost;
    /**
     * Set from the launching Intent in onCreate and handed to every share task.
     */
    Item item = null;
    /**
     * Kept so that a second selection while a share is running can be detected and ignored.
     */
    private LineFriendShareTask shareTask = null;
    ProgressDialog progressDialog;

    /**
     * LINEの友達・グループへ共有するActivityのIntentを返す
     *
     * @param context Context
     * @param item 共有するアイテム
     * @return Intent
     */
    public static Intent newIntent(Context context, Item item) {
        Intent intent = new Intent(context, FriendShareActivity.class);
        intent.putExtra("ITEM", item);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903113);
        TextView headerCenterTextTitle = (TextView) findViewById(R.id.header_center_text_title);
        headerCenterTextTitle.setText(2131165297);
        headerCenterTextTitle.setVisibility(View.VISIBLE);
        findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        item = (Item) getIntent().getSerializableExtra("ITEM");
        // An item whose type id is -1 is treated the same as no item.
        if (item == null || item.getItemType().getId() == -1) {
            // アイテムが無効な場合は少し待ってから終了する
            final Handler handler = new Handler();
            // The error and finish run 1000 ms later from the main-thread Handler; the early
            // return leaves tabHost and progressDialog null.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Utils.showCommonError(FriendShareActivity.this);
                    finish();
                }
            }, 1000);
            return;
        }

        // タブ切り替え処理
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab content fragments are placed in the R.id.content container through the support
        // fragment manager; setup must precede addTab.
        tabHost.setup(this, getSupportFragmentManager(), R.id.content);

        // 友達
        LayoutInflater inflater = LayoutInflater.from(FriendShareActivity.this);
        View indicator = inflater.inflate(2130903156, null, false);
        TextView title = (TextView) indicator.findViewById(R.id.text);
        title.setTypeface(Typeface.DEFAULT);
        title.setText(2131165476);
        // The tab tag is the enum name, and the same enum value goes to the fragment in its
        // argument Bundle.
        TabHost.TabSpec tspec = tabHost.newTabSpec(LineFriend.LineFriendType.Friend.name()).setIndicator(indicator);
        Bundle lFBundle = new Bundle();
        lFBundle.putSerializable("line_share_tab_type", LineFriend.LineFriendType.Friend);
        tabHost.addTab(tspec, LineFriendListFragment.class, lFBundle);

        // グループ
        indicator = inflater.inflate(2130903156, null, false);
        title = (TextView) indicator.findViewById(R.id.text);
        title.setTypeface(Typeface.DEFAULT);
        title.setText(2131165491);
        tspec = tabHost.newTabSpec(LineFriend.LineFriendType.Group.name()).setIndicator(indicator);
        Bundle lGBundle = new Bundle();
        lGBundle.putSerializable("line_share_tab_type", LineFriend.LineFriendType.Group);
        tabHost.addTab(tspec, LineFriendListFragment.class, lGBundle);

        progressDialog = new ProgressDialog(FriendShareActivity.this);
        progressDialog.setMessage(getString(2131165729));
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Spinner style with max 1; because it is not cancelable, the user cannot dismiss it while
        // the task runs, and only onPostExecute closes it.
        progressDialog.setMax(1);
        progressDialog.setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsUtils.trackScreenResId(FriendShareActivity.this, 2131165974);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null checks cover the invalid-item path, where tabHost was never set up; tabs are
        // enabled only while the activity is in the foreground.
        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(false);
        }
    }

    @Override
    public void finish() {
        // The transition override applies to every exit, including cancel, the invalid-item path
        // and later success handling.
        super.finish();
        overridePendingTransition(2130968579, 2130968580);
    }
    /**
     * 共有できなかった場合にトーストを表示する
     */
    final void finishWithReviewPrompt() {
        Toast.makeText(this, getString(2131165441), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onLineFriendSelected(final LineFriend selectedFriend) {
        // 友達が選択された場合
        if (selectedFriend != null) {
            // An AsyncTask instance can run only once, so each share builds a new task, but only
            // when none exists or the previous one is no longer RUNNING.
            if (shareTask == null || !(shareTask.getStatus() == AsyncTask.Status.RUNNING)) {
                shareTask = new LineFriendShareTask(this, item, selectedFriend) {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        progressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(AsyncResult result) {
                        super.onPostExecute(result);
                        progressDialog.dismiss();
                        // An error result is checked before data is read, so data is only cast
                        // when the task reported no error.
                        if (result.hasError()) {
                            Utils.showError(FriendShareActivity.this, result.error);
                        } else {
                            ShareResult data = (ShareResult) result.data;
                            // Both a null payload and a payload that reports no success end in the
                            // toast and leave the screen open.
                            if (data == null || !data.isShareSuccess()) {
                                finishWithReviewPrompt();
                                return;
                            } else {
                                // The server-supplied message wins; otherwise a fixed string
                                // resource is shown.
                                final String shareDisplayMsg = data.hasMessage() ? data.getMessage() : getString(2131165727);
                                if (data.isEnableReadingAhead()) {
                                    // Result code 1 (the value of RESULT_FIRST_USER) is set only
                                    // when reading ahead is enabled; otherwise the result stays at
                                    // its default.
                                    setResult(1);
                                }
                                showShareSuccessDialog(shareDisplayMsg, item, data.showFreeCoin());
                                //after success to send
                                AnalyticsUtils.trackScreenResId(FriendShareActivity.this, 2131165973);
                            }
                        }
                    }
                };
                shareTask.execute();
            }
        } else {
            // 友達が選択されていない場合
            finishWithReviewPrompt();
        }
    }
}
