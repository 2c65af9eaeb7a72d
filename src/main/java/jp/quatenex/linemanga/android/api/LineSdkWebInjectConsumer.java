/*
 * Holds two consumers in one class, picked by opType. With opType 0 it unwraps a LineApiResponse
 * and forwards the data of a successful response to the consumer in second. Any other opType takes
 * a LineProfile and needs a Context in first and a WebView in second. It builds a tab-separated
 * record of user and device details and Base64-encodes it. When the WebView shows a contact page,
 * it runs a script that adds the record as a hidden lineInfo input to the page's first form.
 */
package jp.quatenex.linemanga.android.api;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import androidx.core.util.Consumer;

import com.linecorp.linesdk.LineApiResponse;
import com.linecorp.linesdk.LineProfile;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

import jp.quatenex.linemanga.android.ui_core.util.NetworkStater;
import jp.quatenex.linemanga.android.utils.DeviceInfo;
import jp.quatenex.linemanga.android.utils.LanUtils;

public final class LineSdkWebInjectConsumer implements Consumer {
    public final Object first;
    public final Object second;
    public final int opType;

    public LineSdkWebInjectConsumer(int opType, Object first, Object second) {
        this.opType = opType;
        this.first = first;
        this.second = second;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.opType) {
            case 0:
                LineApiResponse response = (LineApiResponse) obj;
                // A failed response is dropped without any callback, so the consumer in second
                // hears nothing on failure.
                if (response.isSuccess()) {
                    ((Consumer) this.second).accept(response.getResponseData());
                }
                return;
            default: {
                LineProfile lineProfile = (LineProfile) obj;
                Pattern pattern = LanUtils.contactUrlPattern;
                String userId = lineProfile.getUserId();
                String osVersion = DeviceInfo.INSTANCE.getOS_VERSION();
                String model = DeviceInfo.INSTANCE.getMODEL();
                String appVersion = DeviceInfo.INSTANCE.getAPP_VERSION();
                TelephonyManager telephonyManager = (TelephonyManager) ((Context) this.first).getSystemService(Context.TELEPHONY_SERVICE);
                // With no telephony service the operator field becomes empty rather than null, so
                // the record keeps its shape.
                String simOperatorName = telephonyManager == null ? "" : telephonyManager.getSimOperatorName();
                // Yields "None" when offline, "WIFI" on Wi-Fi, and "LTE/3G" for any other
                // connection type.
                String networkType = NetworkStater.getInstance().isNetworkConnected() ? NetworkStater.getInstance().isWifiConnected() ? "WIFI" : "LTE/3G" : "None";
                // First non-loopback address without ':' (IPv4), or empty
                String hostAddress = "";
                // Any exception while listing interfaces is swallowed and leaves hostAddress
                // empty.
                try {
                    Iterator iterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                    loop0:
                    while (iterator.hasNext()) {
                        for (InetAddress inetAddress : Collections.list(((NetworkInterface) iterator.next()).getInetAddresses())) {
                            if (!inetAddress.isLoopbackAddress()) {
                                String address = inetAddress.getHostAddress();
                                if (address.indexOf(58) < 0) {
                                    hostAddress = address;
                                    break loop0;
                                }
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                StringBuilder sb = new StringBuilder();
                sb.append(userId);
                sb.append("\t");
                // Tabs are removed from OS version and model because tab is the field separator.
                // The record comes out as id, OS, model, app version, two empty fields, operator,
                // network and address, each followed by a tab.
                sb.append(osVersion.replaceAll("\t", ""));
                sb.append("\t");
                sb.append(model.replaceAll("\t", ""));
                sb.append("\t");
                sb.append(appVersion);
                sb.append("\t\t\t");
                sb.append(simOperatorName);
                sb.append("\t");
                sb.append(networkType);
                sb.append("\t");
                sb.append(hostAddress);
                sb.append("\t");
                // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks. The Base64
                // alphabet holds no quote character, so the text cannot end the single-quoted
                // script literal early.
                String encodedInfo = Base64.encodeToString(sb.toString().getBytes(), 2);
                StringBuilder scriptBuilder = new StringBuilder();
                scriptBuilder.append("javascript:");
                scriptBuilder.append("var i = document.createElement('input');");
                scriptBuilder.append("i.type='hidden';");
                scriptBuilder.append("i.name='");
                scriptBuilder.append("lineInfo");
                scriptBuilder.append("';");
                scriptBuilder.append("i.value='");
                scriptBuilder.append(encodedInfo);
                scriptBuilder.append("';");
                // The hidden input is appended to the first form element in document order.
                scriptBuilder.append("var f = document.getElementsByTagName('form')[0];");
                scriptBuilder.append("f.appendChild(i);");
                String script = scriptBuilder.toString();
                WebView webView = (WebView) this.second;
                String url = webView.getUrl();
                // The script runs only when the current URL matches contactUrlPattern or, failing
                // that, the fixed https contact-host regex. A null or empty URL fails both checks,
                // so nothing is injected.
                if (url == null || !LanUtils.contactUrlPattern.matcher(url).find()) {
                    String currentUrl = webView.getUrl();
                    if (TextUtils.isEmpty(currentUrl) || !currentUrl.matches("^https://(?:contact\\.line\\.me|(?:line\\.naver\\.jp|line\\-web\\.naver\\.jp)/cs)/.*")) {
                        return;
                    }
                }
                // Loading a javascript: URL executes the script in the current page without
                // navigating away.
                webView.loadUrl(script);
                return;
            }
        }
    }
}
