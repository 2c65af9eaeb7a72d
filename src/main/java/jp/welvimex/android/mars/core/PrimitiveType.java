/*
 * Package-private enum of six geometry primitive kinds in point, line and triangle forms.
 */
package jp.welvimex.android.mars.core;

enum PrimitiveType {
    POINT_LIST,

    LINE_LIST,
    LINE_STRIP,

    TRIANGLE_LIST,
    TRIANGLE_STRIP,
    TRIANGLE_FAN
}
