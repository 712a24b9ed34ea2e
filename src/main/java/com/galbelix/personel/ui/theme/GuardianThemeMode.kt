package com.galbelix.personel.ui.theme

/** Tema anahtarının 3 hali: cihaz takibi, Açık, Koyu. [GuardianPersonelTheme]'e verilir. */
enum class GuardianThemeMode { SYSTEM, LIGHT, DARK }
