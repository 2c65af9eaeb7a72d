/*
 * Serializes one page count cache into a flat JSON object with short keys, mapping each enum to
 * the fixed string that CacheDecoder accepts. Page counts go into the "pn" array. The user style
 * sheet is written with every occurrence of its fixed prefix removed.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;

import jp.welvimex.android.mars.core.PageCountCache;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CacheEncoder {

  @NonNull
  public static JSONObject toJson(@NonNull PageCountCache cache) {
    JSONObject json = new JSONObject();
    JSONArray pageCountsJson = new JSONArray();
    try {
      json.put("rfi", cache.rfi);

      String str;
      // Switching on a null enum field throws NullPointerException; an enum constant with no case
      // here reaches the default and throws AssertionError.
      switch (cache.auxiliaryPresentation) {
        case SHOWN_AS_NORMAL_PAGES:
          str = "s";
          break;
        case HIDDEN:
          str = "h";
          break;
        default:
          throw new AssertionError();
      }
      json.put("nlm", str);

      // 描画サイズ.
      json.put("width", cache.width);
      json.put("height", cache.height);

      json.put("is", cache.is);

      // 画面の向き.
      switch (cache.orientation) {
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

      json.put("tps", cache.tps);

      // 見開き合成モード SYNTHESIS TYPE.
      switch (cache.synthesisType) {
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
      json.put("fs", cache.fontSize);
      // フォントファミリー. FONT STYLE.
      switch (cache.fontFamily) {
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
      json.put("lh", cache.lineHeight);
      // フリガナ有効かどうか
      json.put("ruby", cache.ruby);

      // マージンの設定
      json.put("mt", cache.marginTop);
      json.put("mb", cache.marginBottom);
      json.put("ml", cache.marginLeft);
      json.put("mr", cache.marginRight);

      // userstylesheet
      json.put("uss", cache.userStyleSheet.replace("body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }", ""));

      // Each count is put at its own index, so "pn" keeps the array's order and length. An empty
      // pageCounts gives an empty "pn", which the decoder still accepts.
      for (int i = 0, length = cache.pageCounts.length; i < length; ++i) {
        pageCountsJson.put(i, cache.pageCounts[i]);
      }
      json.put("pn", pageCountsJson);
    } catch (JSONException e) {
      throw new AssertionError(e);
    }

    return json;
  }
}
