/*
 * Shows a panic screen where the user must keep a red circular button pressed for the full hold
 * duration before an alert is activated through the view model. A press sets isHolding, which
 * starts a coroutine that measures wall-clock time since the press and, once the duration is
 * reached, parses the category string and calls activate. Releasing early resets the timer, and an
 * activation error from the view model also resets it so a new hold can retry. The countdown digit
 * and the progress bar are both derived from elapsedMs on each recomposition.
 */
package com.galbelix.personel.ui.panic

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.ui.components.InlineErrorMessage
import com.galbelix.personel.ui.theme.GuardianRed
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.ceil

/**
 * Hold length in milliseconds, read by the timer loop, the release check, the progress fraction
 * and the countdown; the countdown clamp of 3 and the idle "3" label are written as separate
 * literals.
 */
private const val HOLD_DURATION_MS = 3000L

@Composable
fun PanicHoldButtonScreen(
    category: String,
    onCancelled: () -> Unit,
    onActivated: () -> Unit,
    viewModel: PanicViewModel = hiltViewModel()
) {
    // The gesture handler sets isHolding, and it is also the key of the timer effect below;
    // elapsedMs is the time since the press, written by the timer and read by the release check.
    var isHolding by remember { mutableStateOf(false) }
    var elapsedMs by remember { mutableFloatStateOf(0f) }
    val isActivating by viewModel.isActivating.collectAsState()
    val activationError by viewModel.activationError.collectAsState()

    // Keyed on the error value, so this reruns when the error changes; clearing both values on a
    // non-null error puts the button back to its idle state and lets the next hold start from
    // zero.
    LaunchedEffect(activationError) {
        if (activationError != null) {
            isHolding = false
            elapsedMs = 0f
        }
    }

    // Animate progress while holding
    LaunchedEffect(isHolding) {
        // The effect restarts whenever isHolding changes, so setting it to false cancels the
        // running loop and this new run exits at once.
        if (!isHolding) return@LaunchedEffect
        // Elapsed time comes from the clock rather than from counting iterations, so the value
        // stays correct even when a delay runs long.
        val startTime = System.currentTimeMillis()
        while (isActive && isHolding) {
            val now = System.currentTimeMillis()
            elapsedMs = (now - startTime).toFloat()
            // For example, a pass at 3004 ms crosses 3000 and activates once; the break then stops
            // the loop so activate is not called again while the finger stays down.
            if (elapsedMs >= HOLD_DURATION_MS) {
                // valueOf throws for names not in the enum, so any unknown or malformed category
                // string is sent as OPERASIONAL.
                val panicCategory = runCatching { PanicCategory.valueOf(category) }
                    .getOrDefault(PanicCategory.OPERASIONAL)
                viewModel.activate(panicCategory, onActivated)
                break
            }
            // A pause of about 16 ms gives roughly one update per frame at 60 Hz.
            delay(16)
        }
    }

    // Example: 1500 ms elapsed gives 0.5; values past the duration stay at 1.
    val progress = (elapsedMs / HOLD_DURATION_MS.toFloat()).coerceIn(0f, 1f)
    // Example: 1200 ms elapsed gives (3000 − 1200) / 1000 = 1.8, rounded up to 2; at 0 ms it is 3,
    // and past 3000 ms it is clamped to 0.
    val remainingSeconds = ceil(((HOLD_DURATION_MS - elapsedMs) / 1000f).coerceIn(0f, 3f)).toInt()

    Scaffold(topBar = {}) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
        ) {
            Text(
                text = "DARURAT · ${categoryLabel(category)}",
                style = MaterialTheme.typography.labelLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Tahan untuk mengirim",
                style = MaterialTheme.typography.headlineLarge
            )
            Spacer(Modifier.height(8.dp))
            Text(
                text = "Tetap tahan hingga hitung mundur selesai. Lepaskan untuk membatalkan sebelum alert dikirim.",
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.height(48.dp))

            // ── Big hold button ──
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(220.dp)
                        .clip(CircleShape)
                        .background(GuardianRed)
                        .pointerInput(Unit) {
                            // tryAwaitRelease suspends until the finger lifts (true) or the
                            // gesture is cancelled (false). Only a real lift before the duration
                            // resets the state; a lift after activation leaves isHolding true and
                            // elapsedMs unchanged.
                            detectTapGestures(onPress = {
                                isHolding = true
                                val released = tryAwaitRelease()
                                if (released && elapsedMs < HOLD_DURATION_MS) {
                                    // Cancel hold
                                    isHolding = false
                                    elapsedMs = 0f
                                }
                                // If not released, keep holding (timer continues)
                            })
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The live countdown appears only while holding; otherwise the idle label
                    // stays fixed.
                    Text(
                        text = if (isHolding) remainingSeconds.toString() else "3",
                        style = MaterialTheme.typography.headlineLarge,
                        color = Color.White,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.height(24.dp))

            // Progress bar
            LinearProgressIndicator(
                progress = { progress },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp)),
                color = GuardianRed
            )
            Spacer(Modifier.height(12.dp))
            Text(
                text = if (isHolding) "TAHAN 3 DETIK" else "TAHAN TOMBOL DI ATAS",
                style = MaterialTheme.typography.titleMedium,
                color = GuardianRed,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "GPS dikunci · kamera siap · sirene disiapkan",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )

            if (activationError != null) {
                Spacer(Modifier.height(16.dp))
                // The enclosing check already excludes null, but a delegated state property cannot
                // be smart-cast, so the elvis fallback is needed to satisfy the type.
                InlineErrorMessage(activationError ?: "")
                Text(
                    text = "Tahan tombol lagi untuk mencoba ulang.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            Spacer(Modifier.height(180.dp))

            // Cancelling calls onCancelled only; it does not touch the hold state or the view
            // model.
            TextButton(
                onClick = onCancelled,
                modifier = Modifier.fillMaxWidth().height(48.dp)
            ) { Text("Batal") }
        }
    }
}

/**
 * Turns category names into header text, where only BENCANA_ALAM changes (its underscore becomes a
 * space). Unknown names are shown as given, so the header can differ from the OPERASIONAL fallback
 * used for activation.
 */
internal fun categoryLabel(category: String): String = when (category) {
    "KEBAKARAN" -> "KEBAKARAN"
    "TEKNOLOGI" -> "TEKNOLOGI"
    "MEDIS" -> "MEDIS"
    "KRIMINAL" -> "KRIMINAL"
    "OPERASIONAL" -> "OPERASIONAL"
    "BENCANA_ALAM" -> "BENCANA ALAM"
    else -> category
}
