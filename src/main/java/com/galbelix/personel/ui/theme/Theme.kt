package com.galbelix.personel.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// --- Açık şema ---
private val LightColors = lightColorScheme(
    primary = GuardianGold,
    onPrimary = GuardianInk,
    primaryContainer = GuardianGoldLight,
    onPrimaryContainer = GuardianInk,
    secondary = GuardianInkSoft,
    onSecondary = Color.White,
    background = GuardianBackgroundLight,
    onBackground = GuardianInk,
    surface = GuardianSurfaceLight,
    onSurface = GuardianInk,
    surfaceVariant = GuardianBackgroundLight,
    onSurfaceVariant = GuardianTextSecondaryLight,
    outline = GuardianOutlineLight,
    error = GuardianRed,
    onError = Color.White,
    errorContainer = GuardianRedSoft,
    onErrorContainer = GuardianRed,
)

// --- Koyu şema ---
private val DarkColors = darkColorScheme(
    primary = GuardianGold,
    onPrimary = GuardianInk,
    primaryContainer = GuardianGoldLight,
    onPrimaryContainer = GuardianInk,
    secondary = GuardianTextSecondaryDark,
    onSecondary = GuardianInk,
    background = GuardianBackgroundDark,
    onBackground = Color.White,
    surface = GuardianSurfaceDark,
    onSurface = Color.White,
    surfaceVariant = GuardianSurfaceDark,
    onSurfaceVariant = GuardianTextSecondaryDark,
    outline = GuardianOutlineDark,
    error = GuardianRed,
    onError = Color.White,
    errorContainer = GuardianRedSoftDark,
    onErrorContainer = GuardianRedSoft,
)

// Durum renkleri (success & warning). Açık şema.
private val LightExtra = GuardianExtraColors(
    success = GuardianGreen,
    successContainer = GuardianGreenSoft,
    warning = GuardianAmber,
    warningContainer = GuardianAmberSoft,
    panicContainer = GuardianRedSoft,
)

// Durum renkleri, koyu şema.
private val DarkExtra = GuardianExtraColors(
    success = GuardianGreen,
    successContainer = GuardianGreenSoftDark,
    warning = GuardianAmber,
    warningContainer = GuardianAmberSoft,
    panicContainer = GuardianRedSoftDark,
)

// The panic red under the names the bottom bar and the active-panic screen use. They live here,
// not in Color.kt, because there their getters would clash with GuardianRed's on the JVM.
internal val guardianRed = GuardianRed
internal val guardianRedSoft = GuardianRedSoft

/**
 * Material 3 type scale with heavier headlines and titles; labelLarge is spaced out for the
 * upper-case captions above screen titles.
 */
internal val guardianTypography = Typography().run {
    copy(
        headlineLarge = headlineLarge.copy(fontWeight = FontWeight.Bold),
        headlineMedium = headlineMedium.copy(fontWeight = FontWeight.Bold),
        titleLarge = titleLarge.copy(fontWeight = FontWeight.SemiBold),
        labelLarge = labelLarge.copy(fontWeight = FontWeight.SemiBold, letterSpacing = 0.8.sp),
    )
}

/**
 * A static local makes a new value recompose the whole provided subtree, not just its readers;
 * here it changes only when light and dark flip. LightExtra applies when no GuardianPersonelTheme
 * encloses the caller.
 */
val LocalGuardianExtraColors = staticCompositionLocalOf { LightExtra }

/**
 * Personel uygulama teması. [themeMode] ile seçilebilir;
 * varsayılan sistem temasını izler (GuardianThemeMode.SYSTEM).
 */
@Composable
fun GuardianPersonelTheme(
    themeMode: GuardianThemeMode = GuardianThemeMode.SYSTEM,
    content: @Composable () -> Unit,
) {
    // SYSTEM reads the device setting during composition, so it is checked again when the
    // configuration changes.
    val dark = when (themeMode) {
        GuardianThemeMode.SYSTEM -> isSystemInDarkTheme()
        GuardianThemeMode.LIGHT -> false
        GuardianThemeMode.DARK -> true
    }
    // The Material scheme and the extra colors both come from the same dark flag, so the two never
    // disagree.
    val colorScheme = if (dark) DarkColors else LightColors
    val extra = if (dark) DarkExtra else LightExtra
    // Extra colors are provided outside MaterialTheme, so content can read both the scheme and
    // GuardianTheme.extraColors.
    CompositionLocalProvider(LocalGuardianExtraColors provides extra) {
        MaterialTheme(
            colorScheme = colorScheme,
            typography = guardianTypography,
            content = content,
        )
    }
}
