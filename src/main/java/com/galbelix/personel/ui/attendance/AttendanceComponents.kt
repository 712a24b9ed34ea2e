package com.galbelix.personel.ui.attendance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianPrimaryButton
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The three stages shown above the flow; each covers one or more [AttendanceStep]s. */
private val INDICATOR_STAGES = listOf(
    "Lokasi" to setOf(AttendanceStep.LOCATING),
    "Foto" to setOf(AttendanceStep.CAMERA, AttendanceStep.CAPTURED),
    "Kirim" to setOf(AttendanceStep.SUBMITTING, AttendanceStep.RESULT),
)

/** A three-part bar: stages up to the current one are filled, later ones stay muted. */
@Composable
fun AttendanceStepIndicator(currentStep: AttendanceStep) {
    val currentIndex = INDICATOR_STAGES.indexOfFirst { currentStep in it.second }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        INDICATOR_STAGES.forEachIndexed { index, (label, _) ->
            val reached = index <= currentIndex
            Column(Modifier.weight(1f)) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .background(
                            if (reached) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline,
                            RoundedCornerShape(2.dp),
                        ),
                )
                Spacer(Modifier.height(6.dp))
                Text(
                    "${index + 1}. $label",
                    style = MaterialTheme.typography.labelMedium,
                    color = if (reached) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = if (index == currentIndex) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}

/** Result of a check-in or check-out: icon, title, message, optional detail rows and a done button. */
@Composable
fun AttendanceResultCard(
    icon: ImageVector,
    tint: Color,
    tintContainer: Color,
    title: String,
    subtitle: String,
    details: List<Pair<String, String>>,
    onDone: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(24.dp))
        Box(
            Modifier.size(96.dp).background(tintContainer, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, tint = tint, modifier = Modifier.size(56.dp))
        }
        Spacer(Modifier.height(16.dp))
        Text(title, style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        Spacer(Modifier.height(8.dp))
        Text(
            subtitle,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Center,
        )
        if (details.isNotEmpty()) {
            Spacer(Modifier.height(24.dp))
            GuardianCard {
                details.forEachIndexed { index, (label, value) ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = if (index == details.lastIndex) 0.dp else 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        Text(label, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                        Text(value, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
        Spacer(Modifier.height(24.dp))
        GuardianPrimaryButton("Selesai", onDone)
    }
}

/** Time of day as "HH:mm:ss" in the device zone, or "—" when no time is known. */
fun formatAttendanceTime(epochMs: Long?): String =
    epochMs?.let { SimpleDateFormat("HH:mm:ss", Locale("id", "ID")).format(Date(it)) } ?: "\u2014"
