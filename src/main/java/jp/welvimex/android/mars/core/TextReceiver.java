/*
 * Package-private receiver with a start hook and a callback taking non-null text.
 */
package jp.welvimex.android.mars.core;

import androidx.annotation.NonNull;

interface TextReceiver {
  void onStart();

  void onText(@NonNull String text);
}
