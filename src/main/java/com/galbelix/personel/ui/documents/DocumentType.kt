package com.galbelix.personel.ui.documents

/** The 6 document types shown in the documents list. */
enum class DocumentType { EMPLOYEE_ID, CONTRACT, WARNING_LETTER, CERTIFICATES, SOP_MANUAL, BPJS }
