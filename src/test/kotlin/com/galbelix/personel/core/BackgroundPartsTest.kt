/*
 * Checks two background pieces under Robolectric: the boot broadcast enqueues the queue sync as
 * one unique work item even when it arrives twice, and the panic siren service plays its looping
 * sound only when the stored sound setting is on, while vibrating in either case. The siren test
 * builds the service and writes the sound preference through the service's own
 * preferencesRepository before the start command. It then sends mute and resume as further start
 * commands to the same service and reads the player and vibrator state from Robolectric shadows.
 */
package com.galbelix.personel.core

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galbelix.personel.GuardianPersonelApp
import com.galbelix.personel.R
import com.galbelix.personel.core.panic.PanicSirenService
import com.galbelix.personel.core.sync.BootCompletedReceiver
import com.galbelix.personel.core.sync.SyncScheduler
import com.galbelix.personel.forgetEarlierWorkManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class BackgroundPartsTest {
    private val app: GuardianPersonelApp = ApplicationProvider.getApplicationContext()

    @Test
    fun bootBroadcastSchedulesTheQueueSyncOnce() {
        // WorkManager keeps a static instance; clearing it first makes getInstance below build one
        // for this test's application instead of reusing an earlier test's.
        forgetEarlierWorkManager()
        // Two deliveries are the point: a single ENQUEUED entry under the unique name shows that
        // the second broadcast added no second work item.
        repeat(2) { BootCompletedReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED)) }
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncScheduler.UNIQUE_WORK_NAME).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }

    @Test
    fun sirenLoopsOnlyWithItsSoundOnAndVibratesUntilMuteOrStop() {
        // Registers the siren's raw resource uri with a 1000 ms duration and no preparation delay,
        // so the shadow MediaPlayer can prepare that source.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.panic_siren_loop}"),
            MediaInfo(1_000, 0),
        )
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every MediaPlayer created from here on is recorded, so an empty list later means the
        // silent start never made a player.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        // Builds and creates the service, stores the sound choice through its own repository, and
        // only then delivers ACTION_START, so the choice is in place when the start command runs.
        fun start(soundOn: Boolean) =
            Robolectric.buildService(PanicSirenService::class.java, Intent().setAction(PanicSirenService.ACTION_START))
                .create().also {
                    runBlocking { it.get().preferencesRepository.setPanicSirenAudioEnabled(soundOn) }
                    it.startCommand(0, 1)
                    // The sound setting is read off the main thread: give its answer time to come back.
                    repeat(20) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() }
                }

        val vibrator = shadowOf(app.getSystemService(Vibrator::class.java))
        val silent = start(soundOn = false)
        // A notification on the siren's channel shows that the service posted its notification
        // even with the sound off.
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(notifications.any { it.channelId == PanicSirenService.CHANNEL_ID })
        assertTrue("siren must stay silent with its sound off", players.isEmpty())
        assertTrue("the alert vibrates whatever the sound setting", vibrator.isVibrating)
        // Destroying the silent instance must also end its vibration before the second run starts,
        // or the next vibration check could pass on the old one.
        silent.destroy()
        assertFalse("the vibration ends with the service", vibrator.isVibrating)

        val service = start(soundOn = true)
        // single() also fails if the silent start had made a player, so this checks that exactly
        // one player exists across both runs and that it is started.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        assertTrue(vibrator.isVibrating)
        // Mute and resume reach the same service instance as later start commands with start ids 2
        // and 3; mute pauses the player and stops the vibration together.
        service.withIntent(Intent().setAction(PanicSirenService.ACTION_MUTE)).startCommand(0, 2)
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.single().state)
        assertFalse(vibrator.isVibrating)
        // After resume, only the vibration is checked, not the player's state.
        service.withIntent(Intent().setAction(PanicSirenService.ACTION_RESUME)).startCommand(0, 3)
        assertTrue("resume vibrates again", vibrator.isVibrating)
    }
}
