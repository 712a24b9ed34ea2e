// Stand-in for the app's backend (the /api/v1/ calls of GuardianApiService) and for its
// Keycloak-style sign-in service (the token and logout endpoints of KeycloakAuthService), which
// cannot be had here. State lives in memory, seeded from backend-seed.json on the class path;
// okhttp's MockWebServer does the HTTP serving, on 127.0.0.1 only.
package com.galbelix.personel.stubs.backend

import com.galbelix.personel.data.remote.dto.AttendanceEventDto
import com.galbelix.personel.data.remote.dto.BroadcastDto
import com.galbelix.personel.data.remote.dto.CheckInOutRequestDto
import com.galbelix.personel.data.remote.dto.DeviceSessionRequestDto
import com.galbelix.personel.data.remote.dto.DutyAssignmentDto
import com.galbelix.personel.data.remote.dto.KpiEntryDto
import com.galbelix.personel.data.remote.dto.LocationPingBatchRequestDto
import com.galbelix.personel.data.remote.dto.LocationPingBatchResultDto
import com.galbelix.personel.data.remote.dto.LocationPingDto
import com.galbelix.personel.data.remote.dto.LocationPingRejectionDto
import com.galbelix.personel.data.remote.dto.MeProfileBioDto
import com.galbelix.personel.data.remote.dto.MeProfileDto
import com.galbelix.personel.data.remote.dto.MetaDto
import com.galbelix.personel.data.remote.dto.NotificationDto
import com.galbelix.personel.data.remote.dto.PaginationDto
import com.galbelix.personel.data.remote.dto.PanicActivateRequestDto
import com.galbelix.personel.data.remote.dto.PanicAlertDto
import com.galbelix.personel.data.remote.dto.PersonelProfileCompleteRequestDto
import com.galbelix.personel.data.remote.dto.PersonelProfileCompleteResultDto
import com.galbelix.personel.data.remote.dto.PersonelRegistrationRequestDto
import com.galbelix.personel.data.remote.dto.PersonelRegistrationResultDto
import com.galbelix.personel.data.remote.dto.SessionSummaryDto
import com.galbelix.personel.data.remote.dto.TrackingReconcileRequestDto
import com.galbelix.personel.data.remote.dto.TrackingSessionDto
import com.galbelix.personel.data.remote.dto.WarningLetterDto
import com.galbelix.personel.domain.model.AccountRole
import com.galbelix.personel.domain.model.AccountStatus
import com.galbelix.personel.domain.model.AttendanceStatus
import com.galbelix.personel.domain.model.AttendanceType
import com.galbelix.personel.domain.model.NotificationStatus
import com.galbelix.personel.domain.model.PanicStatus
import com.galbelix.personel.domain.model.RetentionClass
import com.galbelix.personel.domain.model.TrackingSessionStatus
import com.galbelix.personel.domain.repository.PersonelDocumentType
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.time.OffsetDateTime
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Backend and sign-in stand-in. Tests call [start], point the system property
 * `guardian.server.url` at [url] and call [shutdown] at the end; [main] serves it on a fixed port.
 */
class GuardianBackendStandIn(seedResource: String = "backend-seed.json") {

    private class Account(var profile: MeProfileDto, val username: String, val password: String)
    private class Invitation(
        val code: String, val clientId: String, val clientName: String, val siteName: String?,
        val expiresAt: String, val maxUses: Int, var usedCount: Int,
    )
    private class Grant(val id: String, val accountId: String, var refreshExpiresAt: Instant, var sessionId: String? = null, var ended: Boolean = false)
    private class Upload(val accountId: String, val kind: String, val documentType: String?)
    private class Owned<T>(val ownerId: String, var item: T)
    private class PanicRecord(val ownerId: String, var alert: PanicAlertDto, val occurredAt: Instant, var muted: Boolean = false)
    private class Caller(val account: Account, val grant: Grant) { val id get() = account.profile.id }
    private class Reply(val status: Int, val body: JsonElement?, val authChallenge: Boolean = false)
    private class ApiError(val status: Int, val code: String, override val message: String) : Exception(message)

    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = false }
    private val server = MockWebServer()
    private val lock = Any()
    private val startedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS)

    private val seed: JsonObject = resolveTimes(
        json.parseToJsonElement(
            checkNotNull(GuardianBackendStandIn::class.java.classLoader.getResource(seedResource)) { "$seedResource not on the class path" }.readText(),
        ),
    ).jsonObject
    private val auth = seed.getValue("auth").jsonObject
    private val realm = auth.getValue("realm").jsonPrimitive.content
    private val clientId = auth.getValue("clientId").jsonPrimitive.content
    private val accessLifetimeSeconds = auth.getValue("accessTokenLifetimeSeconds").jsonPrimitive.long
    private val refreshLifetimeSeconds = auth.getValue("refreshTokenLifetimeSeconds").jsonPrimitive.long
    private val employeeCodePrefix = seed["employeeCodePrefix"]?.jsonPrimitive?.content ?: "GRD-"

    private val accounts = LinkedHashMap<String, Account>().apply {
        seed.getValue("accounts").jsonArray.forEach {
            val profile = json.decodeFromJsonElement(MeProfileDto.serializer(), it)
            put(profile.id, Account(profile, it.jsonObject.text("username")!!, it.jsonObject.text("password")!!))
        }
    }
    private val invitations = seed.getValue("invitations").jsonArray.map {
        val o = it.jsonObject
        Invitation(
            o.text("code")!!, o.text("clientId")!!, o.text("clientName")!!, o.text("siteName"),
            o.text("expiresAt")!!, o.getValue("maxUses").jsonPrimitive.int, o["usedCount"]?.jsonPrimitive?.int ?: 0,
        )
    }
    private val assignments = seeded("assignments", DutyAssignmentDto.serializer())
    private val broadcasts = seeded("broadcasts", BroadcastDto.serializer())
    private val warningLetters = seeded("warningLetters", WarningLetterDto.serializer())
    private val kpiEntries = seeded("kpiEntries", KpiEntryDto.serializer())
    private val notifications = seed.getValue("notifications").jsonArray.map {
        Owned(it.jsonObject.text("personelId")!!, json.decodeFromJsonElement(NotificationDto.serializer(), it))
    }.toMutableList()

    private val accessTokens = HashMap<String, Pair<Grant, Instant>>()
    private val refreshTokens = HashMap<String, Pair<Grant, Instant>>()
    private val deviceSessions = mutableListOf<Owned<SessionSummaryDto>>()
    private val uploads = HashMap<String, Upload>()
    private val attendanceEvents = mutableListOf<Owned<AttendanceEventDto>>()
    private val trackingSessions = mutableListOf<Owned<TrackingSessionDto>>()
    private val locationPings = LinkedHashMap<String, LocationPingDto>()
    private val panics = mutableListOf<PanicRecord>()
    private val panicKeys = HashMap<String, String>()
    private val replies = HashMap<String, Reply>()

    /** Starts serving on 127.0.0.1; port 0 picks a free port. */
    fun start(port: Int = 0): GuardianBackendStandIn = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = toMockResponse(synchronized(lock) { guarded { route(request) } })
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:8080. */
    val url: String get() = "http://127.0.0.1:${server.port}"

    fun shutdown() = server.shutdown()

    // ── Routing ──────────────────────────────────────────────────────────────

    private fun route(request: RecordedRequest): Reply {
        val url = request.requestUrl ?: throw ApiError(400, "BAD_REQUEST", "Malformed request")
        val path = url.pathSegments.filter { it.isNotEmpty() }
        val method = request.method ?: ""
        return when {
            path.size == 5 && path[0] == "realms" && path[2] == "protocol" && path[3] == "openid-connect" && method == "POST" ->
                signIn(path[1], path[4], parseForm(request.body.readUtf8()))
            path.size >= 2 && path[0] == "api" && path[1] == "v1" -> api(method, path.drop(2), url, request)
            else -> throw ApiError(404, "NOT_FOUND", "No route for $method ${url.encodedPath}")
        }
    }

    private fun api(method: String, path: List<String>, url: HttpUrl, request: RecordedRequest): Reply {
        fun on(m: String, pattern: String): List<String>? {
            val parts = pattern.split('/')
            if (m != method || parts.size != path.size) return null
            val params = mutableListOf<String>()
            parts.forEachIndexed { i, part -> if (part == "*") params += path[i] else if (part != path[i]) return null }
            return params
        }

        on("GET", "public/personel-invitations/*")?.let { return previewInvitation(it[0]) }
        on("POST", "public/personel-registration")?.let { return register(request) }

        val caller = authenticate(request)
        on("POST", "auth/session")?.let { return registerSession(caller, request) }
        on("GET", "me")?.let { return ok(encode(MeProfileDto.serializer(), caller.account.profile)) }
        on("POST", "me/logout")?.let { caller.grant.sessionId?.let(::revokeDeviceSession); return ok(JsonObject(emptyMap())) }
        on("GET", "me/sessions")?.let {
            val own = deviceSessions.filter { it.ownerId == caller.id }.map { it.item.copy(current = it.item.id == caller.grant.sessionId) }
            return ok(encode(ListSerializer(SessionSummaryDto.serializer()), own.sortedByDescending { instantOf(it.createdAt) }))
        }
        on("POST", "me/sessions/*/revoke")?.let { params ->
            val session = deviceSessions.firstOrNull { it.ownerId == caller.id && it.item.id == params[0] }
                ?: throw ApiError(404, "SESSION_NOT_FOUND", "Sesi tidak ditemukan.")
            revokeDeviceSession(session.item.id)
            return ok(encode(SessionSummaryDto.serializer(), session.item.copy(current = session.item.id == caller.grant.sessionId)))
        }

        if (caller.account.profile.role != AccountRole.PERSONEL) throw ApiError(403, "FORBIDDEN", "Hanya akun personel yang dapat memakai fitur ini.")
        if (caller.account.profile.status != AccountStatus.ACTIVE) throw ApiError(403, "ACCOUNT_INACTIVE", "Akun Anda tidak aktif.")
        val me = caller.id

        on("PATCH", "me/profile")?.let { return completeProfile(caller, request) }
        on("POST", "uploads/personel-documents")?.let {
            val type = url.queryParameter("documentType")
            if (type == null || PersonelDocumentType.entries.none { it.name == type }) throw ApiError(422, "INVALID_DOCUMENT_TYPE", "Jenis dokumen tidak dikenal: $type")
            return upload(caller, request, "personel-documents", type)
        }
        on("POST", "uploads/attendance-selfies")?.let { return upload(caller, request, "attendance-selfies", null) }
        on("POST", "attendance/check-in")?.let { return idempotent(caller, "check-in", request) { attendance(caller, request, AttendanceType.CHECK_IN) } }
        on("POST", "attendance/check-out")?.let { return idempotent(caller, "check-out", request) { attendance(caller, request, AttendanceType.CHECK_OUT) } }
        on("POST", "tracking/reconcile")?.let { return reconcile(caller, request) }
        on("POST", "tracking/location-pings")?.let { return locationPings(caller, request) }
        on("POST", "panic/activate")?.let { return activatePanic(caller, request) }
        on("GET", "panic/*")?.let { return ok(encode(PanicAlertDto.serializer(), ownPanic(caller, it[0]).alert)) }
        on("POST", "panic/*/delivery-ack")?.let { return updatePanic(caller, it[0], mustBeActive = false) { record ->
            if (record.alert.serverAcknowledgedAt == null) record.alert = record.alert.copy(serverAcknowledgedAt = now()).bumped()
        } }
        on("POST", "panic/*/mute")?.let { return updatePanic(caller, it[0]) { record ->
            if (!record.muted) { record.muted = true; record.alert = record.alert.bumped() }
        } }
        on("POST", "panic/*/resume")?.let { return updatePanic(caller, it[0]) { record ->
            if (record.muted) { record.muted = false; record.alert = record.alert.bumped() }
        } }
        on("POST", "panic/*/cancel")?.let { params ->
            return idempotent(caller, "panic-cancel/${params[0]}", request) {
                val reason = bodyObject(request)["reason"]?.jsonPrimitive?.contentOrNull?.trim()?.ifBlank { null }
                updatePanic(caller, params[0]) { record ->
                    record.alert = record.alert.copy(status = PanicStatus.CANCELLED_FALSE_ALARM, cancelledAt = now(), cancelReason = reason).bumped()
                }
            }
        }

        on("GET", "me/assignments")?.let {
            return page(url, DutyAssignmentDto.serializer(), assignments.filter { it.personelId == me }.sortedBy { instantOf(it.startAt) }) { it.id }
        }
        on("GET", "me/attendance")?.let {
            return page(url, AttendanceEventDto.serializer(), attendanceEvents.owned(me).sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        on("GET", "me/tracking-sessions")?.let {
            return page(url, TrackingSessionDto.serializer(), trackingSessions.owned(me).sortedByDescending { instantOf(it.openedAt) }) { it.id }
        }
        on("GET", "me/panic-alerts")?.let {
            return page(url, PanicAlertDto.serializer(), panics.filter { it.ownerId == me }.map { it.alert }.sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        on("GET", "me/notifications")?.let {
            val status = url.queryParameter("status")?.let { s ->
                NotificationStatus.entries.firstOrNull { it.name == s } ?: throw ApiError(400, "VALIDATION_ERROR", "Status notifikasi tidak dikenal: $s")
            }
            val own = notifications.owned(me).filter { status == null || it.status == status }
            return page(url, NotificationDto.serializer(), own.sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        on("POST", "me/notifications/*/read")?.let { params ->
            val notification = notifications.firstOrNull { it.ownerId == me && it.item.id == params[0] }
                ?: throw ApiError(404, "NOTIFICATION_NOT_FOUND", "Notifikasi tidak ditemukan.")
            if (notification.item.status != NotificationStatus.READ) {
                val at = now()
                notification.item = notification.item.copy(status = NotificationStatus.READ, readAt = at, deliveredAt = notification.item.deliveredAt ?: at)
            }
            return ok(encode(NotificationDto.serializer(), notification.item))
        }
        on("GET", "me/warning-letters")?.let {
            return page(url, WarningLetterDto.serializer(), warningLetters.filter { it.personelId == me }.sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        on("GET", "me/broadcasts")?.let {
            // A broadcast reaches the whole client, one of the personel's sites, or one personel.
            val sites = assignments.filter { it.personelId == me }.map { it.siteId }.toSet()
            val visible = broadcasts.filter {
                it.clientId == caller.account.profile.clientId && (it.siteId == null || it.siteId in sites) &&
                    (it.targetPersonelId == null || it.targetPersonelId == me)
            }
            return page(url, BroadcastDto.serializer(), visible.sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        on("GET", "me/kpi-entries")?.let {
            return page(url, KpiEntryDto.serializer(), kpiEntries.filter { it.personelId == me }.sortedByDescending { instantOf(it.createdAt) }) { it.id }
        }
        throw ApiError(404, "NOT_FOUND", "No route for $method /api/v1/${path.joinToString("/")}")
    }

    // ── Sign-in service ──────────────────────────────────────────────────────

    private fun signIn(realmName: String, endpoint: String, form: Map<String, String>): Reply {
        if (realmName != realm) return oidcError(404, "invalid_request", "Realm does not exist")
        if (form["client_id"] != clientId) return oidcError(401, "invalid_client", "Invalid client or Invalid client credentials")
        val refreshGrant = form["refresh_token"]?.let { refreshTokens[it] }
            ?.takeIf { (grant, expiresAt) -> !grant.ended && expiresAt.isAfter(Instant.now()) }?.first
        return when (endpoint) {
            "token" -> when (form["grant_type"]) {
                "password" -> {
                    val login = form["username"]?.trim().orEmpty()
                    val account = accounts.values.firstOrNull {
                        login.isNotEmpty() && (it.username.equals(login, true) || it.profile.employeeCode.equals(login, true) || it.profile.bio?.email.equals(login, true))
                    }
                    if (account == null || account.password != form["password"]) return oidcError(401, "invalid_grant", "Invalid user credentials")
                    issueTokens(Grant(newId("kcs"), account.profile.id, Instant.now()))
                }
                "refresh_token" -> refreshGrant?.let(::issueTokens) ?: oidcError(400, "invalid_grant", "Token is not active")
                else -> oidcError(400, "unsupported_grant_type", "Unsupported grant_type")
            }
            "logout" -> refreshGrant?.let { it.ended = true; Reply(204, null) } ?: oidcError(400, "invalid_grant", "Invalid refresh token")
            else -> oidcError(404, "invalid_request", "Unknown endpoint")
        }
    }

    private fun issueTokens(grant: Grant): Reply {
        val issuedAt = Instant.now().truncatedTo(ChronoUnit.MILLIS)
        // Access and refresh tokens in this stub are random opaque strings, unlike Keycloak, which
        // issues signed JWTs, so these tokens carry no claims to decode or signature to check.
        val access = "at-" + UUID.randomUUID()
        val refresh = "rt-" + UUID.randomUUID()
        grant.refreshExpiresAt = issuedAt.plusSeconds(refreshLifetimeSeconds)
        accessTokens[access] = grant to issuedAt.plusSeconds(accessLifetimeSeconds)
        refreshTokens[refresh] = grant to grant.refreshExpiresAt
        deviceSessions.firstOrNull { it.item.id == grant.sessionId }?.let { it.item = it.item.copy(expiresAt = grant.refreshExpiresAt.toString()) }
        // This reply never carries an id_token and names the same scope whatever the form asked
        // for, unlike Keycloak, which adds an id_token when openid is in the requested scope.
        return Reply(200, buildJsonObject {
            put("access_token", access)
            put("expires_in", accessLifetimeSeconds)
            put("refresh_expires_in", refreshLifetimeSeconds)
            put("refresh_token", refresh)
            put("token_type", "Bearer")
            put("not-before-policy", 0)
            put("session_state", grant.id)
            put("scope", "openid profile email")
        })
    }

    private fun oidcError(status: Int, error: String, description: String) =
        Reply(status, buildJsonObject { put("error", error); put("error_description", description) })

    /** Resolves the bearer token to its account; 401 when it is missing, unknown, expired or its session has ended. */
    private fun authenticate(request: RecordedRequest): Caller {
        val header = request.getHeader("Authorization")
        val token = header?.takeIf { it.startsWith("Bearer ", ignoreCase = true) }?.substring(7)?.trim()
            ?: throw ApiError(401, "UNAUTHORIZED", "Token akses tidak ada.")
        val (grant, expiresAt) = accessTokens[token] ?: throw ApiError(401, "UNAUTHORIZED", "Token akses tidak dikenal.")
        if (grant.ended) throw ApiError(401, "SESSION_ENDED", "Sesi sudah berakhir.")
        if (!expiresAt.isAfter(Instant.now())) throw ApiError(401, "TOKEN_EXPIRED", "Token akses sudah kedaluwarsa.")
        deviceSessions.firstOrNull { it.item.id == grant.sessionId }?.let {
            if (it.item.revokedAt != null) throw ApiError(401, "SESSION_REVOKED", "Sesi perangkat sudah dicabut.")
            it.item = it.item.copy(lastSeenAt = now())
        }
        val account = accounts[grant.accountId] ?: throw ApiError(401, "UNAUTHORIZED", "Akun tidak ditemukan.")
        return Caller(account, grant)
    }

    // ── Registration, sessions, profile ──────────────────────────────────────

    private fun invitation(code: String): Invitation {
        val invitation = invitations.firstOrNull { it.code.equals(code, ignoreCase = true) }
            ?: throw ApiError(404, "INVITATION_NOT_FOUND", "Kode undangan tidak ditemukan.")
        if (!instantOf(invitation.expiresAt).isAfter(Instant.now())) throw ApiError(410, "INVITATION_EXPIRED", "Kode undangan sudah kedaluwarsa.")
        if (invitation.usedCount >= invitation.maxUses) throw ApiError(409, "INVITATION_USED_UP", "Kode undangan sudah tidak dapat dipakai.")
        return invitation
    }

    private fun previewInvitation(code: String): Reply {
        val invitation = invitation(code)
        return ok(buildJsonObject {
            put("code", invitation.code)
            put("clientName", invitation.clientName)
            invitation.siteName?.let { put("siteName", it) }
            put("expiresAt", invitation.expiresAt)
        })
    }

    private fun register(request: RecordedRequest): Reply {
        val body = decode(PersonelRegistrationRequestDto.serializer(), request)
        val invitation = invitation(body.code)
        val fullName = body.fullName.trim()
        val email = body.email.trim()
        val phone = body.phone.trim()
        when {
            fullName.isEmpty() || body.jabatan.isBlank() || phone.isEmpty() -> throw ApiError(422, "VALIDATION_ERROR", "Nama, jabatan dan nomor telepon wajib diisi.")
            !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> throw ApiError(422, "VALIDATION_ERROR", "Format email tidak valid.")
            body.password.length < 8 -> throw ApiError(422, "VALIDATION_ERROR", "Kata sandi minimal 8 karakter.")
            accounts.values.any { it.profile.bio?.email.equals(email, true) } -> throw ApiError(409, "EMAIL_ALREADY_REGISTERED", "Email sudah terdaftar.")
            accounts.values.any { it.profile.bio?.phone == phone } -> throw ApiError(409, "PHONE_ALREADY_REGISTERED", "Nomor telepon sudah terdaftar.")
        }
        val next = accounts.values.mapNotNull { it.profile.employeeCode?.removePrefix(employeeCodePrefix)?.toIntOrNull() }.maxOrNull()?.plus(1) ?: 1
        val employeeCode = employeeCodePrefix + next.toString().padStart(4, '0')
        val id = newId("prs")
        accounts[id] = Account(
            MeProfileDto(
                id = id, role = AccountRole.PERSONEL, fullName = fullName, clientId = invitation.clientId, status = AccountStatus.ACTIVE,
                employeeCode = employeeCode, jabatan = body.jabatan.trim(), bio = MeProfileBioDto(phone = phone, email = email),
            ),
            username = employeeCode, password = body.password,
        )
        invitation.usedCount++
        return ok(encode(PersonelRegistrationResultDto.serializer(), PersonelRegistrationResultDto(id = id, employeeCode = employeeCode)), status = 201)
    }

    private fun registerSession(caller: Caller, request: RecordedRequest): Reply {
        val deviceId = request.getHeader("X-Device-Id")?.trim()?.ifEmpty { null } ?: throw ApiError(400, "VALIDATION_ERROR", "Header X-Device-Id wajib ada.")
        val body = decode(DeviceSessionRequestDto.serializer(), request)
        // A new sign-in on the same device replaces that device's earlier session.
        deviceSessions.filter { it.ownerId == caller.id && it.item.deviceId == deviceId && it.item.revokedAt == null }.forEach { revokeDeviceSession(it.item.id) }
        val at = now()
        val session = SessionSummaryDto(
            id = newId("ses"), deviceId = deviceId, platform = body.platform, createdAt = at, lastSeenAt = at,
            expiresAt = caller.grant.refreshExpiresAt.toString(), current = true,
        )
        deviceSessions += Owned(caller.id, session.copy(current = false))
        caller.grant.sessionId = session.id
        return ok(encode(SessionSummaryDto.serializer(), session), status = 201)
    }

    private fun revokeDeviceSession(id: String) {
        deviceSessions.firstOrNull { it.item.id == id && it.item.revokedAt == null }?.let { it.item = it.item.copy(revokedAt = now()) }
    }

    private fun completeProfile(caller: Caller, request: RecordedRequest): Reply {
        val body = decode(PersonelProfileCompleteRequestDto.serializer(), request)
        if (listOf(body.birthDate, body.address, body.nik, body.noKtp, body.bpjsKesehatan).any { it.isBlank() }) {
            throw ApiError(422, "VALIDATION_ERROR", "Lengkapi semua data wajib.")
        }
        ownUpload(caller, body.ktpPhotoObjectRef, "personel-documents", PersonelDocumentType.KTP.name)
        ownUpload(caller, body.bpjsKesehatanPhotoObjectRef, "personel-documents", PersonelDocumentType.BPJS_KESEHATAN.name)
        body.bpjsKetenagakerjaanPhotoObjectRef?.let { ownUpload(caller, it, "personel-documents", PersonelDocumentType.BPJS_KETENAGAKERJAAN.name) }
        val profile = caller.account.profile
        val bio = profile.bio ?: throw ApiError(409, "BIO_MISSING", "Akun ini tidak memiliki biodata.")
        val completedAt = now()
        caller.account.profile = profile.copy(
            bio = bio.copy(
                birthDate = body.birthDate.trim(), address = body.address.trim(), nik = body.nik.trim(), noKtp = body.noKtp.trim(),
                bpjsKesehatan = body.bpjsKesehatan.trim(), bpjsKetenagakerjaan = body.bpjsKetenagakerjaan?.trim(),
                ktpPhotoObjectRef = body.ktpPhotoObjectRef, bpjsKesehatanPhotoObjectRef = body.bpjsKesehatanPhotoObjectRef,
                bpjsKetenagakerjaanPhotoObjectRef = body.bpjsKetenagakerjaanPhotoObjectRef, profileCompletedAt = completedAt,
            ),
        )
        return ok(encode(PersonelProfileCompleteResultDto.serializer(), PersonelProfileCompleteResultDto(profileCompletedAt = completedAt)))
    }

    /** Stores the multipart part named "file" and answers with the object reference the other calls accept. */
    private fun upload(caller: Caller, request: RecordedRequest, kind: String, documentType: String?): Reply {
        val contentType = request.getHeader("Content-Type")?.toMediaTypeOrNull()
        val boundary = contentType?.takeIf { it.type == "multipart" }?.parameter("boundary")
            ?: throw ApiError(400, "VALIDATION_ERROR", "Body harus multipart/form-data.")
        MultipartReader(request.body, boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                if (!part.headers["Content-Disposition"].orEmpty().contains("name=\"file\"")) continue
                val size = part.body.readByteArray().size
                if (size == 0) throw ApiError(422, "EMPTY_FILE", "Berkas kosong.")
                if (size > MAX_UPLOAD_BYTES) throw ApiError(413, "FILE_TOO_LARGE", "Berkas melebihi 10 MB.")
                val ref = listOfNotNull(kind, caller.id, documentType, UUID.randomUUID().toString()).joinToString("/")
                uploads[ref] = Upload(caller.id, kind, documentType)
                return ok(buildJsonObject { put("objectRef", ref) }, status = 201)
            }
        }
        throw ApiError(400, "VALIDATION_ERROR", "Bagian 'file' tidak ada.")
    }

    private fun ownUpload(caller: Caller, ref: String, kind: String, documentType: String?) {
        val upload = uploads[ref]
        if (upload == null || upload.accountId != caller.id || upload.kind != kind || upload.documentType != documentType) {
            throw ApiError(422, "INVALID_OBJECT_REF", "Berkas $ref tidak ditemukan. Unggah ulang.")
        }
    }

    // ── Attendance and tracking ──────────────────────────────────────────────

    private fun ownAssignment(caller: Caller, id: String): DutyAssignmentDto =
        assignments.firstOrNull { it.id == id && it.personelId == caller.id } ?: throw ApiError(404, "ASSIGNMENT_NOT_FOUND", "Penugasan tidak ditemukan.")

    private fun attendance(caller: Caller, request: RecordedRequest, type: AttendanceType): Reply {
        val body = decode(CheckInOutRequestDto.serializer(), request)
        val assignment = ownAssignment(caller, body.assignmentId)
        val occurredAt = parseTime(body.occurredAt, "occurredAt").truncatedTo(ChronoUnit.MILLIS).toString()
        checkCoordinates(body.latitude, body.longitude)
        body.selfieObjectRef?.let { ownUpload(caller, it, "attendance-selfies", null) }
        val open = trackingSessions.firstOrNull { it.ownerId == caller.id && it.item.status == TrackingSessionStatus.OPEN }
        if (type == AttendanceType.CHECK_IN) {
            if (open != null) throw ApiError(409, "ALREADY_CHECKED_IN", "Masih ada absen masuk yang belum ditutup (penugasan ${open.item.assignmentId}).")
            if (assignment.status != "ACTIVE") throw ApiError(409, "ASSIGNMENT_NOT_ACTIVE", "Penugasan ini tidak aktif.")
        } else if (open == null || open.item.assignmentId != assignment.id) {
            throw ApiError(409, "NOT_CHECKED_IN", "Belum ada absen masuk untuk penugasan ini.")
        }
        val status = when {
            body.mockLocationFlagged -> AttendanceStatus.MOCK_LOCATION_FLAGGED
            !insideGeofence(assignment, body.latitude, body.longitude) -> AttendanceStatus.REJECTED
            else -> AttendanceStatus.SUCCESS
        }
        val event = AttendanceEventDto(
            id = newId("att"), assignmentId = assignment.id, type = type, status = status, occurredAt = occurredAt,
            latitude = body.latitude, longitude = body.longitude, mockLocationFlagged = body.mockLocationFlagged, createdAt = now(),
        )
        attendanceEvents += Owned(caller.id, event)
        // Only a successful event opens or closes the tracking session.
        val session = when {
            status != AttendanceStatus.SUCCESS -> null
            type == AttendanceType.CHECK_IN -> TrackingSessionDto(
                id = newId("trk"), assignmentId = assignment.id, status = TrackingSessionStatus.OPEN, openedAt = occurredAt, version = 1,
            ).also { trackingSessions += Owned(caller.id, it) }
            else -> open!!.item.copy(status = TrackingSessionStatus.CLOSED, closedAt = occurredAt, version = open.item.version + 1).also { open.item = it }
        }
        return ok(buildJsonObject {
            put("attendanceEvent", encode(AttendanceEventDto.serializer(), event))
            session?.let { put("trackingSession", encode(TrackingSessionDto.serializer(), it)) }
        }, status = 201)
    }

    /** The open session of the assignment, else its latest one, else null. */
    private fun reconcile(caller: Caller, request: RecordedRequest): Reply {
        val assignmentId = decode(TrackingReconcileRequestDto.serializer(), request).assignmentId
        ownAssignment(caller, assignmentId)
        val sessions = trackingSessions.owned(caller.id).filter { it.assignmentId == assignmentId }
        val current = sessions.firstOrNull { it.status == TrackingSessionStatus.OPEN } ?: sessions.maxByOrNull { instantOf(it.openedAt) }
        return ok(current?.let { encode(TrackingSessionDto.serializer(), it) } ?: JsonNull)
    }

    /** Each ping is accepted once per idempotency key (a repeat returns the stored ping) or rejected with a reason. */
    private fun locationPings(caller: Caller, request: RecordedRequest): Reply {
        val body = decode(LocationPingBatchRequestDto.serializer(), request)
        if (body.pings.size > MAX_PING_BATCH) throw ApiError(413, "BATCH_TOO_LARGE", "Maksimal $MAX_PING_BATCH titik per kiriman.")
        val accepted = mutableListOf<LocationPingDto>()
        val rejected = mutableListOf<LocationPingRejectionDto>()
        for (ping in body.pings) {
            val slot = "${caller.id}|${ping.idempotencyKey}"
            val stored = locationPings[slot]
            if (stored != null) { accepted += stored; continue }
            val occurredAt = runCatching { parseTime(ping.occurredAt, "occurredAt") }.getOrNull()
            val session = occurredAt?.let { at ->
                trackingSessions.owned(caller.id).firstOrNull {
                    it.assignmentId == ping.assignmentId && !at.isBefore(instantOf(it.openedAt).minusSeconds(PING_GRACE_SECONDS)) &&
                        (it.closedAt == null || !at.isAfter(instantOf(it.closedAt!!).plusSeconds(PING_GRACE_SECONDS)))
                }
            }
            val reason = when {
                ping.idempotencyKey.isBlank() -> "IDEMPOTENCY_KEY_REQUIRED"
                assignments.none { it.id == ping.assignmentId && it.personelId == caller.id } -> "ASSIGNMENT_NOT_FOUND"
                occurredAt == null -> "INVALID_OCCURRED_AT"
                ping.latitude !in -90.0..90.0 || ping.longitude !in -180.0..180.0 -> "INVALID_COORDINATES"
                session == null -> "NO_TRACKING_SESSION"
                else -> null
            }
            if (reason != null) { rejected += LocationPingRejectionDto(idempotencyKey = ping.idempotencyKey, reason = reason); continue }
            // A ping taken while a panic of the same assignment was active is kept as incident evidence.
            val incident = panics.any {
                it.ownerId == caller.id && it.alert.assignmentId == ping.assignmentId && !occurredAt!!.isBefore(it.occurredAt) &&
                    (it.alert.cancelledAt ?: it.alert.resolvedAt)?.let { end -> !occurredAt.isAfter(instantOf(end)) } != false
            }
            val dto = LocationPingDto(
                id = newId("png"), trackingSessionId = session!!.id, assignmentId = ping.assignmentId, idempotencyKey = ping.idempotencyKey,
                occurredAt = occurredAt.truncatedTo(ChronoUnit.MILLIS).toString(), latitude = ping.latitude, longitude = ping.longitude, accuracyMeters = ping.accuracyMeters,
                batteryPercent = ping.batteryPercent, mockLocationFlagged = ping.mockLocationFlagged,
                retentionClass = if (incident) RetentionClass.INCIDENT_LINKED else RetentionClass.ROUTINE,
            )
            locationPings[slot] = dto
            accepted += dto
        }
        return ok(encode(LocationPingBatchResultDto.serializer(), LocationPingBatchResultDto(accepted = accepted, rejected = rejected)))
    }

    private fun insideGeofence(assignment: DutyAssignmentDto, latitude: Double, longitude: Double): Boolean {
        val centreLatitude = assignment.geofenceLatitude ?: return true
        val centreLongitude = assignment.geofenceLongitude ?: return true
        val radius = assignment.geofenceRadiusMeters ?: return true
        val dLat = Math.toRadians(latitude - centreLatitude)
        val dLng = Math.toRadians(longitude - centreLongitude)
        val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(centreLatitude)) * cos(Math.toRadians(latitude)) * sin(dLng / 2).pow(2)
        return 2 * EARTH_RADIUS_METERS * asin(sqrt(h)) <= radius
    }

    private fun checkCoordinates(latitude: Double, longitude: Double) {
        if (latitude !in -90.0..90.0 || longitude !in -180.0..180.0) throw ApiError(422, "INVALID_COORDINATES", "Koordinat tidak valid.")
    }

    // ── Panic ────────────────────────────────────────────────────────────────

    /** A repeated Idempotency-Key returns the alert it first created, as it stands now. */
    private fun activatePanic(caller: Caller, request: RecordedRequest): Reply {
        val key = idempotencyKey(request)
        panicKeys["${caller.id}|$key"]?.let { return ok(encode(PanicAlertDto.serializer(), ownPanic(caller, it).alert), status = 201) }
        val body = decode(PanicActivateRequestDto.serializer(), request)
        ownAssignment(caller, body.assignmentId)
        val occurredAt = parseTime(body.occurredAt, "occurredAt")
        checkCoordinates(body.latitude, body.longitude)
        val alert = PanicAlertDto(
            id = newId("pnc"), assignmentId = body.assignmentId, category = body.category, status = PanicStatus.ACTIVE, version = 1, createdAt = now(),
        )
        panics += PanicRecord(caller.id, alert, occurredAt)
        panicKeys["${caller.id}|$key"] = alert.id
        return ok(encode(PanicAlertDto.serializer(), alert), status = 201)
    }

    private fun ownPanic(caller: Caller, id: String): PanicRecord =
        panics.firstOrNull { it.ownerId == caller.id && it.alert.id == id } ?: throw ApiError(404, "PANIC_NOT_FOUND", "Peringatan panik tidak ditemukan.")

    private fun updatePanic(caller: Caller, id: String, mustBeActive: Boolean = true, change: (PanicRecord) -> Unit): Reply {
        val record = ownPanic(caller, id)
        if (mustBeActive && record.alert.status != PanicStatus.ACTIVE) throw ApiError(409, "PANIC_NOT_ACTIVE", "Peringatan panik sudah tidak aktif.")
        change(record)
        return ok(encode(PanicAlertDto.serializer(), record.alert))
    }

    private fun PanicAlertDto.bumped() = copy(version = version + 1)

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** The first answer given for a key (error answers included) is the answer to every repeat of it. */
    private fun idempotent(caller: Caller, scope: String, request: RecordedRequest, action: () -> Reply): Reply =
        replies.getOrPut("${caller.id}|$scope|${idempotencyKey(request)}") { guarded(action) }

    private fun idempotencyKey(request: RecordedRequest) =
        request.getHeader("Idempotency-Key")?.trim()?.ifEmpty { null } ?: throw ApiError(400, "IDEMPOTENCY_KEY_REQUIRED", "Header Idempotency-Key wajib ada.")

    private fun guarded(action: () -> Reply): Reply = try {
        action()
    } catch (e: ApiError) {
        Reply(e.status, buildJsonObject { putJsonObject("error") { put("code", e.code); put("message", e.message); put("requestId", newId("req")) } }, e.status == 401)
    } catch (e: IllegalArgumentException) {
        guarded { throw ApiError(400, "VALIDATION_ERROR", e.message ?: "Permintaan tidak valid.") }
    } catch (e: Exception) {
        guarded { throw ApiError(500, "INTERNAL_ERROR", e.toString()) }
    }

    /** Limit 1..100 (default 50); the cursor is the id of the previous page's last item. */
    private fun <T> page(url: HttpUrl, serializer: KSerializer<T>, items: List<T>, id: (T) -> String): Reply {
        val limitText = url.queryParameter("limit")
        val limit = if (limitText == null) 50 else limitText.toIntOrNull()?.takeIf { it in 1..100 }
            ?: throw ApiError(400, "VALIDATION_ERROR", "limit harus 1 sampai 100.")
        val cursor = url.queryParameter("cursor")
        val from = if (cursor == null) 0 else items.indexOfFirst { id(it) == cursor }.takeIf { it >= 0 }?.plus(1)
            ?: throw ApiError(400, "INVALID_CURSOR", "Cursor tidak dikenal.")
        val slice = items.drop(from).take(limit)
        val nextCursor = if (from + slice.size < items.size) id(slice.last()) else null
        return ok(encode(ListSerializer(serializer), slice), PaginationDto(limit = limit, nextCursor = nextCursor))
    }

    private fun ok(data: JsonElement, pagination: PaginationDto? = null, status: Int = 200) = Reply(status, buildJsonObject {
        put("data", data)
        put("meta", encode(MetaDto.serializer(), MetaDto(requestId = newId("req"), timestamp = now(), pagination = pagination)))
    })

    private fun toMockResponse(reply: Reply): MockResponse = MockResponse().apply {
        setStatus("HTTP/1.1 ${reply.status} ${REASONS[reply.status] ?: "Error"}")
        reply.body?.let { setHeader("Content-Type", "application/json; charset=utf-8"); setBody(it.toString()) }
        if (reply.authChallenge) setHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"")
    }

    private fun <T> decode(deserializer: DeserializationStrategy<T>, request: RecordedRequest): T =
        json.decodeFromString(deserializer, request.body.readUtf8())

    private fun bodyObject(request: RecordedRequest): JsonObject =
        request.body.readUtf8().ifBlank { "{}" }.let { json.parseToJsonElement(it) as? JsonObject } ?: throw ApiError(400, "VALIDATION_ERROR", "Body harus objek JSON.")

    private fun <T> encode(serializer: KSerializer<T>, value: T): JsonElement = json.encodeToJsonElement(serializer, value)

    private fun <T> seeded(name: String, serializer: KSerializer<T>): MutableList<T> =
        seed[name]?.jsonArray?.map { json.decodeFromJsonElement(serializer, it) }.orEmpty().toMutableList()

    private fun <T> List<Owned<T>>.owned(ownerId: String) = filter { it.ownerId == ownerId }.map { it.item }

    private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull

    private fun parseForm(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val name = it.substringBefore('=')
        URLDecoder.decode(name, Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
    }

    private fun parseTime(text: String, field: String): Instant =
        runCatching { OffsetDateTime.parse(text).toInstant() }.getOrNull() ?: throw ApiError(400, "VALIDATION_ERROR", "$field bukan waktu ISO-8601: $text")

    private fun instantOf(text: String): Instant = runCatching { OffsetDateTime.parse(text).toInstant() }.getOrDefault(Instant.EPOCH)

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()

    private fun newId(prefix: String) = "$prefix-" + UUID.randomUUID().toString().substring(0, 13)

    /** Seed strings "now", "now-90m", "now+8h", "now+30d" become ISO instants relative to the start. */
    private fun resolveTimes(element: JsonElement): JsonElement = when (element) {
        is JsonObject -> JsonObject(element.mapValues { resolveTimes(it.value) })
        is JsonArray -> JsonArray(element.map(::resolveTimes))
        is JsonPrimitive -> RELATIVE_TIME.matchEntire(element.contentOrNull.takeIf { element.isString }.orEmpty())?.let { match ->
            val amount = match.groupValues[1].ifEmpty { "0" }.toLong()
            val offset = when (match.groupValues[2]) { "m" -> Duration.ofMinutes(amount); "h" -> Duration.ofHours(amount); else -> Duration.ofDays(amount) }
            JsonPrimitive(startedAt.plus(offset).toString())
        } ?: element
    }

    companion object {
        private const val MAX_UPLOAD_BYTES = 10 * 1024 * 1024
        private const val MAX_PING_BATCH = 500
        private const val PING_GRACE_SECONDS = 120L
        private const val EARTH_RADIUS_METERS = 6_371_008.8
        private val RELATIVE_TIME = Regex("""now(?:([+-]\d+)([mhd]))?""")
        private val REASONS = mapOf(
            200 to "OK", 201 to "Created", 204 to "No Content", 400 to "Bad Request", 401 to "Unauthorized", 403 to "Forbidden",
            404 to "Not Found", 409 to "Conflict", 410 to "Gone", 413 to "Payload Too Large", 422 to "Unprocessable Entity", 500 to "Internal Server Error",
        )

        /** Serves the stand-in on 127.0.0.1 at the port given as first argument (default 8080) until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = GuardianBackendStandIn().start(args.firstOrNull()?.toInt() ?: 8080)
            Runtime.getRuntime().addShutdownHook(Thread { standIn.shutdown() })
            println("Backend and sign-in stand-in listening on ${standIn.url} (set guardian.server.url=${standIn.url})")
            Thread.currentThread().join()
        }
    }
}
