/*
 * Declares the app's Room database with eight entity tables for queues, caches and tracking state,
 * and one DAO accessor for each area. The panic alert and panic cancel tables both go through a
 * single DAO, so there is one fewer accessor than entities. The schema is at version 1 with
 * exportSchema off, so no schema file is written. Room refuses to open an existing database whose
 * schema no longer matches the declared version, so any entity change needs a version bump and a
 * migration path.
 */
package com.galbelix.personel.core.database

import androidx.room.Database
import androidx.room.RoomDatabase

import com.galbelix.personel.core.database.dao.ActiveTrackingStateDao
import com.galbelix.personel.core.database.dao.AttendanceQueueDao
import com.galbelix.personel.core.database.dao.CachedAssignmentDao
import com.galbelix.personel.core.database.dao.LeaveRequestDao
import com.galbelix.personel.core.database.dao.LocationPingQueueDao
import com.galbelix.personel.core.database.dao.PanicQueueDao
import com.galbelix.personel.core.database.dao.PatrolLogDao
import com.galbelix.personel.core.database.entity.ActiveTrackingStateEntity
import com.galbelix.personel.core.database.entity.AttendanceQueueEntity
import com.galbelix.personel.core.database.entity.CachedAssignmentEntity
import com.galbelix.personel.core.database.entity.LeaveRequestEntity
import com.galbelix.personel.core.database.entity.LocationPingQueueEntity
import com.galbelix.personel.core.database.entity.PanicAlertQueueEntity
import com.galbelix.personel.core.database.entity.PanicCancelQueueEntity
import com.galbelix.personel.core.database.entity.PatrolLogEntity

// -----------------------------------------------------------------------------
// Local caches, queues, and offline DB helpers
// -----------------------------------------------------------------------------

@Database(
    entities = [
        PanicAlertQueueEntity::class,
        PanicCancelQueueEntity::class,
        LeaveRequestEntity::class,
        LocationPingQueueEntity::class,
        CachedAssignmentEntity::class,
        AttendanceQueueEntity::class,
        ActiveTrackingStateEntity::class,
        PatrolLogEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Room generates the concrete subclass at build time. Callers get DAOs only through these abstract
 * methods.
 */
abstract class AppDatabase : RoomDatabase() {
    /**
     * This accessor covers both panic_alert_queue and panic_cancel_queue.
     */
    abstract fun panicQueueDao(): PanicQueueDao
    abstract fun leaveRequestDao(): LeaveRequestDao
    abstract fun locationPingQueueDao(): LocationPingQueueDao
    abstract fun cachedAssignmentDao(): CachedAssignmentDao
    abstract fun attendanceQueueDao(): AttendanceQueueDao
    abstract fun activeTrackingStateDao(): ActiveTrackingStateDao
    abstract fun patrolLogDao(): PatrolLogDao
}
