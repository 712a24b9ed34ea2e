package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity

import kotlinx.coroutines.flow.Flow

/**
 * The table holds at most one row, pinned to id 0. set() replaces that row, and observe() emits
 * null after clear().
 */
@Dao
interface ActiveTrackingStateDao {
    @Query("SELECT * FROM active_tracking_state WHERE id = 0")
    fun observe(): Flow<ActiveTrackingStateEntity?>

    @Query("SELECT * FROM active_tracking_state WHERE id = 0")
    suspend fun get(): ActiveTrackingStateEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun set(entity: ActiveTrackingStateEntity)

    @Query("DELETE FROM active_tracking_state WHERE id = 0")
    suspend fun clear()
}
