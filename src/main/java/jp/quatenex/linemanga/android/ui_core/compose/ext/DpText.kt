// Dp conversions for text sizes and pixels, read through the current LocalDensity (font scale included for sp).
package jp.quatenex.linemanga.android.ui_core.compose.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.toSp() }

@Composable
fun Dp.toSp(): TextUnit = with(LocalDensity.current) { this@toSp.toSp() }

@Composable
fun Dp.toTextUnit(): TextUnit = with(LocalDensity.current) { this@toTextUnit.toSp() }

@Composable
fun Dp.toPx(): Float = with(LocalDensity.current) { this@toPx.toPx() }

/** A dp value given as a plain Float (e.g. dimensionResource(..).value) converted to sp. */
@Composable
fun Float.dpToSp(): TextUnit = with(LocalDensity.current) { this@dpToSp.dp.toSp() }

@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { this@dpToPx.toPx() }

@Composable
fun Dp.toMangaSp(): TextUnit = with(LocalDensity.current) { this@toMangaSp.toSp() }
