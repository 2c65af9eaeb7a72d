/*
 * Direction relative to text flow, obtained from physical directions through
 * PageProgressionDirection.
 */
package com.talbeza.android.nfbookreader;

public enum LogicalDirection {
    FORWARD,              // テキストの進む方向。
    BACKWARD              // テキストの戻る方向。
}
