/*
 * Stores patrol log entries and streams those of one assignment, newest capture first.
 */
package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galbelix.personel.core.database.entity.PatrolLogEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface PatrolLogDao {
    /**
     * Only rows whose assignmentId equals the argument are emitted. An unknown id gives an empty
     * list, not null.
     */
    @Query("SELECT * FROM patrol_logs WHERE assignmentId = :assignmentId ORDER BY capturedAtEpochMs DESC")
    fun observeForAssignment(assignmentId: String): Flow<List<PatrolLogEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PatrolLogEntity)
}
