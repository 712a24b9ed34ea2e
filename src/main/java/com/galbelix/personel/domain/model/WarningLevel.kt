/*
 * The three values a WarningLetter's level can hold, with ordinals following this order.
 */
package com.galbelix.personel.domain.model

enum class WarningLevel { SP_1, SP_2, SP_3 }
