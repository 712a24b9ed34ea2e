/*
 * Names the sync states as plain strings for the String status columns.
 */
package com.galbelix.personel.core.database.entity

object SyncStatus {
    const val PENDING: String = "PENDING"
    const val SYNCING: String = "SYNCING"
    const val FAILED: String = "FAILED"
    const val SYNCED: String = "SYNCED"
}
