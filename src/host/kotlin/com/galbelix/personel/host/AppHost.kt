package com.galbelix.personel.host

import com.galbelix.personel.stubs.backend.GuardianBackendStandIn
import com.galbelix.personel.stubs.keystore.AndroidKeyStoreStandIn
import org.junit.rules.ExternalResource

/**
 * What the device and the servers would give the app under Robolectric, its host: the keystore
 * stand-in, and the backend stand-in started on this machine with the app's server setting
 * pointed at it. Must run before the activity starts (rule order 0).
 */
class AppHost(private val seedResource: String = "backend-seed.json") : ExternalResource() {
    lateinit var backend: GuardianBackendStandIn
        private set

    override fun before() {
        AndroidKeyStoreStandIn.install()
        backend = GuardianBackendStandIn(seedResource).start()
        System.setProperty("guardian.server.url", backend.url)
    }

    override fun after() {
        backend.shutdown()
    }
}
