/*
 * Rebuilds page count cache records from JSON in the key and value format that CacheEncoder
 * writes, such as "nlm" as s or h and "do" as portrait or landscape. parseCaches walks the
 * "pagecache" array and fills each field from its short key, using a default when the key is
 * absent. It skips any entry with an unknown enum string, a non-positive size or font size, or no
 * "pn" array. Both style sheet fields get fixed CSS put before the stored "uss" text, and
 * CacheEncoder strips the shorter prefix off again when writing.
 */
package com.talbeza.bookreader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;

import jp.welvimex.android.mars.core.AuxiliaryPresentationType;
import jp.welvimex.android.mars.core.PageCountCache;
import jp.welvimex.android.mars.core.ScreenOrientation;
import jp.welvimex.android.mars.core.SynthesisType;
import jp.welvimex.android.mars.core.setting.FontFamily;

import org.json.JSONArray;
import org.json.JSONObject;

class CacheDecoder {

  @Nullable
  public static PageCountCache[] parseCaches(@NonNull JSONObject json) {
    // A missing or non-array "pagecache" gives null, which callers must tell apart from an empty
    // array; an empty array comes back when every entry is skipped.
    JSONArray cacheArray = json.optJSONArray("pagecache");
    if (cacheArray == null) {
      return null;
    } else {
      ArrayList<PageCountCache> result = new ArrayList<>(cacheArray.length());
      for (int i = 0, length = cacheArray.length(); i < length; ++i) {
        // Elements that are not JSON objects come back null and are passed over without error.
        JSONObject cacheObject = cacheArray.optJSONObject(i);
        if (cacheObject != null) {
          int rfi = cacheObject.optInt("rfi", 0);

          // An absent "nlm" defaults to "s"; any string other than s or h leaves the value null,
          // and that drops the entry.
          String nlm = cacheObject.optString("nlm", "s");
          final AuxiliaryPresentationType auxiliaryPresentation;
          switch (nlm) {
            case "s":
              auxiliaryPresentation = AuxiliaryPresentationType.SHOWN_AS_NORMAL_PAGES;
              break;
            case "h":
              auxiliaryPresentation = AuxiliaryPresentationType.HIDDEN;
              break;
            default:
              auxiliaryPresentation = null;
              break;
          }
          if (auxiliaryPresentation == null) {
            continue;
          }
          // Width and height default to 0, so an entry lacking either one is rejected by the
          // positive size check below.
          int width = cacheObject.optInt("width", 0);
          int height = cacheObject.optInt("height", 0);
          if (width <= 0 || height <= 0) {
            continue;
          }
          // "is" is copied with a default of 10 and no range check.
          int is = cacheObject.optInt("is", 10);
          String dObject = cacheObject.optString("do", "portrait");
          final ScreenOrientation scrennOrientation;
          switch (dObject) {
            case "portrait":
              scrennOrientation = ScreenOrientation.PORTRAIT;
              break;
            case "landscape":
              scrennOrientation = ScreenOrientation.LANDSCAPE;
              break;
            default:
              scrennOrientation = null;
              break;
          }
          if (scrennOrientation == null) {
            continue;
          }
          boolean tps = cacheObject.optBoolean("tps", false);
          String st = cacheObject.optString("st", "equal_scale");
          final SynthesisType synthesisType;
          switch (st) {
            case "equal_scale":
              synthesisType = SynthesisType.EQUAL_SCALE;
              break;
            case "fill_each_half":
              synthesisType = SynthesisType.FILL_EACH_HALF;
              break;
            case "join_center":
              synthesisType = SynthesisType.JOIN_CENTER;
              break;
            default:
              synthesisType = null;
              break;
          }
          if (synthesisType == null) {
            continue;
          }
          // Font size defaults to 16 when absent; an explicit 0 or a negative value such as -2
          // drops the entry.
          int fontSize = cacheObject.optInt("fs", 16);
          if (fontSize <= 0) {
            continue;
          }
          // "author" maps to FontFamily.DEFAULT, the same string CacheEncoder writes for that
          // value.
          String fontFamilyString = cacheObject.optString("ff", "author");
          final FontFamily fontFamily;
          switch (fontFamilyString) {
            case "author":
              fontFamily = FontFamily.DEFAULT;
              break;
            case "serif":
              fontFamily = FontFamily.SERIF;
              break;
            case "sans":
              fontFamily = FontFamily.SANS_SERIF;
              break;
            default:
              fontFamily = null;
              break;
          }
          if (fontFamily == null) {
            continue;
          }
          float lineHeight = (float)cacheObject.optDouble("lh", -1.0);
          boolean ruby = cacheObject.optBoolean("ruby", false);
          // Margins default to 24 at the top and bottom and to 10 at the left and right.
          int marginTop = cacheObject.optInt("mt", 24);
          int marginBottom = cacheObject.optInt("mb", 24);
          int marginLeft = cacheObject.optInt("ml", 10);
          int marginRight = cacheObject.optInt("mr", 10);

          String userStyleSheet = cacheObject.optString("uss", "");

          PageCountCache cache = new PageCountCache();
          cache.rfi = rfi;
          cache.auxiliaryPresentation = auxiliaryPresentation;
          cache.width = width;
          cache.height = height;
          cache.is = is;
          cache.orientation = scrennOrientation;
          cache.tps = tps;
          cache.synthesisType = synthesisType;
          cache.fontSize = fontSize;
          cache.fontFamily = fontFamily;
          cache.lineHeight = lineHeight;
          cache.ruby = ruby;
          cache.marginTop = marginTop;
          cache.marginBottom = marginBottom;
          cache.marginLeft = marginLeft;
          cache.marginRight = marginRight;
          // The layout style sheet is the fixed base CSS followed by the raw "uss" text; an empty
          // "uss" leaves only the base.
          cache.styleSheet = "div, p, span, img, svg { max-width: 100%; max-height: 100%; }img, svg { max-height: 95% !important; }body { margin: 0; width: auto !important; height: auto !important; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }pre { white-space: pre-wrap; word-break: break-all; }rt { user-select:none; }* { border-width: initial; outline-width: initial; }fieldset, input, iframe { border-width: 2px; }textarea, input[type=\"color\" i], select, hr { border-width: 1px; }input[type=\"range\" i] { border-width: initial; }"
              + userStyleSheet;
          // CacheEncoder removes this exact prefix text when it writes "uss". For example, a "uss"
          // of "p{}" becomes prefix + "p{}" here and is written back as "p{}". Changing the prefix
          // in one class but not the other breaks that round trip.
          cache.userStyleSheet = "body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }"
              + userStyleSheet;

          JSONArray pn = cacheObject.optJSONArray("pn");
          // A missing "pn" drops the entry even though the cache object has already been built.
          if (pn == null) {
            continue;
          }
          int[] pageNumbers = new int[pn.length()];
          for (int j = 0; j < pn.length(); ++j) {
            // optInt(j) yields 0 for any element that is not a number, so bad page counts become
            // zeros rather than dropping the entry.
            pageNumbers[j] = pn.optInt(j);
          }
          cache.pageCounts = Arrays.copyOf(pageNumbers, pageNumbers.length);
          result.add(cache);
        }
      }
      return result.toArray(new PageCountCache[0]);
    }
  }
}
