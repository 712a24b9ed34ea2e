package com.galbelix.personel.ui.attendance

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.galbelix.personel.domain.model.DutyAssignment
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.tasks.await

/**
 * First step of check-in and check-out: asks for fine location when it is missing, then takes one
 * fix through the fused client and hands it on with its mock flag and geofence result. A failure
 * stays on this step with a retry button.
 */
@Composable
fun LocationAcquiringStep(
    assignment: DutyAssignment?,
    onLocationAcquired: (latitude: Double, longitude: Double, accuracyMeters: Float, mockFlagged: Boolean, insideGeofence: Boolean?) -> Unit,
    onLocationFailed: (String) -> Unit,
) {
    val context = LocalContext.current
    // Each retry bumps the attempt, which restarts the effect below.
    var attempt by remember { mutableIntStateOf(0) }
    var failure by remember { mutableStateOf<String?>(null) }

    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            attempt++
        } else {
            failure = "Izin lokasi ditolak."
            onLocationFailed("Izin lokasi ditolak.")
        }
    }

    // Keyed on the assignment too, so a fix taken before the assignment loaded is taken again
    // against its geofence.
    LaunchedEffect(assignment, attempt) {
        failure = null
        if (!hasFineLocationPermission(context)) {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            return@LaunchedEffect
        }
        val fix = runCatching { acquireLocationFix(context, assignment) }.getOrNull()
        if (fix == null) {
            failure = "Lokasi GPS belum tersedia."
            onLocationFailed("Lokasi GPS belum tersedia.")
        } else {
            onLocationAcquired(fix.latitude, fix.longitude, fix.accuracyMeters, fix.mockFlagged, fix.insideGeofence)
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            Icons.Filled.LocationOn,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.primary,
            modifier = Modifier.size(48.dp),
        )
        Spacer(Modifier.height(16.dp))
        Text(
            "Mendapatkan Lokasi",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            assignment?.siteName ?: "Memastikan Anda berada di area tugas.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        val message = failure
        if (message == null) {
            CircularProgressIndicator()
        } else {
            InlineErrorMessage(message)
            Spacer(Modifier.height(16.dp))
            GuardianPrimaryButton("Coba Lagi", { attempt++ })
        }
    }
}

private fun hasFineLocationPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
        PackageManager.PERMISSION_GRANTED

/**
 * One high-accuracy fix through the fused client. Returns null without fine location permission
 * or when no fix is available. insideGeofence is null when the assignment has no complete
 * geofence.
 */
internal suspend fun acquireLocationFix(context: Context, assignment: DutyAssignment?): LocationFix? {
    if (!hasFineLocationPermission(context)) return null
    val location: Location = LocationServices.getFusedLocationProviderClient(context).getCurrentLocation(
        CurrentLocationRequest.Builder().setPriority(Priority.PRIORITY_HIGH_ACCURACY).build(),
        null,
    ).await() ?: return null
    val mockFlagged = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        location.isMock
    } else {
        @Suppress("DEPRECATION")
        location.isFromMockProvider
    }
    return LocationFix(
        latitude = location.latitude,
        longitude = location.longitude,
        accuracyMeters = location.accuracy,
        mockFlagged = mockFlagged,
        insideGeofence = insideGeofence(location, assignment),
    )
}

private fun insideGeofence(location: Location, assignment: DutyAssignment?): Boolean? {
    val centerLatitude = assignment?.geofenceLatitude ?: return null
    val centerLongitude = assignment.geofenceLongitude ?: return null
    val radiusMeters = assignment.geofenceRadiusMeters ?: return null
    val distance = FloatArray(1)
    Location.distanceBetween(location.latitude, location.longitude, centerLatitude, centerLongitude, distance)
    return distance[0] <= radiusMeters
}
