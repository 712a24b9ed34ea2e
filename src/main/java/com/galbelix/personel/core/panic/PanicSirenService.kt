package com.galbelix.personel.core.panic

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.VibrationEffect
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.lifecycleScope

import com.galbelix.personel.MainActivity
import com.galbelix.personel.R
import com.galbelix.personel.core.datastore.PreferencesRepository

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps the panic notification up and loops the siren while a panic is
 * active. The siren stays silent when the user turned its sound off in Settings; the vibration
 * runs with the alert either way, until mute or the end of the service.
 */
@AndroidEntryPoint(LifecycleService::class)
class PanicSirenService : Hilt_PanicSirenService() {

    @Inject lateinit var preferencesRepository: PreferencesRepository

    private var player: MediaPlayer? = null

    private val vibrator: Vibrator? by lazy { getSystemService(Vibrator::class.java) }

    /**
     * Set by mute, so a sound setting read that finishes after the mute does not start the siren.
     */
    private var muted = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        when (intent?.action) {
            ACTION_START, ACTION_RESUME -> {
                startForeground(NOTIFICATION_ID, buildNotification())
                muted = false
                vibrator?.vibrate(VibrationEffect.createWaveform(VIBRATION_PATTERN_MS, 0))
                lifecycleScope.launch {
                    val audioEnabled = preferencesRepository.preferences.first().panicSirenAudioEnabled
                    if (audioEnabled && !muted) playSiren()
                }
            }
            ACTION_MUTE -> {
                muted = true
                player?.takeIf { it.isPlaying }?.pause()
                vibrator?.cancel()
            }
        }
        return START_NOT_STICKY
    }

    private fun playSiren() {
        if (player == null) {
            player = MediaPlayer.create(this, R.raw.panic_siren_loop)?.apply { isLooping = true }
        }
        player?.start()
    }

    private fun buildNotification(): Notification {
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, MainActivity::class.java).setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            ),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentTitle(getString(R.string.panic_notification_title))
            .setContentText(getString(R.string.panic_notification_text))
            .setOngoing(true)
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
    }

    override fun onDestroy() {
        vibrator?.cancel()
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        const val CHANNEL_ID = "guardian_panic"
        const val ACTION_START = "com.galbelix.personel.panic.START"
        const val ACTION_MUTE = "com.galbelix.personel.panic.MUTE"
        const val ACTION_RESUME = "com.galbelix.personel.panic.RESUME"
        private const val NOTIFICATION_ID = 9003

        /** Off, on, off: repeated from the start until cancelled. */
        private val VIBRATION_PATTERN_MS = longArrayOf(0, 800, 400)

        fun start(context: Context) {
            context.startForegroundService(
                Intent(context, PanicSirenService::class.java).setAction(ACTION_START)
            )
        }

        fun mute(context: Context) {
            context.startService(Intent(context, PanicSirenService::class.java).setAction(ACTION_MUTE))
        }

        /**
         * Shows the notification again if the service was not running, then plays the siren.
         */
        fun resume(context: Context) {
            context.startService(Intent(context, PanicSirenService::class.java).setAction(ACTION_RESUME))
        }

        /**
         * Destroying the service releases the player and removes its foreground notification.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, PanicSirenService::class.java))
        }
    }
}
