/*
 * Each tab constant holds the fixed label string given to its constructor.
 */
package com.galbelix.personel.ui.components

/** The 5 primary bottom-navigation tabs. */
enum class BottomNavDestination(val label: String) {
    BERANDA("Beranda"),
    JADWAL("Jadwal"),
    PANIK("Panik"),
    KINERJA("Kinerja"),
    SAYA("Saya"),
}
