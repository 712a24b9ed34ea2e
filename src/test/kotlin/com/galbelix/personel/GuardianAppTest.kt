package com.galbelix.personel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.printToString
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.galbelix.personel.core.sync.QueueSyncWorker
import com.galbelix.personel.host.AppHost
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import kotlin.concurrent.thread
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** WorkManager keeps its instance in a static; drop the one of an earlier test's application. */
fun forgetEarlierWorkManager() {
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
}

/**
 * Base of the job tests: the backend stand-in (seeded from [seedResource]) and MainActivity under
 * Robolectric on a phone-sized screen, with the location, camera and notification permissions
 * already granted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class GuardianAppTest(seedResource: String = "backend-seed.json") {
    @get:Rule(order = 0) val host = AppHost(seedResource)
    @get:Rule(order = 1) val link = ServerLink()
    @get:Rule(order = 2) val compose = createAndroidComposeRule<MainActivity>()

    val app: GuardianPersonelApp get() = ApplicationProvider.getApplicationContext()

    init {
        // The application exists before the test instance (and so before the activity) is made.
        shadowOf(ApplicationProvider.getApplicationContext<GuardianPersonelApp>()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS,
        )
        forgetEarlierWorkManager()
        // FileProvider caches its roots per authority in a static, holding an earlier test's files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** False drops the app's connections to the server and refuses new ones; true lets them through again. */
    var serverReachable: Boolean
        get() = link.reachable
        set(value) { link.reachable = value }

    /** Waits (real time, as OkHttp answers on its own threads) until [text] is shown. */
    fun waitForText(text: String, substring: Boolean = false, timeoutMillis: Long = 15_000) {
        try {
            compose.waitUntil(timeoutMillis) { isShown(text, substring) }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("\"$text\" not shown; the screen holds:\n" + compose.onRoot().printToString(), e)
        }
    }

    fun isShown(text: String, substring: Boolean = false) =
        compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()

    /** Clicks the first node showing [text], scrolling to it first when it sits in a scrolling parent. */
    fun click(text: String, substring: Boolean = false) {
        waitForText(text, substring)
        compose.onAllNodesWithText(text, substring).onFirst().also { runCatching { it.performScrollTo() } }.performClick()
        compose.waitForIdle()
    }

    /** Replaces the text of the [index]-th text field on screen with [value]. */
    fun type(index: Int, value: String) {
        compose.onAllNodes(hasSetTextAction())[index].also { runCatching { it.performScrollTo() } }.performTextReplacement(value)
    }

    /** Lets the splash pass and waits for the login form. */
    fun passSplash() {
        compose.mainClock.advanceTimeBy(2_000)
        waitForText("Selamat datang")
    }

    /** Passes the splash, fills the login form and submits it. */
    fun login(username: String = "GRD-0001", password: String = "Rahasia123!") {
        passSplash()
        type(0, username)
        type(1, password)
        click("Masuk")
    }

    /** Gives the device a GPS fix (the fused-location stand-in answers with the newest one). */
    fun setLocation(latitude: Double = -6.2088, longitude: Double = 106.8456, accuracy: Float = 8f) {
        val location = Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude; this.longitude = longitude; this.accuracy = accuracy
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
    }

    /**
     * Answers the camera app's pending ACTION_IMAGE_CAPTURE request: writes a small JPEG to its
     * EXTRA_OUTPUT uri and returns RESULT_OK to the activity.
     */
    fun answerCamera() {
        val request = nextRequest(MediaStore.ACTION_IMAGE_CAPTURE)
        @Suppress("DEPRECATION")
        val output = checkNotNull(request.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        compose.activity.contentResolver.openOutputStream(output)!!.use { it.write(jpeg()) }
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, Intent())
        compose.waitForIdle()
    }

    /** Answers the pending photo-picker request with a small JPEG file. */
    fun answerPhotoPicker() {
        val request = nextRequest(MediaStore.ACTION_PICK_IMAGES)
        val file = File(app.cacheDir, "picked-${System.nanoTime()}.jpg").apply { writeBytes(jpeg()) }
        shadowOf(compose.activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        compose.waitForIdle()
    }

    private fun nextRequest(action: String): Intent {
        val request = checkNotNull(shadowOf(compose.activity).nextStartedActivityForResult) { "no activity was started for a result" }
        check(request.intent.action == action) { "expected $action, got ${request.intent}" }
        return request.intent
    }

    private fun jpeg(): ByteArray = java.io.ByteArrayOutputStream().also {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
    }.toByteArray()

    /**
     * From home: check-in with a selfie, up to its submission; [beforeSubmit] runs just before it
     * (e.g. to cut the server off). Without an earlier [setLocation] the location step waits until it
     * names [site], that is until the flow has loaded its assignment, and then gets the default fix.
     */
    fun checkIn(site: String = "Graha Mandiri", beforeSubmit: () -> Unit = {}) {
        click("Absen Masuk")
        compose.waitUntil(15_000) { isShown("Buka Kamera") || isShown("Coba Lagi") }
        if (isShown("Coba Lagi")) {
            waitForText(site)
            setLocation()
            click("Coba Lagi")
        }
        click("Buka Kamera")
        answerCamera()
        beforeSubmit()
        usePhoto()
    }

    /** Taps "Gunakan Foto Ini" until the flow moves on; a tap does nothing until the flow has its assignment. */
    fun usePhoto() = compose.waitUntil(15_000) { isShown("Gunakan Foto Ini").also { if (it) click("Gunakan Foto Ini") }.not() }

    /** The intents of the services started since the last call, oldest first. */
    fun startedServices(): List<Intent> = generateSequence { shadowOf(app).nextStartedService }.toList()

    /** Runs the app's QueueSyncWorker once through WorkManager and returns its state after the run. */
    fun runSync(): WorkInfo.State {
        val request = OneTimeWorkRequestBuilder<QueueSyncWorker>().build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        var info: WorkInfo? = null
        compose.waitUntil(20_000) {
            compose.waitForIdle()
            info = workManager.getWorkInfoById(request.id).get()
            info?.let { it.state.isFinished || (it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0) } == true
        }
        return info!!.state
    }

    /** GET /api/v1/[path] on the stand-in, signed in as [username]; returns the envelope's data. */
    fun serverGet(path: String, username: String = "GRD-0001", password: String = "Rahasia123!"): JsonElement {
        val client = OkHttpClient()
        val form = FormBody.Builder().add("grant_type", "password").add("client_id", "YOUR_KEYCLOAK_CLIENT_ID")
            .add("username", username).add("password", password).build()
        val token = client.newCall(Request.Builder().url("${host.backend.url}/realms/guardian360-dev/protocol/openid-connect/token").post(form).build())
            .execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject.getValue("access_token").jsonPrimitive.content }
        val request = Request.Builder().url("${host.backend.url}/api/v1/$path").header("Authorization", "Bearer $token").build()
        return client.newCall(request).execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject.getValue("data") }
    }

    /**
     * A relay between the app and the backend stand-in: the app's server setting points at it, so
     * the test can cut the app off the server (pooled connections included) and restore it.
     */
    inner class ServerLink : ExternalResource() {
        private val relay = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        private val open = java.util.Collections.synchronizedSet(HashSet<Socket>())

        @Volatile var reachable = true
            set(value) { field = value; if (!value) synchronized(open) { open.forEach { it.close() }; open.clear() } }

        override fun before() {
            val backendPort = URI(host.backend.url).port
            System.setProperty("guardian.server.url", "http://127.0.0.1:${relay.localPort}")
            thread(isDaemon = true) {
                while (!relay.isClosed) {
                    val client = runCatching { relay.accept() }.getOrNull() ?: break
                    if (!reachable) { client.close(); continue }
                    val server = Socket(InetAddress.getLoopbackAddress(), backendPort)
                    open += client; open += server
                    pump(client, server); pump(server, client)
                }
            }
        }

        private fun pump(from: Socket, to: Socket) = thread(isDaemon = true) {
            runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
            from.close(); to.close()
        }

        override fun after() {
            relay.close()
            reachable = false
        }
    }
}
