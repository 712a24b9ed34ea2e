/*
 * Groups each KpiEntry score under one of three evaluation categories.
 */
package com.galbelix.personel.domain.model

enum class KpiCategory { SOP_COMPLIANCE, WORK_ATTITUDE, DISCIPLINE }
