/*
 * Empty marker type; GutterRenderer casts it to ViewerCore.GraphicsContextImpl before drawing.
 */
package jp.welvimex.android.mars.core;

interface GraphicsContext {

}
