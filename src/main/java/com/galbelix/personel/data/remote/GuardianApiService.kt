/*
 * Declares the Retrofit contract for the personnel backend, covering invitation preview and
 * registration, device sessions, profile and document uploads, assignments, attendance, location
 * tracking, panic alerts and the paged personal feeds. Every method is a suspend function that
 * Retrofit turns into one HTTP call whose JSON body is decoded into an envelope type. Paths carry
 * no leading slash, so Retrofit resolves them against the configured base URL. Calls share no
 * state here; ordering such as uploading a selfie before check-in is left to the callers.
 */
package com.galbelix.personel.data.remote

import com.galbelix.personel.data.remote.dto.AttendanceEventDto
import com.galbelix.personel.data.remote.dto.BroadcastDto
import com.galbelix.personel.data.remote.dto.CheckInOutRequestDto
import com.galbelix.personel.data.remote.dto.CheckInOutResponseDataDto
import com.galbelix.personel.data.remote.dto.DeviceSessionRequestDto
import com.galbelix.personel.data.remote.dto.DutyAssignmentDto
import com.galbelix.personel.data.remote.dto.InvitationPreviewDto
import com.galbelix.personel.data.remote.dto.KpiEntryDto
import com.galbelix.personel.data.remote.dto.LocationPingBatchRequestDto
import com.galbelix.personel.data.remote.dto.LocationPingBatchResultDto
import com.galbelix.personel.data.remote.dto.MeProfileDto
import com.galbelix.personel.data.remote.dto.NotificationDto
import com.galbelix.personel.data.remote.dto.NullableDataEnvelopeDto
import com.galbelix.personel.data.remote.dto.PanicActivateRequestDto
import com.galbelix.personel.data.remote.dto.PanicAlertDto
import com.galbelix.personel.data.remote.dto.PanicCancelRequestDto
import com.galbelix.personel.data.remote.dto.PersonelProfileCompleteRequestDto
import com.galbelix.personel.data.remote.dto.PersonelProfileCompleteResultDto
import com.galbelix.personel.data.remote.dto.PersonelRegistrationRequestDto
import com.galbelix.personel.data.remote.dto.PersonelRegistrationResultDto
import com.galbelix.personel.data.remote.dto.SessionSummaryDto
import com.galbelix.personel.data.remote.dto.SuccessEnvelopeDto
import com.galbelix.personel.data.remote.dto.TrackingReconcileRequestDto
import com.galbelix.personel.data.remote.dto.TrackingSessionDto
import com.galbelix.personel.data.remote.dto.UploadedObjectDto
import com.galbelix.personel.data.remote.dto.WarningLetterDto

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The relative paths split into public/ routes, which take no session data, and me/ routes, which
 * act on the caller's own records; any authentication header has to be added outside this
 * interface.
 */
interface GuardianApiService {

    /**
     * Retrofit URL-encodes the code before putting it in the path, so user-typed characters cannot
     * change the route.
     */
    @GET("public/personel-invitations/{code}")
    suspend fun previewInvitationCode(
        @Path("code") code: String
    ): SuccessEnvelopeDto<InvitationPreviewDto>

    @POST("public/personel-registration")
    suspend fun registerWithCode(
        @Body body: PersonelRegistrationRequestDto
    ): SuccessEnvelopeDto<PersonelRegistrationResultDto>

    @POST("me/logout")
    suspend fun logout(): SuccessEnvelopeDto<Unit>

    /**
     * The device id travels as the X-Device-Id header, separately from the JSON body, and the
     * response is a single session summary.
     */
    @POST("auth/session")
    suspend fun registerSession(
        @Header("X-Device-Id") deviceId: String,
        @Body body: DeviceSessionRequestDto
    ): SuccessEnvelopeDto<SessionSummaryDto>

    @GET("me")
    suspend fun getMe(): SuccessEnvelopeDto<MeProfileDto>

    @GET("me/sessions")
    suspend fun getMySessions(): SuccessEnvelopeDto<List<SessionSummaryDto>>

    @POST("me/sessions/{sessionId}/revoke")
    suspend fun revokeSession(@Path("sessionId") sessionId: String): SuccessEnvelopeDto<SessionSummaryDto>

    @PATCH("me/profile")
    suspend fun completeProfile(
        @Body body: PersonelProfileCompleteRequestDto
    ): SuccessEnvelopeDto<PersonelProfileCompleteResultDto>

    /**
     * The document type goes in the query string rather than as a second part, so the multipart
     * body holds only the file.
     */
    @Multipart
    @POST("uploads/personel-documents")
    suspend fun uploadPersonelDocument(
        @Query("documentType") documentType: String,
        @Part file: MultipartBody.Part
    ): SuccessEnvelopeDto<UploadedObjectDto>

    /**
     * Each list endpoint follows the same cursor paging: limit defaults to 50, and a null cursor
     * is dropped from the query by Retrofit, which requests the first page.
     */
    @GET("me/assignments")
    suspend fun getMyAssignments(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<DutyAssignmentDto>>

    /**
     * Uploads the selfie alone; the returned UploadedObjectDto describes the stored object.
     */
    @Multipart
    @POST("uploads/attendance-selfies")
    suspend fun uploadAttendanceSelfie(
        @Part file: MultipartBody.Part
    ): SuccessEnvelopeDto<UploadedObjectDto>

    /**
     * Check-in and check-out share CheckInOutRequestDto and take the Idempotency-Key as a header
     * apart from the body, so a retry can resend the same key alongside the same payload.
     */
    @POST("attendance/check-in")
    suspend fun checkIn(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CheckInOutRequestDto
    ): SuccessEnvelopeDto<CheckInOutResponseDataDto>

    @POST("attendance/check-out")
    suspend fun checkOut(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: CheckInOutRequestDto
    ): SuccessEnvelopeDto<CheckInOutResponseDataDto>

    @GET("me/attendance")
    suspend fun getMyAttendance(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<AttendanceEventDto>>

    @POST("tracking/location-pings")
    suspend fun submitLocationPings(
        @Body body: LocationPingBatchRequestDto
    ): SuccessEnvelopeDto<LocationPingBatchResultDto>

    @GET("me/tracking-sessions")
    suspend fun getMyTrackingSessions(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<TrackingSessionDto>>

    /**
     * This is the only method here decoded into NullableDataEnvelopeDto instead of
     * SuccessEnvelopeDto, so its result must be read through that type.
     */
    @POST("tracking/reconcile")
    suspend fun reconcileTracking(
        @Body body: TrackingReconcileRequestDto
    ): NullableDataEnvelopeDto<TrackingSessionDto>

    /**
     * Activation needs an Idempotency-Key just like check-in, so a repeated tap or retry can carry
     * the key it was first sent with.
     */
    @POST("panic/activate")
    suspend fun activatePanic(
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: PanicActivateRequestDto
    ): SuccessEnvelopeDto<PanicAlertDto>

    @GET("panic/{alertId}")
    suspend fun getPanicAlert(
        @Path("alertId") alertId: String
    ): SuccessEnvelopeDto<PanicAlertDto>

    /**
     * Cancellation needs the alert id in the path, an Idempotency-Key header and a body, unlike
     * acknowledge, mute and resume, which send only the id.
     */
    @POST("panic/{alertId}/cancel")
    suspend fun cancelPanic(
        @Path("alertId") alertId: String,
        @Header("Idempotency-Key") idempotencyKey: String,
        @Body body: PanicCancelRequestDto
    ): SuccessEnvelopeDto<PanicAlertDto>

    /**
     * Acknowledge, mute and resume each return the full PanicAlertDto, so the caller can replace
     * its local copy with the server's state after the call.
     */
    @POST("panic/{alertId}/delivery-ack")
    suspend fun acknowledgePanicDelivery(
        @Path("alertId") alertId: String
    ): SuccessEnvelopeDto<PanicAlertDto>

    @POST("panic/{alertId}/mute")
    suspend fun mutePanic(
        @Path("alertId") alertId: String
    ): SuccessEnvelopeDto<PanicAlertDto>

    @POST("panic/{alertId}/resume")
    suspend fun resumePanic(
        @Path("alertId") alertId: String
    ): SuccessEnvelopeDto<PanicAlertDto>

    @GET("me/panic-alerts")
    suspend fun getMyPanicAlerts(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<PanicAlertDto>>

    /**
     * Besides paging, status filters the list; when null it is omitted from the query, as with the
     * cursor.
     */
    @GET("me/notifications")
    suspend fun getMyNotifications(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null,
        @Query("status") status: String? = null
    ): SuccessEnvelopeDto<List<NotificationDto>>

    /**
     * Marking read returns the updated notification, letting a list refresh one item without
     * refetching the page.
     */
    @POST("me/notifications/{notificationId}/read")
    suspend fun markNotificationRead(
        @Path("notificationId") notificationId: String
    ): SuccessEnvelopeDto<NotificationDto>

    @GET("me/warning-letters")
    suspend fun getMyWarningLetters(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<WarningLetterDto>>

    @GET("me/broadcasts")
    suspend fun getMyBroadcasts(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<BroadcastDto>>

    @GET("me/kpi-entries")
    suspend fun getMyKpiEntries(
        @Query("limit") limit: Int = 50,
        @Query("cursor") cursor: String? = null
    ): SuccessEnvelopeDto<List<KpiEntryDto>>
}
