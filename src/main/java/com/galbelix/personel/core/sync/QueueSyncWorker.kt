package com.galbelix.personel.core.sync

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.galbelix.personel.domain.repository.AttendanceRepository
import com.galbelix.personel.domain.repository.PanicRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * Replays the queued attendance events, location pings and panic alerts and cancels. Both
 * queues are tried on every run; while either still holds rows, WorkManager retries later.
 */
@HiltWorker
class QueueSyncWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val attendanceRepository: AttendanceRepository,
    private val panicRepository: PanicRepository,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        val attendanceSynced = attendanceRepository.syncPendingQueue()
        val panicSynced = panicRepository.syncPending()
        return if (attendanceSynced && panicSynced) Result.success() else Result.retry()
    }
}
