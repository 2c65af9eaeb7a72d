/*
 * Exposes a set of Compose theme colours, each as a top-level read-only property whose composable
 * getter returns one of two colour constants depending on whether the system is in dark mode.
 * Every getter has the same shape: it calls isSystemInDarkTheme and returns the dark constant when
 * that is true, otherwise the light constant. No value is cached, so each read runs the check
 * again and a composable reading these properties gets the colour for the current system setting
 * each time it composes. The properties fall into text, background and line families.
 */
package jp.quatenex.linemanga.android.ui_core.compose.colors

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@get:Composable
val MangaText_01: Color
    get() =
        if (isSystemInDarkTheme()) {
            // isSystemInDarkTheme reads the UI mode from the current composition's configuration,
            // so this branch is taken when the night flag is set there; a composable that reads
            // MangaText_01 depends on that configuration and gets the other colour on its next
            // recomposition after the mode changes.
            darkText01
        } else {
            // Light is the fallback branch: any mode that isSystemInDarkTheme does not report as
            // dark, including an undefined night mode, ends up here.
            lightText01
        }

@get:Composable
val MangaText_02: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText02
        } else {
            lightText02
        }

@get:Composable
val MangaText_03: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText03
        } else {
            lightText03
        }

@get:Composable
val MangaText_04: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText04
        } else {
            lightText04
        }

@get:Composable
val MangaText_05: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText05
        } else {
            lightText05
        }

@get:Composable
val MangaText_06: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText06
        } else {
            lightText06
        }

@get:Composable
val MangaText_07: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText07
        } else {
            lightText07
        }

@get:Composable
val MangaText_08: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText08
        } else {
            lightText08
        }

/**
 * The text family's suffixes are not contiguous (01 to 08, then 12, 13, 14, 16, 17, 19, 20 and
 * 27), and a suffix not listed has no getter here. Adding one means writing a new property of this
 * same shape with its own dark and light constants.
 */
@get:Composable
val MangaText_12: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText12
        } else {
            lightText12
        }

@get:Composable
val MangaText_13: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText13
        } else {
            lightText13
        }

@get:Composable
val MangaText_14: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText14
        } else {
            lightText14
        }

@get:Composable
val MangaText_16: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText16
        } else {
            lightText16
        }

@get:Composable
val MangaText_17: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText17
        } else {
            lightText17
        }

@get:Composable
val MangaText_19: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText19
        } else {
            lightText19
        }

@get:Composable
val MangaText_20: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText20
        } else {
            lightText20
        }

@get:Composable
val MangaText_27: Color
    get() =
        if (isSystemInDarkTheme()) {
            darkText27
        } else {
            lightText27
        }

/**
 * Background getters pair constants named with a capitalised Dark or Light prefix, unlike the text
 * getters above, whose constants start with lowercase dark or light; a new background entry should
 * follow the Bg naming so that the two constants line up.
 */
@get:Composable
val MangaBg_01: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg01
        } else {
            LightBg01
        }

/**
 * MangaBg_01_2 is a separate entry from MangaBg_01 with its own pair, DarkBg01_2 and LightBg01_2,
 * so changing either colour of one entry leaves the other entry's result unchanged.
 */
@get:Composable
val MangaBg_01_2: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg01_2
        } else {
            LightBg01_2
        }

@get:Composable
val MangaBg_02: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg02
        } else {
            LightBg02
        }

@get:Composable
val MangaBg_03: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg03
        } else {
            LightBg03
        }

@get:Composable
val MangaBg_04: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg04
        } else {
            LightBg04
        }

@get:Composable
val MangaBg_05: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg05
        } else {
            LightBg05
        }

@get:Composable
val MangaBg_07: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg07
        } else {
            LightBg07
        }

@get:Composable
val MangaBg_09: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg09
        } else {
            LightBg09
        }

@get:Composable
val MangaBg_10: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg10
        } else {
            LightBg10
        }

@get:Composable
val MangaBg_15: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg15
        } else {
            LightBg15
        }

@get:Composable
val MangaBg_17: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg17
        } else {
            LightBg17
        }

@get:Composable
val MangaBg_19: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg19
        } else {
            LightBg19
        }

@get:Composable
val MangaBg_20: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg20
        } else {
            LightBg20
        }

@get:Composable
val MangaBg_21: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg21
        } else {
            LightBg21
        }

@get:Composable
val MangaBg_22: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg22
        } else {
            LightBg22
        }

@get:Composable
val MangaBg_25: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg25
        } else {
            LightBg25
        }

@get:Composable
val MangaBg_26: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg26
        } else {
            LightBg26
        }

@get:Composable
val MangaBg_28: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg28
        } else {
            LightBg28
        }

@get:Composable
val MangaBg_29: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg29
        } else {
            LightBg29
        }

@get:Composable
val MangaBg_30: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg30
        } else {
            LightBg30
        }

@get:Composable
val MangaBg_31: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg31
        } else {
            LightBg31
        }

@get:Composable
val MangaBg_32: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg32
        } else {
            LightBg32
        }

@get:Composable
val MangaBg_33: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg33
        } else {
            LightBg33
        }

@get:Composable
val MangaBg_34: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg34
        } else {
            LightBg34
        }

@get:Composable
val MangaBg_36: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg36
        } else {
            LightBg36
        }

@get:Composable
val MangaBg_42: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg42
        } else {
            LightBg42
        }

@get:Composable
val MangaBg_45: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg45
        } else {
            LightBg45
        }

@get:Composable
val MangaBg_47: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg47
        } else {
            LightBg47
        }

@get:Composable
val MangaBg_50: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg50
        } else {
            LightBg50
        }

@get:Composable
val MangaBg_51: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkBg51
        } else {
            LightBg51
        }

/**
 * The line family uses the same capitalised Dark and Light prefixes as the backgrounds. Because
 * every property reads the same configuration, a line colour and a text or background colour read
 * in one composition pass come from the same mode.
 */
@get:Composable
val MangaLine_03: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine03
        } else {
            LightLine03
        }

@get:Composable
val MangaLine_04: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine04
        } else {
            LightLine04
        }

@get:Composable
val MangaLine_05: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine05
        } else {
            LightLine05
        }

@get:Composable
val MangaLine_07: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine07
        } else {
            LightLine07
        }

@get:Composable
val MangaLine_08: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine08
        } else {
            LightLine08
        }

@get:Composable
val MangaLine_09: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine09
        } else {
            LightLine09
        }

@get:Composable
val MangaLine_11: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine11
        } else {
            LightLine11
        }

@get:Composable
val MangaLine_13: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine13
        } else {
            LightLine13
        }

/**
 * Keep the branches in this order: the dark constant belongs to the true result of
 * isSystemInDarkTheme. Swapping them would show the light colour in dark mode for this entry only,
 * since each property makes its own choice independently of the others.
 */
@get:Composable
val MangaLine_14: Color
    get() =
        if (isSystemInDarkTheme()) {
            DarkLine14
        } else {
            LightLine14
        }
