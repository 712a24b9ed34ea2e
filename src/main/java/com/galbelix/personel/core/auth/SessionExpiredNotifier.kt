package com.galbelix.personel.core.auth

import android.os.Handler
import android.os.Looper
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the UI that the session ended because its tokens could not be renewed. One shared
 * instance, so the [TokenAuthenticator] and the navigation host see the same [events].
 */
@Singleton
class SessionExpiredNotifier @Inject constructor() {
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emits once per expiry; an event with no collector is dropped. */
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    /**
     * Called on OkHttp's threads; the event is handed over on the main thread, where the
     * navigation host acts on it, so no collector navigates from the caller's thread.
     */
    fun notifySessionExpired() {
        Handler(Looper.getMainLooper()).post { _events.tryEmit(Unit) }
    }
}
