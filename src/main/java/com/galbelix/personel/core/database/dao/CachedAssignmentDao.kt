/*
 * Caches assignments locally. Lists are upserted in bulk and read back either as a stream sorted
 * by start date or as a single active entry.
 */
package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galbelix.personel.core.database.entity.CachedAssignmentEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface CachedAssignmentDao {
    @Query("SELECT * FROM cached_assignments ORDER BY startDate")
    fun observeAll(): Flow<List<CachedAssignmentEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(entities: List<CachedAssignmentEntity>)

    /**
     * Picks the active assignment with the earliest startDate, or null if no row has status
     * 'active'.
     */
    @Query("SELECT * FROM cached_assignments WHERE status = 'active' ORDER BY startDate LIMIT 1")
    suspend fun getActive(): CachedAssignmentEntity?
}
