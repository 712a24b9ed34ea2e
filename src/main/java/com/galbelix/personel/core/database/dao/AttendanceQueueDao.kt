/*
 * Stores attendance submissions as a queue. Rows are inserted, read back by status or by
 * idempotency key, and rewritten with update once their outcome is known.
 */
package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galbelix.personel.core.database.entity.AttendanceQueueEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface AttendanceQueueDao {
    @Query("SELECT * FROM attendance_queue ORDER BY createdAtEpochMs DESC")
    fun observeAll(): Flow<List<AttendanceQueueEntity>>

    /**
     * There is no ORDER BY, so pending rows come back in no guaranteed order.
     */
    @Query("SELECT * FROM attendance_queue WHERE status = 'pending'")
    suspend fun getPending(): List<AttendanceQueueEntity>

    /**
     * A row with the same primary key is overwritten rather than rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: AttendanceQueueEntity)

    @Update
    suspend fun update(entity: AttendanceQueueEntity)

    /**
     * Returns null when no row has this key, so a caller can tell whether a submission was already
     * queued.
     */
    @Query("SELECT * FROM attendance_queue WHERE idempotency_key = :key")
    suspend fun getByKey(key: String): AttendanceQueueEntity?
}
