/*
 * Maps each panic category to the emergency phone contacts and the ordered, Indonesian-language
 * guide steps shown for it in the panic UI. Both lookups are stateless `when` expressions over the
 * enum, so callers just pass a category and get a fresh list back. The only shared state is the
 * single national-dispatcher contact, which every contact list reuses as its first entry. Because
 * both functions are exhaustive `when` expression bodies without an `else`, adding a new category
 * value stops compilation until both gain a branch for it.
 */
package com.galbelix.personel.ui.panic

import com.galbelix.personel.domain.model.PanicCategory

/**
 * Emergency contacts and guide steps for each [PanicCategory].
 *
 * Every category lists the national emergency number (112) first, followed by the
 * category's direct line where one exists.
 */
object PanicCategoryData {
    /** National emergency dispatcher (police/fire/ambulance), included for every category. */
    private val NATIONAL_EMERGENCY = EmergencyContact("Nomor Darurat Nasional (Polisi/Damkar/Ambulans)", "112")

    /**
     * Builds a new list on each call, of length 1 for OPERASIONAL and 2 for every other category.
     * The same NATIONAL_EMERGENCY instance comes first in each list, so a UI rendering the list in
     * order shows 112 at the top. For example, KRIMINAL yields [112, "Kepolisian" 110].
     */
    fun contactsFor(category: PanicCategory): List<EmergencyContact> = when (category) {
        // MEDIS -> Kemenkes ambulance line 119, plus national line.
        PanicCategory.MEDIS -> listOf(NATIONAL_EMERGENCY, EmergencyContact("Ambulans (Kemenkes)", "119"))

        // KEBAKARAN -> Pemadam Kebakaran 113.
        PanicCategory.KEBAKARAN -> listOf(
            NATIONAL_EMERGENCY,
            EmergencyContact("Pemadam Kebakaran", "113"),
        )

        // BENCANA_ALAM -> SAR (Basarnas) 115.
        PanicCategory.BENCANA_ALAM -> listOf(
            NATIONAL_EMERGENCY,
            EmergencyContact("SAR / Basarnas", "115"),
        )

        // KRIMINAL -> Polisi 110.
        PanicCategory.KRIMINAL -> listOf(
            NATIONAL_EMERGENCY,
            EmergencyContact("Kepolisian", "110"),
        )

        // TEKNOLOGI -> Korsleting/listrik: PLN 123.
        PanicCategory.TEKNOLOGI -> listOf(
            NATIONAL_EMERGENCY,
            EmergencyContact("PLN (gangguan listrik)", "123"),
        )

        // OPERASIONAL (gangguan sistem/jaringan operasional) -> no dedicated public number;
        // only the national dispatcher.
        PanicCategory.OPERASIONAL -> listOf(NATIONAL_EMERGENCY)
    }

    /**
     * Returns the ordered checklist for a category; list order is the order the steps are meant to
     * be followed. Every category's first step is the same instruction to press the panic button
     * on the emergency tab so the command center and supervisor are notified. The call-to-action
     * steps name the same numbers that contactsFor returns for that category, so editing a number
     * in one function means editing the matching step text here.
     */
    fun guideStepsFor(category: PanicCategory): List<String> = when (category) {
        // Six steps. The call step names 112 and 119, matching the two MEDIS contacts.
        PanicCategory.MEDIS -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Jangan pindahkan korban kecuali berada di lokasi yang berbahaya.",
            "Hubungi 112 atau 119 dan sebutkan lokasi, kondisi korban, dan jumlah korban dengan jelas.",
            "Amankan area sekitar korban dari kerumunan dan lalu lintas.",
            "Siapkan akses termudah bagi tim medis menuju lokasi (buka gerbang/pintu, siapkan lift).",
            "Catat kronologi kejadian untuk laporan insiden setelah situasi aman.",
        )

        // Six steps. The call step names 113, which is the KEBAKARAN contact's number.
        PanicCategory.KEBAKARAN -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Aktifkan alarm kebakaran gedung jika belum aktif.",
            "Hubungi 112 atau 113 dan sebutkan lokasi serta skala kebakaran.",
            "Arahkan evakuasi melalui tangga darurat — jangan gunakan lift.",
            "Gunakan APAR hanya jika api masih kecil dan Anda terlatih; jika tidak, prioritaskan evakuasi.",
            "Pastikan titik kumpul (assembly point) terpantau dan lakukan penghitungan personel/pengunjung.",
        )

        // Six steps. The call step names 115, which is the BENCANA_ALAM contact's number.
        PanicCategory.BENCANA_ALAM -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Hubungi 112 atau 115 (SAR/Basarnas) jika dibutuhkan evakuasi/pertolongan.",
            "Arahkan orang menjauh dari kaca, rak tinggi, dan struktur yang berpotensi roboh.",
            "Ikuti jalur evakuasi menuju titik kumpul sesuai denah gedung.",
            "Jangan gunakan lift selama & setelah gempa hingga dinyatakan aman oleh petugas berwenang.",
            "Laporkan kondisi area & jumlah korban/kerusakan ke SPV setelah situasi terkendali.",
        )

        // Six steps. The call step names 110, which is the KRIMINAL contact's number.
        PanicCategory.KRIMINAL -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Utamakan keselamatan diri — jangan konfrontasi langsung jika pelaku bersenjata.",
            "Hubungi 112 atau 110 dan sebutkan lokasi, ciri-ciri pelaku, dan arah pelarian bila diketahui.",
            "Amankan dan batasi akses ke lokasi kejadian agar barang bukti tidak rusak/hilang.",
            "Kumpulkan keterangan saksi mata bila memungkinkan tanpa membahayakan diri.",
            "Buat laporan insiden lengkap begitu situasi aman untuk diserahkan ke Kepolisian & SPV.",
        )

        // Six steps. The call step names PLN 123, which is the TEKNOLOGI contact's number.
        PanicCategory.TEKNOLOGI -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Matikan sumber listrik/gas pada titik yang aman untuk dijangkau jika terjadi korsleting/kebocoran.",
            "Hubungi 112 atau PLN 123 untuk gangguan kelistrikan skala besar.",
            "Jauhkan orang dari area berbahaya (genangan air dekat listrik, bau gas, dsb).",
            "Jangan menyalakan/mematikan saklar di dekat sumber kebocoran gas — percikan dapat memicu ledakan.",
            "Laporkan ke manajemen gedung/teknisi terkait dan catat kronologi untuk laporan insiden.",
        )

        // Only five steps, the shortest list. The call step names just 112, because this category
        // has no dedicated contact.
        PanicCategory.OPERASIONAL -> listOf(
            "Tekan tombol Panik (tab Darurat) agar Command Center & SPV langsung diberi tahu.",
            "Catat detail gangguan operasional (jenis, lokasi, dampak terhadap area yang dijaga).",
            "Hubungi 112 bila gangguan berpotensi membahayakan keselamatan.",
            "Koordinasikan dengan SPV untuk langkah mitigasi sesuai SOP lokasi.",
            "Dokumentasikan kondisi (foto/catatan) untuk laporan insiden.",
        )
    }
}
