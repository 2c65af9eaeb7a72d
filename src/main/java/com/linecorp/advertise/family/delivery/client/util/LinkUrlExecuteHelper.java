/*
 * Resolves which link an ad click should open and launches it. getLinkInfo picks a LinkInfo for
 * the clicked element and falls back to the content-level link when that element's link has no
 * curl. executeUrlWithBrowser then fires an ACTION_VIEW intent for the curl. If that launch fails
 * and the scheme is not web, it retries with the furl.
 */
package com.linecorp.advertise.family.delivery.client.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.advertise.family.api.IAdvertiseUrlExecuter;
import com.linecorp.advertise.family.delivery.client.model.LineAdvertiseContent;
import com.linecorp.advertise.family.delivery.model.LinkInfo;
import com.linecorp.advertise.family.view.model.AdvertiseClickType;
import com.safedk.android.utils.Logger;

public class LinkUrlExecuteHelper {
    private static final String TAG = "Advertise.urlExecutor";
    @Nullable
    IAdvertiseUrlExecuter advertiseUrlExecuter;


    public LinkUrlExecuteHelper(@Nullable IAdvertiseUrlExecuter advertiseUrlExecuter) {
        this.advertiseUrlExecuter = advertiseUrlExecuter;
    }


    /**
     * Returns true only when an activity was actually started for the resolved link.
     */
    public boolean executeLinkUrl(@NonNull Context context, @NonNull AdvertiseClickType type,
                                  @NonNull LineAdvertiseContent advertiseContent) {
        LinkInfo targetLink = getLinkInfo(type, advertiseContent);


        return executeUrlWithBrowser(context, targetLink, type);
    }

    public LinkInfo getLinkInfo(@NonNull AdvertiseClickType type, @NonNull LineAdvertiseContent advertiseContent) {
        LinkInfo targetLink = null;
        // A click type not listed here leaves targetLink null, and executeUrlWithBrowser then
        // returns false.
        switch (type) {
            case TITLE:
                targetLink = advertiseContent.getTitle().getLinkInfo();
                break;
            case DESCRIPTION:
                targetLink = advertiseContent.getDescription().getLinkInfo();
                break;
            case IMAGE:
                targetLink = advertiseContent.getImage().getLinkInfo();
                break;
            case VIDEO:
                // For VIDEO clicks, the VAST click URL takes precedence over the video's own link.
                // It is wrapped in a new LinkInfo that has only curl set.
                if(advertiseContent.getVideo().getVastData().getClickUrl() != null) {
                    targetLink = new LinkInfo();
                    targetLink.setCurl(advertiseContent.getVideo().getVastData().getClickUrl());
                }else {
                    targetLink = advertiseContent.getVideo().getLinkInfo();
                }
                break;
            case THUMBNAIL:
                targetLink = advertiseContent.getThumbnail().getLinkInfo();
                break;
            case ICON:
                targetLink = advertiseContent.getIcon().getLinkInfo();
                break;
            case ADVERTISER:
                targetLink  = advertiseContent.getAdvertiser().getLinkInfo();
                break;
            case BUTTON:
                targetLink = advertiseContent.getButton().getLinkInfo();
                break;
        }

        // An element link without a curl is replaced by the content-level link. A null element
        // link stays null, so it gets no fallback.
        if(targetLink != null && targetLink.getCurl() == null) {
            targetLink = advertiseContent.getLink();
        }

        return targetLink;
    }


    /**
     * The string is passed to the package manager as a package name. The result is true when the
     * package has a launch intent.
     */
    public boolean isAppInstalled(Context context, String schema) {
        return createAppExecuteIntent(context, schema) != null;
    }

    public Intent createAppExecuteIntent(Context context, String schema) {
        if (TextUtils.isEmpty(schema)) {
            return null;
        }

        return context.getPackageManager().getLaunchIntentForPackage(schema);
    }


    /**
     * Empty or null input gives null, which executeIntent counts as a failure.
     * FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
     */
    public Intent createUrlExecuteIntent(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return null;
        }

        Uri advertiseSchemeUri = Uri.parse(schema);
        Intent intent = new Intent(Intent.ACTION_VIEW, advertiseSchemeUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }


    private boolean executeUrlWithBrowser(Context context, LinkInfo linkInfo, AdvertiseClickType clickType) {
        boolean result = false;

        // Without a link or its curl there is nothing to open.
        if (linkInfo == null || linkInfo.getCurl() == null) {
            return false;
        }
        Intent browserIntent = createUrlExecuteIntent(linkInfo.getCurl());
        result = executeIntent(context, browserIntent);

        // The scheme is the text before the first colon, so "myapp:open" gives "myapp". A curl
        // with no colon yields the whole string. The furl fallback runs only when a non-http(s)
        // curl failed to launch.
        String scheme = linkInfo.getCurl().split(":")[0];
        if(!result && !scheme.equals("http") && !scheme.equals("https")) {
            // A null or empty furl yields a null intent and a false result. Other exceptions
            // thrown on this path are swallowed, which leaves result false.
            try {
                Intent fallbackBrowserIntent = createUrlExecuteIntent(linkInfo.getFurl());
                result = executeIntent(context, fallbackBrowserIntent);
            }catch (Exception e) {

            }
        }

        return result;
    }

    /**
     * Only ActivityNotFoundException becomes false. Any other exception from startActivity
     * propagates, except on the fallback path above.
     */
    private boolean executeIntent(Context context, Intent intent) {
        if (intent != null) {
            try {
                safedkStartActivity(context, intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        return false;
    }

    /**
     * Writes a fixed debug log line before each start. A null intent returns silently without
     * starting anything.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
