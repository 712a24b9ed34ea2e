/*
 * Room table that queues location pings for sync; syncStatus, attemptCount, lastAttemptAtEpochMs
 * and lastError record how far each row's delivery has got.
 */
package com.galbelix.personel.core.database.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The index begins with assignmentId, so per-assignment lookups ordered or filtered by time can
 * use it.
 */
@Entity(
    tableName = "location_ping_queue",
    indices = [Index(value = ["assignmentId", "occurredAtEpochMs"])]
)
/**
 * The idempotency key is the primary key, so inserting the same key again conflicts instead of
 * adding a second row.
 */
data class LocationPingQueueEntity(
    @PrimaryKey val idempotencyKey: String,
    val assignmentId: String,
    val occurredAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val accuracyMeters: Double?,
    val batteryPercent: Int?,
    val mockLocationFlagged: Boolean,
    val syncStatus: String,
    val createdAtEpochMs: Long,
    val lastAttemptAtEpochMs: Long?,
    val attemptCount: Int,
    val lastError: String?
)
