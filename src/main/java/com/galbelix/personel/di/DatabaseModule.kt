/*
 * Builds the single Room database and hands out each of its DAOs, plus WorkManager, through Hilt's
 * singleton component. The database is @Singleton, so every DAO comes from one AppDatabase. The
 * DAO providers themselves are unscoped, so each injection calls the accessor on that shared
 * database again.
 */
package com.galbelix.personel.di

import android.content.Context

import androidx.room.Room
import androidx.work.WorkManager

import com.galbelix.personel.core.database.AppDatabase
import com.galbelix.personel.core.database.dao.ActiveTrackingStateDao
import com.galbelix.personel.core.database.dao.AttendanceQueueDao
import com.galbelix.personel.core.database.dao.CachedAssignmentDao
import com.galbelix.personel.core.database.dao.LeaveRequestDao
import com.galbelix.personel.core.database.dao.LocationPingQueueDao
import com.galbelix.personel.core.database.dao.PanicQueueDao
import com.galbelix.personel.core.database.dao.PatrolLogDao

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The builder adds no migrations, so raising the schema version of "guardian_personel.db"
     * needs a matching migration added here, or Room cannot open the existing file.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "guardian_personel.db").build()

    /**
     * Unscoped: Hilt calls db.attendanceQueueDao() on every request, and the shared state lives in
     * the singleton database. The same holds for the other DAO providers below.
     */
    @Provides
    fun provideAttendanceQueueDao(db: AppDatabase): AttendanceQueueDao = db.attendanceQueueDao()

    @Provides
    fun provideActiveTrackingStateDao(db: AppDatabase): ActiveTrackingStateDao = db.activeTrackingStateDao()

    @Provides
    fun provideCachedAssignmentDao(db: AppDatabase): CachedAssignmentDao = db.cachedAssignmentDao()

    @Provides
    fun provideLocationPingQueueDao(db: AppDatabase): LocationPingQueueDao = db.locationPingQueueDao()

    @Provides
    fun providePanicQueueDao(db: AppDatabase): PanicQueueDao = db.panicQueueDao()

    @Provides
    fun provideLeaveRequestDao(db: AppDatabase): LeaveRequestDao = db.leaveRequestDao()

    @Provides
    fun providePatrolLogDao(db: AppDatabase): PatrolLogDao = db.patrolLogDao()

    /**
     * Scoped as a singleton so callers share one WorkManager handle obtained from the application
     * context.
     */
    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)
}
