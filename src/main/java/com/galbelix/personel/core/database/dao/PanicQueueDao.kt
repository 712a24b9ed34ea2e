/*
 * Manages two queues for panic alerts and for their cancellations. Rows are inserted with replace,
 * read back as pending in creation order for sending, and rewritten through the update methods. A
 * cancel row points to its alert when its target_alert_key holds that alert's client_alert_key.
 * observeLatestAlert streams whichever alert row was created most recently, whatever its status.
 */
package com.galbelix.personel.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.galbelix.personel.core.database.entity.PanicAlertQueueEntity
import com.galbelix.personel.core.database.entity.PanicCancelQueueEntity

import kotlinx.coroutines.flow.Flow

/**
 * Alerts and cancels live in separate tables but share this interface.
 */
@Dao
interface PanicQueueDao {
    // ---- Alerts ------------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAlert(entity: PanicAlertQueueEntity)

    /**
     * Updates match the row by primary key. The entity must already be stored, or nothing changes.
     */
    @Update
    suspend fun updateAlert(entity: PanicAlertQueueEntity)

    /**
     * Pending alerts come oldest first, so alerts are sent in the order they were raised.
     */
    @Query("SELECT * FROM panic_alert_queue WHERE status = 'pending' ORDER BY createdAtEpochMs ASC")
    suspend fun getPendingAlerts(): List<PanicAlertQueueEntity>

    /**
     * client_alert_key is the lookup key for an alert, and cancels reference this same value.
     */
    @Query("SELECT * FROM panic_alert_queue WHERE client_alert_key = :key")
    suspend fun getAlertByKey(key: String): PanicAlertQueueEntity?

    @Query("SELECT * FROM panic_alert_queue ORDER BY createdAtEpochMs DESC LIMIT 1")
    fun observeLatestAlert(): Flow<PanicAlertQueueEntity?>

    // ---- Cancels -----------------------------------------------------------
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCancel(entity: PanicCancelQueueEntity)

    /**
     * As with alerts, the update matches the row by primary key.
     */
    @Update
    suspend fun updateCancel(entity: PanicCancelQueueEntity)

    /**
     * Pending cancels come oldest first, following the same ordering as alerts.
     */
    @Query("SELECT * FROM panic_cancel_queue WHERE status = 'pending' ORDER BY createdAtEpochMs ASC")
    suspend fun getPendingCancels(): List<PanicCancelQueueEntity>

    /** Looks up the most recently enqueued cancel for a specific alert. */
    @Query(
        "SELECT * FROM panic_cancel_queue " +
            "WHERE target_alert_key = :clientAlertKey " +
            "ORDER BY createdAtEpochMs DESC LIMIT 1",
    )
    /**
     * Returns null when no cancel targets this alert key.
     */
    suspend fun getLatestCancelFor(clientAlertKey: String): PanicCancelQueueEntity?
}
