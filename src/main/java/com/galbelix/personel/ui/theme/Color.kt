/*
 * Holds the app's fixed palette as internal ARGB constants. Theme.kt maps them into the light and
 * dark Material 3 color schemes and the light and dark GuardianExtraColors sets, so one value here
 * can fill several roles.
 */
package com.galbelix.personel.ui.theme

import androidx.compose.ui.graphics.Color

// ============================================================
// GUARDIAN PERSONEL — operatör istasyonu renkleri.
// ============================================================

// --- Marka altını ---
internal val GuardianGold = Color(0xFFB9973E)

// --- Çekirdek koyu tonlar ---
internal val GuardianInk = Color(0xFF0B0B0D)
internal val GuardianInkSoft = Color(0xFF3C3C45)
/**
 * Same value as GuardianInk but a separate constant, so changing either leaves the other alone.
 */
internal val GuardianSplashBg = Color(0xFF0B0B0D)     // splash zemini

// --- Marka vurgusu ---
internal val GuardianGoldLight = Color(0xFFD7BB66)
internal val GuardianGoldSoft = Color(0xFFF7F1DF)
internal val GuardianGoldText = Color(0xFF856B22)

// --- Açık zemin ---
internal val GuardianBackgroundLight = Color(0xFFF4F4F7)
/**
 * This is the light scheme's surface; GuardianBackgroundLight fills both background and
 * surfaceVariant there.
 */
internal val GuardianSurfaceLight = Color.White
internal val GuardianOutlineLight = Color(0xFFE5E4E8)  // Material outline
internal val GuardianOutlineLight2 = Color(0xFFD8D6DC)
internal val GuardianTextSecondaryLight = Color(0xFF73737E) // ikincil/yan metin
internal val GuardianTextTertiaryLight = Color(0xFF9B9BA5)

// --- Koyu zemin ---
internal val GuardianBackgroundDark = Color(0xFF121216)
/**
 * In the dark scheme this fills both surface and surfaceVariant.
 */
internal val GuardianSurfaceDark = Color(0xFF1D1D23)
internal val GuardianOutlineDark = Color(0xFF3A3A42)
internal val GuardianTextSecondaryDark = Color(0xFFAFACA4)

// --- Durum renkleri ---
internal val GuardianRed = Color(0xFFFF3B35)
internal val GuardianRedDeep = Color(0xFFD92D29)
/**
 * Serves as the light errorContainer and panicContainer and also as the dark onErrorContainer, so
 * changing it alters both themes.
 */
internal val GuardianRedSoft = Color(0xFFFFF0EF)       // hata fonları
internal val GuardianRedSoftDark = Color(0xFF3A211E)   // koyu muadili
internal val GuardianGreen = Color(0xFF1D9C58)
internal val GuardianGreenSoft = Color(0xFFEAF7F0)
internal val GuardianGreenSoftDark = Color(0xFF1B3324) // koyu muadili
internal val GuardianBlue = Color(0xFF1478FF)
internal val GuardianBlueSoft = Color(0xFFEDF5FF)
internal val GuardianAmber = Color(0xFFD98B18)
/**
 * Also used as warningContainer in the dark extras, not only the light ones.
 */
internal val GuardianAmberSoft = Color(0xFFFFF7E7)
internal val GuardianAmberText = Color(0xFF8A5A0E)     // GuardianAmberSoft üstünde metin
// --- Teal: tıbbi olmayan acil durum kategorileri ---
internal val GuardianTealDark = Color(0xFF0F766E)
internal val GuardianTealSoft = Color(0xFFE6F4F2)
