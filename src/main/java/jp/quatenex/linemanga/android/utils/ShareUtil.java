/*
 * Starts sharing one item to a chosen target. Each public share method passes its ShareType to
 * share, which loads the share message in a background task and then opens the matching share
 * screen. A progress dialog is shown through the caller's FragmentManager when one is given, and
 * it is found again by its tag and dismissed when the task finishes or is cancelled. Only one load
 * runs per ShareUtil at a time, tracked in shareTask, and a request made while a load is running
 * is dropped without any feedback.
 */
package jp.quatenex.linemanga.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import jp.quatenex.linemanga.android.FriendShareActivity;
import jp.quatenex.linemanga.android.SnsShareActivity;
import jp.quatenex.linemanga.android.TimeLineShareActivity;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.ShareMessageLoadTask;

/**
 * 각종 액티비티나 프레그먼트에서 사용하게 될 공유 클래스
 */
public class ShareUtil {
    /**
     * Passed in by the caller. startShareIntent checks whether it is a FragmentActivity to choose
     * between startActivityForResult and startActivity.
     */
    private Context context;

    /**
     * Holds the last task started, so share can refuse a second request while this one is RUNNING.
     * A task that has finished is simply replaced by the next one.
     */
    private ShareMessageLoadTask shareTask;

    /**
     * Twitter, Facebook, LINE Talk, LINE Timeline, Others
     */
    public enum ShareType {
        LINE_TALK,
        LINE_TIMELINE,
        TWITTER,
        FACEBOOK,
        /**
         * OTHER sends plain text with ACTION_SEND instead of opening a dedicated share screen.
         */
        OTHER;
    }

    public ShareUtil(Context context) {
        this.context = context;
    }

    public final void shareToLineTalk(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        share(itemType, bookId, fragmentManager, ShareType.LINE_TALK);
    }

    public final void shareToLineTimeline(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        share(itemType, bookId, fragmentManager, ShareType.LINE_TIMELINE);
    }

    public final void shareToTwitter(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        share(itemType, bookId, fragmentManager, ShareType.TWITTER);
    }

    public final void shareToFacebook(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        share(itemType, bookId, fragmentManager, ShareType.FACEBOOK);
    }

    /** The share dialog's options in order: LINE talk, LINE timeline, Twitter, Facebook. */
    public final void shareWithOptionOne(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        shareToLineTalk(itemType, bookId, fragmentManager);
    }

    public final void shareWithOptionTwo(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        shareToLineTimeline(itemType, bookId, fragmentManager);
    }

    public final void shareWithOptionThree(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        shareToTwitter(itemType, bookId, fragmentManager);
    }

    public final void shareWithOptionFour(ItemType itemType, String bookId, FragmentManager fragmentManager) {
        shareToFacebook(itemType, bookId, fragmentManager);
    }

    private void share(ItemType itemType, String bookId, final FragmentManager fragmentManager, final ShareType shareType) {
        // Guards against double taps: while the previous load is RUNNING, the call returns with no
        // dialog and no error.
        if (shareTask != null && shareTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        if (context == null) {
            return;
        }
        // An anonymous subclass, so its callbacks can capture fragmentManager and shareType.
        // AsyncTask runs onPreExecute, onPostExecute and onCancelled on the main thread, which
        // lets them touch fragments and start activities.
        shareTask = new ShareMessageLoadTask(context, itemType, bookId, shareType) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                DebugLog.logCurrentMethod();
                if (fragmentManager != null) {
                    SimpleProgressDialogFragment simpleProgressDialogFragment = SimpleProgressDialogFragment.newInstance();
                    // Not cancelable, so the user cannot back out while the message loads. It
                    // closes only through onPostExecute or onCancelled below.
                    simpleProgressDialogFragment.setCancelable(false);
                    // Tagged with the class's simple name so that both callbacks below can find
                    // the same instance.
                    simpleProgressDialogFragment.show(fragmentManager, SimpleProgressDialogFragment.class
                            .getSimpleName());
                }
            }

            @Override
            protected void onPostExecute(AsyncResult<ShareMessageLoadTask.ShareResult> asyncResult) {
                super.onPostExecute(asyncResult);
                DebugLog.logCurrentMethod();
                if (fragmentManager != null) {
                    SimpleProgressDialogFragment simpleProgressDialogFragment = (SimpleProgressDialogFragment) fragmentManager
                            .findFragmentByTag(SimpleProgressDialogFragment.class.getSimpleName());
                    if (simpleProgressDialogFragment != null) {
                        // The dialog is closed by calling onDismiss directly with the fragment's
                        // own dialog.
                        simpleProgressDialogFragment.onDismiss(simpleProgressDialogFragment.getDialog());
                    }
                }
                // Errors are checked first. An exception goes to Utils.handleError, and a result
                // without data shows the default error. Only a non-null result reaches the
                // per-target switch.
                if (asyncResult.exception != null) {
                    Utils.handleError(context, asyncResult.exception, null);
                } else {
                    if (asyncResult.data == null) {
                        Utils.showDefaultError(context);
                    } else {
                        Intent shareIntent = null;
                        ShareMessageLoadTask.ShareResult shareResult = asyncResult.data;
                        switch (shareType) {
                        case LINE_TALK:
                            // An item whose item-type id is -1 gets the default error. The inner
                            // switch tests shareType again, and it is LINE_TALK here, so only the
                            // FriendShareActivity intent can be built in this case.
                            if (shareResult.item.getItemType().getId() != -1) {
                                switch (shareType) {
                                case LINE_TALK:
                                    shareIntent = FriendShareActivity.newIntent(context, shareResult.item);
                                    break;
                                case LINE_TIMELINE:
                                    shareIntent = TimeLineShareActivity.newIntent(context, shareResult.item,
                                            shareResult.shareText);
                                    break;
                                }
                                if (shareIntent != null) {
                                    startShareIntent(shareIntent);
                                } else {
                                    Utils.showDefaultError(context);
                                }
                            } else {
                                Utils.showDefaultError(context);
                            }
                            break;
                        case LINE_TIMELINE:
                            // Same shape as the LINE_TALK case. Here the inner switch can only
                            // take its LINE_TIMELINE branch, which also passes the loaded share
                            // text.
                            if (shareResult.item.getItemType().getId() != -1) {
                                switch (shareType) {
                                case LINE_TALK:
                                    shareIntent = FriendShareActivity.newIntent(context, shareResult.item);
                                    break;
                                case LINE_TIMELINE:
                                    shareIntent = TimeLineShareActivity.newIntent(context, shareResult.item,
                                            shareResult.shareText);
                                    break;
                                }
                                if (shareIntent != null) {
                                    startShareIntent(shareIntent);
                                } else {
                                    Utils.showDefaultError(context);
                                }
                            } else {
                                Utils.showDefaultError(context);
                            }
                            break;
                        case TWITTER:
                            // TWITTER and FACEBOOK skip the item-type check. Only the TWITTER
                            // intent carries the share text.
                            startShareIntent(SnsShareActivity.newTwitterIntent(context, shareResult.item,
                                    shareResult.shareText));
                            break;
                        case FACEBOOK:
                            startShareIntent(SnsShareActivity.newFacebookIntent(context, shareResult.item));
                            break;
                        case OTHER:
                            // OTHER needs non-empty share text. Building and starting the send
                            // intent is wrapped so that any exception, such as finding no app to
                            // handle it, shows the default error instead.
                            if (TextUtils.isEmpty(shareResult.shareText)) {
                                Utils.showDefaultError(context);
                            } else {
                                try {
                                    Intent i = new Intent();
                                    i.setAction(Intent.ACTION_SEND);
                                    i.setType("text/plain");
                                    i.putExtra(Intent.EXTRA_TEXT, shareResult.shareText);
                                    startShareIntent(i);
                                } catch (Exception e) {
                                    Utils.showDefaultError(context);
                                    if (AppConfig.DEBUG) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                        }
                    }
                }
            }

            @Override
            protected void onCancelled() {
                // Cancellation only closes the progress dialog and shows no message.
                super.onCancelled();
                DebugLog.logCurrentMethod();
                if (fragmentManager != null) {
                    SimpleProgressDialogFragment simpleProgressDialogFragment = (SimpleProgressDialogFragment) fragmentManager
                            .findFragmentByTag(SimpleProgressDialogFragment.class.getSimpleName());
                    if (simpleProgressDialogFragment != null) {
                        simpleProgressDialogFragment.onDismiss(simpleProgressDialogFragment.getDialog());
                    }
                }
            }
        };
        // THREAD_POOL_EXECUTOR lets this load run alongside other AsyncTasks instead of waiting in
        // the default serial queue. The empty array means the task takes no parameters.
        shareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
    }

    /**
     * context가 FragmentActivity일 경우 startActivityForResult(Intent, requestCode)를 호출하고,
     * 아니면 startActivity(Intent)를 호출한다.
     * 
     * @param intent 공유 인텐트
     */
    private void startShareIntent(Intent intent) {
        if (context != null) {
            // With a FragmentActivity, the result comes back to that activity's onActivityResult
            // under request code 888. With a null context nothing starts.
            if (context instanceof FragmentActivity) {
                ((FragmentActivity) context).startActivityForResult(intent, 888);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
