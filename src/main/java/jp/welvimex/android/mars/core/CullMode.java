/*
 * Face-culling choice, where NONE draws faces of either winding.
 */
package jp.welvimex.android.mars.core;

enum CullMode {

    NONE,

    /*!
     * 頂点が時計回りになっている面を描画しません。
     */
    CW,

    /*!
     * 頂点が反時計回りになっている面を描画しません。
     */
    CCW,
}
