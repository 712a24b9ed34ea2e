@file:JvmName("PatrolReportViewModelKt")

package com.galbelix.personel.ui.patrol

/**
 * The first entry is the default checkpoint in both the view model and UI state.
 */
val CHECKPOINTS = listOf(
    "Lobi & Pintu Utama",
    "Parkir Lantai B1-B3",
    "Rooftop & Mekanikal",
    "Patroli Pagar Keliling",
    "Loading Dock & Pintu Keluar",
)
