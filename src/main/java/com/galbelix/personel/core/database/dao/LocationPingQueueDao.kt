package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galbelix.personel.core.database.entity.LocationPingQueueEntity

import kotlinx.coroutines.flow.Flow

/**
 * Queues location pings until they are synced. Rows are read in oldest-first batches, marked
 * through updateAll, and deleted by purgeSynced only once synced and older than a cutoff.
 */
@Dao
interface LocationPingQueueDao {
    /**
     * Counts every row not marked SYNCED, including rows in any failure status.
     */
    @Query("SELECT COUNT(*) FROM location_ping_queue WHERE syncStatus != 'SYNCED'")
    fun observePendingCount(): Flow<Int>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LocationPingQueueEntity)

    /**
     * Batches come oldest first, 200 rows by default. With 500 unsynced rows, three calls return
     * 200, 200 and 100, but only if each batch is marked SYNCED before the next call; otherwise
     * the same rows return.
     */
    @Query("SELECT * FROM location_ping_queue WHERE syncStatus != 'SYNCED' ORDER BY occurredAtEpochMs ASC LIMIT :limit")
    suspend fun getPendingBatch(limit: Int = 200): List<LocationPingQueueEntity>

    @Update
    suspend fun updateAll(entities: List<LocationPingQueueEntity>)

    /**
     * Unsynced rows are never deleted here, whatever their age.
     */
    @Query("DELETE FROM location_ping_queue WHERE syncStatus = 'SYNCED' AND occurredAtEpochMs < :beforeEpochMs")
    suspend fun purgeSynced(beforeEpochMs: Long)
}
