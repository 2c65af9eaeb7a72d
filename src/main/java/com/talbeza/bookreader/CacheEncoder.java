package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import jp.welvimex.android.mars.core.PageCountCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes a PageCountCache as JSON for CacheDecoder. Every string code here must match a case
 * there, because the decoder drops unknown codes.
 */
class CacheEncoder {

  @NonNull
  public static JSONObject toJson(@NonNull PageCountCache cache) {
    JSONObject json = new JSONObject();
    JSONArray pageCountsJson = new JSONArray();
    try {
      json.put("rfi", cache.a);

      String str;
      switch (cache.b) {
        case SHOWN_AS_NORMAL_PAGES:
          str = "s";
          break;
        case HIDDEN:
          str = "h";
          break;
        default:
          // An enum constant without a code fails here instead of writing an entry the decoder
          // would skip.
          throw new AssertionError();
      }
      json.put("nlm", str);

      // 描画サイズ.
      json.put("width", cache.c);
      json.put("height", cache.d);

      json.put("is", cache.e);

      // 画面の向き.
      switch (cache.f) {
        case PORTRAIT:
          str = "portrait";
          break;
        case LANDSCAPE:
          str = "landscape";
          break;
        default:
          throw new AssertionError();
      }
      json.put("do", str);

      json.put("tps", cache.g);

      // 見開き合成モード SYNTHESIS TYPE.
      switch (cache.h) {
        case FILL_EACH_HALF:
          str = "fill_each_half";
          break;
        case EQUAL_SCALE:
          str = "equal_scale";
          break;
        case JOIN_CENTER:
          str = "join_center";
          break;
        default:
          throw new AssertionError();
      }
      json.put("st", str);

      // フォントサイズ.
      json.put("fs", cache.i);
      // フォントファミリー. FONT STYLE.
      switch (cache.j) {
        case DEFAULT:
          str = "author";
          break;
        case SERIF:
          str = "serif";
          break;
        case SANS_SERIF:
          str = "sans";
          break;
        default:
          throw new AssertionError();
      }
      json.put("ff", str);

      // line-height
      json.put("lh", cache.k);
      // フリガナ有効かどうか
      json.put("ruby", cache.l);

      // マージンの設定
      json.put("mt", cache.m);
      json.put("mb", cache.n);
      json.put("ml", cache.o);
      json.put("mr", cache.p);

      // userstylesheet
      json.put("uss", cache.r.replace("body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }", ""));

      for (int i = 0, length = cache.s.length; i < length; ++i) {
        pageCountsJson.put(i, cache.s[i]);
      }
      json.put("pn", pageCountsJson);
    } catch (JSONException e) {
      // put throws only for NaN or infinite numbers, such as a non-finite lh.
      throw new AssertionError(e);
    }

    return json;
  }
}
