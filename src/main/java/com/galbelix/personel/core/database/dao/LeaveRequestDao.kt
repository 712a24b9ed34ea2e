/*
 * Stores leave requests locally and streams them newest start date first.
 */
package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galbelix.personel.core.database.entity.LeaveRequestEntity

import kotlinx.coroutines.flow.Flow

@Dao
interface LeaveRequestDao {
    @Query("SELECT * FROM leave_requests ORDER BY startDate DESC")
    fun observeAll(): Flow<List<LeaveRequestEntity>>

    /**
     * Inserting a row with an existing primary key replaces it, so resubmitting the same request
     * updates it in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LeaveRequestEntity)
}
