package com.galbelix.personel.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbelix.personel.ui.theme.GuardianGold
import com.galbelix.personel.ui.theme.GuardianSplashBg
import kotlinx.coroutines.delay

private const val SPLASH_DURATION_MS = 1_200L

/** Brief splash shown at start-up; it continues to login on its own. */
@Composable
fun SplashScreen(onContinue: () -> Unit) {
    // Keyed on Unit so the timer runs once; the latest callback is read when it fires.
    val currentOnContinue by rememberUpdatedState(onContinue)
    LaunchedEffect(Unit) {
        delay(SPLASH_DURATION_MS)
        currentOnContinue()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(GuardianSplashBg),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text("GUARDIAN 360", style = MaterialTheme.typography.headlineLarge, color = GuardianGold, fontWeight = FontWeight.ExtraBold)
            Text("PERSONEL", style = MaterialTheme.typography.labelLarge, color = Color.White)
            CircularProgressIndicator(color = GuardianGold, modifier = Modifier.padding(top = 24.dp))
        }
    }
}
