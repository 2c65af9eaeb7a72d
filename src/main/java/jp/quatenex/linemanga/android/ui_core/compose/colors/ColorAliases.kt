// Lower-case names of the colour tokens (kept apart from Colors.kt and ColorTokens.kt, whose getters carry the same JVM names).
package jp.quatenex.linemanga.android.ui_core.compose.colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Both branches return themePrimary, so this colour is the same in the light and dark themes. Only
 * the read of isSystemInDarkTheme ties it to composition.
 */
@get:Composable
val accent: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Each getter here checks isSystemInDarkTheme on every read, so it can only be read from a
 * composable and follows theme changes on recomposition.
 */
@get:Composable
val accentText: Color
    get() = if (isSystemInDarkTheme()) darkText12 else lightText12

/**
 * Bg01 of the current theme. chartForeground, mangaBg, mangaBg01, mangaBg_01, screenBackground and
 * several other aliases below return this same pair.
 */
@get:Composable
val backgroundColor: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Bg02 pair, shared with backupItemBackground, couponNoticeBackground, previewBackgroundColor,
 * sectionBackground and tooltipBackgroundColor.
 */
@get:Composable
val backgroundSecondary: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@get:Composable
val backupItemBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

/**
 * Line04 pair. couponNoticeSeparator, lightBorderColor, mangaLine04, mangaLine_04 and
 * thumbnailBorderColor give the same colours.
 */
@get:Composable
val borderColor: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

/**
 * themePrimary in both themes, like accent, cancelButtonBackground, confirmButtonBackground,
 * cursorColor, mangaSys_Info, primaryColor, progressColor and secondaryColor.
 */
@get:Composable
val buttonBackground: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Text 01 tokens, the same pair as mangaText_01.
 */
@get:Composable
val buttonContent: Color
    get() = if (isSystemInDarkTheme()) darkText01 else lightText01

@get:Composable
val cancelButtonBackground: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * A foreground alias that returns the Bg01 background pair.
 */
@get:Composable
val chartForeground: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Built from literal colour values rather than tokens, with one value for each theme.
 */
@get:Composable
val coinIconColor: Color
    get() = if (isSystemInDarkTheme()) Color(0xFFF7B84B) else Color(0xFFF5A623)

@get:Composable
val confirmButtonBackground: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Text 04 pair, shared by many text aliases below, among them mangaTextDefault, placeholderText,
 * subText and textSecondary.
 */
@get:Composable
val countTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val couponNoticeBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@get:Composable
val couponNoticeSeparator: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

/**
 * Text 07 pair, also returned by mangaText_07, onSurfaceColor, primaryTextColor, textPrimary and
 * titleColor.
 */
@get:Composable
val couponNoticeText: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val cursorColor: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * Same literal pair as coinIconColor. The two are written separately, so editing one leaves the
 * other unchanged.
 */
@get:Composable
val filledStarIconColor: Color
    get() = if (isSystemInDarkTheme()) Color(0xFFF7B84B) else Color(0xFFF5A623)

/**
 * Text 12 pair, as for accentText, mangaSelectedText and mangaText_12.
 */
@get:Composable
val genderFilterSelectedTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText12 else lightText12

@get:Composable
val genderFilterUnselectedTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val highlightedSubtitleColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * Returns the same Line04 pair as borderColor, so it changes with dark mode like the other border
 * aliases.
 */
@get:Composable
val lightBorderColor: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@get:Composable
val mangaBg: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@get:Composable
val mangaBg01: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Bg20 pair; no other alias here reads these tokens.
 */
@get:Composable
val mangaBg20: Color
    get() = if (isSystemInDarkTheme()) DarkBg20 else LightBg20

@get:Composable
val mangaBg_01: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Uses the Bg01_2 tokens, which are separate from the Bg01 pair of mangaBg_01 above.
 */
@get:Composable
val mangaBg_01_2: Color
    get() = if (isSystemInDarkTheme()) DarkBg01_2 else LightBg01_2

@get:Composable
val mangaBg_09: Color
    get() = if (isSystemInDarkTheme()) DarkBg09 else LightBg09

@get:Composable
val mangaBg_10: Color
    get() = if (isSystemInDarkTheme()) DarkBg10 else LightBg10

@get:Composable
val mangaBg_19: Color
    get() = if (isSystemInDarkTheme()) DarkBg19 else LightBg19

@get:Composable
val mangaBg_34: Color
    get() = if (isSystemInDarkTheme()) DarkBg34 else LightBg34

@get:Composable
val mangaBg_42: Color
    get() = if (isSystemInDarkTheme()) DarkBg42 else LightBg42

/**
 * Returns the Bg01 pair, the same as mangaBtnEnableBg_06, so these two aliases give enabled and
 * disabled buttons one background colour.
 */
@get:Composable
val mangaBtnDisabledBg_06: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@get:Composable
val mangaBtnEnableBg_06: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@get:Composable
val mangaLine04: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@get:Composable
val mangaLine_04: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

/**
 * Line07 pair, the only alias here on those tokens.
 */
@get:Composable
val mangaLine_07: Color
    get() = if (isSystemInDarkTheme()) DarkLine07 else LightLine07

@get:Composable
val mangaNoteText: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * Text 03 pair, shared with mangaText_03 and textAlert.
 */
@get:Composable
val mangaRemainingTimeText: Color
    get() = if (isSystemInDarkTheme()) darkText03 else lightText03

@get:Composable
val mangaSelectedCount: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val mangaSelectedText: Color
    get() = if (isSystemInDarkTheme()) darkText12 else lightText12

@get:Composable
val mangaSys_Info: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

@get:Composable
val mangaTextDefault: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val mangaTextOriginalPrice: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val mangaText_01: Color
    get() = if (isSystemInDarkTheme()) darkText01 else lightText01

@get:Composable
val mangaText_02: Color
    get() = if (isSystemInDarkTheme()) darkText02 else lightText02

@get:Composable
val mangaText_03: Color
    get() = if (isSystemInDarkTheme()) darkText03 else lightText03

@get:Composable
val mangaText_04: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val mangaText_07: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val mangaText_08: Color
    get() = if (isSystemInDarkTheme()) darkText08 else lightText08

@get:Composable
val mangaText_12: Color
    get() = if (isSystemInDarkTheme()) darkText12 else lightText12

/**
 * Text 14 pair, read by no other alias here.
 */
@get:Composable
val mangaText_14: Color
    get() = if (isSystemInDarkTheme()) darkText14 else lightText14

@get:Composable
val mangaText_24: Color
    get() = if (isSystemInDarkTheme()) darkText24 else lightText24

/**
 * Returns the same pair as mangaText_24, so it too switches to darkText24 in the dark theme.
 */
@get:Composable
val mangaText_24_light: Color
    get() = if (isSystemInDarkTheme()) darkText24 else lightText24

/**
 * Text 27 pair, used by no other alias here.
 */
@get:Composable
val mangaText_27: Color
    get() = if (isSystemInDarkTheme()) darkText27 else lightText27

/**
 * An on-surface alias on text 07, while surfaceColor uses text 02.
 */
@get:Composable
val onSurfaceColor: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val originalBadgeBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@get:Composable
val placeholderText: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val previewBackgroundColor: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@get:Composable
val primaryColor: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

/**
 * primaryTextColor and textPrimary return the same text 07 pair.
 */
@get:Composable
val primaryTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val progressColor: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

@get:Composable
val rankNumberText: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val screenBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Text 17 pair, used only by this alias.
 */
@get:Composable
val searchClearIconTint: Color
    get() = if (isSystemInDarkTheme()) darkText17 else lightText17

@get:Composable
val searchFieldBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

@get:Composable
val secondaryColor: Color
    get() = if (isSystemInDarkTheme()) themePrimary else themePrimary

@get:Composable
val secondaryTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val sectionBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

@get:Composable
val selectedTagBackground: Color
    get() = if (isSystemInDarkTheme()) DarkBg01 else LightBg01

/**
 * Bg03 pair, which no other alias reads.
 */
@get:Composable
val skeletonColor: Color
    get() = if (isSystemInDarkTheme()) DarkBg03 else LightBg03

@get:Composable
val subText: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * subText, subTextColor and subtitleColor all return the text 04 pair.
 */
@get:Composable
val subTextColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val subtitleColor: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * Built from the text 02 tokens, the same pair as mangaText_02.
 */
@get:Composable
val surfaceColor: Color
    get() = if (isSystemInDarkTheme()) darkText02 else lightText02

@get:Composable
val textAlert: Color
    get() = if (isSystemInDarkTheme()) darkText03 else lightText03

@get:Composable
val textPrimary: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val textSecondary: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

/**
 * Same text 04 pair as textSecondary, so secondary and tertiary text get one colour.
 */
@get:Composable
val textTertiary: Color
    get() = if (isSystemInDarkTheme()) darkText04 else lightText04

@get:Composable
val thumbnailBorderColor: Color
    get() = if (isSystemInDarkTheme()) DarkLine04 else LightLine04

@get:Composable
val titleColor: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07

@get:Composable
val tooltipBackgroundColor: Color
    get() = if (isSystemInDarkTheme()) DarkBg02 else LightBg02

/**
 * Text 07 pair, the same colours as textPrimary.
 */
@get:Composable
val unselectedTagText: Color
    get() = if (isSystemInDarkTheme()) darkText07 else lightText07
