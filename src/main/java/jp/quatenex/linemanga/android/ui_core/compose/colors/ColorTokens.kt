// Theme tokens named by the screens beside the numbered ones of Colors.kt: composable ones follow the system night mode.
package jp.quatenex.linemanga.android.ui_core.compose.colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The getter is composable, so this property can be read only from composable code. Each read
 * checks the current night-mode setting, and a screen recomposes with the other shade when that
 * setting changes. Every MangaBg_, MangaLine_ and MangaText_ property below works the same way.
 */
@get:Composable
val MangaBg_13: Color
    get() = if (isSystemInDarkTheme()) DarkBg13 else LightBg13

@get:Composable
val MangaBg_14: Color
    get() = if (isSystemInDarkTheme()) DarkBg14 else LightBg14

@get:Composable
val MangaBg_16: Color
    get() = if (isSystemInDarkTheme()) DarkBg16 else LightBg16

@get:Composable
val MangaBg_23: Color
    get() = if (isSystemInDarkTheme()) DarkBg23 else LightBg23

@get:Composable
val MangaBg_48: Color
    get() = if (isSystemInDarkTheme()) DarkBg48 else LightBg48

/**
 * Line tokens make the same day/night choice as the background ones. A caller outside composition
 * must pick DarkLine16 or LightLine16 itself.
 */
@get:Composable
val MangaLine_16: Color
    get() = if (isSystemInDarkTheme()) DarkLine16 else LightLine16

/**
 * Text tokens come from the lowercase darkText/lightText families, while backgrounds and lines
 * come from the capitalised Bg and Line families.
 */
@get:Composable
val MangaText_15: Color
    get() = if (isSystemInDarkTheme()) darkText15 else lightText15

@get:Composable
val MangaText_25: Color
    get() = if (isSystemInDarkTheme()) darkText25 else lightText25

@get:Composable
val MangaText_26: Color
    get() = if (isSystemInDarkTheme()) darkText26 else lightText26

/**
 * Both branches give themePrimary, so the result is the same in day and night mode. The check
 * still makes this a composable that must be called during composition.
 */
@Composable
fun accent(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun accentColor(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Alert text shares the Text03 pair with campaignTextColor and highlightedText, so changing that
 * pair changes all three.
 */
@Composable
fun alertTextColor(): Color = if (isSystemInDarkTheme()) darkText03 else lightText03

/**
 * Plain, dialog and screen backgrounds all resolve to the Bg01 pair.
 */
@Composable
fun backgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Like accent, each function here that returns themePrimary gives one colour in both modes,
 * whatever its name.
 */
@Composable
fun badgeColor(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Borders, button borders, card borders, dividers and thumbnail borders share the Line04 pair, so
 * one edit there moves all of them.
 */
@Composable
fun borderColor(): Color = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@Composable
fun buttonBackground(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun buttonBorder(): Color = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

/**
 * The Text01 pair is shared with overlayTextColor and whiteColor.
 */
@Composable
fun buttonTextColor(): Color = if (isSystemInDarkTheme()) darkText01 else lightText01

@Composable
fun campaignTextColor(): Color = if (isSystemInDarkTheme()) darkText03 else lightText03

/**
 * Card, input, notice and progress backgrounds share the Bg02 pair.
 */
@Composable
fun cardBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@Composable
fun cardBorderColor(): Color = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@Composable
fun dialogBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@Composable
fun headerButtonColor(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun highlightedText(): Color = if (isSystemInDarkTheme()) darkText03 else lightText03

/**
 * Icons and icon tints both resolve to the Text17 pair.
 */
@Composable
fun iconColor(): Color = if (isSystemInDarkTheme()) darkText17 else lightText17

@Composable
fun iconTintColor(): Color = if (isSystemInDarkTheme()) darkText17 else lightText17

@Composable
fun inputBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

/**
 * Links use the Text12 pair here, while the plain LinkColor below is themePrimary, so the two give
 * different colours.
 */
@Composable
fun linkTextColor(): Color = if (isSystemInDarkTheme()) darkText12 else lightText12

@Composable
fun lmDividerColor(): Color = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

/**
 * Primary, title, menu, notice and plain text functions return the Text07 pair. The secondary, sub
 * and tertiary ones return Text04.
 */
@Composable
fun lmPrimaryTextColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun lmSubTextColor(): Color = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * Manga backgrounds, placeholders and thumbnail backgrounds share the Bg03 pair.
 */
@Composable
fun mangaBgColor(): Color = if (isSystemInDarkTheme()) DarkBg03 else LightBg03

@Composable
fun mangaText(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun menuTextColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun noticeBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@Composable
fun noticeTextColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun overlayTextColor(): Color = if (isSystemInDarkTheme()) darkText01 else lightText01

@Composable
fun placeholderColor(): Color = if (isSystemInDarkTheme()) DarkBg03 else LightBg03

@Composable
fun primary(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun primaryBackground(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun primaryColor(): Color = if (isSystemInDarkTheme()) themePrimary else themePrimary

@Composable
fun primaryText(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun primaryTextColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun progressBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@Composable
fun screenBackgroundColor(): Color = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@Composable
fun secondaryTextColor(): Color = if (isSystemInDarkTheme()) darkText04 else lightText04

@Composable
fun subTextColor(): Color = if (isSystemInDarkTheme()) darkText04 else lightText04

@Composable
fun textColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun textPrimary(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun textSecondary(): Color = if (isSystemInDarkTheme()) darkText04 else lightText04

@Composable
fun textTertiary(): Color = if (isSystemInDarkTheme()) darkText04 else lightText04

@Composable
fun thumbnailBackground(): Color = if (isSystemInDarkTheme()) DarkBg03 else LightBg03

@Composable
fun thumbnailBorder(): Color = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@Composable
fun titleTextColor(): Color = if (isSystemInDarkTheme()) darkText07 else lightText07

@Composable
fun whiteColor(): Color = if (isSystemInDarkTheme()) darkText01 else lightText01

/**
 * From here on the values are plain vals fixed once. They do not follow night mode and can be read
 * outside composition. Most of them point at Light tokens, so a screen that uses them keeps the
 * day colour in night mode unless it picks a Dark token itself.
 */
val BackdropColor: Color = Color(0x99000000)

val BackgroundColor: Color = LightBg01

val CancelButtonColor: Color = themePrimary

val CardBackground: Color = LightBg02

val CardBorder: Color = LightLine04

/**
 * The vals that repeat this literal (CoinIconTint, GenkaitoppaBalloonBackground,
 * HoldCoinTextColor, OfferwallCoinButtonBackground, RawCoinIconColor) do not refer to one another.
 * Changing them together means editing each one.
 */
val CoinBackBalloonFill: Color = Color(0xFFF5A623)

val CoinBackBalloonStroke: Color = LightLine04

val CoinIconTint: Color = Color(0xFFF5A623)

val CouponBalloonBackground: Color = LightBg01

val CouponNoteTextColor: Color = lightText04

/**
 * The Dark* vals give night values outside composition. Pair each with its Light* counterpart when
 * choosing by hand.
 */
val DarkBackground: Color = DarkBg01

val DarkBackgroundColor: Color = DarkBg01

val DarkMangaBg06: Color = DarkBg06

val DarkMangaBg_46: Color = DarkBg46

val DarkMangaLine20: Color = DarkLine20

val DarkMangaLine_06: Color = DarkLine06

val DarkMangaLine_18: Color = DarkLine18

val DarkMangaText_23: Color = darkText23

val DialogContentBackground: Color = lightText07

/**
 * Holds the same literal as BackdropColor, but the two are independent vals.
 */
val DimmedText: Color = Color(0x99000000)

val DiscountTextColor: Color = lightText04

val DividerColor: Color = LightLine04

val FooterNoteTextColor: Color = lightText04

val FreeText: Color = lightText12

val GenkaitoppaBalloonBackground: Color = Color(0xFFF5A623)

val GrayTextColor: Color = lightText04

val HoldCoinTextColor: Color = Color(0xFFF5A623)

val LightBackground: Color = LightBg01

val LightBackgroundColor: Color = LightBg01

val LightBorderColor: Color = LightLine04

val LightDialogBackground: Color = LightBg02

val LightDialogButtonBackground: Color = themePrimary

val LightDialogButtonText: Color = lightText07

val LightMangaBg06: Color = LightBg06

val LightMangaBg_46: Color = LightBg46

val LightMangaLine20: Color = LightLine20

val LightMangaLine_06: Color = LightLine06

val LightMangaLine_18: Color = LightLine18

val LightMangaText_23: Color = lightText23

val LightShadowColor: Color = Color(0x33000000)

val LightText: Color = lightText07

val LightTextColor: Color = lightText07

val LinkColor: Color = themePrimary

val MangaBg01: Color = LightBg01

val MangaBg15Color: Color = LightBg15

val MangaBg_22Color: Color = LightBg22

val MangaButtonBg: Color = themePrimary

val MangaText02: Color = lightText02

val MangaText04: Color = lightText04

val MangaText04Color: Color = lightText04

val MangaText07: Color = lightText07

val MangaText07Color: Color = lightText07

val MangaTextSecondary: Color = lightText04

val MangaText_01Color: Color = lightText01

val MangaWarningText: Color = lightText03

val NormalTextColor: Color = lightText07

val OfferwallCoinButtonBackground: Color = Color(0xFFF5A623)

val PreviewerBackgroundColor: Color = LightBg02

val PrimaryColor: Color = themePrimary

val PrimaryText: Color = lightText07

val RawCoinIconColor: Color = Color(0xFFF5A623)

val RawPopupBackground: Color = LightBg01

val ReadItemBackground: Color = LightBg02

val SecondaryColor: Color = themePrimary

val SecondaryText: Color = lightText04

val SubText: Color = lightText04

val TextColor: Color = lightText07

val TextOnColor: Color = lightText01

val TextPrimary: Color = lightText07

val TextSecondary: Color = lightText04

val ThumbnailBorder: Color = LightLine04

val VideoRewardBalloonBackground: Color = LightBg01

/** The numbered tokens as members, for callers that name them through MangaColor. */
object MangaColor {
    /**
     * The getter is composable, so MangaColor.MangaText_14 can be read only during composition.
     * The package-qualified name is needed because an unqualified MangaText_14 inside this object
     * would resolve to this member itself rather than the top-level property.
     */
    val MangaText_14: Color
        @Composable get() = jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14

    /**
     * Forwards to the top-level MangaText_19 by the same qualified route as above.
     */
    val MangaText_19: Color
        @Composable get() = jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_19
}
