/*
 * Converts network DTOs for the profile, profile bio, sessions, duty assignments and notifications
 * into domain models by copying each field into the matching constructor parameter. Each mapper is
 * a standalone extension function with no shared state, so they can be called in any order; only
 * the profile mapper calls another, passing its nested bio through the bio mapper. Nothing is
 * parsed or checked here, so timestamps and coordinates reach the domain exactly as received.
 */
package com.galbelix.personel.data.remote.dto

import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.domain.model.MeProfile
import com.galbelix.personel.domain.model.MeProfileBio
import com.galbelix.personel.domain.model.NotificationItem
import com.galbelix.personel.domain.model.SessionSummary

/**
 * The DTO's id becomes userId, and a missing bio stays null instead of producing an empty
 * MeProfileBio.
 */
fun MeProfileDto.toDomain() = MeProfile(
    userId = id,
    role = role,
    fullName = fullName,
    clientId = clientId,
    status = status,
    employeeCode = employeeCode,
    jabatan = jabatan,
    bio = bio?.toDomain(),
)

fun MeProfileBioDto.toDomain() =
    MeProfileBio(
        phone = phone,
        email = email,
        birthDate = birthDate,
        address = address,
        nik = nik,
        noKtp = noKtp,
        bpjsKesehatan = bpjsKesehatan,
        bpjsKetenagakerjaan = bpjsKetenagakerjaan,
        ktpPhotoObjectRef = ktpPhotoObjectRef,
        bpjsKesehatanPhotoObjectRef = bpjsKesehatanPhotoObjectRef,
        bpjsKetenagakerjaanPhotoObjectRef = bpjsKetenagakerjaanPhotoObjectRef,
        profileCompletedAt = profileCompletedAt,
    )

fun SessionSummaryDto.toDomain() = SessionSummary(
    id = id,
    deviceId = deviceId,
    platform = platform,
    createdAt = createdAt,
    lastSeenAt = lastSeenAt,
    expiresAt = expiresAt,
    revokedAt = revokedAt,
    current = current,
)

fun DutyAssignmentDto.toDomain() = DutyAssignment(
    id = id,
    personelId = personelId,
    siteId = siteId,
    startAt = startAt,
    endAt = endAt,
    status = status,
    version = version,
    siteName = siteName,
    siteAddress = siteAddress,
    geofenceLatitude = geofenceLatitude,
    geofenceLongitude = geofenceLongitude,
    geofenceRadiusMeters = geofenceRadiusMeters,
)

fun NotificationDto.toDomain() = NotificationItem(
    id = id,
    category = category,
    status = status,
    createdAt = createdAt,
    deliveredAt = deliveredAt,
    readAt = readAt,
)
