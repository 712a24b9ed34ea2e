package com.galbelix.personel.core.database.entity

/**
 * photoLocalPath is nullable, so an entry may have no photo path.
 */
data class PatrolLogEntity(
    val id: String,
    val assignmentId: String,
    val checkpointName: String,
    val loggedAtEpochMs: Long,
    val latitude: Double,
    val longitude: Double,
    val photoLocalPath: String?,
)
