package com.galbelix.personel

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration

import com.galbelix.personel.core.panic.PanicSirenService

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

/**
 * Creates the notification channels the services post to and hands Hilt's worker factory to
 * WorkManager, which then initialises on first use.
 */
@HiltAndroidApp(Application::class)
class GuardianPersonelApp : Hilt_GuardianPersonelApp(), Configuration.Provider {

    @Inject lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun onCreate() {
        super.onCreate()
        createNotificationChannels()
    }

    private fun createNotificationChannels() {
        val channels = listOf(
            channel(
                "guardian_tracking",
                R.string.notification_channel_tracking_name,
                R.string.notification_channel_tracking_desc,
                NotificationManager.IMPORTANCE_LOW
            ),
            channel(
                PanicSirenService.CHANNEL_ID,
                R.string.notification_channel_panic_name,
                R.string.notification_channel_panic_desc,
                NotificationManager.IMPORTANCE_HIGH
            ),
            channel(
                "guardian_general",
                R.string.notification_channel_general_name,
                R.string.notification_channel_general_desc,
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
        getSystemService(NotificationManager::class.java)?.createNotificationChannels(channels)
    }

    private fun channel(id: String, nameRes: Int, descriptionRes: Int, importance: Int) =
        NotificationChannel(id, getString(nameRes), importance).apply {
            description = getString(descriptionRes)
        }
}
