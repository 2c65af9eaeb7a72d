/*
 * Shows the episode list for one work, choosing a list fragment from the "itemType" extra that one
 * of the three factory methods put into the launching Intent. onCreate reads that extra, builds
 * the fragment that matches it from the same extras and puts it in content_container. A missing
 * type, an unknown type or an empty id shows the common error and closes the screen. When the
 * fragment reports a selection, the activity returns RESULT_OK with "selectedId", plus
 * "selectedNo" for articles, and finishes. Callers read those values back with getSelectedId and
 * getSelectedNo.
 */
package jp.quatenex.linemanga.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.eventbus.UnlockEpisodeFromEpisodeList;
import jp.quatenex.linemanga.android.fragment.BaseFragment;
import jp.quatenex.linemanga.android.fragment.IndiesProductItemListFragment;
import jp.quatenex.linemanga.android.fragment.PeriodicProductItemListFragment;
import jp.quatenex.linemanga.android.fragment.PeriodicProductItemListWithFreeTabFragment;
import jp.quatenex.linemanga.android.fragment.PeriodicWebtoonsItemListFragment;
import jp.quatenex.linemanga.android.utils.Utils;

// 全話リスト画面表示用 Activity
public class EpisodeListActivity extends BaseFragmentActivity implements
        AlertDialogFragment.AlertDialogInterface, IndiesProductItemListFragment.IndiesProductItemListListener,
        PeriodicProductItemListFragment.PeriodicProductItemListListener, PeriodicWebtoonsItemListFragment.WebtoonsItemListListener {
    /**
     * 作品(PRODUCT)の全話リストを開く場合
     *
     * @param context Context
     * @param productId 製品ID
     * @param productName 製品名
     * @param isPrivate 私蔵本かどうか
     * @param isLightNovel ライトノベルかどうか
     * @param nowReadingId 現在読んでいる巻ID
     * @return Intent
     */
    public static Intent newPrivateProductIntent(final Context context, final String productId, final String productName, final boolean isPrivate, final boolean isLightNovel, final String nowReadingId) {
        // Only this factory sets "isPrivate" and "isLightNovel", so the other item types fall back
        // to false for both in onCreate.
        final Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra("itemType", ItemType.PRODUCT);
        intent.putExtra("id", productId);
        intent.putExtra("title", productName);
        intent.putExtra("isPrivate", isPrivate);
        intent.putExtra("isLightNovel", isLightNovel);
        intent.putExtra("nowReadingId", nowReadingId);
        return intent;
    }

    /**
     * インディーズ作品(INDIES_PRODUCT)の全話リストを開く場合
     *
     * @param context Context
     * @param productId 製品ID
     * @param productName 製品名
     * @param nowReadingId 現在読んでいる巻ID
     * @return Intent
     */
    public static Intent newIndiesProductIntent(final Context context, final String productId,final String productName, final String nowReadingId) {
        final Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra("itemType", ItemType.INDIES_PRODUCT);
        intent.putExtra("id", productId);
        intent.putExtra("title", productName);
        intent.putExtra("nowReadingId", nowReadingId);
        return intent;
    }

    /**
     * Webtoon(WEBTOONS) の全話リストを開く場合
     *
     * @param context Context
     * @param productId 製品ID
     * @param productName 製品名
     * @param nowReadingNo 現在読んでいる話のno
     * @return Intent
     */
    public static Intent newWebtoonsIntent(final Context context, final String productId, final String productName, final int nowReadingNo) {
        final Intent intent = new Intent(context, EpisodeListActivity.class);
        intent.putExtra("itemType", ItemType.WEBTOONS);
        intent.putExtra("id", productId);
        intent.putExtra("title", productName);
        intent.putExtra("nowReadingNo", nowReadingNo);
        return intent;
    }

    /**
     * Returns null both when the result Intent is null and when the extra is absent, as with a
     * cancelled screen that set no result data.
     */
    public static String getSelectedId(final Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.getStringExtra("selectedId");
    }

    /**
     * Only onArticleSelected stores "selectedNo", so after onBookSelected this returns the default
     * 0; a real number 0 cannot be told apart from no number.
     */
    public static int getSelectedNo(final Intent intent) {
        if (intent == null) {
            return 0;
        }
        return intent.getIntExtra("selectedNo", 0);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903045);
        final Intent intent = getIntent();
        // Cast of the enum passed by the factories; a launch that did not go through them leaves
        // this null and takes the error path.
        final ItemType itemType = (ItemType) intent.getSerializableExtra("itemType");
        if (itemType == null) {
            showErrorAndFinish();
            return;
        }
        BaseFragment fragment = null;

        // ItemType に合わせたフラグメントを生成
        if(ItemType.PRODUCT.equals(itemType)){
            final String id = intent.getStringExtra("id");
            final String name = intent.getStringExtra("title");
            final boolean isPrivate = intent.getBooleanExtra("isPrivate", false);
            final boolean isLightNovel = intent.getBooleanExtra("isLightNovel", false);
            final String nowReadingId = intent.getStringExtra("nowReadingId");
            // An empty or null id leaves fragment null, which the check below turns into the error
            // path.
            if (!TextUtils.isEmpty(id)) {
                fragment = PeriodicProductItemListWithFreeTabFragment.createArguments(id, name, isPrivate, isLightNovel, nowReadingId);
            }
        } else if (ItemType.INDIES_PRODUCT.equals(itemType)){
            final String id = intent.getStringExtra("id");
            final String name = intent.getStringExtra("title");
            final String nowReadingId = intent.getStringExtra("nowReadingId");
            if (!TextUtils.isEmpty(id)) {
                fragment = IndiesProductItemListFragment.newInstance(id, name, nowReadingId);
            }
        } else if (ItemType.WEBTOONS.equals(itemType)){
            final String id = intent.getStringExtra("id");
            final String title = intent.getStringExtra("title");
            final int nowReadingNo = intent.getIntExtra("nowReadingNo", 0);
            if (!TextUtils.isEmpty(id)) {
                // nowReadingNo defaults to 0 when the extra is absent.
                fragment = PeriodicWebtoonsItemListFragment.newInstance(id, title, nowReadingNo);
            }
        }
        else{
            showErrorAndFinish();
            return;
        }

        // Reached when the type is known but the id extra was empty.
        if (fragment == null) {
            showErrorAndFinish();
            return;
        }

        // The "contentFragment" tag lets other code find the hosted fragment by tag;
        // commitAllowingStateLoss avoids an exception if the state was already saved, at the cost
        // that the transaction may not survive a state restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_container, fragment, "contentFragment")
                .commitAllowingStateLoss();
    }

    /**
     * Shared exit for every invalid-launch case: shows the error, then closes without setting a
     * result, so the caller gets the default cancelled result.
     */
    private void showErrorAndFinish() {
        Utils.showCommonError(this);
        finish();
    }

    @Override
    public final void onBookSelected(final String selectedId) {
        // Returns only the id; getSelectedNo will yield 0 for this result.
        final Intent result = new Intent();
        result.putExtra("selectedId", selectedId);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onArticleSelected(final String selectedId, final int selectedNo) {
        final Intent result = new Intent();
        result.putExtra("selectedId", selectedId);
        result.putExtra("selectedNo", selectedNo);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onDialogClick(final AlertDialogFragment source, final int which, final boolean isChecked) {
    }

    @Override
    public final void onDialogCancel(final AlertDialogFragment source) {
    }

    /**
     * The activity closes whenever the hosted fragment reports it was destroyed.
     */
    @Override
    public final void onFragmentDestroyed() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The event is posted for request code 888 whatever resultCode is, including cancellation.
        super.onActivityResult(requestCode, resultCode, data);
        // リクエストコード 888 から戻ったときはエピソード解放イベントを通知する
        if (requestCode == 888) {
            EventBus.getDefault().post(new UnlockEpisodeFromEpisodeList());
        }
    }

}
