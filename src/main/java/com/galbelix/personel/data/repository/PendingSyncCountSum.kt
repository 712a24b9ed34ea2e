/*
 * Combines the two pending counts into one total by plain addition.
 */
package com.galbelix.personel.data.repository

internal fun sumPendingSyncCounts(attendancePending: Int, pingPending: Int): Int =
    attendancePending + pingPending
