/*
 * Runs a foreground service that samples the device location in a loop, queues each fix as a ping
 * through the attendance repository and then asks the sync scheduler for an immediate sync.
 * Battery broadcasts keep the last battery level current, and a stationary timer resets whenever a
 * fix lands beyond a fixed radius. Both values feed the sampling policy, which sets the delay
 * before the next sample. An ACTION_START intent sets the assignment and site, shows the
 * notification and starts the loop; ACTION_STOP cancels the loop and stops the service.
 */
package com.galbelix.personel.core.location

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.os.BatteryManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galbelix.personel.MainActivity
import com.galbelix.personel.R
import com.galbelix.personel.core.sync.SyncScheduler
import com.galbelix.personel.domain.repository.AttendanceRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

@AndroidEntryPoint(LifecycleService::class)
class LocationTrackingService : Hilt_LocationTrackingService() {

    @Inject lateinit var attendanceRepository: AttendanceRepository

    @Inject lateinit var syncScheduler: SyncScheduler

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set from the start intent; orEmpty turns a missing extra into a blank value rather than
     * null.
     */
    private var assignmentId: String = ""
    private var siteName: String = ""
    private var samplingJob: Job? = null
    /**
     * Anchor for the stationary check, meaning the last fix that counted as movement; it is null
     * until the first sample.
     */
    private var lastMovementLocation: Location? = null
    /**
     * Time of the last movement beyond the radius; while it is null the stationary duration is
     * taken as 0.
     */
    private var stationarySinceEpochMs: Long? = null
    /**
     * Assumed full until a battery broadcast arrives, so the first interval is never the
     * low-battery one.
     */
    private var lastBatteryPercent: Int = 100

    private val batteryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            lastBatteryPercent = readBatteryPercent(intent)
        }
    }

    override fun onCreate() {
        super.onCreate()
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        // Registered for the whole service lifetime and unregistered in onDestroy, not tied to the
        // sampling loop.
        registerReceiver(batteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent, as on a sticky restart, matches neither action, so no new sampling loop
        // is started.
        when (intent?.action) {
            ACTION_START -> {
                assignmentId = intent.getStringExtra(EXTRA_ASSIGNMENT_ID).orEmpty()
                siteName = intent.getStringExtra(EXTRA_SITE_NAME).orEmpty()
                // Callers use startForegroundService, so the service has to enter the foreground
                // promptly, and it does so before sampling begins.
                startForeground(NOTIFICATION_ID, buildNotification())
                startSampling()
            }
            ACTION_STOP -> stopTracking()
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun buildNotification(): Notification {
        // Tapping the notification opens MainActivity, reusing an existing instance through
        // CLEAR_TOP.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // Ongoing and low priority so the tracking notice stays without alerting; a blank site
        // name shows as a dash.
        return NotificationCompat.Builder(this, "guardian_tracking")
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.tracking_notification_title))
            .setContentText(
                getString(
                    R.string.tracking_notification_text,
                    siteName.ifBlank { "-" }
                )
            )
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    private fun startSampling() {
        // Cancelling the previous loop means a repeated start never runs two loops side by side.
        samplingJob?.cancel()
        // Launched in lifecycleScope, so the loop also ends when the service is destroyed.
        samplingJob = lifecycleScope.launch {
            while (true) {
                // A failure in one sample is swallowed so the loop keeps going on its normal
                // delay.
                runCatching { sampleOnce() }
                // Recomputed after each sample; for example, still for 6 minutes at 50% battery
                // gives a 180000 ms wait.
                delay(currentIntervalMs())
            }
        }
    }

    /**
     * Takes one fix, updates the stationary state, queues a ping and requests sync; a missing
     * fine-location permission or no fix skips all of that.
     */
    private suspend fun sampleOnce() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        // A failed or null location request ends this sample quietly, and the loop tries again
        // after the usual interval.
        val location = runCatching {
            // Balanced-power priority trades accuracy for battery; no cancellation token is
            // passed.
            fusedLocationClient.getCurrentLocation(
                CurrentLocationRequest.Builder()
                    .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                    .build(),
                null
            ).await()
        }.getOrNull() ?: return

        // Done before queuing so the next interval already reflects this fix.
        updateStationaryState(location)
        attendanceRepository.queueLocationPing(
            assignmentId = assignmentId,
            latitude = location.latitude,
            longitude = location.longitude,
            accuracyMeters = location.accuracy.toDouble(),
            batteryPercent = lastBatteryPercent,
            mockLocationFlagged = isMockLocation(location)
        )
        syncScheduler.requestImmediateSync()
    }

    private fun updateStationaryState(location: Location) {
        val previous = lastMovementLocation
        // Only a move beyond 15 m from the anchor resets it and the timer, so small jitter lets
        // the stationary time keep growing. For example, fixes within 10 m for 5 minutes switch
        // the wait to 180000 ms.
        if (previous == null || previous.distanceTo(location) > STATIONARY_RADIUS_METERS) {
            lastMovementLocation = location
            stationarySinceEpochMs = System.currentTimeMillis()
        }
    }

    /**
     * Gives 0 before any fix, so the first wait is the active interval unless the battery is low.
     */
    private fun currentIntervalMs(): Long {
        val stationaryDurationMs = stationarySinceEpochMs?.let { timestamp ->
            System.currentTimeMillis() - timestamp
        } ?: 0L
        return LocationSamplingPolicy.nextIntervalMs(
            stationaryDurationMs = stationaryDurationMs,
            batteryPercent = lastBatteryPercent
        )
    }

    /**
     * isMock exists from API 31 onward; older versions use the deprecated isFromMockProvider.
     */
    private fun isMockLocation(location: Location): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        location.isMock
    } else {
        @Suppress("DEPRECATION")
        location.isFromMockProvider
    }

    private fun readBatteryPercent(intent: Intent): Int {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // For example, level 45 of scale 50 gives 90; a missing or invalid extra keeps the
        // previous value.
        return if (level >= 0 && scale > 0) level * 100 / scale else lastBatteryPercent
    }

    /**
     * The loop is cancelled first so no sample runs while the service is leaving the foreground
     * and stopping.
     */
    private fun stopTracking() {
        samplingJob?.cancel()
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onDestroy() {
        samplingJob?.cancel()
        // Wrapped because unregistering a receiver that is not registered throws.
        runCatching { unregisterReceiver(batteryReceiver) }
        super.onDestroy()
    }

    companion object {
        const val ACTION_START = "com.galbelix.personel.tracking.START"
        const val ACTION_STOP = "com.galbelix.personel.tracking.STOP"
        const val EXTRA_ASSIGNMENT_ID = "assignment_id"
        const val EXTRA_SITE_NAME = "site_name"
        private const val NOTIFICATION_ID = 9002
        /**
         * Distance in meters a fix must move from the anchor to count as movement.
         */
        private const val STATIONARY_RADIUS_METERS = 15f

        /**
         * Pairs with the startForeground call made in onStartCommand for ACTION_START.
         */
        fun start(context: Context, assignmentId: String, siteName: String) {
            val intent = Intent(context, LocationTrackingService::class.java)
                .setAction(ACTION_START)
                .putExtra(EXTRA_ASSIGNMENT_ID, assignmentId)
                .putExtra(EXTRA_SITE_NAME, siteName)
            context.startForegroundService(intent)
        }

        /**
         * Delivers ACTION_STOP to the service, which cancels sampling and stops itself.
         */
        fun stop(context: Context) {
            context.startService(
                Intent(context, LocationTrackingService::class.java).setAction(ACTION_STOP)
            )
        }
    }
}
