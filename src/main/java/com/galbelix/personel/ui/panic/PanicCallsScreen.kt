package com.galbelix.personel.ui.panic

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.galbelix.personel.domain.model.PanicCategory
import com.galbelix.personel.ui.components.GuardianCard
import com.galbelix.personel.ui.components.GuardianTopBar
import com.galbelix.personel.ui.theme.GuardianRed
import com.galbelix.personel.ui.theme.GuardianRedSoft

/** An unrecognised category string falls back to OPERASIONAL, as on the hold screen. */
internal fun panicCategoryOf(category: String): PanicCategory =
    runCatching { PanicCategory.valueOf(category) }.getOrDefault(PanicCategory.OPERASIONAL)

/**
 * Help lines for one category; tapping a row opens the phone app's dialer with the number filled
 * in, so the guard still confirms the call there.
 */
@Composable
fun PanicCallsScreen(category: String, onBack: () -> Unit) {
    val context = LocalContext.current
    val contacts = PanicCategoryData.contactsFor(panicCategoryOf(category))

    PanicCategoryList("Panggilan Bantuan", category, onBack) {
        items(contacts) { contact ->
            GuardianCard(onClick = {
                // Without a dialer app there is nothing to open; the number stays readable.
                runCatching {
                    context.startActivity(
                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${contact.phoneNumber}"))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    )
                }
            }) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Surface(shape = CircleShape, color = GuardianRedSoft, modifier = Modifier.size(40.dp)) {
                        Icon(Icons.Filled.Call, contentDescription = null, tint = GuardianRed, modifier = Modifier.padding(10.dp))
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(contact.label, fontWeight = FontWeight.SemiBold)
                        Text(
                            contact.phoneNumber,
                            style = MaterialTheme.typography.titleLarge,
                            color = GuardianRed,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
        }
    }
}

/** The frame of a category's help screens: a list under [title], headed by the category. */
@Composable
internal fun PanicCategoryList(title: String, category: String, onBack: () -> Unit, content: LazyListScope.() -> Unit) {
    Scaffold(topBar = { GuardianTopBar(title, onBack) }) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(padding),
            contentPadding = PaddingValues(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                Text(
                    "DARURAT · ${categoryLabel(category)}",
                    style = MaterialTheme.typography.labelLarge,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
                Spacer(Modifier.height(8.dp))
            }
            content()
        }
    }
}
