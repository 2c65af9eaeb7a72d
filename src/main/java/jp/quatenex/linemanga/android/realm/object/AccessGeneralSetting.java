/*
 * Persistent Realm record of general settings: an integer setting code, a token, a display scale,
 * a locale string and a cookie, each behind a plain getter and setter.
 */
package jp.quatenex.linemanga.android.realm.object;

import io.realm.RealmObject;

public class AccessGeneralSetting extends RealmObject {

    private int settingCode;
    private String token;

    /**
     * A new record starts with scale -1 and locale "" rather than 0 and null, so readers see those
     * values until a setter runs.
     */
    private float scale = -1;
    private String locale = "";
    private String cookie;

    public void setSettingCode(int settingCode) {
        this.settingCode = settingCode;
    }

    public int getSettingCode() {
        return settingCode;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getCookie() {
        return cookie;
    }
}
