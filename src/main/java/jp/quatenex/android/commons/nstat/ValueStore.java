/*
 * Keeps a generated user id and an NNB string in one SharedPreferences file opened in private
 * mode. getId reads the stored id. When it is missing or empty, getId creates an MD5 hash of a
 * random UUID and saves it, so later calls return the same value. With a null context it returns a
 * fresh id on each call and saves nothing.
 */
package jp.quatenex.android.commons.nstat;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import jp.quatenex.android.commons.annotation.NotThreadSafe;
import jp.quatenex.android.commons.lang.StringUtils;
import jp.quatenex.android.commons.util.MD5;

@NotThreadSafe
public final class ValueStore {
  private ValueStore() {}

  // user id
  private static String generateUserId() {
    return MD5.getMD5(UUID.randomUUID().toString());
  }
  
  private static void saveUserId(SharedPreferences prefs, String userId) {
    // An empty id is never written, so the next getId would generate one again.
    if (StringUtils.isEmpty(userId)) return;
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("nStat_user_id", userId);
    editor.commit();
  }
  
  public static String getId(Context context) {
    if (context == null) {
      return generateUserId();
    }
    SharedPreferences prefs = getSharedPreferences(context);
    String id = prefs.getString("nStat_user_id", null);
    if (StringUtils.isEmpty(id)) {
      id = generateUserId();
      saveUserId(prefs, id);
    }
    return id;
  }
  
  // NNB
  public static void setNNB(Context context, String nnb) {
    // A null context or an empty value is ignored, and the previously stored value stays.
    if (context == null || StringUtils.isEmpty(nnb)) return;
    SharedPreferences.Editor editor = getSharedPreferences(context).edit();
    editor.putString("lcs_NNB", nnb);
    editor.commit();
  }
  
  public static String getNNB(Context context) {
    if (context == null) return null;
    return getSharedPreferences(context).getString("lcs_NNB", null);
  }

  private static SharedPreferences getSharedPreferences(Context context) {
    return context.getSharedPreferences("_commons_core_prefs", 0);
  }
}
