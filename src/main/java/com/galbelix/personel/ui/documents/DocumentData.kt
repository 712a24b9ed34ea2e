/*
 * Holds the fixed content of the documents section: list rows keyed by DocumentType, contract
 * terms, numbered SOP sections and the text for the no-active-warning-letter state. Everything
 * sits in one singleton object as literals, so nothing here is loaded or changes at runtime. The
 * nested data classes give each list row and each SOP section a typed shape.
 */
package com.galbelix.personel.ui.documents

object DocumentData {

    /**
     * One row per DocumentType, six in all, each type used once; CERTIFICATES and BPJS share the
     * same placeholder subtitle. A new enum value gets no row here until one is added.
     */
    val listEntries = listOf(
        ListEntry(DocumentType.EMPLOYEE_ID, "Kartu Identitas (ID)", "Nama & nomor badge"),
        ListEntry(DocumentType.CONTRACT, "Kontrak Kerja", "Syarat & ketentuan"),
        ListEntry(DocumentType.WARNING_LETTER, "Surat Peringatan (SP)", "Riwayat SP Anda"),
        ListEntry(DocumentType.CERTIFICATES, "Sertifikat Pelatihan", "Belum tercatat di sistem"),
        ListEntry(DocumentType.SOP_MANUAL, "Manual SOP", "Dokumen prosedur kerja"),
        ListEntry(DocumentType.BPJS, "Kartu BPJS", "Belum tercatat di sistem"),
    )

    /**
     * Plain sentences with no numbering, unlike sopSections, whose titles carry their own numbers.
     */
    val contractTerms = listOf(
        "Wajib menjaga kerahasiaan & aset klien.",
        "Mengikuti SOP & seluruh modul pelatihan.",
        "Pelanggaran berat dapat berakibat pemutusan kontrak.",
        "Perpanjangan diberitahukan H-30 sebelum berakhir.",
    )

    /**
     * Each title embeds its own number, so reordering or inserting a section means renumbering the
     * titles by hand.
     */
    val sopSections = listOf(
        SopSection("1. Serah Terima Tugas", "Datang 15 menit sebelum shift. Lakukan apel & serah terima dengan petugas sebelumnya: kondisi area, kunci, log kejadian."),
        SopSection("2. Patroli", "Patroli sesuai jadwal (tiap 90 menit). Scan titik checkpoint, catat temuan, foto bila perlu di aplikasi."),
        SopSection("3. Kontrol Akses", "Verifikasi setiap tamu & kendaraan. Catat di buku tamu. Tamu wajib pakai visitor badge."),
        SopSection("4. Penanganan Darurat", "Gunakan tombol Panic sesuai jenis kejadian. Hubungi Command Center & SPV. Utamakan keselamatan jiwa."),
        SopSection("5. Pelaporan", "Submit laporan harian sebelum shift berakhir (foto/catatan). Eskalasi insiden ke SPV."),
    )

    /**
     * These are constants and do not depend on what DocumentsViewModel loads for warning letters.
     */
    const val warningLetterTitle = "Tidak Ada SP Aktif"
    const val warningLetterMessage = "Rekam jejak Anda bersih. Pertahankan kedisiplinan untuk menjaga KPI."

    /**
     * type links a row back to its DocumentType; title and subtitle are plain text.
     */
    data class ListEntry(val type: DocumentType, val title: String, val subtitle: String)
    data class SopSection(val title: String, val body: String)
}
